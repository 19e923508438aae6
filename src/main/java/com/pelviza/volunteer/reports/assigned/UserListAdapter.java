/*
 * Lists contacts in a RecyclerView and lets the user pick at most two of them, highlighting the
 * picked rows. Null entries in the list are drawn as loading spinner rows instead of contacts. The
 * selection map passed in by the caller is shared: item taps add or remove entries keyed by phone
 * number, binding reads it to choose each row's background, and getSelectedUsers hands the same
 * map back. Tapping the call icon passes the contact's phone number to the call listener, and
 * tapping the photo passes a profile image URL to the image listener.
 */
package com.pelviza.volunteer.reports.assigned;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.data.ContactsData;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Handles the selection of all the users
 */
public class UserListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "UserListAdapter";
    private List<ContactsData> contactsDataList;
    private ImageClickListener mImageClickListener;
    private CallListener callListener;
    /**
     * View type codes: 1 for a contact row, 0 for a spinner row drawn for a null list entry.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context mContext;
    /**
     * Selected contacts keyed by phone number. Insertion order is kept, so getSelectedUsers
     * returns them in the order they were tapped.
     */
    private LinkedHashMap<String, ContactsData> selectedList;
    MessageListListener messageListListener;

    public UserListAdapter(Context context,List<ContactsData> _contactsDataList, ImageClickListener imageClickListener,
                           MessageListListener messageListListener,
                           LinkedHashMap<String, ContactsData> selectedList, CallListener callListener) {
        this.contactsDataList = _contactsDataList;
        this.mContext = context;
        mImageClickListener = imageClickListener;
        this.messageListListener = messageListListener;
        this.selectedList = selectedList;
        this.callListener = callListener;

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading placeholder and gets the spinner layout.
        return contactsDataList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than VIEW_ITEM gets the spinner layout.
        if (viewType == VIEW_ITEM) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_app_user_item, parent, false);
            vh = new UserViewHolder(layoutView);

        } else {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {
            final ContactsData contact = contactsDataList.get(position);
            // The phone number is also the selection key, so contacts that share a number
            // highlight and toggle together.
            final String phoneNumber = contact.getPhoneNumber();
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.txtName.setText(contact.getName());
            userViewHolder.txtPhoneNumber.setText(phoneNumber);
            userViewHolder.contact = contact;

            // With an fbUserId the photo is loaded from the network. Without one, a bundled
            // drawable is set, which also replaces any image left behind by a recycled row.
            if (contact.getFbUserId() != null) {
                loadImageFromUserId(contact.getFbUserId(), userViewHolder.mImageUserImage);
            } else {
                userViewHolder.mImageUserImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_cbn_army));
            }

            userViewHolder.mImageCall.setVisibility(View.VISIBLE);
            userViewHolder.mImageCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callListener != null && contact.getPhoneNumber() != null) {
                        callListener.callListener(contact.getPhoneNumber());
                    }
                }
            });

            // if select the user image pass its profile image url to the image listener
            userViewHolder.mImageUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageClickListener != null) {
                        if (contact.getFbUserId() != null) {
                            // The enlarged view uses the URL from getFBProfileImageUrl, while the
                            // row thumbnail uses getFBProfileImageUrl250.
                            mImageClickListener.clickOnImage(VolunteerUtils.getFBProfileImageUrl(contact.getFbUserId()));
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.no_profile_pic), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // A row is white unless its phone number is a key in the selection map, and an empty
            // map makes every row white.
            if (selectedList.size() != 0) {
                if (selectedList.keySet().contains(phoneNumber)) {
                    userViewHolder.mRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    userViewHolder.mRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                userViewHolder.mRelativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // click item event trigger for change the adapter view
                    if (messageListListener != null) {
                        // The listener is told first, and then the selection is toggled. With no
                        // listener set, the tap changes nothing.
                        messageListListener.clickOnMessageListItem(contact.getPhoneNumber(), false, contact.getFbUserId());
                        // to avoid duplicate and three users selected
                        if (selectedList.keySet().contains(contact.getPhoneNumber())) {
                            Log.d(TAG, " selected removed " + contact.getPhoneNumber());

                            selectedList.remove(contact.getPhoneNumber());

                        } else if (selectedList.size() < 2) {
                            Log.d(TAG, " selected added " + contact.getPhoneNumber());
                            selectedList.put(contact.getPhoneNumber(), contact);
                        } else {
                            Toast.makeText(mContext, "We can select only two members ", Toast.LENGTH_SHORT).show();
                        }

                        // Redraws every row so the highlights match the updated map.
                        notifyDataSetChanged();
                    }
                }
            });


            userViewHolder.bind(contact, messageListListener);

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }


    }

    @Override
    public int getItemCount() {
        // Counts null placeholder entries too, since they are shown as spinner rows.
        return contactsDataList.size();
    }

    /**
     * Loads the URL from getFBProfileImageUrl250 with Glide, cropped to a circle, into the given
     * view.
     */
    public void loadImageFromUserId(String fbUserId, ImageView imageView) {
        String profileUrl = VolunteerUtils.getFBProfileImageUrl250(fbUserId);
        Glide.with(mContext).load(profileUrl).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * view holder for a single user item
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind to the contact this row currently shows.
         */
        public ContactsData contact;
        TextView txtName, txtPhoneNumber;
        ImageView mImageUserImage, mImageCall;
        RelativeLayout mRelativeLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_assign_name);
            txtPhoneNumber = itemView.findViewById(R.id.txt_assign_phone_number);
            mImageUserImage = itemView.findViewById(R.id.ic_user_image);
            mImageCall = itemView.findViewById(R.id.imge_call);
            mRelativeLayout = itemView.findViewById(R.id.item_layout);
        }

        public void bind(ContactsData contact,
                         MessageListListener messageListListener) {

        }
    }

    /**
     * Row for a null list entry, showing only a spinner.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }


    }

    /*
     * function to return the selected user data
     */
    public LinkedHashMap<String, ContactsData> getSelectedUsers() {
        // Returns the same map the adapter edits, not a copy, so later taps still change what the
        // caller holds.
        Log.d(TAG, " size " + selectedList.size());
        return selectedList;
    }
}
