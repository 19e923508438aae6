/*
 * Lets a volunteer build a group record with a name, an optional link, a type, a location and a
 * list of admins, then upload it. When the view is created, the group-type spinner is filled
 * according to the stored user role. A cascade of cursor loaders then runs: districts load first,
 * and each spinner choice restarts the loader for the next level (constituency, mandal, village),
 * passing all parent values in a Bundle. Each finished cursor becomes a spinner adapter, and the
 * stored user location is preselected when a row matches it. The admin list adapter calls back
 * clickOnSubmit, which checks the input, serializes it with Gson and posts it on an AsyncTask
 * before going back.
 */
package com.pelviza.volunteer.fragments.whatsapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.WhatsAppGruopAdapter;
import com.pelviza.volunteer.fragments.whatsapp.data.AdminInfo;
import com.pelviza.volunteer.fragments.whatsapp.data.SubmitButtonListener;
import com.pelviza.volunteer.fragments.whatsapp.data.WhatAppData;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own loader callbacks and as the SubmitButtonListener handed to the admin adapter, so
 * every loader result and the submit action come back to this instance and share its fields.
 */
public class FragWhatsAppCreated extends Fragment implements SubmitButtonListener, LoaderManager.LoaderCallbacks<Cursor> {
    private RecyclerView mRvDetails;
    private Context mContext;
    /**
     * Admin rows behind the recycler view; onCreateView seeds it with one blank entry so the
     * adapter has a first row to fill in.
     */
    private List<AdminInfo> adminInfoList;
    private WhatsAppGruopAdapter whatsAppGruopAdapter;
    /**
     * Loader ids used by onCreateLoader and onLoadFinished. Each level of the location cascade has
     * its own id, so restarting one level replaces only that level's cursor.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;
    private static final String TAG = "FragWhatsAppCreated";

    private Spinner mConstency, mMandal, mVillage, mDistics, mSpGroupType;
    private EditText mEdtGroupName;
    private EditText mEdtGroupLink;
    /**
     * Set once in onCreateView and put into every loader Bundle as the top of the location
     * hierarchy.
     */
    private String state;
    private VolunteerPrefernces mVolunteerPrefernces;
    private LinearLayout mLinearDis, mLinearCon, mLinearMandal, mLinearVillage;
    /**
     * The current location choice. It is seeded from preferences so the loaded spinners can
     * preselect the user's own location, then overwritten by each spinner selection, and
     * clickOnSubmit reads it.
     */
    private String dis, con, mandal, village;
    /**
     * Labels shown in the type spinner. The type listener compares against them case-insensitively
     * to decide how many location rows to show, and the chosen label is sent as the group type.
     */
    public static final String DIS_GROUP = "District Group";
    public static final String CON_GROUP = "Constituency Group";
    public static final String MANDAL_GROUP = "Mandal Group";
    public static final String VILLAGE_GROUP = "Village Group";
    /**
     * PICK_CONTACT is matched in onActivityResult; PERMISSION_REQUEST_CONTACT tags the contacts
     * permission request.
     */
    private static final int PICK_CONTACT = 1000;
    private static final int PERMISSION_REQUEST_CONTACT = 100;
    /**
     * Holds this fragment as the callbacks object passed to every restartLoader call.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public FragWhatsAppCreated() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_whats_created, container, false);
        // The hosting activity; later code casts it to HomeActivity for the title and for back
        // navigation.
        mContext = getActivity();
        mRvDetails = rootView.findViewById(R.id.rv_group_admins);
        mLoaderCallbacks = this;
        mDistics = rootView.findViewById(R.id.spn_district);
        mConstency = rootView.findViewById(R.id.spn_constituency);
        mMandal = rootView.findViewById(R.id.spn_mandal);
        mVillage = rootView.findViewById(R.id.spn_village);
        mSpGroupType = rootView.findViewById(R.id.spn_group_type);
        mEdtGroupName = rootView.findViewById(R.id.edt_group_name);
        mEdtGroupLink = rootView.findViewById(R.id.edt_group_link);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mLinearDis = rootView.findViewById(R.id.linear_dis);
        mLinearCon = rootView.findViewById(R.id.linear_con);
        mLinearMandal = rootView.findViewById(R.id.linear_mandal);
        mLinearVillage = rootView.findViewById(R.id.linear_village);

        // Seeding these from preferences lets setUserValues preselect the user's own district,
        // constituency, mandal and village as each list loads.
        dis = mVolunteerPrefernces.getUserDis();
        con = mVolunteerPrefernces.getUserCon();
        mandal = mVolunteerPrefernces.getUserMandal();
        village = mVolunteerPrefernces.getUserVillage();
        int roleType = mVolunteerPrefernces.getUserRole();

        // Group types offered depend on the user's role range
        List<String> list = new ArrayList<>();
        // Lower-level roles are offered fewer group types. For example, role 9 gets all four
        // types; role 25 falls in 21..28 and gets constituency, mandal and village; role 42, or
        // any value outside the ranges such as 50, gets only the village type.
        if (roleType == 7 || roleType == 10
                || roleType == 9
                || (roleType >= 11 && roleType <= 18)) {
            list.add(DIS_GROUP);
            list.add(CON_GROUP);
            list.add(MANDAL_GROUP);
            list.add(VILLAGE_GROUP);
        } else if (roleType >= 21 && roleType <= 28) {
            list.add(CON_GROUP);
            list.add(MANDAL_GROUP);
            list.add(VILLAGE_GROUP);
        } else if (roleType >= 31
                && roleType <= 38) {
            list.add(MANDAL_GROUP);
            list.add(VILLAGE_GROUP);
        } else if (roleType >= 41
                && roleType <= 48) {
            list.add(VILLAGE_GROUP);
        } else {
            list.add(VILLAGE_GROUP);
        }


        // A spinner of plain string labels; the type listener reads the String item back by
        // position.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpGroupType.setAdapter(dataAdapter);

        // Only the top of the cascade loads here. Every lower level is loaded from the spinner
        // listeners once its parent has been chosen.
        state = "ANDHRA PRADESH";
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        // restartLoader, not initLoader, so a new query runs with these args each time the view is
        // created instead of reusing an earlier loader's result.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, bundle, mLoaderCallbacks);


        // Makes sure the host action bar is visible with an up arrow; the home item is handled in
        // onOptionsItemSelected.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Required so that onOptionsItemSelected receives menu clicks for this fragment.
        setHasOptionsMenu(true);

        // Shows location rows down to the level of the chosen type. A district group shows only
        // the district row; a mandal group shows district, constituency and mandal; a village
        // group, or any other label, shows all four.
        mSpGroupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the work if the fragment has been detached by the time the callback fires.
                if (getActivity() != null) {
                    String item = (String) parent.getItemAtPosition(position);
                    if (item.equalsIgnoreCase(DIS_GROUP)) {
                        mLinearDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.GONE);
                        mLinearMandal.setVisibility(View.GONE);
                        mLinearVillage.setVisibility(View.GONE);
                    } else if (item.equalsIgnoreCase(CON_GROUP)) {
                        mLinearDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.VISIBLE);
                        mLinearMandal.setVisibility(View.GONE);
                        mLinearVillage.setVisibility(View.GONE);
                    } else if (item.equalsIgnoreCase(MANDAL_GROUP)) {
                        mLinearDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.VISIBLE);
                        mLinearMandal.setVisibility(View.VISIBLE);
                        mLinearVillage.setVisibility(View.GONE);
                    } else {
                        mLinearDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.VISIBLE);
                        mLinearMandal.setVisibility(View.VISIBLE);
                        mLinearVillage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads district_name from the cursor row behind the chosen item, then reloads
        // constituencies filtered by state and district.
        mDistics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor ct = (Cursor) parent.getItemAtPosition(position);
                    // Recolors the selected item's text, which is the spinner's first child view,
                    // to black.
                    TextView spinnerText = (TextView) parent.getChildAt(0);
                    spinnerText.setTextColor(getResources().getColor(R.color.black));
                    int index = ct.getColumnIndex("district_name");
                    dis = ct.getString(index);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", dis);
                    // The new constituency cursor replaces that spinner's adapter in
                    // onLoadFinished, and the constituency listener then drives the mandal level
                    // in the same way.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The same pattern one level down. It stores the constituency and loads mandals for state,
        // district and constituency. The query is built only from this Bundle, so dis must already
        // hold the current district.
        mConstency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor ct = (Cursor) parent.getItemAtPosition(position);
                    TextView spinnerText = (TextView) parent.getChildAt(0);
                    spinnerText.setTextColor(getResources().getColor(R.color.black));
                    int index = ct.getColumnIndex("constituency");
                    con = ct.getString(index);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", dis);
                    bundle.putString("con", con);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads villages for the full chain. The mandal travels under the key "man", which
        // onCreateLoader reads back.
        mMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor ct = (Cursor) parent.getItemAtPosition(position);
                    TextView spinnerText = (TextView) parent.getChildAt(0);
                    spinnerText.setTextColor(getResources().getColor(R.color.black));
                    int index = ct.getColumnIndex("mandal");
                    mandal = ct.getString(index);
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", dis);
                    bundle.putString("con", con);
                    bundle.putString("man", mandal);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The last level only records the village; no further loader is started.
        mVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor ct = (Cursor) parent.getItemAtPosition(position);
                    TextView spinnerText = (TextView) parent.getChildAt(0);
                    spinnerText.setTextColor(getResources().getColor(R.color.black));
                    int index = ct.getColumnIndex("village");
                    village = ct.getString(index);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One empty AdminInfo gives the adapter a first row to edit; the adapter returns the
        // filled list through clickOnSubmit.
        adminInfoList = new ArrayList<>();
        AdminInfo adminInfo = new AdminInfo();
        adminInfoList.add(adminInfo);
        setDataToRecyecleView();
        return rootView;
    }

    /**
     * Builds a new adapter over adminInfoList with this fragment as SubmitButtonListener, so the
     * adapter's submit action lands in clickOnSubmit.
     */
    public void setDataToRecyecleView() {
        whatsAppGruopAdapter = new WhatsAppGruopAdapter(mContext, adminInfoList, this);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        mRvDetails.setLayoutManager(llm);
        mRvDetails.setItemAnimator(new DefaultItemAnimator());
        mRvDetails.setAdapter(whatsAppGruopAdapter);
        whatsAppGruopAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the input and uploads it. A blank group name or an empty admin list shows a toast and
     * sends nothing. The location comes from whatever the spinners last selected, or from the
     * preference values if no selection has fired.
     */
    @Override
    public void clickOnSubmit(List<AdminInfo> list) {


        for (AdminInfo info : list) {
            Log.d(TAG, " info " + info.getName() + " number " + info.getPhoneNumber());
        }

        String groupName = mEdtGroupName.getText().toString();
        String groupLink = mEdtGroupLink.getText().toString();
        // The selected item is the visible label, so the stored type is text such as "Mandal
        // Group".
        String groupType = mSpGroupType.getSelectedItem().toString();

        // Only isEmpty is tested, so a name made only of spaces passes.
        if (groupName == null || groupName.isEmpty()) {
            Toast.makeText(mContext, "Please enter group name ", Toast.LENGTH_SHORT).show();
            return;
        }

        if (list == null || list.size() == 0) {
            Toast.makeText(mContext, "Please enter admin details ", Toast.LENGTH_SHORT).show();
            return;
        }


        // Collects everything the request needs. The user id comes from preferences, not from the
        // form.
        WhatAppData whatAppData = new WhatAppData();
        whatAppData.setDistrict(dis);
        whatAppData.setConstituency(con);
        whatAppData.setMandal(mandal);
        whatAppData.setVillage(village);
        whatAppData.setUserId(mVolunteerPrefernces.getUserId());
        // The link is optional; when the field is empty the setter is never called.
        if (groupLink != null && !groupLink.isEmpty()) {
            whatAppData.setGroupLink(groupLink);
        }
        whatAppData.setGroupName(groupName);
        whatAppData.setGroupType(groupType);
        // With the admin list attached, the whole object is turned into JSON by Gson and passed as
        // the single argument to UploadWhatsAppDetails, which posts it off the main thread.
        whatAppData.setAdminInfo(list);


        //call async task
        new UploadWhatsAppDetails().execute(new Gson().toJson(whatAppData));

    }

    /**
     * Maps each loader id to a RegisterationProvider URI built with String.format. Each value from
     * args is Uri.encode'd so a name with spaces stays one path segment; for example the state
     * becomes ANDHRA%20PRADESH. An unknown id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            // Queries all rows without reading args, so this id works with a null Bundle.
            case GET_ALL_DATA:
                cursorLoader = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN,
                        null, null, null, null);
                break;
            // Needs only "state"; the format placeholders are filled in the order the arguments
            // are listed.
            case GET_STATE_DISTRICT:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,
                                Uri.encode(args.getString("state")))),
                        null, null, null, null);
                break;
            // Needs "state" and "dis", both put in by the district listener.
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
        }
        return cursorLoader;
    }

    /**
     * Sends each finished cursor, by loader id, to the matching spinner filler; a null cursor
     * leaves the previous adapter in place. The loader owns the cursor, so the adapters use it
     * without closing it.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            // This id and the last one only log; no view is bound to them.
            case GET_ALL_DATA:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                if (data != null) {
                    setDistrictDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON:
                if (data != null) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                if (data != null) {
                    setConDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (data != null) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                if (data != null) {
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                if (data != null) {
                    setVillageDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, "alldata");
                }
                break;
        }
    }


    /**
     * Binds the village column to text1 of the platform spinner layouts, then tries to reselect
     * the stored village. As with any CursorAdapter, the cursor must carry an _id column. Flags 0
     * register no content observer, so the adapter only changes when a new load replaces it.
     */
    private void setVillageDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromFieldNames = new String[]{
                "village"};
        int[] toViewIds = new int[]{android.R.id.text1};
        SimpleCursorAdapter myListAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item,
                data,
                fromFieldNames,
                toViewIds, 0);
        myListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVillage.setAdapter(myListAdapter);
        setUserValues(data, "village", village);
    }

    /**
     * Same binding as the village filler, for the mandal column and mMandal.
     */
    private void setManDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromFieldNames = new String[]{
                "mandal"};
        int[] toViewIds = new int[]{android.R.id.text1};
        SimpleCursorAdapter myListAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item,
                data,
                fromFieldNames,
                toViewIds, 0);
        myListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMandal.setAdapter(myListAdapter);
        setUserValues(data, "mandal", mandal);
    }

    /**
     * Same binding for the constituency column and mConstency.
     */
    private void setConDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromFieldNames = new String[]{
                "constituency"};
        int[] toViewIds = new int[]{android.R.id.text1};
        SimpleCursorAdapter myListAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item,
                data,
                fromFieldNames,
                toViewIds, 0);
        myListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConstency.setAdapter(myListAdapter);
        setUserValues(data, "constituency", con);
    }


    /**
     * Same binding for district_name and mDistics. It runs first, after the initial
     * GET_STATE_DISTRICT load.
     */
    private void setDistrictDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromFieldNames = new String[]{
                "district_name"};
        int[] toViewIds = new int[]{android.R.id.text1};
        SimpleCursorAdapter myListAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item,
                data,
                fromFieldNames,
                toViewIds, 0);
        myListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistics.setAdapter(myListAdapter);
        setUserValues(data, "district_name", dis);
    }

    /**
     * Scans every row and selects the spinner row whose column value equals value, ignoring case.
     * The column argument picks both the column to read and the spinner to move. If value is null
     * or no row matches, the spinner keeps its default selection. If several rows match, the last
     * one wins because the loop never breaks. For example, a matching name at row 3 calls
     * setSelection(3, false).
     */
    void setUserValues(final Cursor data, String column, String value) {

        // Rewinds to before the first row, because binding or an earlier read may have moved the
        // cursor; moveToNext then starts at row 0.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            if (column.equalsIgnoreCase("district_name")) {
                if (value != null && value.equalsIgnoreCase(data.getString(data.getColumnIndex("district_name")))) {
                    // Passing false skips the animated jump. A changed selection is still reported
                    // to the listener, which carries the cascade on to the next level with the
                    // user's own value.
                    mDistics.setSelection(data.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + data.getString(data.getColumnIndex("constituency")));
                if (value != null && value.equalsIgnoreCase(data.getString(data.getColumnIndex("constituency")))) {
                    mConstency.setSelection(data.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + data.getString(data.getColumnIndex("mandal")));
                if (value != null && value.equalsIgnoreCase(data.getString(data.getColumnIndex("mandal")))) {
                    mMandal.setSelection(data.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + data.getString(data.getColumnIndex("village")));
                if (value != null && value.equalsIgnoreCase(data.getString(data.getColumnIndex("village")))) {
                    mVillage.setSelection(data.getPosition(), false);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    /**
     * Posts one JSON string off the main thread. A progress dialog shows during the request;
     * afterwards the reply's "Response" field is shown as a toast and the host is sent back,
     * whether or not the upload succeeded.
     */
    public class UploadWhatsAppDetails extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Created on the UI thread before doInBackground starts, and dismissed in
            // onPostExecute.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Uploading whats app details...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // Only params[0] is read; clickOnSubmit always passes exactly one JSON string.
            // onPostExecute accepts a null reply.
            return httpHelper.uploadWhatsAppDetails(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is still attached.
            if (getActivity() != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
            Log.d(TAG, " result " + s);
            // A null reply skips the toast. A reply that isn't JSON, or has no "Response" string,
            // throws inside the try; the exception is printed and the back navigation after it
            // still runs.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Toast.makeText(mContext, jsonObject.getString("Response"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ((HomeActivity) mContext).onBackPressed();
        }
    }

    /**
     * Sets the host title each time this fragment resumes.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle("WhatsApp Details");
        super.onResume();
    }


    /**
     * On API 23 and above, the picker opens only once READ_CONTACTS is granted. If the user has
     * declined before, a rationale dialog is shown and the request is made when it is dismissed;
     * otherwise the request goes out at once. Below API 23 permissions are granted at install, so
     * the picker opens directly.
     */
    public void askForContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
                    alertBuilder.setTitle("Contacts access needed");
                    alertBuilder.setPositiveButton(android.R.string.ok, null);
                    alertBuilder.setMessage("please confirm Contacts access");
                    alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Uses the fragment's own requestPermissions, so the result is
                            // delivered to this fragment's permission callback.
                            requestPermissions(
                                    new String[]
                                            {Manifest.permission.READ_CONTACTS}
                                    , PERMISSION_REQUEST_CONTACT);
                        }
                    });
                    alertBuilder.show();
                } else {
                    // Requests through the activity, so this result is delivered to the activity's
                    // permission callback.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_CONTACTS},
                            PERMISSION_REQUEST_CONTACT);
                }
            } else {
                getContact();
            }
        } else {
            getContact();
        }

    }

    /**
     * Opens the system contact picker; the chosen contact's URI returns in onActivityResult under
     * PICK_CONTACT.
     */
    private void getContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }


    /**
     * Reads the picked contact's id, its display name and, when HAS_PHONE_NUMBER is "1", the
     * number from the first phone row for that id. The results are only logged; nothing is added
     * to adminInfoList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                Cursor cursor = mContext.getContentResolver().query(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String name = "";
                    String phoneNumber = null;
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhone.equalsIgnoreCase("1")) {
                        // Phone rows are filtered by CONTACT_ID. For phone rows the "data1" column
                        // read below holds the number.
                        Cursor phones = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        if (phones.moveToFirst()) {
                        phoneNumber = phones.getString(phones.getColumnIndex("data1"));

                        // Strip the country code or a leading zero
                        String number = phoneNumber.length() >= 3 ? phoneNumber.substring(0, 3) : phoneNumber;
                        // Trims a "+91" prefix, or else one leading "0": "+911234567890" and
                        // "01234567890" both become "1234567890", and any other number is kept as
                        // it is.
                        String numberone = phoneNumber.length() >= 1 ? phoneNumber.substring(0, 1) : phoneNumber;
                        if (number.equals("+91")) {
                            phoneNumber = phoneNumber.substring(3);
                        } else if (numberone.equals("0")) {
                            phoneNumber = phoneNumber.substring(1);
                        }
                        }
                        phones.close();
                    }
                    // The display name is read whether or not a phone was found, so phoneNumber
                    // stays null for contacts without one.
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactNumberName = name;
                    Log.d(TAG, "contactNumberName " + contactNumberName + " number " + phoneNumber);


                }
                cursor.close();
            }

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_data) == null) {
            getActivity().getMenuInflater().inflate(R.menu.nri_menu, menu);
        }
        menu.findItem(R.id.action_create).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The data action adds FragWhatsAppDetails and hides this fragment rather than replacing it,
     * so its views and spinner choices stay in place, and addToBackStack lets back bring it back.
     * commitAllowingStateLoss lets the commit go through even after state has been saved. The home
     * item uses the activity's back handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_data:
                Fragment fragment = new FragWhatsAppDetails();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                fragmentTransaction.hide(FragWhatsAppCreated.this);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        // Both handled items also fall through to super, so the returned value is always the
        // superclass's.
        return super.onOptionsItemSelected(item);
    }


}
