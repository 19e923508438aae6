/*
 * Lists task Response items with their title, link, creator and creation time in the
 * upload_task_item layout. The creator and time lines are shown only when their values are
 * non-null. Rows are display-only and get no click handling.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.usertasks.Response;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class UploadTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TaskAdapter.class.getSimpleName();
    private Context mContext;
    private List<Response> mListTaskData;

    public UploadTaskAdapter(Context mContext, List<Response> mListTaskData) {
        this.mContext = mContext;
        this.mListTaskData = mListTaskData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_task_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(mView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Response response = mListTaskData.get(position);
        // A null element binds nothing, so the recycled row keeps the previous item's text and
        // visibility.
        if (response != null){
            itemViewHolder.txtTaskName.setText(response.getTitle());
            itemViewHolder.txtTaskLink.setText(response.getLink());
            if (response.getCreatedUser() != null) {
                // Example: a creator value of "Admin" shows "Created By : Admin".
                itemViewHolder.txtTaskCreated.setText("Created By : "+response.getCreatedUser());
                // Visibility is set in both branches because a recycled row may have been hidden
                // by an earlier item.
                itemViewHolder.txtTaskCreated.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.txtTaskCreated.setVisibility(View.GONE);
            }
            // The created date goes through VolunteerUtils.formatMessageTime and is hidden when
            // null, the same way as the creator line.
            if (response.getCreatedDate() != null) {
                String createdDate = VolunteerUtils.formatMessageTime(response.getCreatedDate());
                itemViewHolder.txtTaskTime.setText(createdDate);
                itemViewHolder.txtTaskTime.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.txtTaskTime.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mListTaskData != null) {
            return mListTaskData.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView txtTaskName, txtTaskLink, txtTaskCreated,txtTaskTime;
        WebView webView;

        /**
         * Finds the row's four text views once per holder, so binding does not search the layout
         * again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            txtTaskName = (TextView) itemView.findViewById(R.id.txt_task_name);
            txtTaskLink = (TextView) itemView.findViewById(R.id.txt_task_link);
            txtTaskCreated = (TextView) itemView.findViewById(R.id.txt_task_created);
            txtTaskTime = (TextView) itemView.findViewById(R.id.txt_task_time);

        }
    }

}
