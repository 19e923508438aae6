/*
 * Fetches the top-ranked profiles from the server and shows them in a vertical list, or shows a
 * no-records message when nothing usable comes back. onCreateView sets up the back arrow and
 * starts the GetTopProfiles task. That task's onPostExecute parses the JSON with Gson and either
 * hands the entries to setDataToRecyecleView or hides the list. The host must be a HomeActivity,
 * since the title and the up button cast mContext to it.
 */
package com.pelviza.volunteer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.RatingsAdapter;
import com.pelviza.volunteer.data.feedsdata.topprofiles.Response;
import com.pelviza.volunteer.data.feedsdata.topprofiles.UserProfilesRank;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.RecyclerItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class FragmentRanking extends Fragment {
	/**
	 * Set to the host activity in onCreateView, before the task starts; the progress dialog and
	 * the adapter are both built from it.
	 */
	private Context mContext;
	private RecyclerView rvRatings;
	private TextView mTxtNoRecords;
	/**
	 * Kept so onDestroyView can cancel a request still in flight and close its dialog; it is
	 * cleared to null there.
	 */
	private GetTopProfiles mGetTopProfiles;
	private static final String TAG = "FragmentRanking";

	public FragmentRanking() {

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ratings, container,false);
		mContext=getActivity();
		mTxtNoRecords=(TextView)rootView.findViewById(R.id.txt_no_ranks);

		// The bar setup, including setHasOptionsMenu, runs only when the host has a support action
		// bar, so onOptionsItemSelected receives the up button only in that case.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {

			if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()){
				((AppCompatActivity) getActivity()).getSupportActionBar().show();
			}
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
			setHasOptionsMenu(true);
		}

		rvRatings=(RecyclerView)rootView.findViewById(R.id.rv_ratings);
		// A new task is created on each view creation, because an AsyncTask instance can be
		// executed only once.
		mGetTopProfiles=new GetTopProfiles();
		mGetTopProfiles.execute();

		rvRatings.addOnItemTouchListener(
				new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
					// Taps are only logged; clicking an item does not navigate anywhere.
					@Override public void onItemClick(View view, int position) {
						Log.d(TAG," item ");
					}
				})
		);
		return rootView;

	}

	/**
	 * Builds a new adapter and layout manager on every call, replacing whatever the list showed
	 * before.
	 */
	public void setDataToRecyecleView(Context mContext,List<Response> mResponseList) {
		RatingsAdapter mRatingsAdapter=new RatingsAdapter(mContext,mResponseList);
		LinearLayoutManager mLinearLayoutManager=new LinearLayoutManager(mContext);
		rvRatings.setLayoutManager(mLinearLayoutManager);
		rvRatings.setItemAnimator(new DefaultItemAnimator());
		rvRatings.setAdapter(mRatingsAdapter);
		mRatingsAdapter.notifyDataSetChanged();
	}
	@Override
	public void onDestroyView() {
		// A cancelled AsyncTask skips onPostExecute, so the dialog that method would have
		// dismissed is closed here instead.
		if(mGetTopProfiles!=null){
			mGetTopProfiles.cancel(true);
			if(mGetTopProfiles.mProgressDialog!=null){
				mGetTopProfiles.mProgressDialog.dismiss();
			}
			mGetTopProfiles=null;
		}
		super.onDestroyView();
	}
	@Override
	public void onResume() {
		((HomeActivity)mContext).setActionBarTitle(getString(R.string.ranking));
		super.onResume();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				((HomeActivity)mContext).onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Takes no parameters and yields the raw response body; onPostExecute treats a null body as a
	 * failure.
	 */
	public class  GetTopProfiles extends AsyncTask<String,Void,String> {

		ProgressDialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			mProgressDialog =new ProgressDialog(mContext);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			HttpHelper httpHelper=new HttpHelper();
		    String s=httpHelper.getTopProfiles();
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			// Three outcomes lead to the no-records text: a null body, a body that fails to parse
			// or lacks status 200, and a 200 response with a null or empty list. Only a non-empty
			// list, for example 5 entries, reaches the adapter.
			if(s!=null){
				Gson gson =new Gson();
				UserProfilesRank mUserProfilesRank=null;
				try {
					// A parse error is logged and leaves mUserProfilesRank null, so the else
					// branch below shows the no-records text instead of crashing.
					mUserProfilesRank=	gson.fromJson(s,UserProfilesRank.class);
				} catch (JsonParseException e) {
					Log.e(TAG,"Unable to parse top profiles",e);
				}
				if(mUserProfilesRank!=null&&mUserProfilesRank.getStatus()==200){
					List<Response> mResponses=mUserProfilesRank.getResponse();
					if(mResponses ==null||mResponses.size()==0){
						mTxtNoRecords.setVisibility(View.VISIBLE);
						rvRatings.setVisibility(View.GONE);
					}else{
						setDataToRecyecleView(mContext, mResponses);
						mTxtNoRecords.setVisibility(View.GONE);
						rvRatings.setVisibility(View.VISIBLE);
					}
				}
				else{
					mTxtNoRecords.setVisibility(View.VISIBLE);
					rvRatings.setVisibility(View.GONE);
				}
			}else {
				mTxtNoRecords.setVisibility(View.VISIBLE);
				rvRatings.setVisibility(View.GONE);
			}
		}
	}
}
