/*
 * Shows survey counts for one district of a fixed state. A CursorLoader reads the state's
 * districts from the registration provider into a spinner, and the user's saved district is then
 * preselected. Each spinner selection starts a GetSurveyConDetails task that fetches that
 * district's counts over HTTP. The task parses the JSON with Gson into SurveyListData and, on
 * status 200 with a non-empty list, hands the SurveyConsData rows to a RecyclerView adapter.
 * Progress dialogs from these tasks are kept in a shared list so that onDestroyView can dismiss
 * any still showing. The host activity must be a HomeActivity, because the menu callbacks cast the
 * context to it.
 */
package com.pelviza.volunteer.surevy;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SurveyFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Holds this fragment as its own loader callback, so restartLoader routes results to
     * onCreateLoader and onLoadFinished below.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private Context mContext;
    private Spinner mSpDistrict;
    private String state = "ANDHRA PRADESH";
    /**
     * Starts as the user's saved district from preferences and is replaced by the spinner's
     * current row on every selection.
     */
    private String district;
    private RecyclerView mRvSurveyData;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final String TAG = "SurveyFragment";
    private VolunteerPrefernces mPrefs;
    /**
     * Every dialog shown by GetSurveyConDetails is added here and removed when its task finishes,
     * so this list only holds dialogs still in flight.
     */
    private final List<ProgressDialog> mShownDialogs = new ArrayList<>();

    /**
     * Dismisses dialogs whose tasks have not finished yet, so no dialog is left attached to a view
     * that no longer exists.
     */
    @Override
    public void onDestroyView() {
        for (ProgressDialog dialog : mShownDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mShownDialogs.clear();
        super.onDestroyView();
    }

    /**
     * Wires up the views, then starts the district loader with the fixed state. The spinner's
     * contents and its first selection arrive later, through onLoadFinished.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.survey_fragment_layout, container, false);
        mContext = getActivity();
        mLoaderCallbacks = this;
        mSpDistrict = (Spinner) rootView.findViewById(R.id.spn_district);
        mRvSurveyData = (RecyclerView) rootView.findViewById(R.id.rv_survey_dash_board);
        mPrefs = new VolunteerPrefernces(mContext);
        district = mPrefs.getUserDis();
        setHasOptionsMenu(true);

        // load the districts of the state
        Bundle args = new Bundle();
        args.putString("state", state);
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, args, mLoaderCallbacks);
        // Any selection change, including the one made programmatically by setUserValues, arrives
        // here and starts a fetch for that district. The getActivity check skips callbacks that
        // come after the fragment is detached.
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    // Child 0 is the spinner's displayed selection view, so only the collapsed
                    // label is recolored.
                    TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    district = cursor.getString(cursor.getColumnIndex("district_name"));
                    // Without connectivity no task starts, and the list keeps whatever it showed
                    // before.
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        new GetSurveyConDetails().execute(district);
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * Only GET_STATE_DISTRICT builds a loader; any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case GET_STATE_DISTRICT:
                // The state is URI-encoded before being formatted into the provider URI, so a
                // space in "ANDHRA PRADESH" becomes %20.
                cursorLoader = new CursorLoader(
                        mContext, Uri.parse(String.format(
                        RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state")))),
                        null, null, null, null);
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    /**
     * The cast assumes the host is HomeActivity; any other host throws ClassCastException here.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity) mContext).setActionBarTitle("Dash Board");

    }

    /**
     * A null cursor leaves the spinner as it was.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == GET_STATE_DISTRICT) {
            if (data != null) {
                setDistrictDataSpinner(data);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    // fills the district spinner and selects the user's district

    private void setDistrictDataSpinner(Cursor data) {
        // The adapter keeps using this cursor, and setUserValues then moves the same cursor to
        // find the row to select.
        Log.d(TAG, " curors " + data.getCount());
        String[] from = {"district_name"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(adapter);
        setUserValues(data, "district_name", district);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Scans the cursor from before the first row, so row 0 is checked too, comparing
     * case-insensitively. For example, a saved district "east" matches a row "EAST" at position 3
     * and selects position 3. If several rows match, the last one wins. If none match, or
     * userElemValue is null, or elemName is not "district_name", the selection is left unchanged.
     */
    void setUserValues(Cursor cursor, String elemName, String userElemValue) {
        int position;
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (elemName.equalsIgnoreCase("district_name")) {
                if (userElemValue != null && userElemValue.equalsIgnoreCase(cursor.getString((cursor.getColumnIndex("district_name"))))) {
                    position = cursor.getPosition();
                    mSpDistrict.setSelection(position, false);
                }
            }

        }
    }

    /**
     * Builds a fresh adapter and layout manager on each call, so the new list replaces the
     * previous one rather than being merged with it.
     */
    private void setData(List<SurveyConsData> surveyList) {
        SurevyDashBoardAdapter surevyDashBoardAdapter = new SurevyDashBoardAdapter(mContext, surveyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvSurveyData.setLayoutManager(layoutManager);
        mRvSurveyData.setItemAnimator(new DefaultItemAnimator());
        mRvSurveyData.setAdapter(surevyDashBoardAdapter);
        surevyDashBoardAdapter.notifyDataSetChanged();
    }
    /**
     * One task is created per district selection; params[0] is the district name. Its dialog is
     * registered in mShownDialogs so the fragment can dismiss it if the view goes away first.
     */
    public class GetSurveyConDetails extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            mShownDialogs.add(mProgressDialog);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getSurveyConCount(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is removed from the shared list before it is dismissed, so onDestroyView
            // never sees a finished task's dialog.
            if (mProgressDialog != null) {
                mShownDialogs.remove(mProgressDialog);
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            // A null result, a status other than 200, or an empty response list all leave the
            // current list untouched, with no message to the user.
            if(result!=null){
                SurveyListData surveyListData = new Gson().fromJson(result , SurveyListData.class);
                if(surveyListData.getStatus()==200){
                   if(surveyListData.getResponse()!=null&&!surveyListData.getResponse().isEmpty()){
                       setData(surveyListData.getResponse());

                   }
                }
            }
        }
    }
}
