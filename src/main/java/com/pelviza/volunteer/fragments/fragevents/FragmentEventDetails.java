/*
 * Shows the details of one event and changes what the viewer can see or do depending on the
 * event's state and the viewer's role. The event arrives as a serialized CreateEvent in the
 * arguments. GetEventDetailsId then fetches it again from the server, replaces the shared field
 * data and calls setDataCreateEvent. setDataCreateEvent fills the text views, sets createdUser,
 * competed and isToday, and then calls getCursorValues, which reads those fields to choose between
 * a saved local row, the server's attendance figures, or the accept, decline and edit actions.
 * GetOrganizersTask runs alongside it and can independently reveal the attendance section and the
 * export item. Clicks add other fragments on top of this hidden one, and onHiddenChanged fetches
 * the event again when it becomes visible.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;
import com.pelviza.volunteer.data.feedsdata.eventattendance.EventAttendances;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.data.feedsdata.events.EventAttachments;
import com.pelviza.volunteer.data.feedsdata.events.ProfileInfo;
import com.pelviza.volunteer.data.feedsdata.infodata.Info;
import com.pelviza.volunteer.data.feedsdata.infodata.InfoData;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.data.EventsTabeData;
import com.pelviza.volunteer.utils.ExportListToExcel;
import com.pelviza.volunteer.utils.MyPdf;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEventDetails extends Fragment  implements View.OnClickListener {

	/**
	 * The event on screen. It starts as the argument copy, is replaced by each successful
	 * GetEventDetailsId response, and is read by almost every method, many of which check it for
	 * null first.
	 */
	private CreateEvent data ;
	private String TAG = "FragmentEventDetails";
	/**
	 * Wrapper built from the provider cursor in setData; it holds the image and media blobs, the
	 * counts, the notes and the leaders.
	 */
	private EventsTabeData eventsTabeData ;
	private Context mContext ;
	private RelativeLayout mRelativeAttended ;
	private LinearLayout mLinearImages,mLinearMedia,mLinearButtonLayout,mLinearNotes,
			mLinearPhotoLayout ;
	private ImageView mMediaOne,mMediaTwo,mMediaThree,mImgOne,mImgTwo,mImgThree,
			mImgLocation;
	private TextView mTxtAttendedOrgCount,mTxtAttendTraCount,mTxtAttendedMemCount,
			mTxtImges,mTxtMedia,mTxtNotes, mTxtFollowers,
		mTxtEventDesc,mTxtEventType,mTxtEventName,mTxtEventLoc,mTxtEventTime,
    mTxtAttendence,mTxtLeadersAttended,mTxtAcceptedMembers, mTxtOrgCount, mTxtTraCount,
		mTxtAttenNotAttendCount, mTxtAceRejPenCount,
		mTxtOrg,mTxtTra,mTxtMem ;
	private Button mBtnEdit,mBtnCompleted,mBtnEditImages,mBtnAccept,mBtnDecline ;
	private TextView mTxtNoDataFound ;

	private VolunteerPrefernces mVolunteerPrefernces ;
	/**
	 * Read from preferences. It is compared case-insensitively with createdUser and parsed as an
	 * int by both organizer checks.
	 */
	private String userId;
	/**
	 * leaders comes from the local row or from the event and is handed to FragmentEventLeaders.
	 * createdUser is the event's created-by value as a string.
	 */
	private String leaders,createdUser ;
	private LinearLayout mainLayout ;
	/**
	 * Both are read from the arguments "completed" and "today" in setDataCreateEvent, default to
	 * false, and select the branch for not-yet-recorded events in getCursorValues.
	 */
	private boolean competed,isToday;
	/**
	 * Organizer list from GetOrganizersTask, checked against userId to grant the attendance and
	 * export views.
	 */
	private List<Info> mOrgInfoFromApi;
	private Menu menu ;
	/**
	 * Controls the visibility of the export menu item in onPrepareOptionsMenu. This code only ever
	 * sets it to true, followed by invalidateOptionsMenu so the menu is rebuilt.
	 */
	private boolean isExportButton ;
	/**
	 * Role value from preferences, passed to VolunteerUtils.checkUserLevelStateOrNot as one of the
	 * three ways a viewer counts as privileged.
	 */
	private int userRole ;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_details, container, false);
		mContext = getActivity();
		mVolunteerPrefernces = new VolunteerPrefernces(mContext);
		userRole = mVolunteerPrefernces.getUserRole();

		mLinearButtonLayout = (LinearLayout) view.findViewById(R.id.buttons_layout);
		mLinearPhotoLayout = (LinearLayout) view.findViewById(R.id.linear_photo_layout);
		mLinearImages = (LinearLayout)view.findViewById(R.id.layout_images);
		mLinearMedia = (LinearLayout)view.findViewById(R.id.layout_media);
		mLinearNotes = (LinearLayout)view.findViewById(R.id.linear_notes);
		mImgOne = (ImageView)  view.findViewById(R.id.img_one);
		mImgTwo = (ImageView)  view.findViewById(R.id.img_two);
		mImgThree = (ImageView)  view.findViewById(R.id.img_three);
		mMediaOne  = (ImageView)  view.findViewById(R.id.media_one);
		mMediaTwo  = (ImageView)  view.findViewById(R.id.media_two);
		mMediaThree  = (ImageView)  view.findViewById(R.id.media_three);

		mTxtAttendedOrgCount  = (TextView) view.findViewById(R.id.txt_attended_org_count);
		mTxtAttendTraCount = (TextView) view.findViewById(R.id.txt_attended_tra_count);
		mTxtAttendedMemCount = (TextView) view.findViewById(R.id.txt_attended_mem_count);
		mTxtImges = (TextView) view.findViewById(R.id.txt_images);
		mTxtMedia = (TextView) view.findViewById(R.id.txt_media);
		mTxtNotes = (TextView) view.findViewById(R.id.txt_note);
		mTxtFollowers = (TextView) view.findViewById(R.id.txt_followers_edit);
		mBtnEditImages = (Button) view.findViewById(R.id.btn_event_images_event);
		userId = mVolunteerPrefernces.getUserId();

		mTxtOrg  = (TextView) view.findViewById(R.id.txt_origanizer_edit);
		mTxtTra  = (TextView) view.findViewById(R.id.txt_trainner_edit);
		mTxtMem  = (TextView) view.findViewById(R.id.txt_members_edit);
		mBtnEdit = (Button) view.findViewById(R.id.btn_event_edit);
		mBtnAccept  = (Button) view.findViewById(R.id.btn_accept);
		mBtnDecline  = (Button) view.findViewById(R.id.btn_decline);
		mBtnCompleted = (Button) view.findViewById(R.id.btn_event_completed);


		mTxtEventType = (TextView) view.findViewById(R.id.txt_event_det_type);
		mTxtEventName = (TextView) view.findViewById(R.id.txt_event_det_name);
		mTxtEventLoc = (TextView) view.findViewById(R.id.txt_event_det_loc);
		mTxtEventTime = (TextView) view.findViewById(R.id.txt_event_time_date);
		mTxtEventDesc = (TextView) view.findViewById(R.id.txt_event_det_des);
		mImgLocation = (ImageView) view.findViewById(R.id.img_location);
		mTxtAttendence = (TextView) view.findViewById(R.id.txt_attended);
		mTxtLeadersAttended = (TextView) view.findViewById(R.id.txt_leader_edit);
		mTxtAcceptedMembers = (TextView) view.findViewById(R.id.txt_accepted);
		mRelativeAttended = (RelativeLayout) view.findViewById(R.id.relative_attended_layout);

		mTxtOrgCount  = (TextView) view.findViewById(R.id.txt_org_count);
		mTxtTraCount = (TextView) view.findViewById(R.id.txt_trian_count);
		mTxtAceRejPenCount = (TextView) view.findViewById(R.id.txt_acc_pending_reject_count);
		mTxtAttenNotAttendCount = (TextView) view.findViewById(R.id.txt_attended_not_attended_count);


		mainLayout = (LinearLayout)view.findViewById(R.id.layout_all);
		mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);


		mTxtOrg.setOnClickListener(this);
		mTxtTra.setOnClickListener(this);
		mTxtMem.setOnClickListener(this);
		mTxtAttendence.setOnClickListener(this);
		mBtnEdit.setOnClickListener(this);
		mTxtEventLoc.setOnClickListener(this);
		mImgLocation.setOnClickListener(this);
		mBtnAccept.setOnClickListener(this);
		mBtnDecline.setOnClickListener(this);
		mBtnCompleted.setOnClickListener(this);
		mTxtFollowers.setOnClickListener(this);
		mTxtLeadersAttended.setOnClickListener(this);
		mTxtAcceptedMembers.setOnClickListener(this);
		// The arguments must carry a CreateEvent under "eventdata", because data.getId() is
		// dereferenced on the next line without a null check.
		data = (CreateEvent)getArguments().getSerializable("eventdata");
		// The two requests run independently and may finish in either order. Each response only
		// ever makes views visible or fills them, so the order does not change the final screen.
		new GetEventDetailsId().execute(data.getId()+"",userId);
		new GetOrganizersTask().execute(data.getId()+"");

		// setHasOptionsMenu is called only inside this block, so the export menu exists only when
		// the host has a support action bar.
		if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
			if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
				((AppCompatActivity) getActivity()).getSupportActionBar().show();
			}
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
			setHasOptionsMenu(true);
		}
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.export_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Swaps the content for the no-data text. The getActivity() guard skips view work once the
	 * fragment has been detached by the time an async result arrives.
	 */
	public void showMainLayout(){
		if(getActivity()!=null) {
			mainLayout.setVisibility(View.VISIBLE);
			mTxtNoDataFound.setVisibility(View.GONE);
		}
	}

	public void hideMainLayout(){

		if(getActivity()!=null) {
			mainLayout.setVisibility(View.GONE);
			mTxtNoDataFound.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				((HomeActivity) mContext).onBackPressed();
				break;
			case R.id.action_event_details:
				Log.d(TAG," event details ");
				if(data!=null)
				new ExportPdf().execute(data);
				break ;


			case R.id.action_export:
				Log.d(TAG," export ");
				// Only logs. The item's visibility is governed by isExportButton, but selecting it
				// starts nothing.
				break ;

			case R.id.action_party_spents:
				Log.d(TAG," party spents ");
				if(data!=null){
					// Fetches the attendance list for this event; GetAttendance exports only the
					// entries marked attended.
					new GetAttendance().execute(data.getId()+"");
				}else{
					Toast.makeText(mContext, " Unable to Export data", Toast.LENGTH_SHORT).show();
				}
				break ;

			default:

				break ;
		}
		// Every case reaches this line, so handled items also return the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The menu is also stored in a field. The create item comes from another menu and is
		// hidden here so it does not show over this screen.
		this.menu =menu ;
		if(menu != null && menu.findItem(R.id.action_create) != null) {
			menu.findItem(R.id.action_create).setEnabled(false).setVisible(false);
		}
		// Runs on every invalidateOptionsMenu call, so setting isExportButton and then
		// invalidating is what makes the export item appear.
		menu.findItem(R.id.action_export).setVisible(isExportButton);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		((HomeActivity)mContext).setActionBarTitle(getString(R.string.event_details));
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){

			// Opens the editor with the same event. This fragment is hidden rather than replaced,
			// so its views survive and popping the stack triggers onHiddenChanged(false) to
			// reload. Unlike the other transitions it uses commit(), which throws
			// IllegalStateException if the activity state has already been saved.
			case R.id.btn_event_edit:
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("eventdata", data);
				FragmentCreateEvent mFragmentCreateEvent = new FragmentCreateEvent();
				FragmentTransaction mFragmentTransaction1 = getFragmentManager()
						.beginTransaction();
				mFragmentTransaction1.add(R.id.fragment, mFragmentCreateEvent,
						getString(R.string.create_event));
				mFragmentTransaction1.hide(FragmentEventDetails.this);
				mFragmentCreateEvent.setArguments(bundle1);
				mFragmentTransaction1.addToBackStack(null);
				mFragmentTransaction1.commit();
				break ;
			// The location text and the pin icon share one handler that opens navigation to the
			// event's lat/long string.
			case R.id.img_location:
			case R.id.txt_event_det_loc:
				if(data!=null){
					gotoMapsFragment(data.getLocLatLong());
				}
				break ;

			case R.id.txt_origanizer_edit:
				if(data!=null){
					// The same contacts fragment serves organizers, trainers and members. Only the
					// title string passed in tells it which list to show.
					sendToContatcsList(mContext.getResources().getString(R.string.organizer),data.getId()+"");
				}
				break;
			case R.id.txt_trainner_edit:
				if(data!=null){
				sendToContatcsList(mContext.getResources().getString(R.string.trainers),data.getId()+"");
				}
				break;
			case R.id.txt_members_edit:
				if(data!=null){
					sendToContatcsList(mContext.getResources().getString(R.string.members),data.getId()+"");
				}
				break;
			case R.id.txt_followers_edit:
				if(data!=null){
				sendToFollowList("Followup Numbers",data.getId()+"");
				}
				break;
			case R.id.txt_attended:
				// sendAttendenceFragment and sendLeadersFragment read data and leaders without a
				// null check.
				sendAttendenceFragment();
				break;
			case R.id.txt_leader_edit:
				sendLeadersFragment();
				break;
			case R.id.txt_accepted:
				if(data!=null) {
					sendToAcceptedList("Accepted Members", data.getId()+"");
				}
				break;
			// Accepting starts two requests. AddEventToCalendar fetches the event again and writes
			// a device calendar entry, while UpdateEventJoin posts the "Accept" status. Without
			// connectivity only a toast is shown.
			case R.id.btn_accept:
				if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
					new AddEventToCalendar().execute(data.getId() + "", userId);
					new UpdateEventJoin().execute(userId,data.getId()+"","Accept");
				}else{
					Toast.makeText(mContext,getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_decline:
				if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
					if (getActivity() != null) {
						// Declining posts the status only; no calendar entry is written.
						new UpdateEventJoin().execute(userId, data.getId() + "", "Decline");
					}
				}else{
					Toast.makeText(mContext,getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_event_completed:
				 sendPhotoUploadDetails();
				break ;

			default:
				break ;
		}

	}

  /**
   * Opens the attendance tabs with only the event id as a string. The transaction tag "Members" is
   * fixed.
   */
  private void sendAttendenceFragment() {
    Bundle bundle = new Bundle();
    bundle.putString("eventId", data.getId() + "");
    FragAttendacesTabs attendanceTabs = new FragAttendacesTabs();
    FragmentTransaction mFragmentTransaction = getFragmentManager()
        .beginTransaction();
    mFragmentTransaction.add(R.id.fragment, attendanceTabs,
        "Members");
    mFragmentTransaction.hide(FragmentEventDetails.this);

    attendanceTabs.setArguments(bundle);
    mFragmentTransaction.addToBackStack(null);
    mFragmentTransaction.commitAllowingStateLoss();
  }
	/**
	 * The title is used only as the transaction tag; the followers fragment receives just the
	 * event id.
	 */
	public void sendToFollowList(String title,String evnetId){
		Bundle bundle = new Bundle();
		bundle.putString("eventId",evnetId);
		FragEventFollwers followersFragment = new FragEventFollwers();
		FragmentTransaction mFragmentTransaction = getFragmentManager()
				.beginTransaction();
		followersFragment.setArguments(bundle);
		mFragmentTransaction.add(R.id.fragment, followersFragment,
				title);
		mFragmentTransaction.hide(FragmentEventDetails.this);

		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commitAllowingStateLoss();

	}
	/**
	 * Passes the accepted, rejected and pending counts from the current data, so these reflect the
	 * last successful fetch, not live values.
	 */
	public void sendToAcceptedList(String title,String evnetId){
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("acceptedCount",data.getAcceptCount());
		bundle.putInt("rejectedCount", data.getRejectCount());
		bundle.putInt("pendingCount", data.getPendingCount());
		bundle.putString("eventId",evnetId);
		FragmentMembersTab mFragmentMembersTab = new FragmentMembersTab();
		FragmentTransaction mFragmentTransaction = getFragmentManager()
				.beginTransaction();
		mFragmentMembersTab.setArguments(bundle);
		mFragmentTransaction.add(R.id.fragment, mFragmentMembersTab,
				title);
		mFragmentTransaction.hide(FragmentEventDetails.this);

		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commitAllowingStateLoss();

	}
	/**
	 * The tag is the create_event string, the same tag the edit and photo transitions use.
	 */
	public void sendToContatcsList(String title,String evnetId){
		Bundle bundle1 = new Bundle();
		bundle1.putString("title",title);
		bundle1.putString("eventId",evnetId);
		FragmentEventContatcsDetails contactsFragment = new FragmentEventContatcsDetails();
		FragmentTransaction mFragmentTransaction1 = getFragmentManager()
				.beginTransaction();
		mFragmentTransaction1.add(R.id.fragment, contactsFragment,
				getString(R.string.create_event));
		contactsFragment.setArguments(bundle1);
		mFragmentTransaction1.hide(FragmentEventDetails.this);
		mFragmentTransaction1.addToBackStack(null);
		mFragmentTransaction1.commitAllowingStateLoss();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d(TAG," on Hidden "+hidden);
		((HomeActivity)mContext).setActionBarTitle(getString(R.string.event_details));
		if(!hidden) {
			// data itself is dereferenced before this check, so only a null id is guarded against.
			if ((data.getId() != null) && getActivity() != null) {
				new GetEventDetailsId().execute(data.getId() + "", userId);
			}
			getCursorValues();
			new GetOrganizersTask().execute(data.getId() + "");
		}

	}



/**
 * address is the raw lat/long string, so the query is for example "google.navigation:q=12.9,77.6".
 * If no installed app resolves the intent, nothing happens.
 */
public void  gotoMapsFragment(String address){
	// Create a Uri from an intent string. Use the result to create an Intent.
	Uri gmmIntentUri = Uri.parse("google.navigation:q="+address);

// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
	Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
// Make the Intent explicit by setting the Google Maps package
	mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
	if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
		startActivity(mapIntent);
	}

}


		/* Photos uploading page sending  */
	public void sendPhotoUploadDetails(){
		// The photo upload screen receives the whole serialized event rather than just its id.
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("eventdata", data);
		FragEventPhotoUpload photoUploadFragment = new FragEventPhotoUpload();
		FragmentTransaction mFragmentTransaction1 = getFragmentManager()
				.beginTransaction();
		mFragmentTransaction1.add(R.id.fragment, photoUploadFragment,
				getString(R.string.create_event));
		mFragmentTransaction1.hide(FragmentEventDetails.this);
		photoUploadFragment.setArguments(bundle1);
		mFragmentTransaction1.addToBackStack(null);
		mFragmentTransaction1.commitAllowingStateLoss();
	}
	/**
	 * The caller must have moved the cursor to its first row. Each image slot is decoded from its
	 * byte array and shown, or hidden when the blob is null or empty, and the whole images block
	 * shows if any one slot has data.
	 */
	public void setData(Cursor cursor) {
		eventsTabeData = new EventsTabeData(cursor);
		leaders = eventsTabeData.leaders;

		if((eventsTabeData.imageOne!=null && eventsTabeData.imageOne.length!=0) || (eventsTabeData.imageTwo!=null && eventsTabeData.imageTwo.length!=0) ||
				(
						eventsTabeData.imageThree!=null && eventsTabeData.imageThree.length!=0)) {
			mTxtImges.setVisibility(View.VISIBLE);
			mLinearImages.setVisibility(View.VISIBLE);
			// leaders is taken from the row only inside the images branch, so a row without images
			// leaves leaders at its earlier value.
			leaders = eventsTabeData.leaders;
			if(eventsTabeData.imageOne!=null && eventsTabeData.imageOne.length!=0){
				mImgOne.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(
						eventsTabeData.imageOne, 0, eventsTabeData.imageOne.length)));
		  	mImgOne.setVisibility(View.VISIBLE);
			}else{
				mImgOne.setVisibility(View.GONE);
			}
			if(eventsTabeData.imageTwo!=null && eventsTabeData.imageTwo.length!=0){
				mImgTwo.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(
						eventsTabeData.imageTwo, 0, eventsTabeData.imageTwo.length)));
				mImgTwo.setVisibility(View.VISIBLE);
			}else{
				mImgTwo.setVisibility(View.GONE);
			}
			if(eventsTabeData.imageThree!=null && eventsTabeData.imageThree.length!=0){
				mImgThree.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(
						eventsTabeData.imageThree, 0, eventsTabeData.imageThree.length)));
				mImgThree.setVisibility(View.VISIBLE);
			}else{
				mImgThree.setVisibility(View.GONE);
			}

		}else{
			mLinearImages.setVisibility(View.GONE);
			mTxtImges.setVisibility(View.GONE);
		}
		// The media block is also shown when leaders is non-null, even with no media blobs, in
		// which case all three media slots are hidden and only the heading remains.
		if((eventsTabeData.mediaOne!=null  && eventsTabeData.mediaOne.length!=0)||((eventsTabeData.mediaTwo!=null && eventsTabeData.mediaTwo.length!=0))
				|| (eventsTabeData.mediaThree!=null&&  eventsTabeData.mediaThree.length!=0)||
				(eventsTabeData.leaders!=null)) {
			mTxtMedia.setVisibility(View.VISIBLE);
			mLinearMedia.setVisibility(View.VISIBLE);
			Log.d(TAG," leaders "+eventsTabeData.leaders);

			if(eventsTabeData.mediaOne!=null && eventsTabeData.mediaOne.length!=0){
				mMediaOne.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(
						eventsTabeData.mediaOne, 0, eventsTabeData.mediaOne.length)));
				mMediaOne.setVisibility(View.VISIBLE);
			}else{
				mMediaOne.setVisibility(View.GONE);
			}
			if(eventsTabeData.mediaTwo!=null && eventsTabeData.mediaTwo.length!=0){
				mMediaTwo.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(
						eventsTabeData.mediaTwo, 0, eventsTabeData.mediaTwo.length)));
 			mMediaTwo.setVisibility(View.VISIBLE);
			}else{
				mMediaTwo.setVisibility(View.GONE);
			}
			if(eventsTabeData.mediaThree!=null && eventsTabeData.mediaThree.length!=0){
				mMediaThree.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(
						eventsTabeData.mediaThree, 0, eventsTabeData.mediaThree.length)));
 			mMediaThree.setVisibility(View.VISIBLE);
			}else{
				mMediaThree.setVisibility(View.GONE);
			}
		}else{
			mLinearMedia.setVisibility(View.GONE);
			mTxtMedia.setVisibility(View.GONE);
		}

		mTxtAttendedOrgCount.setText(eventsTabeData.orgCount);
		mTxtAttendTraCount.setText(eventsTabeData.traCount);
		mTxtAttendedMemCount.setText(eventsTabeData.memCount);
		// Notes appear only for a non-empty description; a null or "" value hides the notes
		// layout.
		if((eventsTabeData.description!=null)&&!eventsTabeData.description.isEmpty()){
		  mTxtNotes.setText(eventsTabeData.description);
			mLinearNotes.setVisibility(View.VISIBLE);
		}else{
			mLinearNotes.setVisibility(View.GONE);
		}
 	}

	/**
	 * Three states. If a provider row exists for this event id, saved photos and counts come from
	 * it. Otherwise, if the server event has any non-zero count or attachment, the same section is
	 * filled from data. Otherwise the event is treated as not yet recorded and the edit, complete
	 * or accept/decline actions are offered. A null data hides everything.
	 */
	void getCursorValues() {
		if(data!=null) {
			// The content URI is the provider's pattern formatted with the event id. Only the
			// first row is read.
			Cursor cursor = mContext.getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_EVENTS_DATA_PATTERN,data.getId())), null, null, null, null);
		if (cursor != null && (cursor.getCount() != 0) && cursor.moveToFirst()) {
				Log.d(TAG, " cursor " + cursor.getCount());
		     mLinearPhotoLayout.setVisibility(View.VISIBLE);
				setData(cursor);
				mBtnCompleted.setVisibility(View.GONE);

				mLinearButtonLayout.setVisibility(View.GONE);
				// A viewer is privileged when the role passes checkUserLevelStateOrNot, when they
				// appear in the event's organizers, or when they created the event. Only
				// privileged viewers see the attendance section.
				if(VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId))||userId.equalsIgnoreCase(createdUser)) {
					mTxtAttendence.setVisibility(View.VISIBLE);
					mRelativeAttended.setVisibility(View.VISIBLE);
				}
				if(getActivity()!=null && (VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId)))||userId.equalsIgnoreCase(createdUser)) {
					// invalidateOptionsMenu makes onPrepareOptionsMenu run again with the flag now
					// true.
					isExportButton = true;
					getActivity().invalidateOptionsMenu();
				}
				mTxtLeadersAttended.setVisibility(View.VISIBLE);
				mBtnEdit.setVisibility(View.GONE);
		}else if((data!=null)&&(data.getMemCount()!=0||data.getTrainersCount()!=0||data.getOrgCount()!=0||(data.getEventAttachments()!=null&&data.getEventAttachments().size()!=0))){
    mLinearPhotoLayout.setVisibility(View.VISIBLE);
    mTxtAttendedMemCount.setText(""+data.getMemCount());
    mTxtAttendTraCount.setText(""+data.getTrainersCount());
    mTxtAttendedOrgCount.setText(""+data.getOrgCount());
    if(data.getNotes()!=null){
    	mTxtNotes.setText(""+data.getNotes());
    }
			leaders = data.getLeaders();
			if(getActivity()!=null && (VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId))||userId.equalsIgnoreCase(createdUser))) {
				isExportButton = true;
				getActivity().invalidateOptionsMenu();
			}
			if(VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId))||userId.equalsIgnoreCase(createdUser)) {
				mTxtAttendence.setVisibility(View.VISIBLE);
				mRelativeAttended.setVisibility(View.VISIBLE);
			}

    mTxtLeadersAttended.setVisibility(View.VISIBLE);
    mBtnEdit.setVisibility(View.GONE);
			// Each attachment goes to a slot by a substring of its name, checked in this order.
			// For example, "x_media_two.jpg" goes to mMediaTwo, while a name matching none of the
			// five goes to mMediaThree.
			if(data.getEventAttachments()!=null&&data.getEventAttachments().size()!=0){
				List<EventAttachments> eventAttachments = data.getEventAttachments();
			 for(int i =0 ;i<eventAttachments.size();i++){
			  EventAttachments eventAttachments_data=data.getEventAttachments().get(i);
					if(eventAttachments_data!=null&&eventAttachments_data.getName()!=null){
						if(eventAttachments_data.getName().contains("image_one")){
					   	loadImageFromUrl(eventAttachments_data.getUrl(),mImgOne);
						}else if(eventAttachments_data.getName().contains("image_two")){
							loadImageFromUrl(eventAttachments_data.getUrl(),mImgTwo);
						}else if(eventAttachments_data.getName().contains("image_three")){
							loadImageFromUrl(eventAttachments_data.getUrl(),mImgThree);
						}else if(eventAttachments_data.getName().contains("media_one")){
							loadImageFromUrl(eventAttachments_data.getUrl(),mMediaOne);
						}else if(eventAttachments_data.getName().contains("media_two")){
							loadImageFromUrl(eventAttachments_data.getUrl(),mMediaTwo);
						}else{
							loadImageFromUrl(eventAttachments_data.getUrl(),mMediaThree);
						}

					}
         }
			}else{
				mLinearImages.setVisibility(View.GONE);
				mTxtImges.setVisibility(View.GONE);
				mLinearMedia.setVisibility(View.GONE);
				mTxtMedia.setVisibility(View.GONE);
				// With no attachments, only the creator is offered the button to add images.
				if(userId.equalsIgnoreCase(createdUser)) {
					mBtnEditImages.setVisibility(View.VISIBLE);
				}
			}

	    	}else {
			// For a completed event, privileged viewers always get the complete button. It reads
			// update_event when the event is not today, and edit is offered only when it is today.
			// Accept and decline appear only today, only while the join status is null or
			// "Pending", and never for the creator.
			if(competed) {
		      if(VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId))||userId.equalsIgnoreCase(createdUser)) {
				      if (isToday) {
					        mBtnEdit.setVisibility(View.VISIBLE);
				       }
				       mBtnCompleted.setVisibility(View.VISIBLE);
				       if(!isToday){
					         mBtnCompleted.setText(getString(R.string.update_event));
				       }
		      }
				if(isToday&&((data.getJoinStatus()==null)||data.getJoinStatus().equalsIgnoreCase("Pending"))&&(!userId.equalsIgnoreCase(createdUser))) {
					mLinearButtonLayout.setVisibility(View.VISIBLE);
				}
			}else{
				// For an event not yet completed, privileged viewers can edit, and a non-creator
				// whose join status is null or "Pending" gets accept and decline regardless of the
				// date.
				if(VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId))||userId.equalsIgnoreCase(createdUser)) {
						mBtnEdit.setVisibility(View.VISIBLE);
				}
				if(((data.getJoinStatus()==null)||(data.getJoinStatus().equalsIgnoreCase("Pending")))&&(!userId.equalsIgnoreCase(createdUser))) {
					mLinearButtonLayout.setVisibility(View.VISIBLE);
				}
			}
			// Nothing has been recorded in this branch, so the photo section, the edit-images
			// button and the leaders link stay hidden.
			mLinearPhotoLayout.setVisibility(View.GONE);
			mBtnEditImages.setVisibility(View.GONE);
			if(VolunteerUtils.checkUserLevelStateOrNot(userRole)||(checkOrgnizerOrnot(userId))||userId.equalsIgnoreCase(createdUser)) {
				mTxtAttendence.setVisibility(View.VISIBLE);
				mRelativeAttended.setVisibility(View.VISIBLE);
			}
	  	mTxtLeadersAttended.setVisibility(View.GONE);
		}
			if (cursor != null) {
				cursor.close();
			}
		}else{
			mLinearPhotoLayout.setVisibility(View.GONE);
			mTxtAttendence.setVisibility(View.GONE);
			mRelativeAttended.setVisibility(View.GONE);
			mTxtLeadersAttended.setVisibility(View.GONE);
		}
	}
	/**
	 * A null URL leaves the ImageView unchanged; otherwise the image is loaded from the URL
	 * through VolunteerUtils.loadPicassoImage.
	 */
	public void loadImageFromUrl(String url,ImageView view){
		if(url!=null) {
			VolunteerUtils.loadPicassoImage(mContext, url, view);
		}
	}
    /**
     * Passes leaders as set by setData or getCursorValues. It is null if neither branch has
     * assigned it yet.
     */
    private void sendLeadersFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("leaders",leaders);
		FragmentEventLeaders leadersFragment = new FragmentEventLeaders();
		FragmentTransaction mFragmentTransaction = getFragmentManager()
				.beginTransaction();
		leadersFragment.setArguments(bundle);
		mFragmentTransaction.add(R.id.fragment, leadersFragment,
				"Leaders Attended");
		mFragmentTransaction.hide(FragmentEventDetails.this);

		mFragmentTransaction.addToBackStack(null);
		mFragmentTransaction.commitAllowingStateLoss();
   }

	/**
	 * Matches userId against the ids in the event's organizersInfo. The loop variable named data
	 * shadows the field, so inside the loop it is the ProfileInfo. A non-numeric userId makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public boolean  checkOrgnizerOrnot(String userId) {
		boolean orginizer = false ;

		if((data.getOrganizersInfo()!=null)&&userId!=null){

		for(ProfileInfo data :data.getOrganizersInfo()){
				if(data.getId()==Integer.parseInt(userId)){
					orginizer = true;
					break;
				}
		}

	}
		return orginizer ;
	}
	/**
	 * Same test against the organizer list from the API. A null or empty list returns false
	 * without parsing userId.
	 */
	public boolean  checkApiOrgnizerOrnot(List<Info> data) {
		boolean orginizer = false ;
		if((data!=null)&&(userId!=null)&&(data.size()!=0)){
			for(Info info :data){
				if(info.getId()==Integer.parseInt(userId)){
					orginizer = true;
					break;
				}
			}
		}
		return orginizer ;
	}
	/**
	 * Must run after data is replaced. It sets createdUser, competed and isToday before calling
	 * getCursorValues, which depends on all three. getCreatedBy() must be non-null because
	 * toString() is called on it.
	 */
	public void setDataCreateEvent(){
		if(data!=null) {
			String type = "";
			// Event types 1 to 3 map to fixed labels; any other value leaves the type text empty.
			switch (data.getEventType()) {
				case 1:
					type = "Workshop";
					break;
				case 2:
					type = "Meeting";
					break;
				case 3:
					type = "Meet & Greet";
					break;
			}
			mTxtEventType.setText(type);
			mTxtEventName.setText(data.getName());
			mTxtEventTime.setText(data.getEventDate() + " " + data.getEventTime());
			mTxtEventDesc.setText(data.getDescription());
			createdUser = (data.getCreatedBy()).toString();
			competed = getArguments().getBoolean("completed", false);
			isToday = getArguments().getBoolean("today", false);
			String loc = data.getLocArea();
			String des = data.getDescription();
			if (loc != null) {

				mTxtEventLoc.setText(loc);
			}
			if (des != null) {
				String myString = "Description : " + des;
				Spannable spannable = new SpannableString(myString);
				// The green span starts after the 14-character prefix "Description : ", so only
				// the description itself is coloured.
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_green)), "Description : ".length(), myString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTxtEventDesc.setText(spannable);
			}
			// Shows not-attended/attended. For example, 10 invitations with 4 attended gives
			// "6/4".
			mTxtAttenNotAttendCount.setText((data.getInvitationCount() - data.getAttendCount()) + "/" + data.getAttendCount());
			// Shows accepted/pending, for example "5/3". The rejected count appears only in the
			// accepted-members screen.
			mTxtAceRejPenCount.setText(+data.getAcceptCount() + "/" + data.getPendingCount());
			mTxtOrgCount.setText(data.getOrgTotCount() + "");
			mTxtTraCount.setText(data.getTrainersTotCount() + "");
		}
		// Runs even when data is null, in which case getCursorValues hides the photo and
		// attendance sections.
		getCursorValues();

	}

/**
 * Fetches the attendance JSON for an event and parses it with Gson. A null body does nothing after
 * the dialog closes. Entries whose status equals "Attended", ignoring case, are exported to a
 * spreadsheet, and every other status, including null, goes to notAttendedList.
 */
public class GetAttendance extends AsyncTask<String,Void,String>{
ProgressDialog mProgressDialog ;
	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage("Please wait...");
		mProgressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... eventId) {
		return new HttpHelper().getUserEventAttendances(eventId[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// The dialog is dismissed only while the fragment is attached.
		if(getActivity()!=null && mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
		if(result!=null){
			List<Attendances> data =null ;
			EventAttendances eventAttendances = new Gson().fromJson(result,EventAttendances.class);
			List<Attendances> notAttendedList = new ArrayList<>();
			List<Attendances> Attended = new ArrayList<>();
			if(eventAttendances!=null && (eventAttendances.getResponse()!=null)&&(eventAttendances.getResponse().size()!=0)){
				 	data = eventAttendances.getResponse();
			}
			if(data!=null){
				for(Attendances attendances:data){
					String status = attendances.getStatus();
					if((status!=null) && status.equalsIgnoreCase("Attended")){
						Attended.add(attendances);
					}else{
						notAttendedList.add(attendances);
					}
				}
			}

			// An empty attended list, whether from no response entries or no matching status,
			// shows a toast instead of exporting.
			if(Attended.size()!=0) {
				ExportAttendedList(Attended);
			}else{
				Toast.makeText(mContext, "No one is attended for this event", Toast.LENGTH_SHORT).show();
			}
		}
	}
}

/**
 * Builds a file URI from path and starts an ACTION_SEND intent with it as the stream extra, only
 * while attached. Any exception is printed and swallowed.
 */
public  void shareFile(String filename,String path){
	try {
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType(path.endsWith(".xls") ? "application/vnd.ms-excel" : "application/pdf");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		if(getActivity()!=null) {
			getActivity().startActivity(intent);
		}
			} catch (Exception ex) {
		ex.printStackTrace();
	}

}




	/**
	 * The file name is the event name and date joined by "-", so name "Camp" and date value D give
	 * "Camp-D.xls". ExportListToExcel reports back through the listener: onStart shows the dialog,
	 * onCompleted dismisses it and shares the written path, and onError only dismisses it.
	 */
	public void ExportAttendedList(List<Attendances> summaryList){


	       final  String filename = data.getName()+"-"+data.getEventDate();
		 		final ProgressDialog mProgressDialog =  new ProgressDialog(mContext);

		  		new ExportListToExcel(mContext).startExportList(summaryList, filename+".xls", new ExportListToExcel.ExportListListener() {
					@Override
					public void onStart() {
						mProgressDialog.setMessage("Please wait...");
						mProgressDialog.show();
					}

					@Override
					public void onCompleted(String path) {
						if(getActivity()!=null){
							mProgressDialog.dismiss();
						}
				 		Log.d(TAG,"export completed"+path);
     					shareFile(filename,path);
					}

					@Override
					public void onError(Exception ex) {
						if(getActivity()!=null){
							mProgressDialog.dismiss();
						}
					}
				});

	}
	/**
	 * Fetches the event by event id and user id. The body must be a JSON object with an integer
	 * "Status" and a "response" object. On 200 the field data is replaced and the screen filled;
	 * any other status, a null body or a parse error shows the no-data text.
	 */
	private class GetEventDetailsId extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog ;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog =  new ProgressDialog(mContext);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... id) {
			return new HttpHelper().getEventDetailsId(id[0],id[1]);
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			if(getActivity()!=null && mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			if (json != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					int status = jsonObject.getInt("Status");
					if (status == 200) {
						data = new Gson().fromJson(jsonObject.getJSONObject("response").toString(), CreateEvent.class);
						if(getActivity()!=null) {
							setDataCreateEvent();
							showMainLayout();
						}else{
							// hideMainLayout checks getActivity() itself, so in this branch it
							// does nothing.
							hideMainLayout();
						}

					}else{
						hideMainLayout();
					}
				} catch (JSONException e) {
					hideMainLayout();
					e.printStackTrace();
				}

			}else{
				hideMainLayout();
			}

		}
	}

	/**
	 * Calls the same details endpoint as GetEventDetailsId but keeps the result in a local
	 * variable, leaving the field data untouched. It builds start and end strings as "date time"
	 * and passes the title, times, description plus area and the lat/long to
	 * VolunteerUtils.addEvent. Errors are only printed.
	 */
	private class AddEventToCalendar extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... id) {
			return new HttpHelper().getEventDetailsId(id[0],id[1]);
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);

			if (json != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					int status = jsonObject.getInt("Status");
					if (status == 200) {
						CreateEvent data = new Gson().fromJson(jsonObject.getJSONObject("response").toString(), CreateEvent.class);
            if(data!=null) {
							String title = data.getName();
							String fromTime = data.getEventDate()+" "+data.getEventTime();
							String toTime = data.getEventDate()+" "+data.getEventEndTime();
							String description = data.getDescription()+" "+data.getLocArea();
							String location = data.getLocLatLong();
							VolunteerUtils.addEvent(mContext,title,fromTime,toTime,description,location);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * filename is set in doInBackground and read in onPostExecute, which AsyncTask always runs
	 * afterwards. The shared path is rebuilt from MyPdf.filepath(), the same name and ".pdf".
	 */
	public class ExportPdf extends AsyncTask<CreateEvent,Void,Boolean>{
    String filename ;
		ProgressDialog mProgressDialog ;
		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("Exporting please wait...");
			mProgressDialog.show();
 			super.onPreExecute();
		}


		@Override
		protected Boolean  doInBackground(CreateEvent... data) {
			// Here the name and date are joined by a space, unlike the "-" used for the
			// spreadsheet name.
			filename = data[0].getName()+" "+data[0].getEventDate();
   		return	MyPdf.write(mContext,filename,data[0]);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The dialog is dismissed without an attachment check, unlike the other tasks.
			mProgressDialog.dismiss();
			if(result){
				Toast.makeText(mContext,"Pdf exported successfully",Toast.LENGTH_SHORT).show();
  			if(getActivity()!=null) {
				   shareFile(filename,MyPdf.filepath()+filename+".pdf");
					}
			}else{
				Toast.makeText(mContext,"Pdf export failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Posts userId, event id and the status word ("Accept" or "Decline"). The response is only
	 * logged, and the accept/decline buttons are hidden whatever the result.
	 */
	public class UpdateEventJoin extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog ;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog =  new ProgressDialog(mContext);
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... id) {
			return new HttpHelper().postUpdateEventJoinStatus(id[0],id[1],id[2]);
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			if(getActivity()!=null && (mLinearButtonLayout!=null)){
				mLinearButtonLayout.setVisibility(View.GONE);
			}
			if(getActivity()!=null && mProgressDialog!=null){
				mProgressDialog.dismiss();
			}
			Log.d("XXXXXXXXXX "," update join status "+json);
		}
	}

	/**
	 * Fetches the event's organizer list. On status 200 it is stored, and if the viewer is among
	 * them the attendance section and the export item are revealed, the same grant getCursorValues
	 * gives from the event's own organizersInfo.
	 */
	public class GetOrganizersTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... eventid) {
			return new HttpHelper().getOrgInfo(eventid[0]);
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);
			if (json != null) {
				InfoData data = new Gson().fromJson(json, InfoData.class);
				if ((data != null) && (data.getStatus().intValue() == 200)) {
					 mOrgInfoFromApi = data.getResponse();
					if(getActivity()!=null && checkApiOrgnizerOrnot(mOrgInfoFromApi)){
						mTxtAttendence.setVisibility(View.VISIBLE);
						mRelativeAttended.setVisibility(View.VISIBLE);
						isExportButton = true ;
						getActivity().invalidateOptionsMenu();
					}
				}
			}
		}
	}

}
