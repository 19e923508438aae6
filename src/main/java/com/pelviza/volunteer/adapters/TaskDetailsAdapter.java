/*
 * Lists TwitterResponse titles and forwards row clicks, together with a type value fixed at
 * construction, to a TaskRvClick. Whether a listener was given also sets the look: blue titles
 * when one is present, black when mTaskRvClick is null. onBindViewHolder sets the text and colour,
 * then calls ItemViewHolder.bind to attach the click.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;
import com.pelviza.volunteer.listeners.TaskRvClick;

import java.util.List;

public class TaskDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<TwitterResponse> twitterResponses;
        private Context mContext;
        private TaskRvClick mTaskRvClick;
        /**
         * Passed unchanged with every click, so all rows of one adapter report the same value.
         */
        private int type;

        public TaskDetailsAdapter(Context mContext, List<TwitterResponse> twitterResponses, TaskRvClick mTaskRvClick,int type) {
            this.mContext = mContext;
            this.twitterResponses = twitterResponses;
            this.mTaskRvClick = mTaskRvClick;
            this.type = type;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_details_item, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(mView);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                     int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TwitterResponse twitterResponse = twitterResponses.get(position);

            // A null element leaves the recycled row's earlier title in place but still gets a
            // click handler that passes null on.
            if (twitterResponse != null){
                itemViewHolder.mTxtName.setText(twitterResponse.getTitle());
            }
            // The colour depends only on whether a listener exists, so every row of one adapter
            // shares it.
            if (mTaskRvClick == null){
                itemViewHolder.mTxtName.setTextColor(mContext.getResources().getColor(R.color.black));
            }else {
                itemViewHolder.mTxtName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            }

            itemViewHolder.bind(twitterResponse,mTaskRvClick,type);

        }

        @Override

        public int getItemCount() {
            // A null list is treated as empty.
            if (twitterResponses != null) {
                return twitterResponses.size();
            } else {
                return 0;
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView mTxtName;

            public ItemViewHolder(View itemView) {
                super(itemView);
                mTxtName = (TextView) itemView.findViewById(R.id.txt_task_title);
            }
            /**
             * Replaces the row's click listener on each bind; when the listener is null a tap does
             * nothing.
             */
            public void bind(final TwitterResponse twitterResponse, final TaskRvClick mTaskRvClick, final int type) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    if (mTaskRvClick != null){
                      mTaskRvClick.clickOnRvItem(twitterResponse,type);
                    }
                    }
                });
            }
        }

    }
