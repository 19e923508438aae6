/*
 * Shows the signed-in user's state, district and constituency ranks and event points from a
 * Response passed in the arguments under user. onCreateView binds the text views, fills them
 * through setUserRanks, and sets up a back arrow whose tap goes through the host activity's
 * onBackPressed.
 */
package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.userranks.Response;

public class FragmentLeaderPoints extends Fragment {
    private Context mContext;
    private TextView mTxtStateRank,mTxtDisRank , mTxtConRank,mTxtWorkshop,mTxtMeeting,mTxtMeetGreet ,mTxtLeaderShipTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_leaders_points, container, false);
        mContext = getActivity();
        mTxtStateRank = (TextView)rootView.findViewById(R.id.txt_sate_rank);
        mTxtDisRank = (TextView)rootView.findViewById(R.id.txt_district_rank);
        mTxtConRank = (TextView)rootView.findViewById(R.id.txt_conrency_rank);
        mTxtWorkshop = (TextView)rootView.findViewById(R.id.txt_event_workshop);
        mTxtMeeting = (TextView)rootView.findViewById(R.id.txt_event_meeting);
        mTxtMeetGreet = (TextView)rootView.findViewById(R.id.txt_event_meet_geet);
        mTxtLeaderShipTotal = (TextView)rootView.findViewById(R.id.txt_leader_total);
        // Arguments must be set before the view is created; a null value under user leaves every
        // text view as laid out.
        Response response = (Response) getArguments().getSerializable("user");
        setUserRanks(response);
        // Shows the action bar if it is hidden and swaps in a back-arrow home icon.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Delegates to HomeActivity.onBackPressed, so leaving follows the activity's own back
            // handling.
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Ranks are joined with an empty string so that numeric values appear as digits rather than
     * being taken by setText(int) as resource ids; the point values are passed through unchanged.
     */
    public void setUserRanks(Response userRanks){
        if(userRanks != null){
            mTxtStateRank.setText(""+userRanks.getStateRank());
            mTxtDisRank.setText(""+userRanks.getDistrictRank());
            mTxtConRank.setText(""+userRanks.getConstRank());
            mTxtWorkshop.setText(userRanks.getWorkshopPoints());
            mTxtMeetGreet.setText(userRanks.getGreetPoints());
            mTxtMeeting.setText(userRanks.getMeetingPoints());
        }

    }
    @Override
    public void onResume() {
        ((HomeActivity)mContext).setActionBarTitle(this.getString(R.string.leaders_points));
        super.onResume();
    }
}
