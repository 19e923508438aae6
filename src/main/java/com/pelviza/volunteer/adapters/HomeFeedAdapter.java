/*
 * Binds a feed of posts into RecyclerView rows, each showing a date, a picture with an optional
 * play button, a shortened message with a "read more" link, like and dislike counts and a nested
 * list of comments. onBindViewHolder reads the Datum at the row's position, fills every view and
 * attaches click handlers that capture both that item and the holder. Liking a post notifies
 * FeedLikesListenter with the post's object id and raises the shown count locally. Comments are
 * handed to a new FeedCommentsAdapter on each bind. Tapping the play button or the layout holding
 * the counts loads the post's first attachment URL into the row's WebView.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.Datum;
import com.pelviza.volunteer.listeners.FeedLikesListenter;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Datum> mListData;

    /**
     * Optional; when it is null, like taps only update the count shown on screen.
     */
    private FeedLikesListenter mFeedLikesListenter;

    public HomeFeedAdapter(Context mContext, List<Datum> mListData, FeedLikesListenter feedLikesListenter) {

        this.mContext = mContext;
        this.mListData = mListData;
        this.mFeedLikesListenter = feedLikesListenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_news_feed_item, parent, false);

        return new HomeFeedAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The instanceof check guards the cast below; a null list binds nothing.
        if (mListData != null && viewHolder instanceof HomeFeedAdapter.ItemViewHolder) {
            final ItemViewHolder holder = (HomeFeedAdapter.ItemViewHolder) viewHolder;

            // The handlers below capture this item, so each tap acts on the post bound at that
            // moment.
            final Datum listItem = mListData.get(position);

            Log.d("XXXXXXXX ", " date " + listItem.getCreatedTime());

            final String imgUrl = listItem.getFull_picture();

            String feedCreatedDate = listItem.getCreatedTime();
            if (feedCreatedDate != null) {
                try {

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = simpleDateFormat.parse(feedCreatedDate);
                    // hh with a gives a 12-hour clock: 2018-05-01T15:30:00+0000 shown in a UTC
                    // zone becomes Tue, May 1, 2018 03:30 PM.
                    SimpleDateFormat desiredFormat = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm a", Locale.ENGLISH);
                    desiredFormat.setTimeZone(TimeZone.getDefault());
                    String redableDate = desiredFormat.format(date);
                    holder.txtDateTime.setText(redableDate);

                } catch (Exception ex) {
                    // A parse failure leaves the date text from the row's previous binding.
                    ex.printStackTrace();
                }
            }

            // The argument is a constant, so every row loads the same profile picture.
            String profileImageUrl = VolunteerUtils.getFBProfileImageUrl200("YOUR_FB_PAGE_ID");
            VolunteerUtils.loadPicassoImage(mContext, profileImageUrl, holder.imgProfile);

            // The story text and the play-button handler are set only when a picture URL exists;
            // a row without one clears the picture, story and play button.
            if (imgUrl != null) {
                VolunteerUtils.loadPicassoImage(mContext, imgUrl, holder.imgNewsFeed);

                // A null type leaves the play button's visibility as the recycled row had it.
                if (listItem.getType() != null) {

                    if (listItem.getType().equalsIgnoreCase("video")) {

                        holder.imgPlayButton.setVisibility(View.VISIBLE);
                    } else {

                        holder.imgPlayButton.setVisibility(View.GONE);
                    }
                }

                if (listItem.getStory() != null) {
                    holder.txtStory.setText(listItem.getStory());
                    holder.txtStory.setVisibility(View.VISIBLE);
                } else {
                    holder.txtStory.setVisibility(View.GONE);
                }

                // The new listener replaces the one from the row's previous binding, so a tap
                // refers to the current listItem.
                holder.imgPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty attachment list is checked before get(0).
                        if (listItem != null && listItem.getAttachments() != null &&
                                listItem.getAttachments().getData() != null &&
                                !listItem.getAttachments().getData().isEmpty() &&
                                listItem.getAttachments().getData().get(0) != null &&
                                ((listItem.getAttachments().getData()).get(0)).getUrl() != null) {

                            String videoUrl = ((listItem.getAttachments().getData()).get(0)).getUrl();

                            // The settings are applied on each tap before loadUrl, which turns on
                            // JavaScript for the page at the attachment URL.
                            final WebSettings webSettings = holder.webView.getSettings();
                            webSettings.setDefaultTextEncodingName("utf-8");
                            webSettings.setJavaScriptEnabled(true);
                            holder.webView.loadUrl(videoUrl);
                        }

                    }
                });
            } else {
                holder.imgNewsFeed.setImageDrawable(null);
                holder.imgPlayButton.setVisibility(View.GONE);
                holder.imgPlayButton.setOnClickListener(null);
                holder.txtStory.setVisibility(View.GONE);
            }
            String postName = listItem.getMessage();
            if (postName != null) {

                // Messages of 30 characters or more are cut to their first 30 and followed by a
                // link; a message of exactly 30 keeps all its text but still gets the link.
                if (postName.length() >= 30) {
                    final String shortMessage = postName.substring(0, 30);
                    final String message = postName;
                    String actualMessage = shortMessage + " ....read more";

                    // Example: a 40-character message gives a 30-character prefix plus " ....read
                    // more" (14 characters), 44 characters in all.
                    SpannableString ss = new SpannableString(actualMessage);
                    // Tapping "read more" replaces the shortened text with the full message
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            holder.txtPostName.setText(message);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // getColor(int, Theme) exists from API 23 (M); older releases use the
                            // one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ds.setColor(mContext.getResources().getColor(R.color.blue_color, null));
                            } else
                                ds.setColor(mContext.getResources().getColor(R.color.blue_color));
                        }
                    };
                    if (shortMessage != null) {

                        // The span runs from index 30 to the end, so only " ....read more" is
                        // clickable: indexes 30 to 44 in the 40-character example.
                        ss.setSpan(clickableSpan, shortMessage.length()  , actualMessage.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.txtPostName.setText(ss);
                        // LinkMovementMethod routes taps on the text view to the ClickableSpan;
                        // without it the link would not respond.
                        holder.txtPostName.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                } else {
                    // Shorter messages are shown whole, with no link.
                    holder.txtPostName.setText(postName);
                }

                holder.txtPostName.setVisibility(View.VISIBLE);
            } else {

                holder.txtPostName.setVisibility(View.GONE);
            }

            // Shows the server's total like count as "N likes"; the like handler later reads its
            // number back from this text.
            holder.txtLikes.setText(listItem.getLikes().getSummary().getTotalCount() + " likes");

            // Dislikes start at zero on every bind, and their taps are counted only on screen.
            holder.txtDisLikes.setText("0" + " dislikes");
            holder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mFeedLikesListenter != null) {

                        // The listener gets the post's object id before the shown count changes.
                        mFeedLikesListenter.getFeedLike(listItem.getObjectId());
                    }

                    // The count is parsed from the displayed text: "12 likes" loses its suffix,
                    // becomes 12, and 13 is written back; a rebind restores the server count.
                    int likes = Integer.parseInt(holder.txtLikes.getText().toString().replace(" likes", "").trim());
                    likes = likes + 1;

                    holder.txtLikes.setText(likes + " likes");

                }
            });

            // This second count, with a capital L, is set once per bind and is not changed by like
            // taps.
            holder.txtWhiteLike.setText(listItem.getLikes().getSummary().getTotalCount() + " Likes");

            holder.imgDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This is the same text round trip as for likes: "0 dislikes" parses to 0 and
                    // "1 dislikes" is written back, and nothing is sent to the listener.
                    int dislikes = Integer.parseInt(holder.txtDisLikes.getText().toString().replace(" dislikes", "").trim());
                    dislikes = dislikes + 1;
                    holder.txtDisLikes.setText(dislikes + " dislikes");
                }
            });

            // A post without comments clears the comment list and count of the recycled row.
            if (listItem.getComments() != null && listItem.getComments().getData() != null) {
                // A new layout manager and adapter are created on every bind, so the nested list
                // never shows the comments of the post this row held before.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                holder.rvComments.setLayoutManager(mLayoutManager);
                holder.rvComments.setItemAnimator(new DefaultItemAnimator());

                FeedCommentsAdapter feedCommentsAdapter = new FeedCommentsAdapter(mContext, listItem.getComments().getData());
                // The count shown is the size of the received comment list, e.g. three comments
                // give "3 Comments".
                holder.txtWhiteComment.setText(listItem.getComments().getData().size() + " Comments");
                holder.rvComments.setAdapter(feedCommentsAdapter);


            } else {
                holder.rvComments.setAdapter(null);
                holder.txtWhiteComment.setText("0" + " Comments");
            }

            // This handler repeats the play button's check and load, so a tap anywhere on this
            // layout also opens the first attachment URL.
            holder.mLikeLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listItem != null && listItem.getAttachments() != null &&
                            listItem.getAttachments().getData() != null &&
                            !listItem.getAttachments().getData().isEmpty() &&
                            listItem.getAttachments().getData().get(0) != null &&
                            ((listItem.getAttachments().getData()).get(0)).getUrl() != null) {

                        String videoUrl = ((listItem.getAttachments().getData()).get(0)).getUrl();

                        final WebSettings webSettings = holder.webView.getSettings();
                        webSettings.setDefaultTextEncodingName("utf-8");
                        webSettings.setJavaScriptEnabled(true);
                        holder.webView.loadUrl(videoUrl);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of posts passed to the constructor.
        return mListData.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated; several bind-time click handlers
     * capture this holder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtLikes, txtDisLikes, txtPostName, txtDateTime, txtStory, txtWhiteLike, txtWhiteComment, txtWhiteShare;
        RecyclerView rvComments;
        VideoView mVideoView;
        ImageView imgNewsFeed, imgProfile, imgLike, imgDislike, imgPlayButton;
        WebView webView;
        LinearLayout mLikeLinearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            txtLikes = (TextView) itemView.findViewById(R.id.txt_likes);
            txtDisLikes = (TextView) itemView.findViewById(R.id.txt_dislikes);
            txtPostName = (TextView) itemView.findViewById(R.id.txt_post_title);
            txtDateTime = (TextView) itemView.findViewById(R.id.txt_date_time);
            txtStory = (TextView) itemView.findViewById(R.id.txt_story);
            imgProfile = (ImageView) itemView.findViewById(R.id.img_profile_icon);
            imgNewsFeed = (ImageView) itemView.findViewById(R.id.image_feed);
            imgPlayButton = (ImageView) itemView.findViewById(R.id.img_play_video);
            imgLike = (ImageView) itemView.findViewById(R.id.img_feed_like);
            imgDislike = (ImageView) itemView.findViewById(R.id.img_feed_dislike);
            rvComments = (RecyclerView) itemView.findViewById(R.id.recycle_comments);
            webView = (WebView) itemView.findViewById(R.id.web_view);
            mLikeLinearLayout = (LinearLayout) itemView.findViewById(R.id.like_comment_share_layout);

            txtWhiteLike = (TextView) itemView.findViewById(R.id.txt_white_likes);
            txtWhiteComment = (TextView) itemView.findViewById(R.id.txt_white_comments);
            txtWhiteShare = (TextView) itemView.findViewById(R.id.txt_white_share);
        }
    }
}
