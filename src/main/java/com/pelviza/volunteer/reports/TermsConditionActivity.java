/*
 * Shows a web page in a single WebView screen. The launching intent supplies the address in its
 * "url" extra and the action bar title in its "title" extra, and the page is loaded once in
 * onCreate with no further navigation handling.
 */
package com.pelviza.volunteer.reports;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.pelviza.volunteer.R;

public class TermsConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);

        WebView mWebView = (WebView) findViewById(R.id.webview_terms);
        String mUrl =  getIntent().getStringExtra("url");
        String mTitle = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(mTitle);
        mWebView.loadUrl(mUrl);
    }
}
