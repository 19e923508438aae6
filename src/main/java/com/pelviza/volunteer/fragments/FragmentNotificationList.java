package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.NotificationAdapter;
import com.pelviza.volunteer.data.feedsdata.NotificationResponse.NotificationResponse;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Lists the notifications the server sent to the user's area, newest first, as the server orders
 * them. Opened from the notification bell of FragmentTasks, or from a notification; opening it clears
 * the unread count.
 */
public class FragmentNotificationList extends Fragment {

    private Context mContext;
    private RecyclerView mRvNotifications;
    private TextView mTxtNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        mContext = getActivity();
        mRvNotifications = (RecyclerView) view.findViewById(R.id.rv_notifications);
        mTxtNoData = (TextView) view.findViewById(R.id.txt_no_data_found);
        mRvNotifications.setLayoutManager(new LinearLayoutManager(mContext));
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        // Opening the list reads the notifications: the unread count and the app icon's badge go to 0.
        VolunteerPrefernces prefs = new VolunteerPrefernces(mContext);
        prefs.setNotificationCount(0);
        ShortcutBadger.applyCount(mContext, 0);
        new GetNotifications().execute(prefs.getUserId());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.notifications));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the user's notifications; with none, or a failed request, the empty text shows.
     */
    private class GetNotifications extends AsyncTask<String, Void, List<NotificationResponse>> {

        @Override
        protected List<NotificationResponse> doInBackground(String... params) {
            try {
                JSONObject reply = new JSONObject(new HttpHelper().getNotificationList(params[0]));
                return new Gson().fromJson(reply.getJSONArray("response").toString(),
                        new TypeToken<List<NotificationResponse>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<NotificationResponse> notifications) {
            if (getActivity() == null) {
                return;
            }
            boolean empty = notifications == null || notifications.isEmpty();
            mTxtNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
            mRvNotifications.setAdapter(new NotificationAdapter(mContext, notifications));
        }
    }
}
