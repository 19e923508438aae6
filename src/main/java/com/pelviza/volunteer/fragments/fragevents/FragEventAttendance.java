/*
 * Lists attendance records for one event in a RecyclerView. The list and event id are passed in
 * through setData and shown by onCreateView without check boxes. The select-multiple menu action
 * redraws the same list with check boxes and reveals the send item. The send action logs how many
 * entries the adapter holds and goes back. A row click reaches onAttendClick through
 * AcceptedLisnters. It posts status "Attended" for that user and event, then asks the parent
 * FragAttendacesTabs to reload so the counts and lists are rebuilt. GetAttendance can also fill
 * the list from the server and shows the no-data text on any empty or failed result.
 */
package com.pelviza.volunteer.fragments.fragevents;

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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.EventAttendanceAdapter;
import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;
import com.pelviza.volunteer.data.feedsdata.eventattendance.EventAttendances;
import com.pelviza.volunteer.listeners.AcceptedLisnters;
import com.pelviza.volunteer.network.HttpHelper;
import com.google.gson.Gson;

import java.util.List;

/**
 * Implements AcceptedLisnters so the row adapter can report clicks back to this fragment through
 * mAcceptedLisnters.
 */
public class FragEventAttendance extends Fragment implements  AcceptedLisnters{
    private EventAttendanceAdapter eventAttendanceAdapter;
    /**
     * Set only through setData; it has to be assigned before onCreateView runs, otherwise the
     * first render shows the no-data text.
     */
    private List<Attendances> mList;
    private String eventId;
    private Context mContext;
    private AcceptedLisnters mAcceptedLisnters;
    private ProgressBar mProgressBar;
    private TextView mTxtNoDataFound;
    private RecyclerView mRvAttendMembers;
    private List<Attendances> membersList;
    private Menu menu;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_event_attendance, container, false);
        mContext = getActivity();
        mRvAttendMembers=(RecyclerView) view.findViewById(R.id.rv_attend_members);
        mAcceptedLisnters=this;
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data);
        // The back arrow and the options menu are enabled only when the hosting activity has a
        // support action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {

            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        setDataToRecyecleView(mContext,mList,false);
        return view;
    }

    /**
     * Only stores the references and does not redraw; the list appears at the next onCreateView or
     * select-multiple action.
     */
    public void setData(List<Attendances> list,String eventid){
        this.mList=list;
        this.eventId=eventid;

    }

    /**
     * Builds a new adapter and layout manager on every call, and a null or empty list shows the
     * no-data text instead. mRvAttendMembers and mTxtNoDataFound must already be inflated, so this
     * only works after onCreateView.
     */
    public void setDataToRecyecleView(Context context, List<Attendances> mList,boolean showChecBox) {
        if(mList!=null && mList.size()!=0) {
            eventAttendanceAdapter=new EventAttendanceAdapter(context, mList,showChecBox,mAcceptedLisnters);
            LinearLayoutManager llm=new LinearLayoutManager(context);
            mRvAttendMembers.setLayoutManager(llm);
            mRvAttendMembers.setItemAnimator(new DefaultItemAnimator());
            mRvAttendMembers.setAdapter(eventAttendanceAdapter);
            eventAttendanceAdapter.notifyDataSetChanged();
            mTxtNoDataFound.setVisibility(View.GONE);
            mRvAttendMembers.setVisibility(View.VISIBLE);
        }else{
            mTxtNoDataFound.setVisibility(View.VISIBLE);
            mRvAttendMembers.setVisibility(View.GONE);
        }
    }



    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is kept so the select-multiple action can later reveal the send item.
        this.menu=menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.action_select_multiple:
                // Shows the list given through setData again, this time with check boxes.
                setDataToRecyecleView(mContext,mList, true);
                // menu is still null if onCreateOptionsMenu has not run, and then the send item
                // stays hidden.
                if(menu!=null){
                    menu.findItem(R.id.action_send).setVisible(true);
                    menu.findItem(R.id.action_send).setTitle("Send");
                }
                break;
            case R.id.action_send:
                // The adapter exists only if a non-empty list was rendered; either way the screen
                // goes back afterwards.
                if(eventAttendanceAdapter!=null){
                    int size=eventAttendanceAdapter.getConatctsList().size();

                    Log.d("XXXXXXXXXXX","size on "+size);
                }
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle("Attendance");
        super.onResume();
    }

    @Override
    public void onAttendClick(Attendances attendances) {
        Log.d("XXXX ","XXXXXXXXXXx on clicked ");
        // An update is sent only for a record with a user id. The three task arguments are, in
        // order, user id, eventId from setData and the status "Attended".
        if (attendances != null) {
            if (attendances.getUserId() != null) {
                new UpdateEventAttendance().
                        execute(attendances.getUserId() + "",
                                eventId,
                                "Attended");
            }
        }
    }

    public void showProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hide progress bar
     */
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the records for the event id in params[0] and shows the inline progress bar while
     * the request runs.
     */
    public class GetAttendance extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getUserEventAttendances(params[0]);
        }


        @Override
        protected void onPostExecute(String s) {
            hideProgressBar();
            if(s!=null){
                EventAttendances eventAttendancesRsp= new Gson().fromJson(s,EventAttendances.class);

                if (eventAttendancesRsp!=null){
                    if(eventAttendancesRsp.getResponse()!=null && eventAttendancesRsp.getResponse().size()!=0) {
                      // The list is kept in membersList and drawn without check boxes; a null
                      // response, a null parse or an empty list all fall through to the no-data
                      // text.
                      membersList=eventAttendancesRsp.getResponse();
                        setDataToRecyecleView(mContext, eventAttendancesRsp.getResponse(),false);
                        mTxtNoDataFound.setVisibility(View.GONE);
                        mRvAttendMembers.setVisibility(View.VISIBLE);
                    }else{
                        mTxtNoDataFound.setVisibility(View.VISIBLE);
                        mRvAttendMembers.setVisibility(View.GONE);
                    }
                }else{
                    mTxtNoDataFound.setVisibility(View.VISIBLE);
                    mRvAttendMembers.setVisibility(View.GONE);
                }
            }else{
                mTxtNoDataFound.setVisibility(View.VISIBLE);
                mRvAttendMembers.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Posts the status change with user id, event id and status taken in that order from params.
     */
    public class UpdateEventAttendance extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postUpdateEventAttendanceStatus(params[0],params[1],params[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The result is only logged and does not decide whether the reload happens.
            super.onPostExecute(s);
            Log.d("XXXXXXXXXXXXxx ","event attendance task result "+s);
            // The parent fragment must be a FragAttendacesTabs or the cast throws. Its callApi
            // refetches the attendance, so the clicked member moves tabs once the server reports
            // the new status.
            if(getActivity()!=null){
                FragAttendacesTabs parentFragment =
                        (FragAttendacesTabs) getParentFragment();
                if(parentFragment!=null) {
                    parentFragment.callApi();
                }
            }
        }
    }
}
