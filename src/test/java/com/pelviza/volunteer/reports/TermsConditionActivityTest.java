package com.pelviza.volunteer.reports;

import android.content.Intent;
import android.webkit.WebView;

import com.pelviza.volunteer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** TermsConditionActivity, started from the manifest with a page and a title, shows them. */
@RunWith(RobolectricTestRunner.class)
public class TermsConditionActivityTest {

    @Test
    public void showsThePageUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsConditionActivity.class)
                .putExtra("url", "http://localhost/terms.html").putExtra("title", "Terms");
        TermsConditionActivity activity = Robolectric.buildActivity(TermsConditionActivity.class, intent).setup().get();
        assertEquals("Terms", activity.getSupportActionBar().getTitle());
        assertEquals("http://localhost/terms.html", shadowOf((WebView) activity.findViewById(R.id.webview_terms)).getLastLoadedUrl());
    }
}
