package com.pelviza.volunteer.fragments.fragevents;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.OrgOnfoAdapter;
import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.data.feedsdata.infodata.InfoData;
import com.pelviza.volunteer.data.feedsdata.infodata.MembersData;
import com.pelviza.volunteer.network.HttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * An event's organizers, trainers or members, as "title" (R.string.organizer, trainers or members)
 * names, for the event "eventId".
 */
public class FragmentEventContatcsDetails extends Fragment {

    private RecyclerView mRvContacts;
    private TextView mTxtNoData;
    private String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_members, container, false);
        mRvContacts = rootView.findViewById(R.id.rv_events_followers);
        mTxtNoData = rootView.findViewById(R.id.txt_no_data_found);
        mTitle = getArguments().getString("title");
        ((HomeActivity) getActivity()).setActionBarTitle(mTitle);
        new GetContactsTask().execute(getArguments().getString("eventId"));
        return rootView;
    }

    private class GetContactsTask extends AsyncTask<String, Void, List<Info>> {
        @Override
        protected List<Info> doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            Gson gson = new Gson();
            if (getString(R.string.members).equals(mTitle)) {
                MembersData members = gson.fromJson(httpHelper.getMembersInfo(params[0]), MembersData.class);
                if (members == null) return null;
                List<Info> all = new ArrayList<>();
                for (List<Info> list : new List[]{members.getAccept(), members.getDecline(), members.getPending()}) {
                    if (list != null) all.addAll(list);
                }
                return all;
            }
            String result = getString(R.string.organizer).equals(mTitle) ? httpHelper.getOrgInfo(params[0]) : httpHelper.getTraInfo(params[0]);
            InfoData infoData = gson.fromJson(result, InfoData.class);
            return infoData != null ? infoData.getResponse() : null;
        }

        @Override
        protected void onPostExecute(List<Info> list) {
            if (getActivity() == null) return;
            boolean none = list == null || list.isEmpty();
            mTxtNoData.setVisibility(none ? View.VISIBLE : View.GONE);
            mRvContacts.setVisibility(none ? View.GONE : View.VISIBLE);
            mRvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRvContacts.setAdapter(new OrgOnfoAdapter(getActivity(), list));
        }
    }
}
