/*
 * Shows a dialog where the user picks a role, then a chain of location levels for it, and sends
 * the result to the server. The role spinner decides which level layouts are visible. Each
 * location spinner's selection is stored in an mSt* field and restarts the cursor loader for the
 * next level: district, then constituency, then mandal, then both the village list and the colony
 * list. onLoadFinished routes each cursor to a setter that binds it to its spinner and tries to
 * reselect the stored value. The update button reads the stored fields for the chosen role,
 * serialises them with Gson, and posts them on a background AsyncTask, which closes the dialog and
 * toasts the server's description.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.data.UpdateTSUserRolePojo;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Acts as its own LoaderCallbacks, so every hierarchy query is started, built and delivered
 * through the three callback methods below, keyed by loader id.
 */
public class FragUpdateTSUserRole extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FragUpdateTSUserRole";
    /**
     * Each layout wraps the input for one level; the role listener shows a prefix of these
     * depending on the chosen role.
     */
    private LinearLayout mLinDis, mLinCon, mLinDiv, mLinColony, mLinPS, mLinPB, mLinApart;
    /**
     * mSpVillage is bound to the colony_name column and mSpPollingStation to the village column;
     * the names do not match the columns they display.
     */
    private Spinner mSpTSRole, mSpDis, mSpCon, mSpMandal, mSpVillage, mSpPollingStation;
    /**
     * Free-text fields read only when the update button is clicked, and only in the fallback role
     * branch.
     */
    private EditText mEdtPB, mEdtAprt;
    private Context mContext;
    private Button mBtnUpdate;
    /**
     * Passed as the "state" entry in every hierarchy loader bundle; nothing in this class changes
     * it.
     */
    private String state = "Telangana";
    /**
     * Shared selection state: spinner listeners write these, the update click reads them, and the
     * set*ToSpinner methods match new cursors against them so a prior choice survives a reload.
     */
    private String mStRoleType, mStDis = "DistrictCoordinator", mStCon, mStMan, mStVillage, mStPS, mStPB, mStApart;
    /**
     * Holds this fragment and is passed to every restartLoader call, so results come back to
     * onLoadFinished below.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Loader ids; each one picks a URI template in onCreateLoader and a result handler in
     * onLoadFinished, so a new level needs a case in both switches.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;
    private static final int GE_TS_DIV_COLNOY = 1008;
    /**
     * Role names compared case-insensitively with the chosen role item; only the district,
     * constituency, division and colony ones select a narrower branch, and any other value takes
     * the branch that shows and sends every level.
     */
    private static final String VOLUNTEER = "Volunteer";
    private static final String DIS_COR = "DistrictCoordinator";
    private static final String CON_COR = "ConstancyCoordinator";
    private static final String DIVISION_COR = "DivisionCoordinator";
    private static final String COLONY_COR = "ColonyCoordinator";
    private static final String PS_COR = "PolingSationCoordinator";
    private static final String PB_COR = "PolingBoothCoordinator";
    private static final String APART_COR = "ApartmentCoordinator";


    /**
     * Wires every view and listener and starts the first loader; mContext and phoneNumber set here
     * are relied on by all later callbacks.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_update_user_role, container, false);
        // Cached for adapters, loaders, toasts and the progress dialog, so none of those can run
        // before this method has.
        mContext = getContext();
        mSpTSRole = (Spinner) view.findViewById(R.id.spn_role);
        mSpDis = (Spinner) view.findViewById(R.id.spn_district);
        mSpCon = (Spinner) view.findViewById(R.id.spn_constituency);
        mSpMandal = (Spinner) view.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) view.findViewById(R.id.spn_vilaage);
        mSpPollingStation = (Spinner) view.findViewById(R.id.spn_polling_station);
        mEdtPB = (EditText) view.findViewById(R.id.edt_pb);
        mEdtAprt = (EditText) view.findViewById(R.id.edt_aprt);

        mLinDis = (LinearLayout) view.findViewById(R.id.dis_layout);
        mLinCon = (LinearLayout) view.findViewById(R.id.con_layout);
        mLinDiv = (LinearLayout) view.findViewById(R.id.division_layout);
        mLinColony = (LinearLayout) view.findViewById(R.id.colony_layout);
        mLinPS = (LinearLayout) view.findViewById(R.id.polling_station_layout);
        mLinPB = (LinearLayout) view.findViewById(R.id.polling_booth_layout);
        mLinApart = (LinearLayout) view.findViewById(R.id.aprt_layout);

        // The fragment must be created with an arguments bundle; without one getArguments()
        // returns null and this line throws. Made final so the click listener can capture it.
        final String phoneNumber = getArguments().getString("phoneNumber");
        mBtnUpdate = (Button) view.findViewById(R.id.btn_update);
        mLoaderCallbacks = this;
        Bundle sortByBundle = new Bundle();
        sortByBundle.putString("state", state);
        // Starts the chain: districts for the state load first and, once the district spinner gets
        // its adapter, its selection drives the next loader. restartLoader replaces any earlier
        // loader with the same id and its old arguments.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, sortByBundle, mLoaderCallbacks);
        // Role names come from a string array resource and must spell the role constants, ignoring
        // case, for the narrower branches to match.
        String[] spinnerVals = getResources().getStringArray(R.array.ts_user_roles);
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerVals);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpTSRole.setAdapter(modeAdapter);
        // Visibility only; choosing a role clears no stored selection. For example, picking
        // ConstancyCoordinator shows the district and constituency layouts and hides the other
        // five.
        mSpTSRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The update click calls equalsIgnoreCase on this field, so it has to be set here
                // before the button is pressed.
                mStRoleType = parent.getItemAtPosition(position).toString();
                if (mStRoleType.equalsIgnoreCase(DIS_COR)) {
                    mLinDis.setVisibility(View.VISIBLE);
                    mLinCon.setVisibility(View.GONE);
                    mLinDiv.setVisibility(View.GONE);
                    mLinColony.setVisibility(View.GONE);
                    mLinPS.setVisibility(View.GONE);
                    mLinPB.setVisibility(View.GONE);
                    mLinApart.setVisibility(View.GONE);
                } else if (mStRoleType.equalsIgnoreCase(CON_COR)) {
                    mLinDis.setVisibility(View.VISIBLE);
                    mLinCon.setVisibility(View.VISIBLE);
                    mLinDiv.setVisibility(View.GONE);
                    mLinColony.setVisibility(View.GONE);
                    mLinPS.setVisibility(View.GONE);
                    mLinPB.setVisibility(View.GONE);
                    mLinApart.setVisibility(View.GONE);
                } else if (mStRoleType.equalsIgnoreCase(DIVISION_COR)) {
                    mLinDis.setVisibility(View.VISIBLE);
                    mLinCon.setVisibility(View.VISIBLE);
                    mLinDiv.setVisibility(View.VISIBLE);
                    mLinColony.setVisibility(View.GONE);
                    mLinPS.setVisibility(View.GONE);
                    mLinPB.setVisibility(View.GONE);
                    mLinApart.setVisibility(View.GONE);
                } else if (mStRoleType.equalsIgnoreCase(COLONY_COR)) {
                    mLinDis.setVisibility(View.VISIBLE);
                    mLinCon.setVisibility(View.VISIBLE);
                    mLinDiv.setVisibility(View.VISIBLE);
                    mLinColony.setVisibility(View.VISIBLE);
                    mLinPS.setVisibility(View.GONE);
                    mLinPB.setVisibility(View.GONE);
                    mLinApart.setVisibility(View.GONE);
                } else {
                    // volunteer and remaining roles show every level
                    mLinDis.setVisibility(View.VISIBLE);
                    mLinCon.setVisibility(View.VISIBLE);
                    mLinDiv.setVisibility(View.VISIBLE);
                    mLinColony.setVisibility(View.VISIBLE);
                    mLinPS.setVisibility(View.VISIBLE);
                    mLinPB.setVisibility(View.VISIBLE);
                    mLinApart.setVisibility(View.VISIBLE);
                }
            }

            // Leaves the previous role and visibility in place.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter is a SimpleCursorAdapter, so getItemAtPosition returns its cursor moved to
        // the chosen row, and the column is read from that row.
        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Stored before the next loader starts, because the constituency, mandal and
                // village bundles all read mStDis.
                mStDis = cursor.getString(cursor.getColumnIndex("district_name"));

                // The bundle carries the state and the new district; onCreateLoader URI-encodes
                // both into the constituency query.
                Bundle sortByBundle1 = new Bundle();
                sortByBundle1.putString("state", state);
                sortByBundle1.putString("dis", mStDis);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, sortByBundle1, mLoaderCallbacks);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same pattern one level down: stores the constituency and loads mandals for state,
        // district and constituency.
        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStCon = cursor.getString(cursor.getColumnIndex("constituency"));

                Bundle sortByBundle2 = new Bundle();
                sortByBundle2.putString("state", state);
                sortByBundle2.putString("dis", mStDis);
                sortByBundle2.putString("con", mStCon);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, sortByBundle2, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A mandal choice starts two independent loaders: the village rows for the polling-station
        // spinner and the colony rows for mSpVillage.
        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStMan = cursor.getString(cursor.getColumnIndex("mandal"));
                Bundle sortByBundle3 = new Bundle();
                sortByBundle3.putString("state", state);
                sortByBundle3.putString("dis", mStDis);
                sortByBundle3.putString("con", mStCon);
                sortByBundle3.putString("man", mStMan);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, sortByBundle3, mLoaderCallbacks);


                // The colony query is keyed only by the mandal name, passed under "div", with no
                // state, district or constituency.
                Bundle divisionBundle = new Bundle();
                divisionBundle.putString("div", mStMan);
                getLoaderManager().restartLoader(GE_TS_DIV_COLNOY, divisionBundle, mLoaderCallbacks);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Last level on this branch: it stores the village column value as the polling station and
        // starts no further loader.
        mSpPollingStation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStPS = cursor.getString(cursor.getColumnIndex("village"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the colony name; it starts no further loader.
        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStVillage = cursor.getString(cursor.getColumnIndex("colony_name"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Builds the request from the stored selections for the current role; the fields sent
        // match the layouts the role listener shows for that role.
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connectivity only a toast is shown and nothing is sent.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    UpdateTSUserRolePojo updateTSUserRolePojo = new UpdateTSUserRolePojo();
                    updateTSUserRolePojo.setRole(mStRoleType);
                    updateTSUserRolePojo.setPhoneNumber(phoneNumber);
                    // For example, DivisionCoordinator sends role, phone number, district,
                    // constituency and mandal; the mandal is what the division layout represents
                    // here.
                    if (mStRoleType.equalsIgnoreCase(DIS_COR)) {
                        updateTSUserRolePojo.setDistrict(mStDis);
                    } else if (mStRoleType.equalsIgnoreCase(CON_COR)) {
                        updateTSUserRolePojo.setDistrict(mStDis);
                        updateTSUserRolePojo.setConstituency(mStCon);
                    } else if (mStRoleType.equalsIgnoreCase(DIVISION_COR)) {
                        updateTSUserRolePojo.setDistrict(mStDis);
                        updateTSUserRolePojo.setConstituency(mStCon);
                        updateTSUserRolePojo.setMandal(mStMan);
                    } else if (mStRoleType.equalsIgnoreCase(COLONY_COR)) {
                        updateTSUserRolePojo.setDistrict(mStDis);
                        updateTSUserRolePojo.setConstituency(mStCon);
                        updateTSUserRolePojo.setMandal(mStMan);
                        updateTSUserRolePojo.setColony(mStVillage);
                    } else {
                        updateTSUserRolePojo.setDistrict(mStDis);
                        updateTSUserRolePojo.setConstituency(mStCon);
                        updateTSUserRolePojo.setMandal(mStMan);
                        updateTSUserRolePojo.setColony(mStVillage);
                        // The optional polling station, booth and apartment are set only when
                        // non-empty, so blank inputs are not sent as values.
                        if (mStPS != null && !mStPS.isEmpty())
                            updateTSUserRolePojo.setPollingStation(mStPS);

                        // The text fields are read at click time rather than through listeners.
                        mStPB = mEdtPB.getText().toString();
                        if (mStPB != null && !mStPB.isEmpty())
                            updateTSUserRolePojo.setPollingBooth(mStPB);

                        mStApart = mEdtAprt.getText().toString();
                        if (mStApart != null && !mStApart.isEmpty())
                            updateTSUserRolePojo.setApartment(mStApart);
                    }

                    // A fresh task per click, because an AsyncTask instance can be executed only
                    // once.
                    UpdateTSUserRole updateTSUserRole = new UpdateTSUserRole();
                    updateTSUserRole.execute(new Gson().toJson(updateTSUserRolePojo));
                } else
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

            }
        });

        return view;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Maps each loader id to a provider URI built by filling a format template from
     * RegisterationProvider with URI-encoded bundle values, so names with spaces or slashes stay
     * within their own segment.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case GET_ALL_DATA:
                // Takes no arguments; the whole pattern URI is queried.
                cursorLoader = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN,
                        null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,
                                Uri.encode(args.getString("state")))),
                        null, null, null, null);
                break;
            case GET_STATE_DIS_CON:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                                Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")))),
                        null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL,
                                Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")),
                                Uri.encode(args.getString("con")))),
                        null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL,
                                Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")),
                                Uri.encode(args.getString("con")),
                                Uri.encode(args.getString("man")))),
                        null, null, null, null);
                break;

            // Fills six placeholders from the bundle in the order shown, with the "con" value used
            // twice.
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN,
                                Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("distric")),
                                Uri.encode(args.getString("con")),
                                Uri.encode(args.getString("man")),
                                Uri.encode(args.getString("con")),
                                Uri.encode(args.getString("vill")))),
                        null, null, null, null);
                break;
            // Queries colonies by the single value stored under "div".
            case GE_TS_DIV_COLNOY:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_TS_DIV_COLONY_BY_DIV,
                                Uri.encode(args.getString("div")))),
                        null, null, null, null);

        }
        return cursorLoader;
    }

    /**
     * Dispatches each finished cursor by loader id; a null cursor is skipped so the spinner keeps
     * its previous adapter.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (data != null && data.getCount() != 0)
                    Log.d(TAG, " curors " + data.getCount());
                break;
            case GET_STATE_DISTRICT:
                if (data != null)
                    setDisticsToSpinner(data);
                break;

            case GET_STATE_DIS_CON:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    setConstancesToSpinner(data);
                }
                break;

            case GET_STATE_DIS_CON_MAN:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    setMondelsToSpinner(data);
                }
                break;

            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    // An empty village list clears mStPS so a polling station from an earlier
                    // mandal is not sent with this one.
                    if (data.getCount() == 0) {
                        mStPS = null;
                    }
                    setVillagesToSpinner(data);
                }
                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (data != null && data.getCount() != 0)
                    Log.d(TAG, "alldata");
                break;
            case GE_TS_DIV_COLNOY:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    // Likewise an empty colony list clears mStVillage before the spinner is
                    // rebound.
                    if (data.getCount() == 0) {
                        mStVillage = null;
                    }
                    setTSColonyToSpinner(data);
                }
                break;

        }
    }

    /**
     * Binds colony_name to the standard spinner text view; flag 0 registers no content observer,
     * so the list only changes when a loader delivers a new cursor.
     */
    void setTSColonyToSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns = {"colony_name"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toViews, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(cursorAdapter);
        // Reselects the stored colony if the new list still contains it.
        setTSUserValues(data, "colony_name", mStVillage);

    }

    /**
     * Fills the district spinner, then reselects the stored district if it appears in the rows.
     */
    void setDisticsToSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns = {"district_name"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toViews, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(cursorAdapter);
        setUserValues(data, "district_name", mStDis);
    }

    /**
     * Fills the constituency spinner and reselects mStCon when it matches a row.
     */
    void setConstancesToSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns = {"constituency"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toViews, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(cursorAdapter);

        setUserValues(data, "constituency", mStCon);

    }

    /**
     * Fills the mandal spinner and reselects mStMan when it matches a row.
     */
    void setMondelsToSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns = {"mandal"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toViews, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(cursorAdapter);
        setUserValues(data, "mandal", mStMan);
    }

    /**
     * Fills the polling-station spinner from the village column, then runs the reselect pass for
     * the village column.
     */
    void setVillagesToSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns = {"village"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toViews, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPollingStation.setAdapter(cursorAdapter);
        setUserValues(data, "village", mStPB);
    }

    /**
     * Walks every row and, for the spinner named by the column, selects the row whose value equals
     * colom_value ignoring case; the loop does not stop early, so if several rows match the last
     * one wins. A null value selects nothing. For example, rows Adilabad, Karimnagar, Warangal
     * with value "karimnagar" select position 1.
     */
    void setUserValues(Cursor cursor, String colom_name, String colom_value) {
        // Rewinds before the scan so moveToNext starts at row 0 even if the adapter has moved the
        // cursor.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (colom_name.equalsIgnoreCase("district_name")) {
                if (colom_value != null && colom_value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name")))) {
                    // Passing false sets the position without animating the change.
                    mSpDis.setSelection(cursor.getPosition(), false);
                }
            } else if (colom_name.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                if (colom_value != null && colom_value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                    mSpCon.setSelection(cursor.getPosition(), false);
                }
            } else if (colom_name.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                if (colom_value != null && colom_value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                    mSpMandal.setSelection(cursor.getPosition(), false);
                }
            } else if (colom_name.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (colom_value != null && colom_value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village")))) {
                    mSpPollingStation.setSelection(cursor.getPosition(), false);
                }
            }

        }

    }

    /**
     * The colony counterpart of setUserValues, moving mSpVillage to the row whose colony_name
     * matches, with the last match winning.
     */
    void setTSUserValues(Cursor cursor, String colom_name, String colom_value) {
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (colom_name.equalsIgnoreCase("colony_name")) {
                if (colom_value != null && colom_value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("colony_name")))) {
                    mSpVillage.setSelection(cursor.getPosition(), false);
                }
            }

        }

    }

    /**
     * Inner, non-static task, so its callbacks use the fragment's mContext and isAdded() and
     * dismiss the fragment directly.
     */
    public class UpdateTSUserRole extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request starts so the wait is visible; it is
            // dismissed first thing in onPostExecute.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... str) {
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.postUpdateTSUserRole(str[0]);
        }

        @Override
        protected void onPostExecute(String data) {
            VolunteerUtils.dismissQuietly(mProgressDialog);
            // The dialog is closed before the response is parsed, so it closes whether the update
            // succeeded or failed; one that already left its activity (the screen was turned or
            // closed while the request ran) is left alone.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
            // The response is expected to be a JSON object with a Description entry; any parse
            // error or missing key is caught and printed, so no toast appears in that case.
            try {
                JSONObject jsonObject = new JSONObject(data);
                Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(data);
        }


    }


}
