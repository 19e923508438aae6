/*
 * Hosts a pending tab and a completed tab for one kind of social task, chosen by the "type"
 * argument, and fills them from the backend task list. GetTwitterInfo fetches that list for the
 * stored user, keeps it in mTwitterResponses, splits it by the type's completion flag and installs
 * a new pager adapter. For Twitter types, onResume also starts TwitterStatusTask, which reads the
 * user's favorites and timeline. That task matches status IDs against pending task IDs in
 * mTwitterResponses and posts completions through PostUpDateUserTask, and each successful post
 * reloads the task list. The matching therefore relies on the task list having arrived before the
 * timeline result.
 */
package com.pelviza.volunteer.fragments.fragtaskdetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.TaskDetailsTabsAdapter;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterInfo;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class FragTaskDetailsTabs extends Fragment {

    public static final String TAG = FragTaskDetailsTabs.class.getSimpleName();

    private Context mContext;
    private ViewPager viewPager;
    private int type;
    /**
     * These are task-type codes read from the "type" argument. FACEBOOK_LIKE shares the value 1
     * with TWITTER below, but the two belong to different sets.
     */
    public static final int TWITTER_FAVORITE = 2;
    public static final int TWITTER_RETWEET = 3;
    public static final int TWITTER_COMMENTS = 4;
    public static final int FACEBOOK_LIKE = 1;
    /**
     * These are platform codes. The first tab compares FACEBOOK (0) against a tapped row's
     * position, not against type.
     */
    public static final int TWITTER = 1;
    public static final int FACEBOOK = 0;
    private String userId;
    private ProgressBar mProgressBar;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * These are the values of a task's like, retweet and comment flags: 1 counts as completed, and
     * in the split below any other value counts as pending.
     */
    private int TASK_COMPLETED = 1;
    private int TASK_PENDING = 0;
    /**
     * Holds the last non-empty list parsed by GetTwitterInfo. The three matching methods in
     * TwitterStatusTask read it and return early while it is null.
     */
    private List<TwitterResponse> mTwitterResponses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_complete_details, container, false);
        mContext = getActivity();
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Without arguments, type stays 0, no tabs are added and no fetch starts.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            Resources resources = getActivity().getResources();
            userId = mVolunteerPrefernces.getUserId();
            // Every known type adds the pending tab before the completed tab. Facebook likes only
            // hide the progress bar, while the three Twitter types load the task list at once; an
            // unknown type adds no tabs.
            switch (type) {
                case FACEBOOK_LIKE:
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_pending))
                            .setTag(resources.getString(R.string.task_pending)));
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_completed))
                            .setTag(resources.getString(R.string.task_completed)));
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case TWITTER_FAVORITE:
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_pending))
                            .setTag(resources.getString(R.string.task_pending)));
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_completed))
                            .setTag(resources.getString(R.string.task_completed)));
                    callTwitterApi();
                    break;
                case TWITTER_RETWEET:
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_pending))
                            .setTag(resources.getString(R.string.task_pending)));
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_completed))
                            .setTag(resources.getString(R.string.task_completed)));
                    callTwitterApi();
                    break;
                case TWITTER_COMMENTS:
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_pending))
                            .setTag(resources.getString(R.string.task_pending)));
                    tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.task_completed))
                            .setTag(resources.getString(R.string.task_completed)));
                    callTwitterApi();
                    break;
                default:
                    break;
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This first adapter has no lists, uses the current tab count (2 for a known type, 0
        // otherwise) and passes 0 where the loaded adapter passes 1. GetTwitterInfo replaces it
        // once data arrives.
        final TaskDetailsTabsAdapter pagerAdapter = new TaskDetailsTabsAdapter
                (getChildFragmentManager(), tabLayout.getTabCount(), null, null, 0, type);
        viewPager.setAdapter(pagerAdapter);
        // The page listener and the tab listener keep the tabs and the pager in step in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shows the action bar if it is hidden and sets an up arrow, which onOptionsItemSelected
        // turns into a back press.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // This is needed for onCreateOptionsMenu to run and add the refresh item.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back through the activity. Refresh reloads the task list whatever the type,
        // including Facebook likes, which do not load the task list when the view is created.
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.action_refresh:
                callTwitterApi();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = "CBN Army";
        // Picks the action bar title for the type; an unknown type keeps the default. The Twitter
        // types also start a timeline check each time the page resumes.
        switch (type) {
            case FACEBOOK_LIKE:
                title = "Facebook Likes";
                break;
            case TWITTER_FAVORITE:
                title = "Twitter Favorite";
                callTwitterTimelineApi();
                break;
            case TWITTER_RETWEET:
                title = "TWitter Retweet";
                callTwitterTimelineApi();
                break;
            case TWITTER_COMMENTS:
                title = "Twitter Comments";
                callTwitterTimelineApi();
                break;
        }
        ((HomeActivity) mContext).setActionBarTitle(title);
    }

    public void callTwitterApi() {
        // With no connection, only a toast is shown and the current tabs stay as they are.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetTwitterInfo().execute(userId);
        } else
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.refresh_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public class GetTwitterInfo extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog stays up from the start of the fetch until onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // The user ID given to execute is the only parameter read, so it must be the first
            // argument.
            String json = httpHelper.getTwitterInfo(params[0]);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(s);
            Log.d("XXXX ", " s " + s);
            // A null body, a parse result without responses, or an empty list all leave the
            // current tabs and mTwitterResponses unchanged.
            if (s != null) {
                TwitterInfo mTwitterInfo = new Gson().fromJson(s, TwitterInfo.class);
                if (mTwitterInfo != null && mTwitterInfo.getTwitterResponse() != null
                        && mTwitterInfo.getTwitterResponse().size() != 0) {
                    // Empties the old list before the reference is replaced with the new one.
                    if (mTwitterResponses != null && mTwitterResponses.size() != 0)
                        mTwitterResponses.clear();
                    mTwitterResponses = mTwitterInfo.getTwitterResponse();
                    List<TwitterResponse> mCompleted = new ArrayList<>();
                    List<TwitterResponse> mPending = new ArrayList<>();
                    // Each response goes to completed only when the flag for this type equals 1.
                    // For example, with TWITTER_RETWEET, a response whose retweet flag is 1 is
                    // completed and one with 0 is pending. A type with no case here, such as
                    // FACEBOOK_LIKE, skips every response, so both lists stay empty.
                    for (TwitterResponse mTwitterResponse : mTwitterResponses) {
                        switch (type) {
                            case TWITTER_FAVORITE:
                                if (mTwitterResponse.getLike() == TASK_COMPLETED)
                                    mCompleted.add(mTwitterResponse);
                                else
                                    mPending.add(mTwitterResponse);
                                break;
                            case TWITTER_RETWEET:
                                if (mTwitterResponse.getRetweet() == TASK_COMPLETED)
                                    mCompleted.add(mTwitterResponse);
                                else
                                    mPending.add(mTwitterResponse);
                                break;
                            case TWITTER_COMMENTS:
                                if (mTwitterResponse.getComment() == TASK_COMPLETED)
                                    mCompleted.add(mTwitterResponse);
                                else
                                    mPending.add(mTwitterResponse);
                                break;
                        }
                    }
                    // The fetch may finish after the fragment is detached, and the child fragment
                    // manager is reached only while an activity is attached.
                    if (getActivity() != null) {
                        // Builds a two-page adapter from the split lists, completed first and
                        // pending second, passing 1 where the first adapter passed 0. It replaces
                        // the adapter set up in onCreateView.
                        TaskDetailsTabsAdapter pagerAdapter = new TaskDetailsTabsAdapter
                                (getChildFragmentManager(), 2, mCompleted, mPending, 1, type);
                        viewPager.setAdapter(pagerAdapter);
                    }
                }
            }
        }
    }

    //******** TWItter QUERY ********************//

    public void callTwitterTimelineApi() {
        // Like callTwitterApi, with no connection this only shows a toast.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new TwitterStatusTask().execute();
        } else
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }

    public class TwitterStatusTask extends AsyncTask<Void, Void, ResponseList<twitter4j.Status>> {
        Twitter twitter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The client is built only while the fragment is attached, because getString needs it.
            // If it stays null, the calls in doInBackground throw, the general catch blocks handle
            // that, the task returns null, and onPostExecute does nothing.
            if (getActivity() != null) {
                ConfigurationBuilder builder = new ConfigurationBuilder();
                // Uses the app's consumer credentials from resources and the user's stored access
                // token pair. REST calls go to a path under HttpHelper.BASE_URL rather than the
                // library's default host.
                Configuration configuration = builder.setDebugEnabled(true)
                        .setOAuthConsumerKey(getString(R.string.twitter_consumer_key))
                        .setOAuthConsumerSecret(getString(R.string.twitter_consumer_secret))
                        .setOAuthAccessToken(mVolunteerPrefernces.getTwitterToken())
                        .setOAuthAccessTokenSecret(mVolunteerPrefernces.getTwitterTokenSecret())
                        .setRestBaseURL(HttpHelper.BASE_URL + "twitter/1.1/")
                        .build();
                twitter = new TwitterFactory(configuration).getInstance();
            }
        }

        @Override
        protected ResponseList<twitter4j.Status> doInBackground(Void... params) {
            ResponseList<twitter4j.Status> favoriteStatus = null;
            // A failure here is only logged; the timeline fetch below still runs and becomes the
            // whole result.
            try {
                favoriteStatus = twitter.getFavorites(); // fetch only the favourite tweets
            } catch (TwitterException e) {
                Log.e(TAG, "Favorites request failed", e);
            } catch (Exception e) {
                Log.e(TAG, "Favorites request failed", e);
            }
            // Appends the user timeline to the favorites, or uses it alone when the favorites were
            // not fetched. If this fails, the task returns at once with whatever favorites it has,
            // and the retweet and reply scan is skipped.
            try {
                if (favoriteStatus != null)
                    favoriteStatus.addAll(twitter.getUserTimeline());
                else
                    favoriteStatus = twitter.getUserTimeline();

            } catch (TwitterException e) {
                e.printStackTrace();
                return favoriteStatus;
            } catch (Exception e) {
                e.printStackTrace();
                return favoriteStatus;
            }
            try {
                // Only the retweet and comment types scan a second timeline fetch. Matches found
                // here are posted through postUpDateUserTask, because this code runs on the
                // background thread.
                if (type == TWITTER_COMMENTS || type == TWITTER_RETWEET) {
                    ResponseList<twitter4j.Status> mResponseList = twitter.getUserTimeline();
                    for (twitter4j.Status status : mResponseList) {
                        if (status != null) {
                            if (type == TWITTER_RETWEET) {
                                // Only a status that wraps another status marked as retweeted
                                // counts. The wrapped status's ID is sent as the task ID to match.
                                if (status.getRetweetedStatus() != null && status.getRetweetedStatus().isRetweeted()) {
                                    Log.d(TAG, " retwtted id " + status.getRetweetedStatus().getId());
                                    sendRetweetStatus(status.getRetweetedStatus().getId() + "");
                                }
                            }
                            if (type == TWITTER_COMMENTS) {
                                // A status with a reply target other than -1 is a reply; the ID of
                                // the status it answers is the task ID to match.
                                if (status.getInReplyToStatusId() != -1) {
                                    Log.d(TAG, "  reply " + status.getInReplyToStatusId());
                                    sendComments(status.getInReplyToStatusId() + "");
                                }
                            }
                        }
                    }
                }
            } catch (TwitterException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the favorites plus the first timeline. For the favorite type, onPostExecute
            // checks this list.
            return favoriteStatus;
        }

        @Override
        protected void onPostExecute(ResponseList<twitter4j.Status> responseList) {
            super.onPostExecute(responseList);
            // Completion by favorite is checked only for the favorite type, and only when there is
            // an authorized client and a non-empty list.
            if (twitter != null && twitter.getAuthorization() != null && responseList != null
                    && responseList.size() != 0) {
                if (type == TWITTER_FAVORITE) {
                    for (twitter4j.Status status : responseList) {
                        // A favorited status checks its own ID first, then the ID of the status it
                        // retweets, or, if it retweets none, the status it replies to. So one
                        // status can cause up to two updates.
                        if (status.isFavorited()) {
                            checkstatus(status.getId());
                            if (status.getRetweetedStatus() != null)
                                checkstatus(status.getRetweetedStatus().getId());
                            else if (status.getInReplyToStatusId() != -1) {
                                checkstatus(status.getInReplyToStatusId());
                            }
                        }
                    }
                }

            }
        }

        /**
         * Runs on the main thread from onPostExecute, so it starts PostUpDateUserTask directly,
         * without a Handler.
         */
        private void checkstatus(long id) {
            if (mTwitterResponses == null)
                return;
            for (TwitterResponse twitterResponse : mTwitterResponses) {
                // The task ID string is compared with the decimal form of the status ID, ignoring
                // case. Only the first pending-like match is posted: for example, ID 12345 matches
                // the task "12345" when its like flag is 0.
                if (twitterResponse.getLike() == TASK_PENDING && twitterResponse.getTaskId() != null
                        && twitterResponse.getTaskId().equalsIgnoreCase(String.valueOf(id))) {
                    // The arguments are user ID, task ID, a status label and a points value, in
                    // the order PostUpDateUserTask reads them.
                    new PostUpDateUserTask().execute(userId, twitterResponse.getTaskId() + "", "Completed", "5");
                    break;
                }
            }
        }

        public void sendComments(String id) {
            List<TwitterResponse> responses = mTwitterResponses;
            if (responses == null)
                return;
            for (TwitterResponse twitterResponse : responses) {
                // Only a task whose comment flag is still 0 and whose ID equals the replied-to
                // status ID is posted, once, with the comment label and points.
                if (twitterResponse.getComment() == TASK_PENDING && twitterResponse.getTaskId() != null
                        && twitterResponse.getTaskId().equalsIgnoreCase(id)) {
                    postUpDateUserTask(userId, twitterResponse.getTaskId() + "", "twittercomment", "10");
                    break;
                }
            }
        }

        public void sendRetweetStatus(String id) {
            List<TwitterResponse> responses = mTwitterResponses;
            if (responses == null)
                return;
            for (TwitterResponse twitterResponse : responses) {
                // For example, a retweet of status 12345 posts (userId, "12345", "retweet", "8")
                // for the first task with ID "12345" whose retweet flag is 0.
                if (twitterResponse.getRetweet() == TASK_PENDING && twitterResponse.getTaskId() != null
                        && twitterResponse.getTaskId().equalsIgnoreCase(id)) {
                    postUpDateUserTask(userId, twitterResponse.getTaskId() + "", "retweet", "8");
                    break;
                }
            }
        }

        /**
         * Starts PostUpDateUserTask on the main thread: the retweet and comment checks that call
         * this run in doInBackground, and the task shows a progress dialog.
         */
        private void postUpDateUserTask(final String... params) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new PostUpDateUserTask().execute(params);
                }
            });
        }

        public class PostUpDateUserTask extends AsyncTask<String, Void, String> {
            ProgressDialog mProgressDialog;
            String points;

            @Override
            protected void onPreExecute() {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Please wait..");
                mProgressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                // The points argument is kept on the task; all four arguments are then sent in
                // order to the backend update call.
                this.points = params[3];
                HttpHelper httpHelper = new HttpHelper();
                String s = httpHelper.postUpdateUserTask(params[0], params[1], params[2], params[3]);
                return s;
            }

            @Override
            protected void onPostExecute(String s) {
                VolunteerUtils.dismissQuietly(mProgressDialog);
                super.onPostExecute(s);
                Log.d(TAG, " s " + s);
                // A non-null reply while a user ID is still stored reloads the task list. The
                // reload rebuilds the tabs so the updated task can move to completed, and it also
                // refreshes mTwitterResponses for later matching.
                if (s != null && mVolunteerPrefernces != null && mVolunteerPrefernces.getUserId() != null) {
                    callTwitterApi();
                }
            }
        }
    }
}
