/*
 * The fragment serves both as the screen and as the adapter's tap listener. onCreateView binds the
 * list once, or shows the empty text for a null or empty list, and each tap comes back through
 * clickOnEventItem, which opens the details screen through HomeActivity when online.
 */
package com.pelviza.volunteer.fragments.fragevents;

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
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.EventsAdapter;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.listeners.EventsItemListener;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

/**
 * Lists completed events handed in by setCompletedEvents and opens their details on tap.
 */
public class FragmentCompletedEvents extends Fragment implements EventsItemListener{

    private RecyclerView mRvCompelted;
    private Context mContext;
    private TextView mTxtNoComplted;

    /**
     * Must be set via setCompletedEvents before onCreateView; it is read only when the view is
     * built.
     */
    private List<CreateEvent> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_completed_layout, container, false);
        mContext = getActivity();
        mRvCompelted = (RecyclerView) rootView.findViewById(R.id.rv_completed_events);
        mTxtNoComplted = (TextView) rootView.findViewById(R.id.txt_no_completed_tady);
        // Only a non-empty list is bound, because setDataToRecyecleView does no null or empty
        // check of its own; the RecyclerView's visibility is not changed here.
        if (mList != null && mList.size() != 0) {
            setDataToRecyecleView(mContext, mList, this);
            mTxtNoComplted.setVisibility(View.GONE);
        } else {
            mTxtNoComplted.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    public void setCompletedEvents(List<CreateEvent> mList) {
        this.mList = mList;
    }

    /**
     * Builds a fresh adapter and layout manager on each call, with the given listener receiving
     * item taps.
     */
    public void setDataToRecyecleView(Context context, List<CreateEvent> mList, EventsItemListener eventsItemListener) {
        final EventsAdapter mRvEventsAdapter = new EventsAdapter(context, mList, eventsItemListener);
        final LinearLayoutManager mLinearlayoyManager = new LinearLayoutManager(context);
        mRvCompelted.setLayoutManager(mLinearlayoyManager);
        mRvCompelted.setItemAnimator(new DefaultItemAnimator());
        mRvCompelted.setAdapter(mRvEventsAdapter);
        mRvEventsAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickOnEventItem(CreateEvent createEvent) {
        // When offline, a tap only shows a toast and no screen opens.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            final Bundle bundle = new Bundle();
            // The details screen gets the tapped event under eventdata along with a completed flag
            // set to true; mContext must be a HomeActivity for launchFragment.
            bundle.putSerializable("eventdata", createEvent);
            bundle.putBoolean("completed", true);
            ((HomeActivity)mContext).launchFragment(new FragmentEventDetails(), getString(R.string.event_details), bundle);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
