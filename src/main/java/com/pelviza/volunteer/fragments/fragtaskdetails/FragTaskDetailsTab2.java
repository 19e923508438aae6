/*
 * Shows the completed task entries in a recycler, or a no-records message when there are none,
 * using the same layout as the first tab. setData stores the list and type, and onCreateView, the
 * only place they are read, builds the list from them, so setData has to be called before the view
 * is created.
 */
package com.pelviza.volunteer.fragments.fragtaskdetails;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.TaskDetailsAdapter;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;

import java.util.List;

public class FragTaskDetailsTab2 extends Fragment {

    List<TwitterResponse> mCompleted;
    private RecyclerView mRvTabOne;
    private Context mContext;
    private TextView mTxtNoRecords;
    private int type;

    public void setData(List<TwitterResponse> mCompleted, int type) {
        this.mCompleted = mCompleted;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_details_tab1, container, false);
        // The activity is stored as the context used to build the adapter and layout manager
        // below.
        mContext = getActivity();
        mRvTabOne = (RecyclerView) view.findViewById(R.id.rv_task_details);
        mTxtNoRecords = (TextView) view.findViewById(R.id.txt_no_ranks);
        setRefApiList(mCompleted);
        return view;
    }

    private void setRefApiList(List<TwitterResponse> response) {
        // Returns when the fragment is detached or the recycler view was not found.
        if (getActivity() == null || mRvTabOne == null)
            return;
        // Null and empty lists are treated the same way: the recycler is hidden and the no-records
        // text is shown.
        if (response == null || response.size() == 0) {
            mRvTabOne.setVisibility(View.GONE);
            mTxtNoRecords.setVisibility(View.VISIBLE);
        } else {
            // A null click listener is passed, unlike in the first tab, so this fragment receives
            // no row-tap callback.
            TaskDetailsAdapter adapter = new TaskDetailsAdapter(mContext, response, null, type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvTabOne.setLayoutManager(layoutManager);
            mRvTabOne.setItemAnimator(new DefaultItemAnimator());
            mRvTabOne.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mRvTabOne.setVisibility(View.VISIBLE);
            mTxtNoRecords.setVisibility(View.GONE);
        }
    }
}
