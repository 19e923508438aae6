/*
 * Shows the signed-in user's profile. Name and area come from stored preferences, the avatar comes
 * from a picture URL or a letter drawable, and the role label comes from a background request.
 * onCreateView binds the views, starts GetUserRanks when a user id is stored, and wires four tiles
 * and the home button. Each of these adds a new fragment into R.id.fragment, hides this one and
 * pushes the change on the back stack. The response field is null until GetUserRanks succeeds, and
 * the rewards and leader tiles hand that same field to their fragments, so a tap before the reply
 * arrives passes null.
 */
package com.pelviza.volunteer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.userranks.Response;
import com.pelviza.volunteer.data.feedsdata.userranks.UserRank;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class FragmentUserRank extends Fragment {
    private static final String TAG = "FragmentUserDetails";

    private Context mContext;

    private VolunteerPrefernces mVolunteerPrefernces;

    private TextView mTxtUserName;
    private TextView mTxtUserArea;

    private ImageView mImageView;

    private LinearLayout mRewardsLayout;

    private LinearLayout mLinearActivityCompleted;
    private LinearLayout mLinearActivityPending;
    private LinearLayout mLinearLeadersPoints;

    private TextView mTxtRole;

    private Response response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_rank, container, false);
        // mContext is later cast to HomeActivity, so the host activity must be one; the async task
        // and image loader also use this reference.
        mContext = getActivity();
        mImageView = view.findViewById(R.id.img_rank_profile);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mRewardsLayout = view.findViewById(R.id.rewards_layout);
        mLinearActivityCompleted = view.findViewById(R.id.layout_actitvity_completed);
        mLinearActivityPending = view.findViewById(R.id.layout_activity_pending);
        mLinearLeadersPoints = view.findViewById(R.id.layout_leaders_points);
        mTxtUserName = view.findViewById(R.id.txt_user_name);
        mTxtRole = view.findViewById(R.id.txt_user_role);
        mTxtUserArea = view.findViewById(R.id.txt_user_area);
        // Preferences may hold no name or area, and in that case the layout's own text stays in
        // place.
        if (mVolunteerPrefernces.getUserName() != null)
            mTxtUserName.setText(mVolunteerPrefernces.getUserName());
        if (mVolunteerPrefernces.getUserArea() != null) {
            mTxtUserArea.setText(mVolunteerPrefernces.getUserArea());
        }
        String userId = mVolunteerPrefernces.getUserId();
        if (userId != null) {
            // The request runs off the main thread; with no stored id nothing is fetched, and the
            // role text and response stay unset.
            new GetUserRanks().execute(userId);
        }
        // A stored social id takes precedence; only without it is a round letter avatar drawn.
        String facebookUserId = ((HomeActivity) mContext).getFacebookUserId();
        if (facebookUserId != null) {
            loadImageFromUserId(facebookUserId);
        } else {
            String userName = mVolunteerPrefernces.getUserName();
            // The length check keeps charAt(0) from failing on an empty name; a name starting with
            // "K" gives a round "K" on the primary dark colour.
            if (userName != null && userName.length() > 0) {
                TextDrawable drawable = TextDrawable.builder().buildRound(userName.charAt(0) + "", ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                mImageView.setImageDrawable(drawable);
            }
        }
        // The bar is shown if hidden and given the list icon as its up indicator;
        // setHasOptionsMenu is what routes the home tap to onOptionsItemSelected.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
            setHasOptionsMenu(true);
        }

        mRewardsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // response is read when the tile is tapped, not when the listener is set, so a tap
                // after GetUserRanks finishes passes the fetched data.
                bundle.putSerializable("user", response);
                FragmentRewardsDetails rewardsDetails = new FragmentRewardsDetails();
                rewardsDetails.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                // Adding and hiding, rather than replacing, keeps this fragment and its views
                // alive, so popping the back stack shows it again without rebuilding it.
                fragmentTransaction1.add(R.id.fragment, rewardsDetails, getString(R.string.ranking));
                fragmentTransaction1.hide(FragmentUserRank.this);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
            }
        });

        mLinearActivityCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment gets no arguments and none of this screen's data.
                FragmentActivitiesCompleted fragmentActivitiesCompleted = new FragmentActivitiesCompleted();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                fragmentTransaction1.add(R.id.fragment, fragmentActivitiesCompleted, getString(R.string.activity_completed));
                fragmentTransaction1.hide(FragmentUserRank.this);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
            }
        });

        mLinearActivityPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActiviesPending fragmentActiviesPending = new FragmentActiviesPending();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                fragmentTransaction1.add(R.id.fragment, fragmentActiviesPending, getString(R.string.activity_pending));
                fragmentTransaction1.hide(FragmentUserRank.this);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
            }
        });

        mLinearLeadersPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", response);
                FragmentLeaderPoints fragmentLeaderPoints = new FragmentLeaderPoints();
                fragmentLeaderPoints.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
                // It uses the same tag as the rewards fragment, so a lookup by that tag cannot
                // tell the two apart.
                fragmentTransaction1.add(R.id.fragment, fragmentLeaderPoints, getString(R.string.ranking));
                fragmentTransaction1.hide(FragmentUserRank.this);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home tap does not pop the back stack; it stacks a fresh FragmentHomeList over this
        // screen, so each tap adds another entry.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentHomeList fragmentHomeList = new FragmentHomeList();
            FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
            fragmentTransaction1.add(R.id.fragment, fragmentHomeList, getString(R.string.fragment_home_list));
            fragmentTransaction1.hide(FragmentUserRank.this);
            fragmentTransaction1.addToBackStack(null);
            fragmentTransaction1.commit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.profile));
        super.onResume();
    }

    /**
     * Fetches the rank JSON for one user id on a worker thread and applies it on the main thread,
     * writing the outer fragment's response field and role view.
     */
    private class GetUserRanks extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is built on the host activity and shown before the background work
            // starts.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper helper = new HttpHelper();
            // params[0] is the user id given to execute; the raw reply string, or null, goes to
            // onPostExecute.
            return helper.getUserRanks(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed only while the fragment still has an activity.
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();

            // A null reply is skipped, and a parse error is caught and printed; in both cases
            // response and the role text keep their earlier values.
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    UserRank userdata = gson.fromJson(s, UserRank.class);
                    if (userdata != null) {
                        int responseStatus = userdata.getStatus();
                        // Only status 200 changes state: the response is kept for the tiles, and
                        // the role type is both saved to preferences and turned into display text.
                        if (responseStatus == 200) {
                            response = userdata.getResponse();
                            int roleType = userdata.getRole();
                            mVolunteerPrefernces.setUserRoleType(roleType);
                            mTxtRole.setText(VolunteerUtils.getRole(roleType));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(s);
        }
    }

    public void loadImageFromUserId(String UserId) {
        // For id 123 this gives BASE_URL + "graph/123/picture?type=large&width=720&height=720",
        // which is loaded into the avatar view.
        String userPhotoUrl = HttpHelper.BASE_URL + "graph/" + UserId + "/picture?type=large&width=720&height=720";
        VolunteerUtils.loadPicassoImage(mContext, userPhotoUrl, mImageView);
    }
}
