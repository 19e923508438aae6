/*
 * Shows upcoming events in a list built from the list given to setUpcomingEvents, and rebuilds the
 * list whenever the fragment is shown again. A tap opens the event details when the network is up.
 * A long press by a user who passes the role check or is an organizer highlights the row and opens
 * a delete action mode, with no time-of-day limit. Delete runs DeleteEvent in the background, then
 * asks the parent FragmentEventsTabs to reload through callApi. The long-press handler and the
 * action-mode callback share highlightedRow and actionMode.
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
import com.pelviza.volunteer.listeners.EventsItemListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragmentUpcomingEvents extends Fragment implements EventsItemListener{

    private final static String TAG = "FragmentUpcomingEvents";
    private RecyclerView mRvUpcoming;
    private TextView mTxtUpcoming;
    private Context mContext;
    /**
     * The reference is kept as given. Touch positions index into it, so it must match what the
     * adapter shows.
     */
    private List<CreateEvent> mList;
    private String userId;
    private int userRole;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * The row painted yellow by the last long press. It is repainted white when another row is
     * pressed or the action mode ends.
     */
    private View highlightedRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_events,container,false);
        mContext = getActivity();
        mRvUpcoming = (RecyclerView)view.findViewById(R.id.rv_upcoming_events);
        mTxtUpcoming = (TextView)view.findViewById(R.id.txt_no_upcoming_tady);
        // The list must be supplied through setUpcomingEvents first. An empty or unset list shows
        // the "no upcoming" text.
        if (mList!=null && mList.size()!=0){
            setDataToRecyecleView(mContext,mList,this);
            mTxtUpcoming.setVisibility(View.GONE);
        }else {
            mTxtUpcoming.setVisibility(View.VISIBLE);
        }
        // userId and userRole are read once per view creation and used only by the long-press
        // rule.
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();
        userRole = mVolunteerPrefernces.getUserRole();
        // The tap and long-press handlers use this class's own RecyclerViewClickListener.
        mRvUpcoming.addOnItemTouchListener(new RecyclerViewTouchListener(mContext, mRvUpcoming, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    Bundle bundle = new Bundle();
                    // Only the event is passed, with none of the "completed" or "today" flags the
                    // today list sends.
                    bundle.putSerializable("eventdata", mList.get(position));
                    ((HomeActivity) mContext).launchFragment(new FragmentEventDetails(), getString(R.string.event_details), bundle);
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                CreateEvent data = mList.get(position);
                // Role check or organizer membership alone grants the long press. Upcoming events
                // have no minimum-time rule.
                if (VolunteerUtils.checkUserLevelStateOrNot(userRole) || checkOrgnizerOrnot(userId,data)) {
                    if (highlightedRow != null) {
                        highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    highlightedRow = view;
                    // Yellow is painted after this finish call, so the new row stays highlighted
                    // even if ending the old mode whitens highlightedRow, which already points
                    // here.
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    view.setBackgroundColor(getResources().getColor(R.color.yellow_color));
                    if (getActivity()!=null) {
                        AppCompatActivity activity = (AppCompatActivity) getActivity();
                        activity.startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(), data));
                    }
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.you_not_org), Toast.LENGTH_SHORT).show();
                }
            }
        }));
        return view;
    }
    /**
     * The most recent mode, set in onCreateActionMode and finished before a new one starts.
     */
    public ActionMode actionMode;
    /**
     * A later call takes effect the next time the fragment is shown, through onHiddenChanged.
     */
    public void setUpcomingEvents(List<CreateEvent> list){
        this.mList = list;
    }
    /**
     * Builds a fresh adapter and layout manager each call and replaces the old adapter.
     */
    public void setDataToRecyecleView(Context mcontext, List<CreateEvent> mlsit, EventsItemListener listiner){
        EventsAdapter adapter = new EventsAdapter(mcontext,mlsit,listiner);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        mRvUpcoming.setLayoutManager(layoutManager);
        mRvUpcoming.setItemAnimator(new DefaultItemAnimator());
        mRvUpcoming.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            if (mList!=null && mList.size()!=0){
                setDataToRecyecleView(mContext,mList,this);
                mTxtUpcoming.setVisibility(View.GONE);
            }else {
                // Clearing the adapter keeps old rows from staying visible under the "no upcoming"
                // text.
                mRvUpcoming.setAdapter(null);
                mTxtUpcoming.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * False for a null organizer list or null userId. A non-numeric userId makes parseInt throw.
     */
    public boolean checkOrgnizerOrnot(String userId,CreateEvent createEvent){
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
     * Posts a delete for the event id in params[0] and shows the server's reply.
     */
    public class DeleteEvent extends AsyncTask<String,Void,String> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postDeleteEvent(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the reply checks, so the dialog closes even on a null reply.
            mProgressDialog.dismiss();
            Log.d(TAG,"result "+s);
            if(s!=null){
                // A reply that is not valid JSON for CheckStatusPojo makes fromJson throw
                // JsonSyntaxException.
                CheckStatusPojo statusPojo = new Gson().fromJson(s,CheckStatusPojo.class);
                if(statusPojo!=null){
                    // The reload runs only under a FragmentEventsTabs parent. A parent of another
                    // type makes the cast throw.
                    FragmentEventsTabs fragmentEvents =(FragmentEventsTabs) getParentFragment();
                    if (fragmentEvents!=null){
                        fragmentEvents.callApi();
                    }
                    Toast.makeText(mContext,statusPojo.getDescription(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Maps raw touches to tap and long-press callbacks by row position through a GestureDetector.
     */
    public class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private RecyclerViewClickListener clickListener;


        public RecyclerViewTouchListener(Context context, final RecyclerView rv, final RecyclerViewClickListener clicks) {
            clickListener = clicks;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report a finished tap, which triggers
                    // onClick below.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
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
            // Touches that start over no row short-circuit before the detector, so they are never
            // tracked.
            if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(childView, rv.getChildPosition(childView));
            }
            // Returning false leaves scrolling and row handling to the RecyclerView.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
    /**
     * The pair of callbacks the touch listener calls with a row view and its position.
     */
    public interface RecyclerViewClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Holds the long-pressed event so delete sends its id.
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
            actionMode = mode;
            // menu_main must contain an item with id action_delete. Otherwise findItem returns
            // null and onPrepareActionMode would throw.
            mode.getMenuInflater().inflate(R.menu.menu_main, menu);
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
                    if (getActivity() != null) {
                        DeleteEvent deleteEvent = new DeleteEvent();
                        // The numeric id is sent as a string, for example 42 becomes "42".
                        deleteEvent.execute(data.getId() + "");
                    }
                    mode.finish(); // Finish action mode
                    break;
            }
            // The mode is finished above whether or not a request was sent.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // getResources needs an attached fragment, so the row is whitened only while one
            // exists.
            if (highlightedRow != null && getActivity() != null) {
                highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }
}
