package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.AssignedUser;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app users one can chat with: name, phone number and Facebook picture. A tap starts a
 * one-to-one chat, a tap on the picture shows it.
 */
public class MyChatAppUsers extends RecyclerView.Adapter<MessageContatcsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<AssignedUser> mUsers;
    private final List<AssignedUser> mAllUsers;
    private final MessageListListener mListener;
    private final ImageClickListener mImageClickListener;

    public MyChatAppUsers(Context context, List<AssignedUser> users, MessageListListener listener,
                          ImageClickListener imageClickListener) {
        mContext = context;
        mUsers = users;
        mAllUsers = new ArrayList<>(users);
        mListener = listener;
        mImageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public MessageContatcsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageContatcsAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chat_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContatcsAdapter.ViewHolder holder, int position) {
        final AssignedUser user = mUsers.get(position);
        holder.txtName.setText(user.getName());
        holder.txtMessage.setText(user.getPhoneNumber());
        holder.imgPhoto.setVisibility(user.getFbUserId() == null ? View.GONE : View.VISIBLE);
        if (user.getFbUserId() != null) {
            Glide.with(mContext).load(VolunteerUtils.getFBProfileImageUrl(user.getFbUserId()))
                    .apply(RequestOptions.circleCropTransform()).into(holder.imgPhoto);
        }
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageClickListener.clickOnImage(VolunteerUtils.getFBProfileImageUrl(user.getFbUserId()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickOnMessageListItem(user.getPhoneNumber(), false, user.getFbUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /** Keeps the users whose name or number holds text, ignoring case; "" shows all again. */
    public void alertFilter(String text) {
        mUsers.clear();
        for (AssignedUser user : mAllUsers) {
            if ((user.getName() + " " + user.getPhoneNumber()).toLowerCase().contains(text.toLowerCase())) {
                mUsers.add(user);
            }
        }
    }
}
