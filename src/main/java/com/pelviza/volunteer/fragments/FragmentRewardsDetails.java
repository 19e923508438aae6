/*
 * Shows a volunteer's reward points, referral, social and task counts, ranks and event points. The
 * first values come from a Response passed in the arguments under "user", and later values come
 * from repeated server fetches. onCreateView binds all views and fills them from the argument. It
 * then starts the detailsUpdates runnable on a main-thread Handler and also fires one GetUserRanks
 * request. Each GetUserRanks fetches JSON off the main thread and, on status 200, writes it
 * through setUserRanks into the same TextViews. Taps on the section layouts push a detail fragment
 * over this one, and onDestroy stops the refresh loop.
 */
package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.userranks.Response;
import com.pelviza.volunteer.data.feedsdata.userranks.UserRank;
import com.pelviza.volunteer.fragments.fragtaskdetails.FragTaskDetailsTabs;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.google.gson.Gson;

public class FragmentRewardsDetails extends Fragment implements View.OnClickListener {

    /**
     * Type codes put in the "type" argument of the detail fragments opened from this screen.
     */
    public static final int REFERRALS = 1;
    public static final int FACEBOOK = 2;
    public static final int TWITTER = 3;
    public static final int TASKS = 4;
    /**
     * Refresh period in milliseconds for detailsUpdates: 10000 ms gives one ranks request every 10
     * seconds while the fragment lives.
     */
    private static final long UPDATE_ARRIVAL = 10000;

    private RelativeLayout mLayoutReferral;
    private RelativeLayout mLayoutFacebook;
    private RelativeLayout mLayoutTwitter;
    private RelativeLayout mLayoutTasks;
    private Context mContext;
    /**
     * User id read from preferences in onCreateView; every GetUserRanks request uses it as its
     * single argument.
     */
    String userId;

    private LinearLayout mLinearFBLikes;
    private LinearLayout mLinearFBShare;
    private LinearLayout mLinearFBComments;
    private LinearLayout mLinearTWFav;
    private LinearLayout mLinearTWRetweet;
    private LinearLayout mLinearTWComments;

    private VolunteerPrefernces mVolunteerPrefernces;
    TextView mTxtRewardTotal;
    TextView mTxtRefTotal;
    TextView mTxtRefApp;
    TextView mTxtRefPen;
    TextView mTxtFaceLikes;
    TextView mTxtFaceComment;
    TextView mTxtFaceShare;
    TextView mTxtTwitterLikes;
    TextView mTxtTwitterComment;
    TextView mTxtTwitterRetweet;
    TextView mTxtTaskToatl;
    TextView mTxtTaskCompleted;
    TextView mTxtTaskPending;
    TextView mTxtStateRank;
    TextView mTxtDisRank;
    TextView mTxtConRank;
    TextView mTxtWorkshop;
    TextView mTxtMeeting;
    TextView mTxtMeetGreet;

    /**
     * Main-thread handler driving the periodic refresh; it is created in onCreateView and its
     * pending callbacks are cleared in onDestroy.
     */
    private Handler updateHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_details, container, false);
        mContext = getActivity();
        mLayoutReferral = (RelativeLayout) v.findViewById(R.id.relative_referral);
        mLayoutFacebook = (RelativeLayout) v.findViewById(R.id.relative_facebook);
        mLayoutTwitter = (RelativeLayout) v.findViewById(R.id.relative_twitter);
        mLayoutTasks = (RelativeLayout) v.findViewById(R.id.relative_tasks);
        mLayoutReferral.setOnClickListener(this);
        mLayoutFacebook.setOnClickListener(this);
        mLayoutTwitter.setOnClickListener(this);
        mLayoutTasks.setOnClickListener(this);

        mTxtRewardTotal = (TextView) v.findViewById(R.id.txt_reward_total);
        mTxtRefTotal = (TextView) v.findViewById(R.id.txt_ref_total);
        mTxtRefApp = (TextView) v.findViewById(R.id.txt_ref_approved);
        mTxtRefPen = (TextView) v.findViewById(R.id.txt_ref_pending);
        mTxtFaceLikes = (TextView) v.findViewById(R.id.txt_face_likes);
        mTxtFaceComment = (TextView) v.findViewById(R.id.txt_face_comment);
        mTxtFaceShare = (TextView) v.findViewById(R.id.txt_face_share);
        mTxtTwitterLikes = (TextView) v.findViewById(R.id.txt_twitter_like);
        mTxtTwitterComment = (TextView) v.findViewById(R.id.txt_twitter_comments);
        mTxtTwitterRetweet = (TextView) v.findViewById(R.id.txt_twitter_retweet);
        mTxtTaskToatl = (TextView) v.findViewById(R.id.txt_task_total);
        mTxtTaskCompleted = (TextView) v.findViewById(R.id.txt_task_complted);
        mTxtTaskPending = (TextView) v.findViewById(R.id.txt_task_pending);
        mTxtStateRank = (TextView) v.findViewById(R.id.txt_sate_rank);
        mTxtDisRank = (TextView) v.findViewById(R.id.txt_district_rank);
        mTxtConRank = (TextView) v.findViewById(R.id.txt_conrency_rank);
        mTxtWorkshop = (TextView) v.findViewById(R.id.txt_event_workshop);
        mTxtMeeting = (TextView) v.findViewById(R.id.txt_event_meeting);
        mTxtMeetGreet = (TextView) v.findViewById(R.id.txt_event_meet_geet);


        mLinearFBLikes = (LinearLayout) v.findViewById(R.id.linear_facebook_likes);
        mLinearFBShare = (LinearLayout) v.findViewById(R.id.linear_facebook_shares);
        mLinearFBComments = (LinearLayout) v.findViewById(R.id.linear_facebook_commments);
        mLinearTWFav = (LinearLayout) v.findViewById(R.id.linear_twitter_favorite);
        mLinearTWRetweet = (LinearLayout) v.findViewById(R.id.linear_twitter_retweet);
        mLinearTWComments = (LinearLayout) v.findViewById(R.id.linear_twitter_commments);

        mLinearFBLikes.setOnClickListener(this);
        mLinearFBShare.setOnClickListener(this);
        mLinearFBComments.setOnClickListener(this);
        mLinearTWFav.setOnClickListener(this);
        mLinearTWRetweet.setOnClickListener(this);
        mLinearTWComments.setOnClickListener(this);
        // The arguments must hold a Serializable "user" entry. A missing bundle throws here, while
        // a missing entry gives null, which setUserRanks ignores, leaving layout defaults on
        // screen.
        Bundle bundle = getArguments();
        Response response = (Response) bundle.getSerializable("user");
        setUserRanks(response);
        // Preferences are read after the argument data is shown, so the screen shows the passed-in
        // values before any network result arrives.
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();
        updateHandler = new Handler();
        // The runnable is posted with no delay, so it runs on the next main-loop pass and issues
        // its own request; together with apiCall below, two requests go out when the view is
        // created.
        updateHandler.post(detailsUpdates);
        apiCall();
        // The host must be an AppCompatActivity with a support action bar; the bar is shown if
        // hidden and given a back arrow.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The back arrow is handled as a back press on the host, which must be a HomeActivity
            // or this cast throws.
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts one asynchronous ranks request for the stored userId; its result arrives in
     * GetUserRanks.onPostExecute.
     */
    public void apiCall() {
        new GetUserRanks().execute(userId);
    }

    @Override
    public void onClick(View view) {
        // Maps each tapped view id to a type code and a destination fragment; ids without a case
        // do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.relative_referral:
                sendToFragment(REFERRALS);
                break;
            case R.id.relative_facebook:
                sendToFragment(FACEBOOK);
                break;
            case R.id.relative_twitter:
                sendToFragment(TWITTER);
                break;
            case R.id.relative_tasks:
                sendToFragment(TASKS);
                break;
            case R.id.linear_facebook_likes:
                sendToFragment(FACEBOOK);
                break;
            case R.id.linear_facebook_shares:
                sendToFragment(FACEBOOK);
                break;
            case R.id.linear_facebook_commments:
                sendToFragment(FACEBOOK);
                break;
            case R.id.linear_twitter_favorite:
                sendToFragmentTaskDetails(FragTaskDetailsTabs.TWITTER_FAVORITE);
                break;
            case R.id.linear_twitter_retweet:
                sendToFragmentTaskDetails(FragTaskDetailsTabs.TWITTER_RETWEET);
                break;
            case R.id.linear_twitter_commments:
                sendToFragmentTaskDetails(FragTaskDetailsTabs.TWITTER_COMMENTS);
                break;
        }
    }

    /**
     * Copies every count into its TextView. A null response is ignored, so the previous values
     * stay visible after a failed or empty refresh.
     */
    public void setUserRanks(Response response) {
        if (response != null) {
            // String concatenation turns each value into its text form, e.g. 150 becomes "150",
            // before setText.
            mTxtRewardTotal.setText("" + response.getTotalPoints());
            mTxtRefTotal.setText("" + response.getReferrals());
            mTxtRefApp.setText("" + response.getAppReferrals());
            mTxtRefPen.setText("" + response.getPendReferrals());
            mTxtFaceLikes.setText("" + response.getFbLikes());
            mTxtFaceShare.setText("" + response.getFbShare());
            mTxtFaceComment.setText("" + response.getFbComments());
            mTxtTwitterLikes.setText("" + response.getTwtterLikes());
            mTxtTwitterComment.setText("" + response.getTwtterComent());
            mTxtTwitterRetweet.setText("" + response.getTwttertReTweets());
            mTxtTaskToatl.setText("" + response.getTotalTasks());
            mTxtTaskCompleted.setText("" + response.getCompTasks());
            mTxtTaskPending.setText("" + response.getExpTasks());
            mTxtStateRank.setText("" + response.getStateRank());
            mTxtDisRank.setText("" + response.getDistrictRank());
            mTxtConRank.setText("" + response.getConstRank());
            // The three event point values are passed to setText without the string conversion
            // used above.
            mTxtWorkshop.setText(response.getWorkshopPoints());
            mTxtMeetGreet.setText( response.getGreetPoints());
            mTxtMeeting.setText(response.getMeetingPoints());
            Log.d("XXXXX "," XXXXX "+response.getWorkshopPoints()+" "+response.getGreetPoints()+" "+ response.getMeetingPoints());
        }
    }

    /**
     * Fetches the ranks JSON on a background thread and applies it on the main thread; a new
     * instance is created per request because an AsyncTask can be executed only once.
     */
    private class GetUserRanks extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String response = null;
            HttpHelper httpHelper = new HttpHelper();
            // args[0] is the user id; a null result from HttpHelper flows through to
            // onPostExecute, which skips it.
            response = httpHelper.getUserRanks(args[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String json) {
            // Only a non-null body that parses to a UserRank with status 200 updates the screen;
            // any other outcome leaves the current values untouched.
            if (json != null) {
                Gson userGson = new Gson();
                UserRank userRank = userGson.fromJson(json, UserRank.class);
                if (userRank != null) {
                    if (userRank.getStatus() == 200) {
                        setUserRanks(userRank.getResponse());
                    }
                }
            }
            super.onPostExecute(json);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.rank_rewards));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateHandler != null) {
            // Removes the pending reschedule so no further requests start after the fragment is
            // destroyed; a request already running still completes.
            updateHandler.removeCallbacks(detailsUpdates);
        }
    }

    /*
    Reschedules itself and reloads the user ranks periodically
     */
    Runnable detailsUpdates = new Runnable() {
        @Override
        public void run() {
            // Schedules the next run before starting the request, so the 10-second cadence does
            // not depend on how long the request takes.
            updateHandler.postDelayed(detailsUpdates, UPDATE_ARRIVAL);
            GetUserRanks getUserRanks = new GetUserRanks();
            getUserRanks.execute(userId);
        }
    };

    /**
     * Opens FragmentRewardCompleteDetails with the type code. It adds the new fragment to the
     * container and hides this fragment rather than replacing it, so this fragment's views and
     * refresh loop stay alive.
     */
    public void sendToFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FragmentRewardCompleteDetails obj = new FragmentRewardCompleteDetails();
        obj.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, obj, getString(R.string.fragment_home_list));
        transaction.hide(this);
        // Recording the transaction lets Back undo both the add and the hide, showing this
        // fragment again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same transaction as sendToFragment but opens FragTaskDetailsTabs; both use the same tag.
     */
    public void sendToFragmentTaskDetails(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        FragTaskDetailsTabs obj = new FragTaskDetailsTabs();
        obj.setArguments(bundle);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, obj, getString(R.string.fragment_home_list));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
