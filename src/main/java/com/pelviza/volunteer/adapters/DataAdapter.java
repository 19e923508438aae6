/*
 * Lists contacts with a name, a phone number and a round profile picture. A null entry in the list
 * marks a place that shows a spinning progress row instead. getItemViewType picks the row type
 * from whether the entry is null, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the contact rows. Tapping the picture sends a profile image URL to the
 * ImageClickListener, and tapping elsewhere on the row sends the phone number and user id to the
 * MessageListListener.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.data.ContactsData;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class DataAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ContactsData> contactsDataList;
    /**
     * These are the view type codes returned by getItemViewType. onCreateViewHolder treats any
     * type other than VIEW_ITEM as a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private ImageClickListener mImageClickListener;
    MessageListListener messageListListener;

    public DataAdapter(Context context, List<ContactsData> contactsList, ImageClickListener imageClickListener, MessageListListener chatItemClickListener) {
        this.contactsDataList = contactsList;
        mContext = context;
        mImageClickListener = imageClickListener;
        messageListListener = chatItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [contact, contact, null] gives two contact rows and then one
        // progress row.
        return contactsDataList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_app_user_item, parent, false);
            holder = new ContactViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            holder = new DataAdapter.ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This branches on the holder's class. RecyclerView only reuses holders made for the same
        // view type, so a ContactViewHolder is bound only to a non-null entry.
        if (holder instanceof ContactViewHolder) {
            final ContactsData contact = contactsDataList.get(position);
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            contactViewHolder.txtName.setText(contact.getName());
            contactViewHolder.txtPhoneNumber.setText(contact.getPhoneNumber());
            contactViewHolder.contact = contact;
            // Contacts with a user id get their picture loaded by Glide. Contacts without one get
            // the bundled drawable, which also replaces any picture a recycled view is still
            // showing.
            if (contact.getFbUserId() != null) {
                loadImageFromUserId(contact.getFbUserId(), contactViewHolder.mImageUserImage);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_cbn_army);
                contactViewHolder.mImageUserImage.setImageDrawable(drawable);
            }

            contactViewHolder.mImageUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mImageClickListener != null) {
                        // The id is checked again when the tap happens. Without an id the tap
                        // shows a toast instead of calling the listener. The URL passed comes from
                        // getFBProfileImageUrl, not from the 250 variant used for the thumbnail.
                        if (contact.getFbUserId() != null) {
                            mImageClickListener.clickOnImage(VolunteerUtils.getFBProfileImageUrl(contact.getFbUserId()));
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.no_profile_pic), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

            // The row click is set again on every bind, so a recycled holder reports its current
            // contact and not the one it showed before.
            contactViewHolder.bind(contact, messageListListener);
        } else {
            ((DataAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return contactsDataList.size();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtPhoneNumber;
        ImageView mImageUserImage;

        public ContactsData contact;

        public ContactViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_assign_name);
            txtPhoneNumber = view.findViewById(R.id.txt_assign_phone_number);
            mImageUserImage = view.findViewById(R.id.ic_user_image);
        }

        /**
         * The second argument to clickOnMessageListItem is always false here. Without a listener
         * the click does nothing.
         */
        public void bind(final ContactsData contactsData, final MessageListListener messageListListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (messageListListener != null) {
                        messageListListener.clickOnMessageListItem(contactsData.getPhoneNumber(), false, contactsData.getFbUserId());
                    }
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Builds the 250 variant profile URL from the user id and has Glide load it into the given
     * view with a circle crop.
     */
    public void loadImageFromUserId(String fbUserId, ImageView view) {

        String urlString = VolunteerUtils.getFBProfileImageUrl250(fbUserId);
        Glide.with(mContext)
                .load(urlString)
                .apply(RequestOptions.circleCropTransform())
                .into(view);
    }

}
