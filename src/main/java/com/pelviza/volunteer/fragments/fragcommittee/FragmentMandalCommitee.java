/*
 * Shows committee members for a district, constituency and mandal chosen through three cascading
 * spinners, and lists them grouped by region. The district spinner is filled from a string array
 * and drives a constituency loader, and the constituency choice drives a mandal loader; both
 * loaders read the registration content provider. Choosing a mandal, or "All" for every loaded
 * mandal, starts a background fetch whose JSON is grouped by region into hashMap and
 * sectionModelArrayList and then shown in the recycler view. The user's stored role decides which
 * spinners are locked to the stored district, constituency and mandal. Row clicks open a detail
 * fragment, the call button dials one number after the CALL_PHONE check, and the menu call item
 * hands every fetched member to a call fragment.
 */
package com.pelviza.volunteer.fragments.fragcommittee;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.CommitteeDetailsAdapter;
import com.pelviza.volunteer.adapters.SectionRecyclerViewAdapter;
import com.pelviza.volunteer.calls.CallAdapterPojo;
import com.pelviza.volunteer.calls.FragCall;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommitteNumber;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommittesList;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.SectionModel;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own loader callbacks, call listener and row-click listener, so the loaders and
 * adapters it creates call straight back into this instance.
 */
public class FragmentMandalCommitee extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, CallListener, ClickRVItem {

    private static final String TAG = "FragmentCBNArmyRatings";
    /**
     * Loader id for the constituency list of a state and district; onCreateLoader and
     * onLoadFinished switch on it.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1010;
    /**
     * Request code used by checkPermission and askCallPermission; onRequestPermissionsResult only
     * handles results that carry it.
     */
    private static final int CALL_SETTINGS = 1001;
    /**
     * Loader id for the mandal list of a state, district and constituency.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON_MAN = 1011;
    private CallListener mCallListener;
    private Context mContext;
    private RecyclerView mRvManCommitte;
    private Spinner mSpDistrict, mSpConstituncey, mSpMandal;

    private VolunteerPrefernces mVolunteerPrefernces;
    private ProgressBar mProgressBar;
    private String[] disArray;
    private SimpleCursorAdapter conSAdapter, manAdapter;
    /**
     * Current filter values. state never changes, while dis, con and mandal are replaced by the
     * stored user values in onCreateView and then by each spinner selection before being passed to
     * the loaders and the fetch.
     */
    private String state = "ANDHRA PRADESH", dis = "All", con = "All", mandal = "All";
    /**
     * manCursor holds the last mandal list with its leading "All" row, built in onLoadFinished;
     * choosing "All" sends every mandal in it to the fetch.
     */
    private Cursor data, manCursor;
    private TextView mTxtNoCommitte;
    private ImageView mImgArrowDis, mImgArrowCon, mImgArrowMan;
    private ClickRVItem clickRVItem;
    /**
     * Members of the last successful fetch keyed by region in first-seen order; the menu call item
     * flattens it, so it stays null until a fetch returns.
     */
    private HashMap<String, List<CommitteNumber>> hashMap;
    /**
     * Section list handed to SectionRecyclerViewAdapter; it is recreated empty on every mandal
     * selection and filled from hashMap after a fetch.
     */
    private ArrayList<SectionModel> sectionModelArrayList;

    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private int apiCount = 0;
    /**
     * Role code read from preferences; onLoadFinished and changeSpinnerValuesBasedOnRoles compare
     * it with fixed numeric ranges to decide which spinners to lock.
     */
    int role = 0;

    /**
     * Binds the views, reads role and stored location from preferences, fills the district spinner
     * and wires the cascade; the district selection made at the end is what leads to the first
     * constituency load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mandal_committee, container, false);

        mContext = getContext();
        mRvManCommitte = (RecyclerView) view.findViewById(R.id.rv_mandal_committee_details);
        mCallListener = this;
        clickRVItem = this;
        mSpDistrict = (Spinner) view.findViewById(R.id.spn_district_cbn_army);
        mSpConstituncey = (Spinner) view.findViewById(R.id.spn_constituency_cbn_army);
        mSpMandal = (Spinner) view.findViewById(R.id.spn_mandal_cbn_army);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_rating);
        mTxtNoCommitte = (TextView) view.findViewById(R.id.txt_no_committe);
        mImgArrowDis = (ImageView) view.findViewById(R.id.img_dis);
        mImgArrowCon = (ImageView) view.findViewById(R.id.img_con);
        mImgArrowMan = (ImageView) view.findViewById(R.id.img_man);

        // Kept as a field so the anonymous spinner listeners can pass this fragment to
        // restartLoader.
        mLoaderCallbacks = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        // Role must be known before changeSpinnerValuesBasedOnRoles runs and before any loader
        // finishes, since both read it.
        role = mVolunteerPrefernces.getUserRole();

        dis = mVolunteerPrefernces.getUserDis();
        con = mVolunteerPrefernces.getUserCon();
        mandal = mVolunteerPrefernces.getUserMandal();

        // The district spinner uses a plain string array, while the constituency and mandal
        // spinners are later bound to cursors.
        disArray = getResources().getStringArray(R.array.ap_distics_no_all);
        ArrayAdapter<String> disAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, disArray);
        disAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(disAdapter);

        // Runs after dis is read and the district adapter is set, because it searches disArray for
        // dis and locks the spinner for roles outside 11 to 18.
        changeSpinnerValuesBasedOnRoles();
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    // A specific district reloads its constituencies; mandals follow once a
                    // constituency is selected.
                    dis = parent.getItemAtPosition(position).toString();
                    if (dis != null && !dis.equalsIgnoreCase("All")) {
                        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                        Bundle conBundle = new Bundle();
                        conBundle.putString("state", state);
                        conBundle.putString("dis", dis);
                        getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON, conBundle, mLoaderCallbacks);
                    } else {
                        // For "All" both loaders restart with an empty bundle, so the state,
                        // district and constituency keys read in onCreateLoader are absent and
                        // come back as null.
                        Bundle bundle = new Bundle();
                        getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
                        getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpConstituncey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    // Items here are rows of the constituency cursor adapter, so the name is read
                    // from the constituency column of the row at that position.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    con = cursor.getString(cursor.getColumnIndex("constituency"));
                    // The mandal loader needs the full chain of state, district and constituency.
                    Bundle conBundle = new Bundle();
                    conBundle.putString("state", state);
                    conBundle.putString("dis", dis);
                    conBundle.putString("con", con);
                    getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON_MAN, conBundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    // Starts a fresh section list for the fetch that follows; GetCommittes appends
                    // to it, so without this the previous mandal's sections would remain.
                    sectionModelArrayList = new ArrayList<>();
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    // Rows come from the MatrixCursor built in updateMandalCursor, which names its
                    // column mandal.
                    mandal = cursor.getString(cursor.getColumnIndex("mandal"));
                    // A single mandal is sent as is; "All" sends the mandals of manCursor joined
                    // by commas, and nothing is fetched while no mandal list has loaded.
                    if (!mandal.equalsIgnoreCase("All")) {
                        new GetCommittes().execute(mandal);
                    } else {
                        if (manCursor != null && manCursor.getCount() != 0) {
                            apiCount = 0;
                            new GetCommittes().execute(getMandalString(manCursor));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The action bar is shown here and given a back arrow, which onOptionsItemSelected handles
        // as android.R.id.home.
        if (!(((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())) {
           ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(
                R.mipmap.ic_action_arrow_back);

        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);

        // Restores the stored district with the listener now attached; indexOf compares exactly,
        // unlike the case-insensitive loop in changeSpinnerValuesBasedOnRoles, and false skips the
        // selection animation.
        List<String> strings = Arrays.asList(disArray);
        if (strings != null) {
            int disSpinnerPosition = strings.indexOf(dis);
            mSpDistrict.setSelection(disSpinnerPosition, false);

        }
        return view;
    }

    /**
     * sets the action bar title in home activity
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle("Mandal Committee");
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * a action menu associated with action bar call feature
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates with the activity's inflater rather than the one passed in; the call item it
        // adds is handled as con_menu in onOptionsItemSelected.
        getActivity().getMenuInflater().inflate(R.menu.confernce_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * a action manu item click call back
     * handled home click and call click
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.con_menu:
                // Merges every region's members in hashMap key order into one list, e.g. region A
                // with 2 members and B with 1 give A1, A2, B1; with no fetched data only a toast
                // is shown.
                if (hashMap != null && hashMap.size() != 0) {

                    List<CommitteNumber> committeNumbers = new ArrayList<>();
                    for (String key : hashMap.keySet()) {
                        committeNumbers.addAll(hashMap.get(key));
                    }
                    goToCallFragment(committeNumbers);

                } else {
                    Toast.makeText(mContext, "No Users to make call", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * creates loaders for constituencies by state and district,
     * and for mandals by state, district and constituency
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null for an unknown id. Each argument is URI-encoded before being placed into
        // the provider's format string, so spaces and reserved characters in names are escaped.
        CursorLoader cursorLoader = null;
        switch (id) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")))), null, null, null, null);
                break;
            case CBN_ARMY_GET_STATE_DIS_CON_MAN:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")))), null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    /**
     * Fills the constituency or mandal spinner from the finished loader and, for locked roles,
     * forces the stored value and disables the spinner.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                if (cursor != null) {
                    // The adapter is bound first so setUserValues can move the selection to the
                    // stored constituency.
                    setConDataSpinner(cursor);
                    // Role 0 and roles 31 to 58 get the stored constituency selected, the spinner
                    // disabled and its arrow hidden, so they cannot pick another constituency.
                    if (role == 0 || (role >= 31 && role <= 58)) {
                        if (con != null) {
                            setUserValues(cursor, "constituency", con);
                        }
                        mSpConstituncey.setEnabled(false);
                        mImgArrowCon.setVisibility(View.GONE);
                    }
                }


                break;
            case CBN_ARMY_GET_STATE_DIS_CON_MAN:
                // An empty mandal result leaves the previous mandal adapter and manCursor in
                // place.
                if (cursor != null && cursor.getCount() != 0) {
                    // The raw rows are copied behind a leading "All" row before being shown and
                    // kept in manCursor.
                    MatrixCursor matrixCursor = updateMandalCursor(cursor);
                    manCursor = matrixCursor;
                    setManDataSpinner(matrixCursor);
                    // Role 0 and roles 41 to 58 are also locked to the stored mandal;
                    // setManDataSpinner has already attempted the same selection.
                    if (role == 0 || (role >= 41 && role <= 58)) {
                        if (mandal != null) {
                            setUserValues(matrixCursor, "mandal", mandal);
                        }
                        mSpMandal.setEnabled(false);
                        mImgArrowMan.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Binds the mandal cursor to the spinner and selects the stored mandal; SimpleCursorAdapter
     * requires an _id column, which updateMandalCursor provides.
     */
    private void setManDataSpinner(Cursor cursor) {
        String[] fromColumns = new String[]{"mandal"};
        int[] toViews = new int[]{android.R.id.text1};
        manAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromColumns, toViews, 0);
        manAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(manAdapter);
        setUserValues(cursor, "mandal", mandal);
    }

    /**
     * a method to set constituency names in constituency spinner
     * @param cursor
     */
    private void setConDataSpinner(Cursor cursor) {
        // The provider cursor must carry a constituency column and, for SimpleCursorAdapter, an
        // _id column.
        String[] fromColumns = new String[]{"constituency"};
        int[] toViews = new int[]{android.R.id.text1};
        conSAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromColumns, toViews, 0);
        conSAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConstituncey.setAdapter(conSAdapter);
    }

    /**
     * Scans every row and selects the spinner position whose value matches ignoring case; with
     * duplicates the last match wins, a null value selects nothing, and the cursor is left after
     * its last row.
     */
    void setUserValues(Cursor cursor, String column, String value) {
        if (cursor != null && cursor.getCount() != 0) {
            // Rewinds to before the first row so moveToNext visits row 0, since an earlier scan or
            // adapter may have moved the cursor.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase("constituency")) {
                    Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                    if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                        mSpConstituncey.setSelection(cursor.getPosition(), false);
                    }
                } else if (column.equalsIgnoreCase("mandal")) {
                    Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                    if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                        mSpMandal.setSelection(cursor.getPosition(), false);
                    }
                }
            }
        }
    }

    /**
     * a helper method to pass Committie data to CommitteeDetailsAdapter
     * @param context
     * @param committesList
     */
    public void setDataToRecyecleView(Context context, List<CommitteNumber> committesList) {
        // Builds a new adapter for a flat member list, passing this fragment as both the call
        // listener and the row-click listener.
        CommitteeDetailsAdapter committeeDetailsAdapter = new CommitteeDetailsAdapter(context, committesList, mCallListener,clickRVItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvManCommitte.setLayoutManager(layoutManager);
        mRvManCommitte.setItemAnimator(new DefaultItemAnimator());
        mRvManCommitte.setAdapter(committeeDetailsAdapter);
        committeeDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * a interface method ,it clicking call button and handled call functionality
     * @param number
     */
    @Override
    public void callListener(String number) {
        // Without permission the first tap only raises the request and does not dial; the user has
        // to tap again after granting.
        if (checkPermission()) {
            dialingNumber(number);
        }

    }

    /**
     * Returns true only when CALL_PHONE is already granted; otherwise it requests it under
     * CALL_SETTINGS and returns false.
     */
    private boolean checkPermission() {
        final String CALL_PHONE = Manifest.permission.CALL_PHONE;
        int callPermissionState = ContextCompat.checkSelfPermission(getActivity(), CALL_PHONE);

        List<String> permissions = new ArrayList<>();
        if (!(callPermissionState == PackageManager.PERMISSION_GRANTED)) {
            permissions.add(CALL_PHONE);
        }
        if (!permissions.isEmpty()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), CALL_SETTINGS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        final String CALL_PHONE = Manifest.permission.CALL_PHONE;

        if (requestCode == CALL_SETTINGS) {
            // CALL_PHONE defaults to granted and is overwritten by the results, so an empty result
            // array shows no toast and only an explicit denial does.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; ++i) {
                perms.put(permissions[i], grantResults[i]);
            }

            if (perms.get(CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void askCallPermission() {
        if (checkPermission()) {
            String[] permissions = {Manifest.permission.CALL_PHONE,};
            ActivityCompat.requestPermissions(getActivity(), permissions, CALL_SETTINGS);

        }
    }

    /**
     * a method to handl call and based on the permission initiates calling
     * @param number
     */
    public void dialingNumber(String number) {
        // Checks the permission again right before starting the call, as ACTION_CALL needs it;
        // without it the method returns without dialing.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            mContext.startActivity(callIntent);
        }
    }

    /**
     * a method to add mandal names from database
     * @param data
     * @return
     */
    public MatrixCursor updateMandalCursor(Cursor data) {
        // Columns are _id and mandal so the cursor can back a SimpleCursorAdapter and
        // setUserValues and getMandalString can read mandal.
        MatrixCursor mCursor = new MatrixCursor(new String[]{"_id", "mandal"});
        // moveToNext here only tests that a row exists; the position is reset to -1 before
        // copying.
        if (data != null && data.moveToNext()) {
            if (data.getCount() >= 1) {
                // For mandals A, B, C the result is (1, All), (2, A), (3, B), (4, C): ids start at
                // 1 and each copied row takes the next index.
                int index = 1;
                data.moveToPosition(-1);
                // the first pass runs before the first row and adds the "All" entry
                do {
                    if (index == 1) {
                        mCursor.addRow(new Object[]{1, "All"});
                    } else {
                        mCursor.addRow(new Object[]{index, data.getString(data.getColumnIndex("mandal"))});
                    }
                    ++index;
                } while (data.moveToNext());
            }
        }
        return mCursor;
    }

    /**
     * every section data added to sectionModelArrayList (Collection & List)
     * using hashMap as json data grouping business logic has implemented
     * @param hesderTag
     * @param list
     */
    private void populateRecyclerView(String hesderTag, List<CommitteNumber> list) {
        // One section per region, with the region key as the header and its members as the rows.
        sectionModelArrayList.add(new SectionModel(hesderTag, list));
    }

    /**
     * a method to get hashMap data and when ever API response success then this hashMap used
     */
    private void getHashMapData() {
        // Iteration follows LinkedHashMap insertion order, so sections appear in the order their
        // regions first occur in the response.
        if (hashMap != null && hashMap.size() != 0) {
            for (String key : hashMap.keySet()) {
                populateRecyclerView(key, hashMap.get(key));
            }
        }
    }

    /**
     * Joins every mandal value of the cursor with commas, from its first row: rows All, A, B give
     * "All,A,B".
     */
    public String getMandalString(Cursor cursor) {
        StringBuilder manData = new StringBuilder();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String str = cursor.getString(cursor.getColumnIndex("mandal"));
            if (manData.length() == 0) {
                manData.append(str);

            } else {
                manData.append("," + str);
            }
        }
        return manData.toString();
    }

    /**
     * click call back,when click on perticular Committee number
     * @param commNumber
     */
    @Override
    public void clickOnRVItem(String commNumber) {
        // Nothing opens without connectivity; a toast is shown instead.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (getActivity()!= null) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", commNumber);
                FragUserCommDetails fragUserCommDetails = new FragUserCommDetails();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // The detail fragment is added over this one, which is hidden rather than
                // replaced, so its spinners and list remain; the back stack entry brings it back
                // on Back.
                fragmentTransaction.add(R.id.fragment, fragUserCommDetails, "users pending");
                fragmentTransaction.hide(FragmentMandalCommitee.this);
                fragUserCommDetails.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                if (getActivity().getCurrentFocus() != null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fetches committees for one mandal name or a comma-joined list behind a progress dialog, then
     * groups the response by region and shows it as sections.
     */
    private class GetCommittes extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        // The section list created by the mandal selection that started this task.
        private final ArrayList<SectionModel> mSections = sectionModelArrayList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used, with the level fixed to "Mandal".
            return new HttpHelper().getCommities(strings[0],"Mandal");


        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            // Once the screen is left or its activity is gone, its views are not updated.
            if (!isAdded()) return;
            // A null response only dismisses the dialog and leaves the list, hashMap and
            // empty-state text unchanged.
            if (json != null && mSections == sectionModelArrayList) {
                // A new LinkedHashMap per response keeps region order and drops the members of the
                // previous fetch, which the menu call item reads.
                hashMap = new LinkedHashMap<>();
                CommittesList committesList = VolunteerUtils.fromJsonOrNull(json, CommittesList.class);
                if (committesList != null && committesList.getList() != null && committesList.getList().size() != 0) {
                    for (CommitteNumber committeNumber : committesList.getList()) {
                        // Groups by region: members in regions X, Y, X give X holding the first
                        // and third and Y holding the second.
                        String key = committeNumber.getRegion();

                        // Check hash map already contains same key
                        if (hashMap.containsKey(key)) {
                            List<CommitteNumber> mandalList = hashMap.get(key);
                            mandalList.add(committeNumber);
                        } else {
                            List<CommitteNumber> newMandalList = new ArrayList<>();
                            newMandalList.add(committeNumber);
                            hashMap.put(key, newMandalList);
                        }
                    }
                    getHashMapData();
                    // sectionModelArrayList was created by the mandal selection that started this
                    // task, and getHashMapData has just appended one section per region.
                    if (sectionModelArrayList != null && sectionModelArrayList.size() != 0) {
                        SectionRecyclerViewAdapter sectionAdapter = new SectionRecyclerViewAdapter(mContext, sectionModelArrayList,clickRVItem);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                        mRvManCommitte.setLayoutManager(layoutManager);
                        mRvManCommitte.setItemAnimator(new DefaultItemAnimator());
                        mRvManCommitte.setAdapter(sectionAdapter);
                        sectionAdapter.notifyDataSetChanged();
                        mRvManCommitte.setVisibility(View.VISIBLE);
                        mTxtNoCommitte.setVisibility(View.GONE);
                    } else {
                        mRvManCommitte.setVisibility(View.GONE);
                        mTxtNoCommitte.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty or missing list, or a body that is not JSON, shows the no-committee
                    // text; hashMap stays empty, so the menu call item shows its toast.
                    mTxtNoCommitte.setVisibility(View.VISIBLE);
                    mRvManCommitte.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * For roles outside 11 to 18 the district spinner is set to the stored district, matched
     * ignoring case and falling back to position 0, then disabled with its arrow hidden.
     */
    public void changeSpinnerValuesBasedOnRoles() {
        if (role < 11 || role > 18) {
            if (disArray != null) {
                int disPos = 0;
                for (int i = 0; i < disArray.length; ++i) {
                    if (dis.equalsIgnoreCase(disArray[i])) {
                        disPos = i;
                        break;
                    }
                }
                mSpDistrict.setSelection(disPos);
                mSpDistrict.setEnabled(false);
                mImgArrowDis.setVisibility(View.GONE);
            }
        }
    }
    /*create the list of user when user click action bar call item*/
    public void goToCallFragment(List<CommitteNumber> committeNumbers) {
        // Copies only the name and phone number of each member; the list travels in the bundle
        // through putSerializable.
        ArrayList<CallAdapterPojo> callList = new ArrayList<>();
        for (CommitteNumber committeNumber : committeNumbers) {
            CallAdapterPojo adapterPojo = new CallAdapterPojo();
            adapterPojo.setName(committeNumber.getName());
            adapterPojo.setNumber(committeNumber.getPhoneNumber());
            callList.add(adapterPojo);
        }
        // sending data to call Functionality
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_call", callList);
        FragCall fragCall = new FragCall();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        fragCall.setArguments(bundle);
        // As with the detail view, the call fragment is added over this hidden fragment and
        // removed again with Back.
        transaction.add(R.id.fragment, fragCall, getString(R.string.committe));
        transaction.hide(FragmentMandalCommitee.this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
