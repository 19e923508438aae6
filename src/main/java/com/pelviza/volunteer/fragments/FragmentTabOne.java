/*
 * Lists reward details in a RecyclerView for one of four type codes, or shows a no-ranks message
 * when the list is empty. The owner must call setType with the type and the list before the view
 * is created; setType also keeps them in the arguments, so that a copy Android recreates (after a
 * rotation or a process restore) has them. onCreateView reads both back from the arguments and
 * hands the list to setRefApiList.
 */
package com.pelviza.volunteer.fragments;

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
import com.pelviza.volunteer.adapters.RewardDetailsAdapter;
import com.pelviza.volunteer.data.feedsdata.rewardsdetails.RewardDetails;

import java.io.Serializable;
import java.util.List;

public class FragmentTabOne extends Fragment {

    int type;
    private Context mContext;
    private List<RewardDetails> mList;

    /**
     * Values go to the fields and to the arguments bundle, which Android keeps for a recreated
     * copy; an instance on which setType was never called keeps type 0 and a null list.
     */
    public void setType(int type, List<RewardDetails> mList) {
        this.type = type;
        this.mList = mList;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("list", (Serializable) mList);
        setArguments(args);
    }

    private RecyclerView mRvTabOne;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_one, container, false);
        mContext = getActivity();
        mRvTabOne = (RecyclerView) v.findViewById(R.id.rv_tab_one);
        TextView txtNoRanks = (TextView) v.findViewById(R.id.txt_no_ranks);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            mList = (List<RewardDetails>) getArguments().getSerializable("list");
        }
        // Cases 1 to 4 behave the same; any other type, such as the default 0, leaves both the
        // list and the message in their layout state.
        switch (type) {
            case 1:
                if (mList != null && mList.size() != 0) {
                    setRefApiList(mList);
                    txtNoRanks.setVisibility(View.GONE);
                } else
                    txtNoRanks.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (mList != null && mList.size() != 0) {
                    setRefApiList(mList);
                    txtNoRanks.setVisibility(View.GONE);
                } else
                    txtNoRanks.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (mList != null && mList.size() != 0) {
                    setRefApiList(mList);
                    txtNoRanks.setVisibility(View.GONE);
                } else
                    txtNoRanks.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (mList != null && mList.size() != 0) {
                    setRefApiList(mList);
                    txtNoRanks.setVisibility(View.GONE);
                } else
                    txtNoRanks.setVisibility(View.VISIBLE);
                break;
        }
        return v;
    }

    /*
      For Setting Ref list in Recycler View
       */
    private void setRefApiList(List<RewardDetails> rewardDetailses) {
        // Builds a new adapter and vertical LinearLayoutManager on each call; the null check skips
        // binding if the RecyclerView was not found in the layout.
        if (mRvTabOne != null) {
            RewardDetailsAdapter adapter = new RewardDetailsAdapter(mContext, rewardDetailses);
            LinearLayoutManager llmHome = new LinearLayoutManager(mContext);
            mRvTabOne.setLayoutManager(llmHome);
            mRvTabOne.setItemAnimator(new DefaultItemAnimator());
            mRvTabOne.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
