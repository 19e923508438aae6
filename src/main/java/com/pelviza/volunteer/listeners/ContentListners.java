package com.pelviza.volunteer.listeners;

import android.view.View;
import android.widget.ImageView;

import com.pelviza.volunteer.fragments.contentbank.data.Content;

/**
 * Callback pair: a tap passes only the content id, a long press also passes the row view and its
 * icon.
 */
public interface ContentListners {
    void clickOnItem(String contentId);
    void contentLongClick(Content content, View itemView, ImageView iconIv);
}
