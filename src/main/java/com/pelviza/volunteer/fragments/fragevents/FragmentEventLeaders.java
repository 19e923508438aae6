package com.pelviza.volunteer.fragments.fragevents;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.EventsLeadersAdapter;
import com.pelviza.volunteer.data.feedsdata.events.Leaders;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

/**
 * The leaders who attended an event, from "leaders" ([{"name", "des"}] as the event's report
 * keeps them).
 */
public class FragmentEventLeaders extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_members, container, false);
        RecyclerView rvLeaders = rootView.findViewById(R.id.rv_events_followers);
        TextView txtNoData = rootView.findViewById(R.id.txt_no_data_found);
        String leaders = getArguments().getString("leaders");
        List<Leaders> list = leaders != null ? VolunteerUtils.getLedaersFrom(leaders) : null;
        boolean none = list == null || list.isEmpty();
        txtNoData.setVisibility(none ? View.VISIBLE : View.GONE);
        rvLeaders.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvLeaders.setAdapter(new EventsLeadersAdapter(getActivity(), list));
        ((HomeActivity) getActivity()).setActionBarTitle(getString(R.string.leaders_attended));
        return rootView;
    }
}
