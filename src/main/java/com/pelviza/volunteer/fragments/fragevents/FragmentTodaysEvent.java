/*
 * Shows today's events in a list, built from the list handed in by setTodaysEvents. A tap opens
 * the event details through HomeActivity when the network is up. A long press is allowed for users
 * who pass the role check or are among the event's organizers, and only when the event starts at
 * least CHECK_MINUTES later today. It highlights the row and starts an action mode with a delete
 * item. Delete runs DeleteEvent in the background, and a parsed reply makes the parent
 * FragmentEventsTabs reload through callApi. The long-press handler and the action-mode callback
 * share highlightedRow and actionMode.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.EventsAdapter;
import com.pelviza.volunteer.data.feedsdata.CheckStatusPojo;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.data.feedsdata.events.ProfileInfo;
import com.pelviza.volunteer.fragments.managetasks.FragmentFacebookTasks;
import com.pelviza.volunteer.listeners.EventsItemListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

public class FragmentTodaysEvent extends Fragment implements EventsItemListener{

    private static final String TAG  = "FragmentTodaysEvent";
    /**
     * Minimum gap in minutes (four hours) between now and the event's time of day before a long
     * press may offer delete; compared in getTimeDiffrences.
     */
    private static final int CHECK_MINUTES  = 240;
    private RecyclerView mRvTodaysEvents;
    private TextView mTxtNoEvents;
    private Context mContext;
    /**
     * The list reference is kept as given, not copied. Row positions from the touch listener index
     * straight into it, so it must be the same list the adapter shows.
     */
    private List<CreateEvent> mList;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String userId;
    private int userRole;
    /**
     * The row view last painted yellow by a long press. It is painted white again when another row
     * is long-pressed or when the action mode ends.
     */
    private View highlightedRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list must be set through setTodaysEvents before this view is created. Otherwise the
        // "no events" text is shown.
        View view = inflater.inflate(R.layout.fragment_todays_layout,container,false);
        mRvTodaysEvents = (RecyclerView)view.findViewById(R.id.rv_today_events);
        mTxtNoEvents = (TextView)view.findViewById(R.id.txt_no_events_tady);
        mContext = getActivity();
        if (mList!=null && mList.size()!=0){
            setDataToRecyecleView(mContext,mList,this);
            mTxtNoEvents.setVisibility(View.GONE);
        }else {
            mTxtNoEvents.setVisibility(View.VISIBLE);
        }
        // userId and userRole are read once per view creation and used only by the long-press rule
        // below.
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();
        userRole = mVolunteerPrefernces.getUserRole();
        // Row positions come from RecyclerView.getChildPosition. The callback type here is the one
        // the touch listener's constructor takes.
        mRvTodaysEvents.addOnItemTouchListener(new RecyclerViewTouchListener(mContext, mRvTodaysEvents, new FragmentFacebookTasks.RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("eventdata", mList.get(position));
                    // Today's rows pass "completed" and "today" as true. The upcoming list passes
                    // only the event.
                    bundle.putBoolean("completed", true);
                    bundle.putBoolean("today", true);
                    ((HomeActivity) mContext).launchFragment(new FragmentEventDetails(), getString(R.string.event_details), bundle);
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                CreateEvent data = mList.get(position);
                // Either condition grants the long press. The role check runs first, so organizer
                // membership is tested only when the role check fails.
                if (VolunteerUtils.checkUserLevelStateOrNot(userRole) || checkOrgnizerOrnot(userId,data)) {
                    // An event with a null time fails this test and gets the cannot-delete toast,
                    // the same as one starting in under four hours.
                    if (data.getEventTime()!=null && getTimeDiffrences(data.getEventTime())) {
                        if (highlightedRow != null) {
                            highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        highlightedRow = view;
                        // Yellow is set after this finish call. That keeps the new row highlighted
                        // even if ending the old mode whitens highlightedRow, which already points
                        // at this row.
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        view.setBackgroundColor(getResources().getColor(R.color.yellow_color));
                        if (getActivity()!=null && data!=null) {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            activity.startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(), data));
                        }
                    }else {
                        Toast.makeText(mContext,getResources().getString(R.string.you_cant_delete_time),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.you_not_org), Toast.LENGTH_SHORT).show();
                }
            }
        }));
        return view;
    }

    /**
     * Set in onCreateActionMode to the most recently created mode, so the next long press can end
     * it before starting another.
     */
    public ActionMode actionMode;

    /**
     * The list is read only in onCreateView. It must be set before the view is built, because this
     * fragment has no onHiddenChanged refresh.
     */
    public void setTodaysEvents(List<CreateEvent> list){
        this.mList = list;
    }

    /**
     * Each call makes a fresh adapter and layout manager. The listener is handed to the adapter
     * for its item clicks.
     */
    public void setDataToRecyecleView(Context mcontext, List<CreateEvent> mlsit, EventsItemListener listiner){
        EventsAdapter adapter = new EventsAdapter(mcontext,mlsit,listiner);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        mRvTodaysEvents.setLayoutManager(layoutManager);
        mRvTodaysEvents.setItemAnimator(new DefaultItemAnimator());
        mRvTodaysEvents.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Returns true when the event time is at least CHECK_MINUTES minutes after the current time of
     * day. Example: at 12:00 (720 minutes), "5:30 PM" becomes 17*60+30 = 1050, a difference of
     * 330, so true. Only the time of day is compared, never the date. A time with no ':' counts as
     * minute 0.
     */
    public boolean getTimeDiffrences(String eventTimings){
        // Calendar.getInstance uses the device's default time zone and current time.
        Calendar m_Cal = Calendar.getInstance();

        double currentTotalMinutes = (m_Cal.get(Calendar.HOUR_OF_DAY) * 60) + (m_Cal.get(Calendar.MINUTE));

        String eventTimeFull = eventTimings;
        int hours = 0;
        int mintues = 0;
        // Expects "h:mm AM" or "h:mm PM". "12:xx PM" stays at hour 12, other PM hours get 12
        // added, and "12:xx AM" is hour 0.
        if(eventTimeFull!=null && eventTimeFull.contains(":")){
            // For "5:30 PM" the split gives "5" and "30 PM". A part that is not a plain number,
            // for example a leading space, makes parseInt throw NumberFormatException, and this
            // method does not catch it.
            String splitTime[] = eventTimeFull.split(":");
            hours= Integer.parseInt(splitTime[0]);
            if(eventTimeFull.contains("PM")){
                if (hours != 12) {
                    hours+=12;
                }
                // Only " PM" with a leading space is removed. "5:30PM" leaves "30PM", and parseInt
                // throws.
                mintues= Integer.parseInt(splitTime[1].replace(" PM",""));
            }else {
                if (hours == 12) {
                    hours = 0;
                }
                mintues= Integer.parseInt(splitTime[1].replace(" AM",""));
            }
        }
        double eventMinuteCount = (hours * 60) + (mintues);
        Log.d(TAG, " event Total mintues " + eventMinuteCount + " " + currentTotalMinutes);
        // eventTime >= 4 hours.
        double timeDifference =eventMinuteCount-currentTotalMinutes;
        Log.d(TAG," minutes differnces "+timeDifference);
        if (timeDifference>=CHECK_MINUTES){
            return true;
        }
        return false;
    }
    public boolean checkOrgnizerOrnot(String userId,CreateEvent createEvent){
        // Returns false when the organizer list or userId is null. A userId that is not numeric
        // makes parseInt throw. Organizer ids are compared as ints.
        if(createEvent.getOrganizersInfo()!=null) {
            if (userId!=null) {
                for (ProfileInfo profileInfo : createEvent.getOrganizersInfo()) {
                    if (profileInfo.getId() == Integer.parseInt(userId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    @Override
    public void clickOnEventItem(CreateEvent createEvent) {

    }

    /**
     * Sends a delete request for the event id given as params[0] and handles the raw reply string
     * on the UI thread.
     */
    public class DeleteEvent extends AsyncTask<String,Void,String>{
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            // The dialog is built on mContext, the hosting activity, and stays up until
            // onPostExecute.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. Whatever postDeleteEvent returns, including null, goes to
            // onPostExecute.
            return new HttpHelper().postDeleteEvent(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before the reply is checked, so it also closes when the
            // reply is null.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            Log.d(TAG,"result "+s);
            if(s!=null){
                // A reply that is not valid JSON for CheckStatusPojo makes fromJson throw
                // JsonSyntaxException.
                CheckStatusPojo statusPojo = new Gson().fromJson(s,CheckStatusPojo.class);
                if(statusPojo!=null){
                    // The reload happens only inside a FragmentEventsTabs parent. There is none
                    // when getParentFragment returns null, and a parent of another type makes the
                    // cast throw ClassCastException.
                    FragmentEventsTabs fragmentEvents =(FragmentEventsTabs) getParentFragment();
                    if (fragmentEvents!=null){
                        fragmentEvents.callApi();
                    }
                    // The server's description is shown whatever status the reply carries, once it
                    // parses to a non-null object.
                    Toast.makeText(mContext,statusPojo.getDescription(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Turns raw touches on the list into tap and long-press callbacks by row position, using a
     * GestureDetector.
     */
    public class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private FragmentFacebookTasks.RecyclerViewClickListener clickListener;

        public RecyclerViewTouchListener(Context context, final RecyclerView rv, final FragmentFacebookTasks.RecyclerViewClickListener clicks) {
            clickListener = clicks;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the finishing up
                    // event of a tap, which is what triggers onClick in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector calls this while the finger is still down. The row is found
                    // from the press coordinates.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicks != null) {

                        clicks.onLongClick(child, rv.getChildPosition(child));
                    }
                }

            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            final View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // The null check short-circuits, so touches that start over empty space never reach
            // the detector and are not tracked for taps or long presses.
            if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(childView, rv.getChildPosition(childView));
            }
            // Returning false never takes the gesture over, so the list keeps scrolling normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    public interface RecyclerViewClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Keeps the long-pressed event so the delete item knows which id to send.
     */
    public class Toolbar_ActionMode_Callback implements ActionMode.Callback {
        private Context context;
        private CreateEvent data;

        public Toolbar_ActionMode_Callback(Context context, CreateEvent data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Storing the mode lets the next long press end it before opening a new one.
            actionMode = mode;
            mode.getMenuInflater().inflate(R.menu.delete_menu, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            //Show the action menu item according to SDK level
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete), MenuItemCompat.SHOW_AS_ACTION_NEVER);
            } else {
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:
                    Log.d(TAG, " action delete");
                    // No request is sent once the fragment is detached, because DeleteEvent needs
                    // mContext and getParentFragment.
                    if (getActivity() != null) {
                        DeleteEvent deleteEvent = new DeleteEvent();
                        // The numeric id becomes a string, for example 42 becomes "42".
                        deleteEvent.execute(data.getId() + "");
                    }
                    // The mode ends right after delete is chosen, which runs onDestroyActionMode
                    // and whitens the row.
                    mode.finish(); // Finish action mode

                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // getResources needs an attached fragment, hence the getActivity check.
            if (highlightedRow != null && getActivity() != null) {
                highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }
}
