/*
 * Shows a three-tab breakdown of a user's earned reward points for one category, chosen by the
 * integer "type" argument. Type 1 reads referrals from a local content provider through a
 * CursorLoader, types 2 and 4 fetch the user's tasks from the server, and type 3 fetches Twitter
 * activity. Each source turns its records into RewardDetails lists with point values from
 * Constants, then replaces the ViewPager's adapter with a new RewardTabsAdapter holding those
 * lists. An adapter with null lists is installed first, so the pager has pages before any data
 * arrives. The user id comes from VolunteerPrefernces.
 */
package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.RewardTabsAdapter;
import com.pelviza.volunteer.data.feedsdata.Constants;
import com.pelviza.volunteer.data.feedsdata.invitefreinds.Friends;
import com.pelviza.volunteer.data.feedsdata.invitefreinds.InviteFriendsList;
import com.pelviza.volunteer.data.feedsdata.rewardsdetails.RewardDetails;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterInfo;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;
import com.pelviza.volunteer.data.feedsdata.usertasks.ApiTasksData;
import com.pelviza.volunteer.data.feedsdata.usertasks.Response;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentRewardCompleteDetails extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * TASK_COMPLETED is compared against the Twitter like, comment and retweet flags, where 1
	 * means done. TASK_PENDING is the value 0, not done.
	 */
	private int TASK_COMPLETED=1;
	private int TASK_PENDING=0;
	/**
	 * Read from the "type" argument. Without arguments it stays 0: no tabs are added, nothing is
	 * fetched and onResume uses the default title. The value is also passed to every
	 * RewardTabsAdapter.
	 */
	private int type = 0;
	/**
	 * Loader id for the referral query; onCreateLoader and onLoadFinished act only on this id.
	 */
	private static final int GET_INVITE_ALL_DATA = 2001;
	/**
	 * Each load callback hides this once its data arrives.
	 */
	private ProgressBar mProgressBar;
	private static final String APPROVED ="Approved";
	private static final String PENDING ="Pending";

	/**
	 * Index of the tab the user last selected, so onLoadFinished can return to it after swapping
	 * in a new adapter. For example, a reload keeps the third tab (index 2) in view.
	 */
	private int position;

	public FragmentRewardCompleteDetails() {
		// Required empty public constructor
	}

	private ViewPager viewPager;
	private List<Response> mTaskList;
	/**
	 * GetTasks and GetInviteFriendsDetails set this to their combined list.
	 */
	private List<RewardDetails> fristList;
	private VolunteerPrefernces mVolunteerPrefernces;
	private String userId;
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_reward_complete_details, container, false);
		mContext = getActivity();
		TabLayout mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		mVolunteerPrefernces = new VolunteerPrefernces(mContext);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		if (getArguments() != null) {
			type = getArguments().getInt("type");

			Resources mResources = getActivity().getResources();

			userId=mVolunteerPrefernces.getUserId();
			// Each case adds exactly three tabs and starts one data source, which matches the
			// fixed page count of 3 that the load callbacks pass to RewardTabsAdapter. For
			// example, type 4 adds the total, completed and expired tabs and runs GetTasks for the
			// stored user id.
			switch (type) {
				case 1:
					// Each tab's tag is the same string as its label.
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.total)).setTag(mResources.getString(R.string.total)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.approved)).setTag(mResources.getString(R.string.approved)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.pending)).setTag(mResources.getString(R.string.pending)));
					callInviteFriends();
					break;
				case 2:
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.likes)).setTag(mResources.getString(R.string.likes)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.share)).setTag(mResources.getString(R.string.share)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.comment)).setTag(mResources.getString(R.string.comment)));
					new GetTasksFacebookLikes().execute(userId);
					break;
				case 3:
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.favorite)).setTag(mResources.getString(R.string.favorite)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.retweet)).setTag(mResources.getString(R.string.retweet)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.comment)).setTag(mResources.getString(R.string.comment)));
					new GetTwitterInfo().execute(userId);
					break;
				case 4:
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.total)).setTag(mResources.getString(R.string.total)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.completed)).setTag(mResources.getString(R.string.completed)));
					mTabLayout.addTab(mTabLayout.newTab().setText(mResources.getString(R.string.expired)).setTag(mResources.getString(R.string.expired)));
					new GetTasks().execute(userId);
					break;
			}
		}

		mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// Placeholder adapter with null lists. Its page count is the number of tabs just added: 3
		// for types 1 to 4 and 0 otherwise.
		final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), mTabLayout.getTabCount(), type, null, null, null);
		viewPager.setAdapter(mRewardTabsAdapter);
		// Pager swipes update the selected tab here, and the tab listener below moves the pager,
		// which keeps the two in step in both directions.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Remembered so onLoadFinished can restore this tab.
				position = tab.getPosition();
				viewPager.setCurrentItem(tab.getPosition());
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		// Needs an AppCompatActivity host whose support action bar is non-null. setHasOptionsMenu
		// lets the up arrow reach onOptionsItemSelected.
		if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
			((AppCompatActivity) getActivity()).getSupportActionBar().show();
		}
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				((HomeActivity) mContext).onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Default title, used when type is not 1 to 4.
		String title = "CBN Army";
		switch (type) {
			case 1:
				title = "Referrals";
				break;
			case 2:
				title = "Facebook";
				break;
			case 3:
				title = "Twitter";
				break;
			case 4:
				title = "Tasks";
				break;
		}
		((HomeActivity) mContext).setActionBarTitle(title);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Any id other than GET_INVITE_ALL_DATA yields a null loader.
		Loader<Cursor> mLoader = null;
		switch (id) {
			case GET_INVITE_ALL_DATA:
				// Queries the whole invite table, with no projection, selection or sort order.
				mLoader = new CursorLoader(mContext, RegisterationProvider.URI_INVITE_INSERT_DATA_ALL, null, null, null, null);
				break;
		}
		return mLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
			case GET_INVITE_ALL_DATA:
				progressBarHide();

				// Rows are split by status. "Approved" in any letter case earns
				// Constants.POINT_REFERED and goes to the approved list. Any other value,
				// including null, earns 0 and goes to the pending list. Every row also goes to the
				// general list. For example, rows Approved, approved and Pending give 3 total, 2
				// approved and 1 pending.
				List<RewardDetails>  ganralList=new ArrayList<>();
				List<RewardDetails>  approvedList=new ArrayList<>();
				List<RewardDetails>  pedningList=new ArrayList<>();
				if (cursor != null) {
					// Rewinds to before the first row, because a loader can hand back a cursor
					// that was already iterated; the loop then visits every row from the start.
					cursor.moveToPosition(-1);
					while (cursor.moveToNext()) {
						RewardDetails rewardDetails=new RewardDetails();
						String name = cursor.getString(cursor.getColumnIndex("name"));
						String  ph_no = cursor.getString(cursor.getColumnIndex("phone_number"));
						String  status = cursor.getString(cursor.getColumnIndex("status"));
						rewardDetails.setRewardName(name);
						rewardDetails.setRewardNumber(ph_no);
						rewardDetails.setStatus(status);
						if(status!=null&&status.equalsIgnoreCase(APPROVED)){
							rewardDetails.setPoints(Constants.POINT_REFERED);
							approvedList.add(rewardDetails);
						}else{
							rewardDetails.setPoints(0);
							pedningList.add(rewardDetails);
						}
						ganralList.add(rewardDetails);
					}
				}
				// The adapter is replaced only while the fragment is attached to an activity.
				if (getActivity() != null) {
					final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), 3, type,ganralList, approvedList, pedningList);
					viewPager.setAdapter(mRewardTabsAdapter);
					// A new adapter starts on the first page, so the last selected tab is restored
					// here; tab 0 needs no move.
					if(position!=0){
						viewPager.setCurrentItem(position,true);
					}
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	private void progressBarShow(){
		if(mProgressBar!=null){
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}


	private void progressBarHide(){
		if(mProgressBar!=null){
			mProgressBar.setVisibility(View.GONE);
		}
	}

	public void callInviteFriends() {
		// restartLoader discards any existing loader with this id and queries again, so every call
		// reloads the referral rows instead of reusing an old result.
		getLoaderManager().restartLoader(GET_INVITE_ALL_DATA, null, this);
	}


	/**
	 * Looks up a phone number in the device contacts and returns the first match's display name,
	 * or null when no contact matches. Uri.encode escapes characters such as '+' before the number
	 * is appended to the lookup path.
	 */
	public  String contactDisplayName(Context mContext,String phoneNumber) {
		String contactName = null;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(phoneNumber));
		String[] projection = new String[] {
				ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
				ContactsContract.PhoneLookup.DISPLAY_NAME };
		Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null,
				null);

		try {
			if (cursor.moveToFirst()) {
				contactName = cursor.getString(cursor
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
		} finally {
			// The cursor is closed whether or not a row was found.
			if (cursor != null)
				cursor.close();
		}
		return contactName;
	}


	/**
	 * Used for type 4, it splits every task by status. A task whose status equals "Pending" in any
	 * letter case earns 0 points and goes to the third list. Any other status earns
	 * Constants.POINT_FACEBOOK_LIKE and goes to the second list. Every task goes to the first
	 * list. For example, tasks Pending, completed and expired give 3, 2 and 1 entries.
	 */
	public class GetTasks extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			HttpHelper httpHelper = new HttpHelper();
			String s = httpHelper.getAllTasks(params[0]);
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			progressBarHide();
			super.onPostExecute(s);
			if (s != null) {
				Gson gson = new Gson();
				ApiTasksData mApiTasksData = gson.fromJson(s, ApiTasksData.class);
				if (mApiTasksData != null&&mApiTasksData.getStatus()==200) {
					// If the response list is null or empty, mTaskList is left empty and the
					// adapter is not replaced, so the tabs keep showing their placeholder pages.
					mTaskList = new ArrayList<>();
					List<Response> mResponses = mApiTasksData.getResponse();
					if(mResponses!=null&&mResponses.size()!=0){
						mTaskList = mResponses;
						List<RewardDetails>  ganralList = new ArrayList<>();
						List<RewardDetails>  approveList = new ArrayList<>();
						List<RewardDetails>  pendingList = new ArrayList<>();
						for (Response mTaskResponse : mTaskList) {
							RewardDetails mRewardDetails =new RewardDetails();
							mRewardDetails.setRewardName(mTaskResponse.getTitle());
							if(mTaskResponse.getStatus().equalsIgnoreCase(PENDING)) {
								mRewardDetails.setPoints(0);
								pendingList.add(mRewardDetails);
							}else {
								mRewardDetails.setPoints(Constants.POINT_FACEBOOK_LIKE);
							 approveList.add(mRewardDetails);
							}
							ganralList.add(mRewardDetails);
						}
						fristList = ganralList;
						if (getActivity() != null) {
							final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), 3, type, ganralList, approveList, pendingList);
							viewPager.setAdapter(mRewardTabsAdapter);
						}
					}
				}
			}
		}
	}

	/**
	 * Used for type 2. Only tasks with status "completed" and media type FragmentTasks.FACEBOOK
	 * are kept, each worth Constants.POINT_FACEBOOK_LIKE. They fill the first tab alone; the
	 * second and third lists are passed as null.
	 */
	public class GetTasksFacebookLikes extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			HttpHelper httpHelper = new HttpHelper();
			String s = httpHelper.getAllTasks(params[0]);
			return s;
		}
		@Override
		protected void onPostExecute(String s) {
			progressBarHide();

			super.onPostExecute(s);
			if (s != null) {
				Gson gson = new Gson();
				ApiTasksData mApiTasksData = gson.fromJson(s, ApiTasksData.class);
				if (mApiTasksData != null&&mApiTasksData.getStatus()==200) {
					mTaskList = new ArrayList<>();
					List<Response> mResponses = mApiTasksData.getResponse();

					if(mResponses!=null&&mResponses.size()!=0){
						mTaskList = mResponses;
						List<RewardDetails>  fbLikesList = new ArrayList<>();
						for (Response mTaskResponse : mTaskList) {
							if(mTaskResponse.getStatus().equalsIgnoreCase("completed")&&mTaskResponse.getMediaType()==FragmentTasks.FACEBOOK){
								RewardDetails mRewardDetails =new RewardDetails();
								mRewardDetails.setRewardName(mTaskResponse.getTitle());
								mRewardDetails.setPoints(Constants.POINT_FACEBOOK_LIKE);
								fbLikesList.add(mRewardDetails);
							}
						}
						if (getActivity() != null) {
							final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), 3, type, fbLikesList, null, null);
							viewPager.setAdapter(mRewardTabsAdapter);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds referral lists from the server's invite list, using the same Approved-or-other split
	 * and points as onLoadFinished. Each name is resolved from the device contacts by phone number
	 * through contactDisplayName, so it is null for numbers not saved there.
	 */
	public class GetInviteFriendsDetails extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... strings) {

			HttpHelper mHttpHelper=new HttpHelper();
			String s=mHttpHelper.getGetInviteFriendsDetails(strings[0]);
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			progressBarHide();
			Log.d("XXXXX ", " XXXX " + s);
			if(s!=null){
				Gson gson =new Gson();
				InviteFriendsList mInterInvitesList=gson.fromJson(s,InviteFriendsList.class);
				if(mInterInvitesList!=null&&mInterInvitesList.getStatus()==200){
					List<RewardDetails>  ganralList = new ArrayList<>();
					List<RewardDetails>  approvelList = new ArrayList<>();
					List<RewardDetails>  pendingList = new ArrayList<>();
					List<Friends> interInvites=mInterInvitesList.getFriends();
					for (Friends friends:interInvites){
						RewardDetails mRewardDetails=new RewardDetails();
						mRewardDetails.setRewardNumber(friends.getPhoneNumber());
						mRewardDetails.setRewardName(contactDisplayName(mContext,friends.getPhoneNumber()));
						if(friends.getStatus().equalsIgnoreCase(APPROVED)){
							mRewardDetails.setPoints(Constants.POINT_REFERED);
							approvelList.add(mRewardDetails);
						}else{
							mRewardDetails.setPoints(0);
							pendingList.add(mRewardDetails);
						}
						ganralList.add(mRewardDetails);
					}
					fristList=ganralList;
					if (getActivity() != null) {
						final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), 3, type, ganralList, approvelList, pendingList);
						viewPager.setAdapter(mRewardTabsAdapter);
					}
				}
			}
		}
	}

	/**
	 * Uses the same filter as GetTasksFacebookLikes, but for media type FragmentTasks.TWITTER and
	 * Constants.POINT_TWITTER_LIKE; matches fill only the first tab.
	 */
	public class GetTasksTwitterLikes extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			HttpHelper httpHelper = new HttpHelper();
			String s = httpHelper.getAllTasks(params[0]);
			return s;
		}
		@Override
		protected void onPostExecute(String s) {
			progressBarHide();
			super.onPostExecute(s);
			if (s != null) {
				Gson gson = new Gson();
				ApiTasksData mApiTasksData = gson.fromJson(s, ApiTasksData.class);
				if (mApiTasksData != null&&mApiTasksData.getStatus()==200) {
					mTaskList = new ArrayList<>();
					List<Response> mResponses = mApiTasksData.getResponse();
					if(mResponses!=null&&mResponses.size()!=0){
						mTaskList = mResponses;
						List<RewardDetails>  twitterLikesList = new ArrayList<>();
						for (Response mTaskResponse : mTaskList) {
							if(mTaskResponse.getStatus().equalsIgnoreCase("completed")&&mTaskResponse.getMediaType()==FragmentTasks.TWITTER){
								RewardDetails mRewardDetails =new RewardDetails();
								mRewardDetails.setRewardName(mTaskResponse.getTitle());
								mRewardDetails.setPoints(Constants.POINT_TWITTER_LIKE);
								twitterLikesList.add(mRewardDetails);
							}
						}
						final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), 3, type, twitterLikesList, null, null);
						viewPager.setAdapter(mRewardTabsAdapter);
					}
				}
			}
		}
	}

	/**
	 * Used for type 3. Each post's like, comment and retweet flags are checked independently, so
	 * one post can appear in up to three lists, each entry with its own point constant. For
	 * example, a post with like 1, comment 0 and retweet 1 yields one entry in likes and one in
	 * shares.
	 */
	public class GetTwitterInfo extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpHelper httpHelper = new HttpHelper();
			String s = httpHelper.getTwitterInfo(params[0]);
			return s;
		}
		@Override
		protected void onPostExecute(String s) {
			progressBarHide();
			super.onPostExecute(s);
			Log.d("XXXX ", " s " + s);
			if (s != null) {
				Gson gson = new Gson();
				TwitterInfo mTwitterInfo = gson.fromJson(s, TwitterInfo.class);
				// No status code is checked here. Any non-empty post list is used, and an empty or
				// missing one leaves the placeholder pages in place.
				if (mTwitterInfo != null&&mTwitterInfo.getTwitterResponse()!=null&& mTwitterInfo.getTwitterResponse().size() != 0) {
					List<TwitterResponse> twitterPost = mTwitterInfo.getTwitterResponse();
					List<RewardDetails>  likesList = new ArrayList<>();
					List<RewardDetails>  sharesList = new ArrayList<>();
					List<RewardDetails>  commentList = new ArrayList<>();
					for (TwitterResponse post : twitterPost) {
						if(post.getLike()== TASK_COMPLETED){
							RewardDetails mRewardDetails =new RewardDetails();
							mRewardDetails.setRewardName(post.getTitle());
							mRewardDetails.setPoints(Constants.POINT_TWITTER_LIKE);
							likesList.add(mRewardDetails);
						}
						if(post.getComment()== TASK_COMPLETED){
							RewardDetails mRewardDetails =new RewardDetails();
							mRewardDetails.setRewardName(post.getTitle());
							mRewardDetails.setPoints(Constants.POINT_TWITTER_COMEMENTS);
							commentList.add(mRewardDetails);
						}
						if(post.getRetweet() == TASK_COMPLETED){
							RewardDetails mRewardDetails =new RewardDetails();
							mRewardDetails.setRewardName(post.getTitle());
							mRewardDetails.setPoints(Constants.POINT_TWITTER_RETWEET);
							sharesList.add(mRewardDetails);
						}
					}
					if (getActivity() != null) {
						// Lists are passed in tab order: likes under the favorite tab, shares
						// under retweet, and comments under comment.
						final RewardTabsAdapter mRewardTabsAdapter = new RewardTabsAdapter(getChildFragmentManager(), 3, type, likesList, sharesList, commentList);
						viewPager.setAdapter(mRewardTabsAdapter);
					}
				}
			}
		}
	}


}
