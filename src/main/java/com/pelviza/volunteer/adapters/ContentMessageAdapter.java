/*
 * Shows a list of Content messages with their text, creation time and an optional picture. Tapping
 * a row opens the picture full screen, and a long press reports the item to a ContentListners
 * callback. A single field, selectedView, is shared by all rows, so only the last long-pressed row
 * stays highlighted. A row counts as having a picture when its image URL is non-null and not
 * equal, ignoring case, to one fixed excluded URL. The same test gates image display, the tap
 * action and the image load on long press.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.fragments.contentbank.data.Content;
import com.pelviza.volunteer.listeners.ContentListners;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;


public class ContentMessageAdapter extends RecyclerView.Adapter<ContentMessageAdapter.ViewHolder> {

    /**
     * The row highlighted by the latest long press; it is reset to white before another row is
     * highlighted.
     */
    private View selectedView;
    private Context mContext;
    private ArrayList<Content> contentMessageList;
    private ContentListners mContentListners;


    public ContentMessageAdapter(Context mContext, ArrayList<Content> contentMessageList, ContentListners mContentListners) {
        this.mContext = mContext;
        this.contentMessageList = contentMessageList;
        this.mContentListners = mContentListners;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtybe_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The message and its URL are captured as finals so the listeners act on the item bound
        // now, even after the holder is reused.
        final Content contentMessage = contentMessageList.get(position);
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        holder.title.setText(contentMessage.getContentMessage());
        holder.pubDate.setText(VolunteerUtils.getMessageListTimeDate(contentMessage.getContentCreatedTime()));
        final String imageUrl = contentMessage.getContentImageUrl();
        // Without a usable URL the image is removed from layout, so a recycled holder does not
        // keep showing a previous row's picture.
        if (imageUrl != null && ! (imageUrl.equalsIgnoreCase("https://www.google.com/images/spin-32.gif"))) {
            VolunteerUtils.loadPicassoImage(mContext, contentMessage.getContentImageUrl(), holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);

        }


        // Rows without a usable picture ignore taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrl != null
                        && !(imageUrl.equalsIgnoreCase("https://www.google.com/images/spin-32.gif"))) {
                    goToImageView(imageUrl);
                }
            }
        });


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no callback, the press is still consumed below, but nothing is highlighted.
                if (mContentListners != null) {

                    if (selectedView != null) {
                        selectedView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                    // v is the same view as holder.itemView, so the stored view is the one
                    // highlighted on the next line.
                    selectedView = v;
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
                    if (imageUrl != null
                            && !(imageUrl.equalsIgnoreCase("https://www.google.com/images/spin-32.gif"))) {
                        holder.image.setVisibility(View.VISIBLE);
                        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Reloads the image with FIT_XY and a placeholder. The callback runs once
                        // loading finishes, on success or on error, passing selectedView as it is
                        // at that moment and the image view.
                        Picasso.with(mContext).load(contentMessage.getContentImageUrl())
                                .placeholder(R.drawable.placeholder)
                                .into(holder.image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        mContentListners.contentLongClick(contentMessage, selectedView, holder.image);
                                    }

                                    @Override
                                    public void onError() {
                                        mContentListners.contentLongClick(contentMessage, selectedView, holder.image);

                                    }
                                });

                    } else {
                        // A row without a picture reports null in place of an image view.
                        mContentListners.contentLongClick(contentMessage, v, null);
                    }

                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return contentMessageList == null ? 0 : contentMessageList.size();
    }

    /**
     * Starts ImageViewActivity from mContext, passing the URL under the MessageType.ARG_IMAGE_URL
     * key.
     */
    public void goToImageView(String imageUrl) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);
        mContext.startActivity(intent);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView pubDate;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            pubDate = (TextView) itemView.findViewById(R.id.pubDate);
            image = (ImageView) itemView.findViewById(R.id.image);


        }
    }
}
