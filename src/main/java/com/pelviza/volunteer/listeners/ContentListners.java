package com.pelviza.volunteer.listeners;

import android.view.View;
import android.widget.ImageView;

import com.pelviza.volunteer.fragments.contentbank.data.Content;

/**
 * Callback pair: a tap passes only the subject, a long press also passes the row view and its
 * icon.
 */
public interface ContentListners {
    void clickOnItem(String subject);
    void contentLongClick(Content content, View itemView, ImageView iconIv);
}
