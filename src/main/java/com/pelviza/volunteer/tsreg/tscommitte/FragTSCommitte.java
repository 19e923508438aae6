/*
 * Lets the user pick a committee role and a location path (district, constituency, mandal, then
 * colony or polling station), sends that choice as JSON to the server and lists the users it
 * returns. Location spinners are filled by CursorLoaders on RegisterationProvider. Each selection
 * stores a name in a field and restarts the loader for the next level down. Each finished load
 * binds its cursor to a spinner and reselects the stored name. The role spinner decides which
 * location rows are shown. callUserApi reads the same fields to build the request, and list rows
 * call back here to dial a number or open user details.
 */
package com.pelviza.volunteer.tsreg.tscommitte;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.adapter.TSCommiteeAdapter;
import com.pelviza.volunteer.tsreg.data.TSCommitteResponse;
import com.pelviza.volunteer.tsreg.data.UpdateTSUserRolePojo;
import com.pelviza.volunteer.tsreg.team.FragTSUserDetails;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * Serves as its own loader callbacks and is passed twice to the list adapter, once as the
 * CallListener and once as the ClickRVItem.
 */
public class FragTSCommitte extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, CallListener, ClickRVItem {
    private static final String TAG = "FragUpdateTSUserRole";
    /**
     * Each loader id selects one query branch in onCreateLoader and one binding branch in
     * onLoadFinished. All of them share this fragment's LoaderManager, so the values must stay
     * distinct.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;
    private static final int GE_TS_DIV_COLNOY = 1008;

    /**
     * These are compared ignoring case with the text of the selected role. Any role that matches
     * none of the first four checked below falls into the branch that shows every location row.
     */
    private static final String DIS_COR = "DistrictCoordinator";
    private static final String DIVISION_COR = "DivisionCoordinator";
    private static final String COLONY_COR = "ColonyCoordinator";
    private static final String VOLUNTEER = "Volunteer";
    private static final String CON_COR = "ConstancyCoordinator";
    private static final String PS_COR = "PolingSationCoordinator";
    private static final String PB_COR = "PolingBoothCoordinator";
    private static final String APART_COR = "ApartmentCoordinator";

    /**
     * The state is fixed and goes into every location query bundle.
     */
    private String state = "Telangana";
    /**
     * The fields below hold the names currently chosen on each spinner. The listeners write them,
     * setUserValues reads them to restore a selection after a reload, and callUserApi reads them
     * for the request.
     */
    private String mStDis = DIS_COR;
    private String mStCon;
    private String mStMan;
    private String mStVillage;
    private String mStPS;
    private String mStRoleType;

    private Context mContext;

    private RecyclerView mRvUserInfo;

    private Spinner mSpTSRole, mSpDis, mSpCon, mSpMandal, mSpVillage, mSpPollingBooth, mSpPollingStation, mSpAparment;
    private LinearLayout mLinDis, mLinCon, mLinDiv, mLinColony, mLinPS, mLinPB, mLinApart;
    private Button mBtnDone, mBtnUpdate;

    private EditText mEdtPB, mEdtAprt;
    private String mStPB;
    private String mStApart;

    /**
     * Keeps a reference to the fragment so the anonymous spinner listeners can pass it to
     * restartLoader, since inside those classes "this" is the listener.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;

    private TextView mTxtnoDataFound;
    /**
     * Selects the host activity type and the fragment container. True means TSHomeScreen and
     * R.id.ts_fragment; false means HomeActivity and R.id.fragment.
     */
    private boolean isTSUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attach because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_ts_commitee, container, false);
        mContext = getContext();

        mSpTSRole = (Spinner) view.findViewById(R.id.spn_role);
        mSpDis = (Spinner) view.findViewById(R.id.spn_district);
        mSpCon = (Spinner) view.findViewById(R.id.spn_constituency);
        mSpMandal = (Spinner) view.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) view.findViewById(R.id.spn_vilaage);
        mSpPollingStation = (Spinner) view.findViewById(R.id.spn_polling_station);

        mLinDis = (LinearLayout) view.findViewById(R.id.dis_layout);
        mLinCon = (LinearLayout) view.findViewById(R.id.con_layout);
        mLinDiv = (LinearLayout) view.findViewById(R.id.division_layout);
        mLinColony = (LinearLayout) view.findViewById(R.id.colony_layout);
        mLinPS = (LinearLayout) view.findViewById(R.id.polling_station_layout);
        mLinPB = (LinearLayout) view.findViewById(R.id.polling_booth_layout);
        mLinApart = (LinearLayout) view.findViewById(R.id.aprt_layout);
        mRvUserInfo = (RecyclerView) view.findViewById(R.id.rv_user_role_info);
        mBtnDone = (Button) view.findViewById(R.id.btn_done);
        mTxtnoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);

        mEdtPB = (EditText) view.findViewById(R.id.edt_pb);
        mEdtAprt = (EditText) view.findViewById(R.id.edt_aprt);

        // Done sends whatever role and location fields are stored at the moment of the tap.
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserApi();
            }
        });

        // With no arguments isTSUser stays false, so the fragment behaves as if hosted by
        // HomeActivity.
        if (getArguments() != null) {
            isTSUser = getArguments().getBoolean("isTSUser", false);
        }

        mLoaderCallbacks = FragTSCommitte.this;

        // Starts the cascade by loading the districts for the fixed state. restartLoader drops any
        // earlier result for this id, so a recreated view gets a fresh cursor.
        Bundle bundleDis = new Bundle();
        bundleDis.putString("state", state);
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, bundleDis, mLoaderCallbacks);

        // Role names come from a string array resource and must spell the constants above,
        // ignoring case, to get the narrower layouts.
        String[] mTsProgram = getResources().getStringArray(R.array.ts_user_committe);
        ArrayAdapter adapterTs = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item,
                mTsProgram);
        adapterTs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpTSRole.setAdapter(adapterTs);
        mSpTSRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Visibility grows with role depth: district only, then plus constituency, plus
                // division, plus colony. For example, ConstancyCoordinator shows the district and
                // constituency rows and hides the other five.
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
                    // Every other role shows all seven rows, including polling station, booth and
                    // apartment.
                    mLinDis.setVisibility(View.VISIBLE);
                    mLinCon.setVisibility(View.VISIBLE);
                    mLinDiv.setVisibility(View.VISIBLE);
                    mLinColony.setVisibility(View.VISIBLE);
                    mLinPS.setVisibility(View.VISIBLE);
                    mLinPB.setVisibility(View.VISIBLE);
                    mLinApart.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner adapter is a SimpleCursorAdapter, so the item at a position is the
                // cursor moved to that row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Storing the district and reloading constituencies for it means a district change
                // also refreshes everything below, because each lower spinner's reload continues
                // the chain.
                mStDis = cursor.getString(cursor.getColumnIndex("district_name"));
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", mStDis);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStCon = cursor.getString(cursor.getColumnIndex("constituency"));
                // The constituency query needs state, district and constituency, so all three go
                // into the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", mStDis);
                bundle.putString("con", mStCon);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStMan = cursor.getString(cursor.getColumnIndex("mandal"));
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", mStDis);
                bundle.putString("con", mStCon);
                bundle.putString("man", mStMan);
                // One mandal choice starts two loads: polling stations by state, district,
                // constituency and mandal, and colonies keyed only by the mandal name under "div".
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);

                Bundle bundleVill = new Bundle();
                bundleVill.putString("div", mStMan);
                getLoaderManager().restartLoader(GE_TS_DIV_COLNOY, bundleVill, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpPollingStation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Polling station rows expose the "village" column. The value is sent only for
                // roles that reach the fallback branch of callUserApi.
                mStPS = cursor.getString(cursor.getColumnIndex("village"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Stores the colony name. onNothingSelected clears it so callUserApi does not send
                // a colony that is no longer shown.
                mStVillage = cursor.getString(cursor.getColumnIndex("colony_name"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mStVillage = null;
            }
        });

        // The Up arrow is set only when the host has an action bar. setHasOptionsMenu lets
        // onOptionsItemSelected receive the home click.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        return view;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle bundle) {
        // Each branch runs Uri.encode on every bundle value before putting it into the provider's
        // URI template, so spaces or slashes in names stay inside one path part. An id not listed
        // leaves null as the result.
        CursorLoader cursorLoader = null;

        switch (id) {
            case GET_ALL_DATA:
                cursorLoader = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN, null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
                String state = Uri.encode(bundle.getString("state"));
                // The district template takes one argument, the encoded state.
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, state)), null, null, null, null);
                break;

            case GET_STATE_DIS_CON:
                String mState = Uri.encode(bundle.getString("state"));
                String mDistrict = Uri.encode(bundle.getString("dis"));
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, mState, mDistrict)), null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN:
                String str = Uri.encode(bundle.getString("state"));
                String dis = Uri.encode(bundle.getString("dis"));
                String con = Uri.encode(bundle.getString("con"));
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, str, dis, con)), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                String state2 = Uri.encode(bundle.getString("state"));
                String mand = Uri.encode(bundle.getString("man"));
                String conss = Uri.encode(bundle.getString("con"));
                String dist = Uri.encode(bundle.getString("dis"));
                // Values are read from the bundle in one order but passed to format as state,
                // district, constituency, mandal. The template's placeholder order must match that
                // argument order.
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, state2, dist, conss, mand)), null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                String state3 = Uri.encode(bundle.getString("state"));
                String mand2 = Uri.encode(bundle.getString("man"));
                String conss2 = Uri.encode(bundle.getString("con"));
                String dist2 = Uri.encode(bundle.getString("distric"));
                String vill = Uri.encode(bundle.getString("vill"));
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, state3, dist2, conss2, mand2, conss2, vill)), null, null, null, null);
                break;

            case GE_TS_DIV_COLNOY:
                // The "div" key holds the mandal name that the mandal listener put there.
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_TS_DIV_COLONY_BY_DIV, Uri.encode(bundle.getString("div")))), null, null, null, null);
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Results are sent on by loader id. A null cursor is skipped, so the spinner keeps its
        // previous adapter.
        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (cursor != null && cursor.getCount() != 0) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                if (cursor != null) {
                    setDisticsToSpinner(cursor);
                }
                break;

            case GET_STATE_DIS_CON:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }

                if (cursor != null) {
                    setConstancesToSpinner(cursor);
                }
                break;

            case GET_STATE_DIS_CON_MAN:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }

                if (cursor != null) {
                    setMondelsToSpinner(cursor);
                }
                break;

            case GET_STATE_DIS_CON_MAN_VILL:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }

                if (cursor != null) {
                    // With no polling stations for the new mandal, the stored one is cleared so an
                    // earlier mandal's station is not sent. The empty cursor is still bound so the
                    // spinner shows no stale rows.
                    if (cursor.getCount() == 0) {
                        mStPS = null;
                    }
                    setVillagesToSpinner(cursor);
                }
                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (cursor != null && cursor.getCount() != 0) {
                    Log.d(TAG, "alldata");
                }
                break;

            case GE_TS_DIV_COLNOY:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }

                if (cursor != null) {
                    // The same clearing applies to the colony when the mandal has no colonies.
                    if (cursor.getCount() == 0) {
                        mStVillage = null;
                    }
                    setTSColonyToSpinner(cursor);
                }
                break;
        }
    }

    /**
     * Binds the colony_name column to text1 of the platform spinner layouts. Flag 0 registers no
     * content observer, so new data only arrives through the loader. It then restores the stored
     * colony.
     */
    void setTSColonyToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"colony_name"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(cursorAdapter);

        setTSUserValues(cursor, "colony_name", mStVillage);
    }

    /**
     * Rewinds to before the first row because the cursor may sit anywhere after binding, then
     * scans every row. The matching row is selected without animation. If several rows match, the
     * last one wins. With a null value or no match the selection is left as it is.
     */
    void setTSUserValues(Cursor cursor, String type, String compValues) {
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {

            if (type.equalsIgnoreCase("colony_name")) {
                if (compValues != null &&
                        compValues.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("colony_name"))))
                    mSpVillage.setSelection(cursor.getPosition(), false);
            }
        }
    }

    /**
     * Binds district names and reselects mStDis, the district stored by the listener.
     */
    void setDisticsToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"district_name"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(cursorAdapter);

        // This reselection lets a reloaded list keep showing the district picked before the
        // reload.
        setUserValues(cursor, "district_name", mStDis);
    }

    /**
     * Binds constituency names to mSpCon and reselects the stored constituency.
     */
    void setConstancesToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"constituency"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(cursorAdapter);

        setUserValues(cursor, "constituency", mStCon);
    }


    /**
     * Binds mandal names to mSpMandal and reselects the stored mandal.
     */
    void setMondelsToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"mandal"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(cursorAdapter);

        setUserValues(cursor, "mandal", mStMan);
    }

    /**
     * Binds the "village" column to the polling station spinner and reselects mStPS.
     */
    void setVillagesToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"village"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        cursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPollingStation.setAdapter(cursorAdapter);

        setUserValues(cursor, "village", mStPS);
    }

    /**
     * Uses the same scan as setTSUserValues but chooses the spinner from the column name in type,
     * which must be one of the four names checked, or the loop changes nothing. For example, type
     * "mandal" with compValues "abc": if row 2 holds "ABC", equalsIgnoreCase matches and
     * mSpMandal.setSelection(2, false) runs.
     */
    void setUserValues(Cursor cursor, String type, String compValues) {
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {

            if (type.equalsIgnoreCase("district_name")) {
                if (compValues != null &&
                        compValues.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name"))))
                    mSpDis.setSelection(cursor.getPosition(), false);
            } else if (type.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));

                if (compValues != null &&
                        compValues.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency"))))
                    mSpCon.setSelection(cursor.getPosition(), false);

            } else if (type.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));

                if (compValues != null &&
                        compValues.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal"))))
                    mSpMandal.setSelection(cursor.getPosition(), false);

            } else if (type.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));

                if (compValues != null &&
                        compValues.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village"))))
                    mSpPollingStation.setSelection(cursor.getPosition(), false);

            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Dials the number from the list row only when the permission check passes. Otherwise nothing
     * happens here.
     */
    @Override
    public void callListener(String str) {
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, str);
        }
    }

    /**
     * Opens user details for the tapped phone number, passed under "phoneNumber". The detail
     * fragment is added and this one hidden rather than replaced, so the spinners and list stay as
     * they are. The back stack entry lets Back remove the detail fragment and show this one again.
     */
    @Override
    public void clickOnRVItem(String str) {
        FragTSUserDetails details = new FragTSUserDetails();
        FragmentTransaction fragTransacion = getFragmentManager().beginTransaction();
        Bundle bundleVal = new Bundle();
        bundleVal.putString("phoneNumber", str);
        details.setArguments(bundleVal);
        fragTransacion.add(isTSUser ? R.id.ts_fragment : R.id.fragment, details, getString(R.string.cbn_army_team));
        fragTransacion.hide(this);
        fragTransacion.addToBackStack(null);
        fragTransacion.commit();
    }

    /**
     * Shows the result list and hides the empty-state text.
     */
    public void showRv() {
        mRvUserInfo.setVisibility(View.VISIBLE);
        mTxtnoDataFound.setVisibility(View.GONE);
    }

    /**
     * Shows the empty-state text instead of the list. Every failed or empty response ends here.
     */
    public void hideRv() {
        mRvUserInfo.setVisibility(View.GONE);
        mTxtnoDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * Checks connectivity first; offline, only a toast is shown and no request is made. The
     * payload adds location fields in the same depth order as the visible rows. For example,
     * ColonyCoordinator sends district, constituency, mandal and colony, but no polling station,
     * booth or apartment.
     */
    public void callUserApi() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            UpdateTSUserRolePojo tsPojo = new UpdateTSUserRolePojo();
            tsPojo.setRole(mStRoleType);
            if (mStRoleType.equalsIgnoreCase(DIS_COR)) {
                tsPojo.setDistrict(mStDis);
            } else if (mStRoleType.equalsIgnoreCase(CON_COR)) {
                tsPojo.setDistrict(mStDis);
                tsPojo.setConstituency(mStCon);
            } else if (mStRoleType.equalsIgnoreCase(DIVISION_COR)) {
                tsPojo.setDistrict(mStDis);
                tsPojo.setConstituency(mStCon);
                tsPojo.setMandal(mStMan);
            } else if (mStRoleType.equalsIgnoreCase(COLONY_COR)) {
                tsPojo.setDistrict(mStDis);
                tsPojo.setConstituency(mStCon);
                tsPojo.setMandal(mStMan);
                tsPojo.setColony(mStVillage);
            } else {
                tsPojo.setDistrict(mStDis);
                tsPojo.setConstituency(mStCon);
                tsPojo.setMandal(mStMan);
                tsPojo.setColony(mStVillage);
                // Optional values are set only when non-empty, so blank choices are left unset
                // rather than sent as empty strings.
                if (mStPS != null && !mStPS.isEmpty()) {
                    tsPojo.setPollingStation(mStPS);
                }
                // The booth and apartment texts are read when the button is tapped, not when they
                // are typed.
                mStPB = mEdtPB.getText().toString();

                if (mStPB != null && !mStPB.isEmpty()) {
                    tsPojo.setPollingBooth(mStPB);
                }

                mStApart = mEdtAprt.getText().toString();

                if (mStApart != null && !mStApart.isEmpty()) {
                    tsPojo.setApartment(mStApart);
                }
            }

            // The pojo is turned into JSON with Gson and passed as the task's only parameter.
            new GetUserRolesInfo().execute(new Gson().toJson(tsPojo));

        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a progress dialog on the UI thread, runs the HTTP call in doInBackground and updates
     * the views in onPostExecute. As an inner class it reaches mContext and the list methods
     * directly.
     */
    public class GetUserRolesInfo extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // Returns the raw response body, which onPostExecute parses. A null result leads to
            // the empty state.
            String str = httpHelper.getTSUserRoleInfo(params[0]);
            return str;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissing the dialog before any branch ensures it closes on both success and
            // failure paths.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Four cases lead to hideRv: a null body, a null parse result, any status other than
            // 200, or an exception while parsing. For example, a parsed status of 404 shows the
            // empty-state text.
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    TSCommitteResponse tsCommitteResponse = gson.fromJson(s, TSCommitteResponse.class);
                    if (tsCommitteResponse != null) {
                        if (tsCommitteResponse.getStatus() == 200) {
                            setDataToRecyecleView(tsCommitteResponse.getList());
                        } else {
                            hideRv();
                        }
                    } else {
                        hideRv();
                    }
                } catch (Exception e) {
                    hideRv();
                    e.printStackTrace();
                }

            } else {
                hideRv();
            }

            super.onPostExecute(s);
        }
    }

    /**
     * Builds a new adapter on each response and passes this fragment as both the call and the
     * click listener. A null list shows the empty-state text, while an empty but non-null list
     * still shows the list view.
     */
    public void setDataToRecyecleView(List<UpdateTSUserRolePojo> listt) {
        if (listt != null) {
            TSCommiteeAdapter tsCommiteeAdapter = new TSCommiteeAdapter(mContext, listt, this, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mRvUserInfo.setLayoutManager(linearLayoutManager);
            mRvUserInfo.setItemAnimator(new DefaultItemAnimator());
            mRvUserInfo.setAdapter(tsCommiteeAdapter);
            tsCommiteeAdapter.notifyDataSetChanged();
            showRv();
        } else {
            hideRv();
        }
    }

    /**
     * The Up arrow hands off to the host's back handling. mContext must be a TSHomeScreen when
     * isTSUser is true and a HomeActivity otherwise, or the cast fails.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            if(isTSUser)
            ((TSHomeScreen) mContext).onBackPressed();
            else
            ((HomeActivity) mContext).onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the committee title on the host each time the fragment resumes, using the same
     * host-type rule as the Up arrow.
     */
    @Override
    public void onResume() {
        if(isTSUser)
        ((TSHomeScreen) mContext).setActionBarTitle(getString(R.string.ts_committe));
        else
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.ts_committe));

        super.onResume();
    }
}
