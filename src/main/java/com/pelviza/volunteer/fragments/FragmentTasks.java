/*
 * Shows the signed-in volunteer's pending social-media tasks in two lists, one for Facebook posts
 * and one for Twitter posts, and marks tasks completed by checking the user's activity on each
 * network. GetTasks loads the tasks from the server and splits the pending ones by media type into
 * facebookList and twitterList, which feed both RecyclerViews and the status checks. Facebook
 * tasks are checked through Graph API like summaries and Twitter tasks through TwitterStatusTask's
 * favourites and timeline, and each completion found is reported with PostUpDateUserTask. The
 * fragment also runs one-off prompts, an app-version check against the Play Store page and the
 * notification badge. setPendingValue must be called before the view is created, since pending
 * picks the endpoint, the home icon and whether the menu appears.
 */
package com.pelviza.volunteer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.TaskAdapter;
import com.pelviza.volunteer.data.feedsdata.Mahanadu;
import com.pelviza.volunteer.data.feedsdata.TaskData;
import com.pelviza.volunteer.data.feedsdata.singlelike.Likes;
import com.pelviza.volunteer.data.feedsdata.usertasks.ApiTasksData;
import com.pelviza.volunteer.data.feedsdata.usertasks.Response;
import com.pelviza.volunteer.listeners.MoveListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Implements MoveListener so each TaskAdapter can hand a tapped task back through clickOnView.
 */
public class FragmentTasks extends Fragment implements MoveListener {

    private static final String TAG = "FragmentTasks";
    private RecyclerView mRvFacebookTask, mRvTwitterTask;
    private TaskAdapter twitterAdapter, faceBookAdapter;
    private MoveListener moveListener;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String userId;
    private TextView mTxtMore;
    /**
     * Flag passed to the Twitter TaskAdapter and flipped by the "Show more"/"Show less" label; it
     * starts true, matching the label's "Show more..." state.
     */
    private boolean isMore = true;
    /**
     * Hold only tasks whose status was "pending" when last loaded; both stay null until a GetTasks
     * response with status 200 and at least one item arrives, and onResume checks twitterList for
     * null before the Twitter check.
     */
    private List<Response> facebookList, twitterList;
    private int userRole;
    /**
     * When true the fragment lists all tasks: GetTasks calls getAllTasks, the home button acts as
     * Back instead of opening FragmentHomeList, and no notification menu is inflated.
     */
    private boolean pending;
    private List<TaskData> taskDatas;
    private ProgressDialog mProgressDialog;
    /**
     * Compared with Response.getMediaType() to route a task to the Facebook or Twitter list;
     * clickOnView also passes the value on as the tab to open.
     */
    public static final int FACEBOOK = 0;
    public static final int TWITTER = 1;
    TextView textNotificationCount;
    /**
     * Unread notification count read from preferences and rendered by setupBadge.
     */
    int mNotificationCount;
    MenuInflater menuInflater;
    /**
     * versionName of the installed package, compared by GetVersionCode with the version scraped
     * from the store; it stays null if the package lookup fails, which suppresses the update
     * alert.
     */
    String currentVersion;

    /**
     * Has to run before onCreateView, because pending is read there to choose the home icon and
     * later by GetTasks and the menu callbacks.
     */
    public void setPendingValue(boolean pendingCheck) {
        pending = pendingCheck;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        mContext = getActivity();
        // Stored so the adapters built later receive this fragment as their MoveListener.
        moveListener = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mRvFacebookTask = (RecyclerView) view.findViewById(R.id.rv_facebook_events);
        mRvTwitterTask = (RecyclerView) view.findViewById(R.id.rv_twitter_events);
        userId = mVolunteerPrefernces.getUserId();
        mTxtMore = (TextView) view.findViewById(R.id.txt_read_more);
        userRole = mVolunteerPrefernces.getUserRole();
        // The action bar can be absent; only when it exists is the up indicator set and the
        // options menu enabled, so without it onCreateOptionsMenu is never called for this
        // fragment.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!pending) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            }
            setHasOptionsMenu(true);
        }
        // Each tap flips isMore and rebuilds the Twitter adapter from the current twitterList with
        // the new flag, then relabels; e.g. the first tap sets isMore to false and shows "Show
        // less...".
        mTxtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMore) {
                    isMore = false;
                    setTwitterApiLIst(twitterList, isMore);
                    mTxtMore.setText("Show less...");
                } else {
                    isMore = true;
                    setTwitterApiLIst(twitterList, isMore);
                    mTxtMore.setText("Show more...");
                }
            }
        });

        // The dialog stays up until GetTasks finishes; with no stored user id no request is made,
        // so it is dismissed at once.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.show();
        if (userId != null) {
            new GetTasks().execute(userId);
        } else {
            hideProgressDialog();
        }

        // Read once here; onCreateOptionsMenu reads it again before drawing the badge.
        mNotificationCount = mVolunteerPrefernces.getNotificationCount();

        // The Mahanadu prompt is offered only up to a fixed cutoff date, only while its sent flag
        // is false and only with a network connection; a ParseException on the fixed pattern just
        // skips it.
        try {
            Date startdate = new SimpleDateFormat("dd/MM/yyyy").parse("29/05/2018");
            if (!new Date().after(startdate)) {
                if (!mVolunteerPrefernces.getIsMahanaduSent()) {
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        showMahanaduAlertDialog();
                    }
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any NameNotFoundException leaves currentVersion null, and GetVersionCode then never
        // shows the update alert.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);

            currentVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // The store check needs the network; without it no request is made and no alert can
        // appear.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetVersionCode().execute();
        }

        // Same gating as the Mahanadu prompt, keyed on its own preference flag, which the dialog's
        // "No" button sets.
        try {
            Date startdate = new SimpleDateFormat("dd/MM/yyyy").parse("07/12/2018");
            if (!new Date().after(startdate)) {
                if (!mVolunteerPrefernces.isTsElectionsRegisterAlert()) {
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        showTSElectionAlert();
                    }
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Sent on every view creation with a fixed JSON request body, without a network check; the
        // result is only logged.
        new SubscribeYoutubeChannel().execute("{\"snippet\":{\"resourceId\":{\"channelId\": \"UCclLEo-UkUpWGHy6VAdYblQ\"}}}");

        return view;
    }

    /**
     * Before reloading, re-checks the task the adapters report through getLastOpenedTask, since coming
     * back to this screen is when a like or favourite may have just happened.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (twitterAdapter != null) {
            // For a Twitter task the whole Twitter check runs, not only that one task, and only
            // when a list has been loaded.
            Response data = twitterAdapter.getLastOpenedTask();

            if (twitterList != null) {
                if (data != null && data.getMediaType() == TWITTER) {
                    updateTwitterTasks();
                }
            }

        }
        if (faceBookAdapter != null) {
            Response taskdata = faceBookAdapter.getLastOpenedTask();
            if (taskdata != null) {
                if (taskdata.getMediaType() == FACEBOOK) {
                    // Only a Facebook task still marked pending gets the single-task Graph check;
                    // getStatus is expected to be non-null here.
                    if (taskdata.getStatus().equalsIgnoreCase("Pending")) {
                        updateUserSingleApi(taskdata);
                    }
                }
            }

        }
        // This reload also runs on first display, right after the one started in onCreateView, so
        // two GetTasks can be in flight; each replaces both lists when it finishes.
        if (userId != null) {
            new GetTasks().execute(userId);
        }

    }

    /**
     * A null response opens the tabs with media type 0, the FACEBOOK value.
     */
    @Override
    public void clickOnView(Response response) {
        int typeMedia = 0;
        if (response != null) {
            typeMedia = response.getMediaType();
        }
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.app_name));
        ((HomeActivity) mContext).clearFragments();
        ((HomeActivity) mContext).launchTabsFragment(new FragmentHomeTabs(), getResources().getString(R.string.media), typeMedia);

    }

    /**
     * Builds a new adapter on every call instead of updating the old one; the isMore argument is
     * not used, and the Facebook adapter is always built with false.
     */
    private void setFacebookApiList(List<Response> data, boolean isMore) {

        faceBookAdapter = new TaskAdapter(mContext, data, false, moveListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvFacebookTask.setLayoutManager(mLayoutManager);
        mRvFacebookTask.setItemAnimator(new DefaultItemAnimator());
        mRvFacebookTask.setAdapter(faceBookAdapter);
        faceBookAdapter.notifyDataSetChanged();

    }

    private void setTwitterApiLIst(List<Response> data, boolean isMore) {
        // The toggle label is hidden for two or fewer tasks and shown otherwise, also when data is
        // null; e.g. 2 tasks hide it, 3 show it.
        if (data != null && data.size() <= 2) {
            mTxtMore.setVisibility(View.INVISIBLE);
        } else {
            mTxtMore.setVisibility(View.VISIBLE);
        }

        // Replaces twitterAdapter, so later getLastOpenedTask calls in onResume read from the new adapter.
        twitterAdapter = new TaskAdapter(mContext, data, isMore, moveListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvTwitterTask.setLayoutManager(mLayoutManager);
        mRvTwitterTask.setItemAnimator(new DefaultItemAnimator());
        mRvTwitterTask.setAdapter(twitterAdapter);
        twitterAdapter.notifyDataSetChanged();

    }

    /**
     * Sends one asynchronous Graph API request per pending Facebook task, asking for the post's
     * like summary; when the summary says the current user has liked the post, the task is
     * reported as Completed with type "2". Unlike updateUserSingleApi it neither redraws the list
     * nor handles session errors.
     */
    public void updateUserTaskStatusFromApi() {
        if (facebookList != null) {
            for (Response newtaskData : facebookList) {
                if (newtaskData.getStatus().equalsIgnoreCase("Pending")) {
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "likes.summary(true)");
                    // The task id is used directly as the Graph object id, and the request carries
                    // whatever access token the Facebook SDK currently holds.
                    GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + newtaskData.getTaskId(), parameters, HttpMethod.GET, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.d(TAG, " resposnse  all" + response);
                            if (response != null && response.getRawResponse() != null) {
                                // Gson maps the raw JSON onto Likes; a missing likes block or
                                // summary leaves the task untouched.
                                Likes likeTaskData = new Gson().fromJson(response.getRawResponse(), Likes.class);
                                if (likeTaskData != null && likeTaskData.getLikes() != null && likeTaskData.getLikes().getSummary() != null) {
                                    boolean value = likeTaskData.getLikes().getSummary().getHasLiked();
                                    Log.d(TAG, " value " + value + "  name" + newtaskData.getTitle() + "  taskid " + newtaskData.getTaskId());
                                    if (value) {
                                        // The callback captures newtaskData, so each response is
                                        // matched to the task that issued it whatever order the
                                        // responses arrive in.
                                        new PostUpDateUserTask().execute(userId, newtaskData.getTaskId() + "", "Completed", "2");
                                    }
                                }
                            }

                        }
                    });
                    request.executeAsync();

                }
            }
        }


    }


    /**
     * Dismisses only when the dialog exists and is showing, so the calls from GetTasks,
     * onCreateView and onDestroy can overlap without effect.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs the Twitter check only when both stored OAuth values exist; otherwise nothing happens.
     */
    void updateTwitterTasks() {
        if (mVolunteerPrefernces.getTwitterToken() != null && mVolunteerPrefernces.getTwitterTokenSecret() != null) {
            new TwitterStatusTask().execute();
        }
    }

    /**
     * Compares the status id, as text, with each pending Twitter task id; a match is set to
     * Completed, the list is rebound and the completion is posted with type "5". Because the task
     * is no longer "Pending" afterwards, a later call with the same id skips it, so one favourite
     * is reported once per loaded list. twitterList must be non-null when this runs.
     */
    private void checkstatus(long id) {
        for (Response newtaskData : twitterList) {
            if (newtaskData.getStatus().equalsIgnoreCase("Pending")) {
                if (newtaskData.getTaskId().equalsIgnoreCase(String.valueOf(id))) {
                    setTwitterApiLIst(changeTwitter(newtaskData.getTaskId()), isMore);
                    new PostUpDateUserTask().execute(userId, newtaskData.getTaskId() + "", "Completed", "5");
                }
            }
        }

    }

    /**
     * Checks one Facebook task's like state; unlike the bulk check it reacts to Graph errors and
     * redraws the list on success.
     */
    public void updateUserSingleApi(Response newtaskData) {
        if (newtaskData.getStatus().equalsIgnoreCase("Pending")) {
            Bundle parameters = new Bundle();
            parameters.putString("fields", "likes.summary(true)");
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + newtaskData.getTaskId(), parameters, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    Log.d(TAG, " response single" + response);
                    if (response != null) {
                        FacebookRequestError error = response.getError();
                        Log.d(TAG, " facebook error " + error);
                        // Error codes 190, 102 and 104 are handled as a lost session: a toast
                        // shows the message, the user is signed out of Firebase and Facebook, and
                        // all four login preference flags are cleared. Other errors fall through
                        // to the like check.
                        if (error != null && (error.getErrorCode() == 190 || error.getErrorCode() == 102 || error.getErrorCode() == 104)) {
                            Toast.makeText(mContext, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            if (firebaseAuth != null) {
                                firebaseAuth.signOut();
                            }
                            LoginManager.getInstance().logOut();
                            mVolunteerPrefernces.isFaceBookLogin(false);
                            mVolunteerPrefernces.isTwitterLogin(false);
                            mVolunteerPrefernces.setIsTwitterUserIdSent(false);
                            mVolunteerPrefernces.setIsFBUserIdSent(false);
                        } else {
                            // Any other response with a raw body goes through the like check; when
                            // has_liked is true the list is rebuilt with this task set to
                            // Completed before the completion is posted.
                            if (response != null && response.getRawResponse() != null) {
                                Likes likeTaskData = new Gson().fromJson(response.getRawResponse(), Likes.class);
                                if (likeTaskData != null && likeTaskData.getLikes() != null && likeTaskData.getLikes().getSummary() != null) {
                                    boolean value = likeTaskData.getLikes().getSummary().getHasLiked();
                                    Log.d(TAG, " value " + value + "  name" + newtaskData.getTitle() + "  taskid " + newtaskData.getTaskId());
                                    if (value) {
                                        setFacebookApiList(chnageFacebook(newtaskData.getTaskId()), isMore);
                                        new PostUpDateUserTask().execute(userId, newtaskData.getTaskId() + "", "Completed", "2");
                                    }
                                }
                            }
                        }
                    } else {

                        // A null response is handled like a lost session, without the toast.
                        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                        if (firebaseAuth != null) {
                            firebaseAuth.signOut();
                        }
                        LoginManager.getInstance().logOut();
                        mVolunteerPrefernces.isFaceBookLogin(false);
                        mVolunteerPrefernces.isTwitterLogin(false);
                        mVolunteerPrefernces.setIsTwitterUserIdSent(false);
                        mVolunteerPrefernces.setIsFBUserIdSent(false);
                    }

                }
            });
            request.executeAsync();
        }
    }

    /**
     * Builds a new list holding the same Response objects, with every task whose id matches
     * ignoring case set to Completed; the objects are shared, so facebookList's entries change as
     * well. With a null facebookList or taskid it returns facebookList as is, possibly null.
     */
    public List<Response> chnageFacebook(String taskid) {
        if (facebookList != null && taskid != null) {
            List<Response> updatedList = new ArrayList<>();
            for (Response taskData : facebookList) {
                if (taskData.getTaskId().equalsIgnoreCase(taskid)) {
                    taskData.setStatus("Completed");
                }
                updatedList.add(taskData);
            }
            return updatedList;
        }

        return facebookList;
    }

    /**
     * Sets only the first matching task to Completed, in place, and returns twitterList itself, so
     * the rebuilt adapter receives the same list instance; with null arguments nothing changes.
     */
    public List<Response> changeTwitter(String taskid) {
        if (twitterList != null && taskid != null) {
            for (Response taskData : twitterList) {
                if (taskData.getTaskId().equalsIgnoreCase(taskid)) {
                    taskData.setStatus("Completed");
                    break;
                }

            }
        }
        return twitterList;
    }

    /**
     * Reports a reply for every loaded Twitter task whose id equals commentId ignoring case, with
     * status "twittercomment" and type "10"; tasks without an id are skipped.
     */
    public void sendComments(String commentId) {
        if (twitterList != null) {
            for (Response taskData : twitterList) {
                if (taskData.getTaskId() != null) {
                    if (taskData.getTaskId().equalsIgnoreCase(commentId)) {
                        new PostUpDateUserTask().execute(userId, taskData.getTaskId() + "", "twittercomment", "10");
                    }
                }
            }
        }
    }

    /**
     * Works like sendComments but reports the match with status "retweet" and type "8".
     */
    public void sendRetweetStatus(String commentId) {
        if (twitterList != null) {
            for (Response taskData : twitterList) {
                if (taskData.getTaskId() != null) {
                    if (taskData.getTaskId().equalsIgnoreCase(commentId)) {
                        new PostUpDateUserTask().execute(userId, taskData.getTaskId() + "", "retweet", "8");
                    }
                }
            }
        }
    }

    /**
     * Reads the user's Twitter favourites and timeline in the background and hands the statuses to
     * checkstatus, also reporting retweets and replies on the way.
     */
    public class TwitterStatusTask extends AsyncTask<Void, Void, ResponseList<twitter4j.Status>> {
        Twitter twitter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The client is built only while the fragment is attached, since getString needs the
            // activity; otherwise twitter stays null, the first call in doInBackground throws, the
            // catch-all returns null and onPostExecute does nothing.
            ConfigurationBuilder builder = null;
            Configuration configuration = null;
            if (getActivity() != null) {
                builder = new ConfigurationBuilder();
                builder.setDebugEnabled(true)
                        .setOAuthConsumerKey(getString(R.string.twitter_consumer_key))
                        .setOAuthConsumerSecret(getString(R.string.twitter_consumer_secret))
                        .setOAuthAccessToken(mVolunteerPrefernces.getTwitterToken())
                        .setOAuthAccessTokenSecret(mVolunteerPrefernces.getTwitterTokenSecret())
                        .setRestBaseURL(HttpHelper.BASE_URL + "twitter/1.1/");
                configuration = builder.build();
                twitter = new TwitterFactory(configuration).getInstance();

            }
        }

        @Override
        protected ResponseList<twitter4j.Status> doInBackground(Void... voids) {
            ResponseList<twitter4j.Status> responseList = null;
            try {
                // A failure here returns null at once, so no timeline is read and nothing is
                // reported.
                responseList = twitter.getFavorites();
            } catch (TwitterException e) {
                e.printStackTrace();
                return responseList;
            } catch (Exception e) {
                e.printStackTrace();
                return responseList;
            }
            try {
                if (responseList != null) {
                    // Timeline statuses are appended to the favourites, so onPostExecute sees
                    // both; its isFavorited test keeps only the ones the user favourited.
                    responseList.addAll(twitter.getUserTimeline());

                } else {
                    responseList = twitter.getUserTimeline();

                }
            } catch (TwitterException e) {
                e.printStackTrace();
                return responseList;
            } catch (Exception e) {
                e.printStackTrace();
                return responseList;
            }
            // Report retweets and replies found on the user's timeline
            try {
                // A second timeline fetch, separate from the merged list, drives the retweet and
                // reply reports; its failure is only printed and the merged list is still
                // returned.
                ResponseList<twitter4j.Status> timeLineList = twitter.getUserTimeline();
                if (timeLineList != null) {
                    for (twitter4j.Status status : timeLineList) {
                        if (status != null) {
                            if (status.getRetweetedStatus() != null) {
                                // Only retweets whose original is flagged as retweeted are
                                // reported, using the original tweet's id as the task id.
                                if (status.getRetweetedStatus().isRetweeted()) {
                                    Log.d(TAG, " retwtted id " + status.getRetweetedStatus().getId());
                                    sendRetweetStatus(status.getRetweetedStatus().getId() + "");
                                }

                            }
                            // twitter4j gives -1 when a status is not a reply, so any other value
                            // is the id of the tweet replied to.
                            if (status.getInReplyToStatusId() != -1) {
                                Log.d(TAG, "  reply " + status.getInReplyToStatusId());
                                sendComments(status.getInReplyToStatusId() + "");
                            }
                        }
                    }
                }
            } catch (TwitterException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseList;

        }

        @Override
        protected void onPostExecute(ResponseList<twitter4j.Status> statuses) {
            super.onPostExecute(statuses);
            if (twitter != null && twitter.getAuthorization() != null) {
                if (statuses != null && statuses.size() != 0) {
                    // For each favourited status, its own id is matched, then its retweeted
                    // original's id or, when it is no retweet, the id it replies to; e.g. a
                    // favourited retweet of tweet 123 calls checkstatus with the retweet's id and
                    // then with 123.
                    for (twitter4j.Status status : statuses) {
                        if (status.isFavorited()) {
                            checkstatus(status.getId());
                            if (status.getRetweetedStatus() != null) {
                                checkstatus(status.getRetweetedStatus().getId());
                            } else {
                                if (status.getInReplyToStatusId() != -1) {
                                    checkstatus(status.getInReplyToStatusId());
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Loads the user's tasks and rebuilds both lists and adapters from the result.
     */
    public class GetTasks extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // pending selects the all-tasks endpoint, otherwise the regular one; params[0] is the
            // user id.
            if (pending) {
                return new HttpHelper().getAllTasks(params[0]);
            } else {
                return new HttpHelper().getTasks(params[0]);
            }
        }


        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Dismissed before parsing, so the dialog also closes on a null or malformed response.
            hideProgressDialog();
            if (data != null) {
                try {
                    ApiTasksData mTaskList = new Gson().fromJson(data, ApiTasksData.class);
                    if (mTaskList != null) {
                        // Only a 200 status with a non-empty response replaces the lists; any
                        // other result keeps the previous lists and adapters.
                        if (mTaskList.getStatus() == 200) {
                            List<Response> responseList = mTaskList.getResponse();
                            if (responseList != null && responseList.size() != 0) {
                                facebookList = new ArrayList<>();
                                twitterList = new ArrayList<>();
                                for (Response itemData : responseList) {
                                    // Status is matched ignoring case, and tasks that are not
                                    // pending or have a media type other than 0 or 1 are dropped;
                                    // e.g. [Facebook pending, Twitter Completed, Twitter Pending]
                                    // gives one task in each list.
                                    if (itemData.getStatus().equalsIgnoreCase("pending")) {
                                        if (itemData.getMediaType() == FACEBOOK) {
                                            facebookList.add(itemData);
                                        } else if (itemData.getMediaType() == TWITTER) {
                                            twitterList.add(itemData);
                                        }
                                    }
                                }
                                // The adapters are set before the checks start, so checkstatus and
                                // the like callbacks work on the lists that were just bound.
                                setFacebookApiList(facebookList, isMore);
                                setTwitterApiLIst(twitterList, isMore);
                                updateTwitterTasks();
                                updateUserTaskStatusFromApi();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the progress dialog was already hidden.
                    e.printStackTrace();
                }


            }

        }
    }

    /**
     * Posts one task status change; the parameters are user id, task id, status text and type
     * code, in that order.
     */
    public class PostUpDateUserTask extends AsyncTask<String, Void, String> {
        String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // type keeps the code of this request; onPostExecute only logs the server reply.
            type = params[3];
            return new HttpHelper().postUpdateUserTask(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " s " + s);
            if (s != null) {
                if (mVolunteerPrefernces != null) {
                    String id = mVolunteerPrefernces.getUserId();

                }
            }
        }
    }

    /**
     * Adds the target on top and hides this fragment instead of replacing it, so this view and its
     * lists survive and Back reveals them via the back-stack entry. commitAllowingStateLoss lets
     * the commit go through even after the activity saved its state, in which case the transaction
     * is not restored.
     */
    private void goToFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.fragment, fragment, getString(R.string.fragment_home_list));
        ft.hide(this);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // In pending mode the home icon is a back arrow and acts as Back; otherwise it
                // opens FragmentHomeList.
                if (!pending){
                    goToFragment(new FragmentHomeList());
                }else {
                    ((HomeActivity) mContext).onBackPressed();
                }
                break;
            // Opening notifications clears the stored count; the badge text is redrawn only when
            // the menu is created again.
            case R.id.action_notification:
                mVolunteerPrefernces.setNotificationCount(0);
                mNotificationCount = mVolunteerPrefernces.getNotificationCount();
                goToFragment(new FragmentNotificationList());
                break;

        }
        // The superclass is still called after handling, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The tasks title is set only in the normal mode; in pending mode the title is left as it
        // is.
        if (!pending) {
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.tasks));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only the normal task view gets the notification menu with its badge.
        if (!pending) {
            inflater.inflate(R.menu.notification_menu, menu);
            final MenuItem menuItem = menu.findItem(R.id.action_notification);

            // The item uses a custom action view, which does not pass its clicks to
            // onOptionsItemSelected by itself, so the listener below forwards them.
            View actionView = MenuItemCompat.getActionView(menuItem);
            textNotificationCount = (TextView) actionView.findViewById(R.id.cart_badge);
            mNotificationCount = mVolunteerPrefernces.getNotificationCount();
            setupBadge();

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(menuItem);
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Hides the badge for a zero count and otherwise shows the count capped at 99; e.g. 150 unread
     * shows "99" and 7 shows "7".
     */
    private void setupBadge() {
        if (textNotificationCount != null) {
            if (mNotificationCount == 0) {
                if (textNotificationCount.getVisibility() != View.GONE) {
                    textNotificationCount.setVisibility(View.GONE);
                }
            } else {
                textNotificationCount.setText(String.valueOf(Math.min(mNotificationCount, 99)));
                if (textNotificationCount.getVisibility() != View.VISIBLE) {
                    textNotificationCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dismissing here keeps the dialog window from outliving the fragment when it is destroyed
     * while GetTasks still runs.
     */
    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Collects participation details in a full-screen dialog and posts them as JSON; the sent flag
     * is set only when a submission starts, so a dialog closed without submitting is offered again
     * on the next view creation.
     */
    private void showMahanaduAlertDialog() {
        View popUpView = LayoutInflater.from(mContext).inflate(R.layout.event_alert_dialog, null);
        Spinner mSpTshirtSize = (Spinner) popUpView.findViewById(R.id.spn_t_shirt_size);
        Button mBtnConfirm = (Button) popUpView.findViewById(R.id.btn_confirm);
        RadioGroup mRadioInter = (RadioGroup) popUpView.findViewById(R.id.rg_interset);
        final LinearLayout mLinerLayout = (LinearLayout) popUpView.findViewById(R.id.interset_layout);
        RadioGroup mRadioAcc = (RadioGroup) popUpView.findViewById(R.id.rgAccomm);
        CheckBox checkBox26 = (CheckBox) popUpView.findViewById(R.id.check_26);
        CheckBox checkBox27 = (CheckBox) popUpView.findViewById(R.id.check_27);
        CheckBox checkBox28 = (CheckBox) popUpView.findViewById(R.id.check_28);
        CheckBox checkBox29 = (CheckBox) popUpView.findViewById(R.id.check_29);
        // The details section appears only while the "yes" interest option is checked.
        mRadioInter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_inter_yes) {
                    mLinerLayout.setVisibility(View.VISIBLE);
                } else {
                    mLinerLayout.setVisibility(View.GONE);
                }
            }
        });

        String[] tSizes = getResources().getStringArray(R.array.t_shirt_sizes);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tSizes);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpTshirtSize.setAdapter(spinnerAdapter);

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setView(popUpView);

        final AlertDialog dialog = alertDialog.create();
        Window window = dialog.getWindow();
        window.setLayout(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tshirtSize;
                int checkId = mRadioInter.getCheckedRadioButtonId();
                String mAccmation;
                String disscussDates = null;
                Mahanadu mahanadu = new Mahanadu();
                // The stored user id has to be numeric text, since parseInt throws otherwise.
                mahanadu.setUserId(Integer.parseInt(mVolunteerPrefernces.getUserId()));
                // Declining sends interest 0 with no T-shirt size and no dates and closes the
                // dialog at once.
                if (checkId == R.id.rb_inter_no) {
                    mahanadu.setInterest(0);
                    mahanadu.setAccomadation(0);
                    mahanadu.settShirt(null);
                    mahanadu.setSlotDates(null);

                    new SendMahanaduDetails().execute(new Gson().toJson(mahanadu));
                    mVolunteerPrefernces.setIsMahanaduSent(true);
                    dialog.dismiss();

                } else {

                    // Any accommodation choice other than the "yes" button, including none, is
                    // sent as 0.
                    tshirtSize = mSpTshirtSize.getSelectedItem().toString();
                    int checkId1 = mRadioAcc.getCheckedRadioButtonId();
                    if (checkId1 == R.id.acc_yes) {
                        mAccmation = "yes";
                        mahanadu.setAccomadation(1);
                    } else {
                        mAccmation = "no";
                        mahanadu.setAccomadation(0);
                    }

                    // Checked days are joined in ascending order with commas; e.g. 26 and 28
                    // checked give "26,28".
                    if (checkBox26.isChecked()) {
                        disscussDates = "26";
                    }

                    if (checkBox27.isChecked()) {
                        if (disscussDates == null) {
                            disscussDates = "27";
                        } else {
                            disscussDates = disscussDates + "," + "27";
                        }
                    }
                    if (checkBox28.isChecked()) {
                        if (disscussDates == null) {
                            disscussDates = "28";
                        } else {
                            disscussDates = disscussDates + "," + "28";
                        }
                    }

                    if (checkBox29.isChecked()) {
                        if (disscussDates == null) {
                            disscussDates = "29";
                        } else {
                            disscussDates = disscussDates + "," + "29";
                        }
                    }
                    mahanadu.setInterest(1);
                    mahanadu.settShirt(tshirtSize);
                    mahanadu.setSlotDates(disscussDates);
                    // At least one date is required; with none, a toast appears, nothing is sent
                    // and the dialog stays open.
                    if (disscussDates != null) {
                        new SendMahanaduDetails().execute(new Gson().toJson(mahanadu));
                        mVolunteerPrefernces.setIsMahanaduSent(true);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "Please select attending dates", Toast.LENGTH_SHORT).show();
                    }

                    Log.d(TAG, "  tshirtSize " + tshirtSize + " accmation " + mAccmation + " dates " + disscussDates);


                }
            }
        });
        dialog.show();
    }

    /**
     * Offers to open the app's Play Store page, with "Update now" on the negative button and
     * "Later" on the positive one. Any exception while building or showing the dialog is printed
     * and ignored.
     */
    public void showUpdateAlert() {
        try {
            new AlertDialog.Builder(mContext)
                    .setIcon(R.drawable.ic_cbn_army)
                    .setTitle("Update available")
                    .setMessage("An update for Live App is available on Play Store.")
                    .setNegativeButton("Update now",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                                    startActivity(i);
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "Yes" opens FragTsEleectionDialog with "update" set to false but leaves the flag unset; only
     * "No" stores the flag that stops the prompt from coming back.
     */
    public void showTSElectionAlert() {
        try {
            new AlertDialog.Builder(mContext)
                    .setIcon(R.drawable.ic_cbn_army)
                    .setTitle("TS Election registration")
                    .setMessage("Are you interest to participate in TS election campaign.")
                    .setNegativeButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    FragTsEleectionDialog eleectionDialog = new FragTsEleectionDialog();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("update", false);
                                    eleectionDialog.setArguments(bundle);
                                    eleectionDialog.show(ft, "dialog");

                                }
                            }).setPositiveButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mVolunteerPrefernces.setTsElectionsRegisterAlert(true);
                    dialog.dismiss();
                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the Mahanadu JSON while showing its own progress dialog, which shadows the fragment's
     * field of the same name.
     */
    public class SendMahanaduDetails extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postMahanaduDetails(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed only while the fragment is still attached.
            if (getActivity() != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
            Log.d("XXXXXXXXXXXX ", "XXXXXX contacts  " + s);
            super.onPostExecute(s);

        }
    }

    /**
     * Posts the given JSON body through HttpHelper.postYoutubeBody; the reply is only logged.
     */
    public class SubscribeYoutubeChannel extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postYoutubeBody(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " result " + s);
        }
    }

    /**
     * Finds the version published on the app's store page by scraping its HTML, then compares it
     * with the installed one.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // 30000 ms gives a 30 second timeout; the English page is requested so the
                // "Current Version" label can be found by its text.
                Document document = Jsoup
                        .connect(HttpHelper.BASE_URL + "store/apps/details?id=" + mContext.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // For each element whose own text contains the label, the last sibling's text
                    // becomes the version; with no match, or on an IOException, the result is null
                    // and no alert is shown.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.d(TAG, " currentVersion   " + currentVersion + " online version" + onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (currentVersion != null && !currentVersion.isEmpty()) {

                    // Any difference as text, ignoring case, shows the alert, not only a newer
                    // online version; e.g. "1.2" installed and "1.10" online count as different.
                    if (!onlineVersion.equalsIgnoreCase(currentVersion)) {
                        showUpdateAlert();
                    }

                }
            }

        }
    }

}
