package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.chating.data.MessListContactsData;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's rows: a group by its place ("Krishna district"), or a contact by name with the
 * last message, its time and its picture if it has one. A tap opens the chat, a tap on the picture
 * shows it.
 */
public class MessageContatcsAdapter extends RecyclerView.Adapter<MessageContatcsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MessListContactsData> mRows;
    private final List<MessListContactsData> mAllRows;
    private final MessageListListener mListener;
    private final ImageClickListener mImageClickListener;

    public MessageContatcsAdapter(Context context, List<MessListContactsData> rows, MessageListListener listener,
                                  VolunteerPrefernces prefernces, ImageClickListener imageClickListener) {
        mContext = context;
        mRows = rows;
        mAllRows = new ArrayList<>(rows);
        mListener = listener;
        mImageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chat_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessListContactsData row = mRows.get(position);
        holder.txtName.setText(row.isGroupOrNot() ? groupTitle(row.getNumber()) : row.getNameFromPhoneBook());
        holder.txtMessage.setText(row.isGroupOrNot() ? mContext.getString(R.string.group_chat) : row.getMessageText());
        holder.txtTime.setText(row.isGroupOrNot() ? "" : VolunteerUtils.getMessageListTimeDate(row.getMessageTime()));
        holder.imgPhoto.setVisibility(row.getPhotoUrl() == null ? View.GONE : View.VISIBLE);
        if (row.getPhotoUrl() != null) {
            VolunteerUtils.loadPicassoImageWithOutCircle(mContext, row.getPhotoUrl(), holder.imgPhoto);
        }
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageClickListener.clickOnImage(row.getPhotoUrl());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.clickOnMessageListItem(row.getNumber(), row.isGroupOrNot(), row.getReceiverFbUserId());
            }
        });
    }

    /** "district__Krishna" reads "Krishna district"; the state group reads "State". */
    public static String groupTitle(String groupKey) {
        String[] parts = groupKey.split("__");
        return parts.length == 1 ? "State" : parts[parts.length - 1] + " " + parts[0];
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /** Keeps the rows whose name or number holds text, ignoring case; "" shows all again. */
    public void alertFilter(String text) {
        mRows.clear();
        for (MessListContactsData row : mAllRows) {
            String name = row.getNameFromPhoneBook() == null ? row.getNumber() : row.getNameFromPhoneBook();
            if ((name + " " + row.getNumber()).toLowerCase().contains(text.toLowerCase())) {
                mRows.add(row);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtMessage, txtTime;
        final ImageView imgPhoto;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_contact_name);
            txtMessage = view.findViewById(R.id.txt_last_message);
            txtTime = view.findViewById(R.id.txt_message_time);
            imgPhoto = view.findViewById(R.id.img_contact_photo);
        }
    }
}
