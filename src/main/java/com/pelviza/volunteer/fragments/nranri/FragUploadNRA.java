/*
 * Shows a form for recording an NRA contact and either creates a new record or updates an existing
 * one on the server. The home location is picked through four chained spinners (district,
 * constituency, mandal, village), each filled by a CursorLoader from RegisterationProvider;
 * picking a row restarts the loader for the next level, and setUserValues reselects remembered
 * values so the chain can restore itself. The NRA state and city come from the bundled cities.json
 * asset, and relation, party and caste come from string-array resources, with free-text fields for
 * "Other". On submit, the required fields are checked and the values are packed into an
 * NRADataPojo and sent as Gson JSON. SubmitNRADataTask runs when no "data" argument was passed,
 * and UpdateNRAData runs when an NRAPojo was passed; that same pojo prefills the form through
 * setData.
 */
package com.pelviza.volunteer.fragments.nranri;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.NRADataPojo;
import com.pelviza.volunteer.fragments.nranri.data.NRAPojo;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for submitting or updating NRA details.
 */
public class FragUploadNRA extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "FragConnectNRI";

    /**
     * Loader ids; onCreateLoader and onLoadFinished both switch on these to choose the provider
     * URI and which spinner the resulting cursor fills.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;

    /**
     * Location cascade spinners, each backed by a SimpleCursorAdapter, so their items are Cursors
     * rather than Strings.
     */
    private Spinner mDistics, mVillage, mConstency, mMandal;
    private Context mContext;
    private VolunteerPrefernces mPrefs;
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Currently chosen location names. They start from preferences, may be replaced by setData,
     * are updated by the spinner listeners, and are copied into the payload on submit; state stays
     * fixed.
     */
    private String dis, mandal, village, con, state;
    private Button mBtnSubmit;
    private EditText mEdtEmail, mEdtNRIName, mEdtAddress, mEdtNRINumber;
    private EditText mEdtNRIFMGNumber, mEdtNRIFMGname, mEdtCaste;
    private EditText mEdtParty;
    private Spinner mSpCaste;
    private ScrollView mScrollView;
    private Spinner mSpRelation, mSpParty, mSpNRAState;
    /**
     * Last labels picked in the relation and party spinners; only userStRel goes into the payload,
     * as the submit handler re-reads the party spinner itself.
     */
    private String userStRel, userStParty;
    /**
     * Resource arrays backing the relation, party and caste spinners; setData also uses them to
     * turn stored text back into spinner positions.
     */
    private String[] userRelation, userParty, userCasteArray;
    private AutoCompleteTextView autoCity;
    private String nraCity;
    /**
     * State last seen by the NRA state listener; null means no selection has been handled yet,
     * which keeps a prefilled city from being cleared.
     */
    private String lastNraState;
    /**
     * listCity is rebuilt for each chosen state and listState is filled once by objStatelist;
     * LinkedHashSet drops repeated names from the asset.
     */
    Set<String> listCity = new LinkedHashSet<>();
    Set<String> listState = new LinkedHashSet<>();
    private String userCaste;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_upload_nra, container, false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mLoaderCallbacks = this;
        // Fixed state used as the first key of every location URI.
        state = "ANDHRA PRADESH";
        dis = mPrefs.getUserDis();
        con = mPrefs.getUserCon();
        mandal = mPrefs.getUserMandal();
        village = mPrefs.getUserVillage();
        // Must run before the listeners below because it assigns the spinner fields; it also calls
        // setData, which may replace dis, con, mandal and village with the record's values.
        intializeViews(view);
        Bundle args = new Bundle();
        args.putString("state", state);
        // setData may already have restarted this loader id with other args during intializeViews;
        // restarting it again here means these args, with the fixed state, are the ones used.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, args, mLoaderCallbacks);

        mDistics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // The callback can arrive after the fragment is detached, when getResources would
                // fail, so it does nothing then.
                if (getActivity() == null) return;
                // The adapter is a SimpleCursorAdapter, so the item is the shared cursor moved to
                // the chosen row.
                Cursor mCrs = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                dis = mCrs.getString(mCrs.getColumnIndex("district_name"));
                Bundle args = new Bundle();
                args.putString("state", state);
                args.putString("dis", dis);
                // Loads the constituencies for this district. When they arrive, setUserValues may
                // select one, which fires the listener below and continues the chain down to
                // village.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, args, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mConstency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                if (getActivity() == null) return;
                Cursor mCrs = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                con = mCrs.getString(mCrs.getColumnIndex("constituency"));
                Bundle arg = new Bundle();
                arg.putString("state", state);
                arg.putString("dis", dis);
                arg.putString("con", con);
                // Each level's URI needs all parent names, so state and district are passed again
                // along with the constituency.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, arg, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                if (getActivity() == null) return;
                Cursor mCrs = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mandal = mCrs.getString(mCrs.getColumnIndex("mandal"));
                Bundle arg = new Bundle();
                arg.putString("state", state);
                arg.putString("dis", dis);
                arg.putString("con", con);
                arg.putString("man", mandal);
                // Last loader in the chain; its result fills the village spinner.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, arg, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                if (getActivity() == null) return;
                Cursor mCrs = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Village is the bottom level, so no further loader is started.
                village = mCrs.getString(mCrs.getColumnIndex("village"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Assumes the host is an AppCompatActivity with a support action bar; the up arrow set
        // here is handled in onOptionsItemSelected.
        if (!((AppCompatActivity) (getActivity())).getSupportActionBar().isShowing())
            ((AppCompatActivity) (getActivity())).getSupportActionBar().show();

        ((AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) (getActivity())).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // Required for onOptionsItemSelected to receive the home (up) click.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Finds the views, attaches adapters and listeners, and then prefills from the fragment
     * arguments; the spinner adapters must be set before setData selects positions in them.
     */
    public void intializeViews(View view) {

        mDistics = (Spinner) view.findViewById(R.id.spn_district);
        mConstency = (Spinner) view.findViewById(R.id.spn_constituency);
        mMandal = (Spinner) view.findViewById(R.id.spn_mandal);
        mVillage = (Spinner) view.findViewById(R.id.spn_village);
        mSpRelation = (Spinner) view.findViewById(R.id.spn_relation);
        mSpParty = (Spinner) view.findViewById(R.id.spn_party);
        mScrollView = (ScrollView) view.findViewById(R.id.parent_scroll_view);
        mSpNRAState = (Spinner) view.findViewById(R.id.spn_nra_state);
        autoCity = (AutoCompleteTextView) view.findViewById(R.id.auto_city);
        mSpCaste = (Spinner) view.findViewById(R.id.spn_caste);
        mEdtCaste = (EditText) view.findViewById(R.id.edt_caste);
        userCasteArray = getResources().getStringArray(R.array.caste);
        ArrayAdapter<String> adapterCaste = new ArrayAdapter<String>(
                mContext, android.R.layout.simple_spinner_item, userCasteArray);
        adapterCaste.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCaste.setAdapter(adapterCaste);
        // Fills listState and the NRA state spinner; this must happen before setData, which looks
        // the stored state up in listState.
        objStatelist();
        mSpCaste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int postion, long id) {
                userCaste = parent.getItemAtPosition(postion).toString();
                // Choosing "Other" reveals the free-text caste field; any other choice hides it.
                if (userCaste.equalsIgnoreCase("Other")) {
                    mEdtCaste.setVisibility(View.VISIBLE);
                } else {
                    mEdtCaste.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reset so that the first selection handled below, whether automatic or from setData,
        // keeps the city text that setData may have filled in.
        lastNraState = null;
        mSpNRAState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the typed city whenever the state changes from an earlier selection, so
                // a city from another state is not submitted.
                String selectedState = parent.getItemAtPosition(position).toString();
                if (lastNraState != null && !lastNraState.equals(selectedState))
                    autoCity.setText(null);
                lastNraState = selectedState;
                // Re-reads the asset and replaces the city suggestions with those of the selected
                // state.
                objCitys(selectedState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        userRelation = getResources().getStringArray(R.array.user_relation);
        ArrayAdapter<String> adaptRelation = new ArrayAdapter<String>(
                mContext, android.R.layout.simple_spinner_item, userRelation);
        adaptRelation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRelation.setAdapter(adaptRelation);

        userParty = getResources().getStringArray(R.array.user_party);
        ArrayAdapter<String> adaptParty = new ArrayAdapter<String>(
                mContext, android.R.layout.simple_spinner_item, userParty);
        adaptParty.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpParty.setAdapter(adaptParty);

        mSpRelation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int postion, long id) {
                userStRel = parent.getItemAtPosition(postion).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpParty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int postion, long id) {
                userStParty = parent.getItemAtPosition(postion).toString();
                // Same "Other" reveal rule as caste, for the party text field.
                if (userStParty.equalsIgnoreCase("Other")) {
                    mEdtParty.setVisibility(View.VISIBLE);
                } else {
                    mEdtParty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mEdtNRIFMGname = (EditText) view.findViewById(R.id.edt_nri_f_m_g_name);
        mEdtNRIFMGNumber = (EditText) view.findViewById(R.id.edt_nri_f_m_g_number);
        mEdtNRIName = (EditText) view.findViewById(R.id.edt_nri_name);
        mEdtNRINumber = (EditText) view.findViewById(R.id.edt_nri_number);
        mEdtEmail = (EditText) view.findViewById(R.id.edt_nri_email);
        mEdtAddress = (EditText) view.findViewById(R.id.edt_nri_address);
        mEdtParty = (EditText) view.findViewById(R.id.edt_party);

        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads every field on each click, so the payload reflects the form at the moment
                // of submission.
                String userFMGName = mEdtNRIFMGname.getText().toString();
                String userFMGNumber = mEdtNRIFMGNumber.getText().toString();
                String userNriName = mEdtNRIName.getText().toString();
                String usernriNumber = mEdtNRINumber.getText().toString();
                String nriEmail = mEdtEmail.getText().toString();
                String nriAddress = mEdtAddress.getText().toString();
                String selectedNRIState = mSpNRAState.getSelectedItem().toString();
                String selectedNRICity = autoCity.getText().toString();
                String userParty = mSpParty.getSelectedItem().toString();
                // With "Other" selected, the typed party replaces the label, even if the field is
                // empty.
                if (userParty == null || userParty.equalsIgnoreCase("Other")) {
                    userParty = mEdtParty.getText().toString();
                }
                // userCaste stays null until the caste listener first fires; in that case, or when
                // "Other" is selected, the typed caste is used.
                String selectedCaste = userCaste;
                if (selectedCaste == null || selectedCaste.equalsIgnoreCase("Other")) {
                    selectedCaste = mEdtCaste.getText().toString();
                }

                // Only the four fields checked below are required, in this order. The first empty
                // one is scrolled to, toasted and marked with an error, and the checks stop there;
                // flag stays 0 only when all four are filled.
                int flag = 0;

                if (userFMGName == null || userFMGName.isEmpty()) {
                    flag = 1;
                    mScrollView.smoothScrollTo(0, mEdtNRIFMGname.getTop());
                    Toast.makeText(mContext, "Please enter father/mother/guardian name.", Toast.LENGTH_SHORT).show();
                    mEdtNRIFMGname.setError("Please enter father/mother/guardian name.");
                } else if (userFMGNumber == null || userFMGNumber.isEmpty()) {
                    flag = 1;
                    mScrollView.smoothScrollTo(0, mEdtNRIFMGNumber.getTop());
                    Toast.makeText(mContext, "Please enter father/mother/guardian number.", Toast.LENGTH_SHORT).show();
                    mEdtNRIFMGNumber.setError("Please enter father/mother/guardian number.");
                } else if (userNriName == null || userNriName.isEmpty()) {
                    flag = 1;
                    mScrollView.smoothScrollTo(0, mEdtNRIName.getTop());
                    Toast.makeText(mContext, "Please enter NRI name.", Toast.LENGTH_SHORT).show();
                    mEdtNRIName.setError("Please enter NRI name.");
                } else if (usernriNumber == null || usernriNumber.isEmpty()) {
                    flag = 1;
                    mScrollView.smoothScrollTo(0, mEdtNRINumber.getTop());
                    Toast.makeText(mContext, "Please enter NRI number.", Toast.LENGTH_SHORT).show();
                    mEdtNRINumber.setError("Please enter NRI number.");
                }

                if (flag == 0) {

                    // The location values come from the fields kept by the cascade listeners, not
                    // from reading the spinners now.
                    NRADataPojo dataPojo = new NRADataPojo();
                    dataPojo.setUserId(mPrefs.getUserId());
                    dataPojo.setUserDist(dis);
                    dataPojo.setUserCon(con);
                    dataPojo.setUserMandal(mandal);
                    dataPojo.setUserVillage(village);
                    dataPojo.setFatherOrMotherName(userFMGName);
                    dataPojo.setFatherOrMotherNumber(userFMGNumber);
                    dataPojo.setRelation(userStRel);
                    dataPojo.setnRaName(userNriName);
                    // The spinner label is set first and then replaced at the caste check below
                    // when selectedCaste is non-empty. For a listed caste both are the same; for
                    // "Other" with typed text the text wins; for "Other" with an empty field the
                    // label "Other" stays.
                    dataPojo.setCaste(mSpCaste.getSelectedItem().toString());
                    // Email, city and address are optional and are set on the pojo only when
                    // non-empty.
                    if (nriEmail != null && !nriEmail.isEmpty())
                        dataPojo.setNraEmail(nriEmail);
                    dataPojo.setNraMobileNumber(usernriNumber);
                    dataPojo.setNraState(selectedNRIState);
                    if (selectedNRICity != null && !selectedNRICity.isEmpty())
                        dataPojo.setNraCity(selectedNRICity);
                    if (nriAddress != null && !nriAddress.isEmpty())
                        dataPojo.setNraAddress(nriAddress);
                    dataPojo.setParty(userParty);
                    if (selectedCaste != null && !selectedCaste.isEmpty())
                        dataPojo.setCaste(selectedCaste);

                    // When offline, the user only gets a toast; nothing is queued or retried.
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        // A "data" argument means editing. The update copies that record's id into
                        // the payload so the server knows which record to change; without it a new
                        // record is posted.
                        if (getNRArgmuents() == null)
                            new SubmitNRADataTask().execute(new Gson().toJson(dataPojo));
                        else {
                            dataPojo.setId(getNRArgmuents().getId());
                            new UpdateNRAData().execute(new Gson().toJson(dataPojo));
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        setData(getNRArgmuents());
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.nra_connect));
        super.onResume();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button of the host activity.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null for any id not listed below.
        Loader<Cursor> loader = null;
        switch (id) {
            case GET_ALL_DATA:
                loader = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN, null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
                // Each name is Uri.encode'd before being placed in the provider's format pattern,
                // so spaces or slashes in a name do not break the URI path.
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state")))), null, null, null, null);
                break;
            case GET_STATE_DIS_CON:
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")))), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN:
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")))), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man")))), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                // Builds its URI from the "distric", "con", "man" and "vill" args plus state.
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, Uri.encode(args.getString("state")), Uri.encode(args.getString("distric")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man")), Uri.encode(args.getString("con")), Uri.encode(args.getString("vill")))), null, null, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the four cascade ids fill spinners; GET_ALL_DATA and
        // GET_STATE_DIS_CON_MAN_VILL_POSION only log the row count.
        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                if (data != null)
                    setDistrictDataSpinner(data);
                break;

            case GET_STATE_DIS_CON:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());

                if (data != null)
                    setConDataSpinner(data);
                break;

            case GET_STATE_DIS_CON_MAN:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());

                if (data != null)
                    setManDataSpinner(data);
                break;

            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());

                if (data != null)
                    setVillageDataSpinner(data);
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, "alldata");
                }
                break;
        }
    }

    /**
     * Binds the "village" column to the spinner's text view and then reselects the remembered
     * village; the last argument, flags 0, turns off the adapter's own content observation.
     */
    private void setVillageDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] columns = new String[]{"village"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, columns, to, 0);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVillage.setAdapter(mAdapter);
        // Runs after setAdapter, so the positions it selects refer to the rows of this cursor.
        setUserValues(data, "village", village);
    }

    private void setManDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] columns = new String[]{"mandal"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, columns, to, 0);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMandal.setAdapter(mAdapter);
        setUserValues(data, "mandal", mandal);
    }

    private void setConDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] columns = new String[]{"constituency"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, columns, to, 0);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConstency.setAdapter(mAdapter);
        setUserValues(data, "constituency", con);
    }

    /**
     * Same pattern as the other levels; restoring the district here is what starts the rest of the
     * chain.
     */
    private void setDistrictDataSpinner(Cursor data) {

        Log.d(TAG, " curors " + data.getCount());
        String[] columns = new String[]{"district_name"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, columns, to, 0);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistics.setAdapter(mAdapter);
        setUserValues(data, "district_name", dis);
    }

    /**
     * Scans the whole cursor for a row whose setValue column equals value, ignoring case, and
     * selects that row's position in the matching spinner without animation. For example, with
     * value "abc" and rows "XYZ" and "ABC", position 1 is selected. If several rows match, the
     * last one wins; if none match or value is null, the spinner keeps its default.
     */
    void setUserValues(Cursor data, String setValue, String value) {

        // The adapter may have moved the shared cursor, so scanning restarts from before the first
        // row.
        data.moveToPosition(-1);
        while (data.moveToNext()) {

            ////Spinner district \\\\
            if (setValue.equalsIgnoreCase("district_name")) {
                String dname = data.getString(data.getColumnIndex("district_name"));
                if (value != null && value.equalsIgnoreCase(dname)) {
                    mDistics.setSelection(data.getPosition(), false);
                }
            }
            ////Spinner Constitutency \\\\
            else if (setValue.equalsIgnoreCase("constituency")) {
                String cons = data.getString(data.getColumnIndex("constituency"));
                Log.d(TAG, "cooo:" + cons);
                if (value != null && value.equalsIgnoreCase(cons)) {
                    mConstency.setSelection(data.getPosition(), false);
                }
            }

            ////Spinner mandal \\\\
            else if (setValue.equalsIgnoreCase("mandal")) {
                String mandl = data.getString(data.getColumnIndex("mandal"));
                Log.d(TAG, "mooo:" + mandl);
                if (value != null && value.equalsIgnoreCase(mandl)) {
                    mMandal.setSelection(data.getPosition(), false);
                }
            }

            ////Spinner village \\\\
            else if (setValue.equalsIgnoreCase("village")) {
                String villo = data.getString(data.getColumnIndex("village"));
                Log.d(TAG, "vooo:" + villo);
                if (value != null && value.equalsIgnoreCase(villo)) {
                    mVillage.setSelection(data.getPosition(), false);
                }
            }
        }

    }

    /**
     * Returns false for null or empty input; otherwise it uses Android's email address pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private void popBackStack() {
        // getFragmentManager is null once the fragment is detached, in which case nothing is
        // popped.
        FragmentManager mManager = getFragmentManager();
        if (mManager != null)
            mManager.popBackStack();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Posts a new record as JSON while showing a progress dialog, then leaves the screen once it
     * is saved.
     */
    public class SubmitNRADataTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            // Runs off the main thread; a null result is treated as failure in onPostExecute.
            return new HttpHelper().postNRAData(param[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the fragment is still attached to an activity.
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();
            Log.d(TAG, " result " + result);
            // Expects a JSON body with an int "Status" and a string "Description". The description
            // is toasted in every case, and the screen is left only on status 200. For example,
            // {"Status":200,"Description":"Saved"} shows "Saved" and then pops the back stack,
            // while a null or unparsable body shows the generic retry message and stays.
            if (result != null) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    int status = jObject.getInt("Status");
                    String desc = jObject.getString("Description");
                    Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                    if (status != 200)
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to submit. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(mContext, "Unable to submit. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            popBackStack();
        }
    }

    /**
     * Sends the edited record as JSON with the "nra" type, then leaves the screen once it is saved.
     */
    public class UpdateNRAData extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            // "nra" is passed as the record type together with the JSON payload.
            return new HttpHelper().postUpdateNRINRAUser("nra", param[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before the result is checked, so the dialog closes on every outcome.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(result);
            Log.d(TAG, " result  " + result);
            if (result == null) {
                Toast.makeText(mContext, "Unable to update. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jObject = new JSONObject(result);
                // Unlike the submit task, the server description is toasted only on failure; a 200
                // response leaves the screen without a message.
                if (jObject.getInt("Status") != 200) {
                    Toast.makeText(mContext, jObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Unable to update. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        }
    }


    /**
     * Reads the whole cities.json asset into one buffer sized by available() and decodes it as
     * UTF-8; it returns null on an IOException.
     */
    public String getJson() {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Collects the distinct state names from the asset, leaving out Andhra Pradesh, sorts them and
     * uses them as the NRA state spinner's items.
     */
    void objStatelist() {

        try {
            JSONObject obj = new JSONObject(getJson());
            // The asset is expected to hold a top-level "array" of objects, each with "state" and
            // "name" strings.
            JSONArray array = obj.getJSONArray("array");

            for (int i = 0; i < array.length(); i++) {
                JSONObject states = array.getJSONObject(i);
                String state = states.getString("state");
                // The comparison ignores case, so any spelling of Andhra Pradesh is left out.
                if (!state.equalsIgnoreCase("Andhra Pradesh"))
                    listState.add(state);
            }

            ArrayList<String> listSt = new ArrayList<>();
            listSt.addAll(listState);
            // Alphabetical order; setData sorts listState the same way so its indexOf matches
            // spinner positions.
            Collections.sort(listSt);

            ArrayAdapter<String> adapStates = new ArrayAdapter<String>(
                    mContext, android.R.layout.simple_spinner_dropdown_item, listSt);
            adapStates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpNRAState.setAdapter(adapStates);

        } catch (JSONException jsE) {
            jsE.printStackTrace();
        }
    }

    /**
     * Re-parses the asset on every state change and keeps the distinct city names whose state
     * matches compareState, ignoring case. It then sorts them and installs them as the city
     * suggestions.
     */
    void objCitys(String compareState) {

        try {
            JSONObject obj = new JSONObject(getJson());
            JSONArray array = obj.getJSONArray("array");

            // Cleared first so that cities from a previously chosen state do not remain.
            if (listCity != null)
                listCity.clear();

            for (int i = 0; i < array.length(); i++) {
                JSONObject states = array.getJSONObject(i);
                String city = states.getString("name");
                String state = states.getString("state");
                if (compareState.equalsIgnoreCase(state))
                    listCity.add(city);
            }

            ArrayList<String> listCX = new ArrayList<>();
            listCX.addAll(listCity);
            Collections.sort(listCX);
            adapterSetting(listCX);

        } catch (JSONException jsE) {
            jsE.printStackTrace();
        }

    }

    /**
     * Gives the city field a new suggestion adapter and then sets its item click listener again
     * through hideKeyBoard.
     */
    void adapterSetting(ArrayList<String> cityName) {

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(
                mContext, android.R.layout.simple_dropdown_item_1line, cityName);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoCity.setAdapter(mAdapter);

        hideKeyBoard();

    }

    public void hideKeyBoard() {
        // Picking a suggestion hides the soft keyboard and copies the city into nraCity; submit
        // reads autoCity's text directly rather than nraCity.
        autoCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                in.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                nraCity = autoCity.getText().toString();
                Log.d(TAG, " XXX text city " + nraCity);
            }
        });
    }

    /**
     * Prefills the form from an existing record; a null pojo, meaning a new entry, leaves the form
     * unchanged.
     */
    public void setData(NRAPojo pojo) {

        if (pojo == null)
            return;

        // These replace the preference values, so the cascade's setUserValues calls reselect the
        // record's own location.
        dis = pojo.getUserDist();
        con = pojo.getUserCon();
        mandal = pojo.getUserMandal();
        village = pojo.getUserVillage();

        mEdtNRIFMGname.setText(pojo.getFatherOrMotherName());
        mEdtNRIFMGNumber.setText(pojo.getFatherOrMotherNumber());
        mEdtNRIName.setText(pojo.getNraName());
        nraCity = pojo.getNraCity();
        autoCity.setText(nraCity);
        mEdtAddress.setText(pojo.getNraAddress());
        mEdtEmail.setText(pojo.getNraEmail());

        String party = pojo.getParty();
        String sNRA = pojo.getNraState();

        if (sNRA != null) {
            ArrayList<String> listSt = new ArrayList<>();
            listSt.addAll(listState);
            // Sorted as the spinner shows the states.
            Collections.sort(listSt);
            // Looks the state up with an exact, case-sensitive match, unlike the party and caste
            // lookups below.
            int position = listSt.indexOf(sNRA);
            mSpNRAState.setSelection(position);
        }
        mEdtNRINumber.setText(pojo.getNraMobileNumber());

        // With no stored party, the spinner keeps its default.
        if (party == null || party.isEmpty()) {

        } else {
            // Matching ignores case and then takes the array's own spelling, because indexOf below
            // is case-sensitive. A party not in the list selects "Other" and puts the stored text
            // into the visible party field; for example, "xyz" becomes "Other" plus "xyz".
            boolean found = false;
            for (String str : userParty) {
                if (party.equalsIgnoreCase(str)) {
                    found = true;
                    party = str;
                    break;
                }
            }

            if (found) {
                mSpParty.setSelection(Arrays.asList(userParty).indexOf(party));
                mEdtParty.setVisibility(View.GONE);
            } else {
                mSpParty.setSelection(Arrays.asList(userParty).indexOf("Other"));
                mEdtParty.setText(party);
                mEdtParty.setVisibility(View.VISIBLE);
            }
        }

        String caste = pojo.getCaste();
        if (caste == null || caste.isEmpty()) {

        } else {
            // Same lookup as party: a known caste selects its entry, and an unknown one selects
            // "Other" with the stored text shown.
            boolean find = false;
            for (String str : userCasteArray) {
                if (caste.equalsIgnoreCase(str)) {
                    find = true;
                    caste = str;
                    break;
                }
            }
            if (find) {
                mSpCaste.setSelection(Arrays.asList(userCasteArray).indexOf(caste));
                mEdtCaste.setVisibility(View.GONE);
            } else {
                mSpCaste.setSelection(Arrays.asList(userCasteArray).indexOf("Other"));
                mEdtCaste.setText(caste);
                mEdtCaste.setVisibility(View.VISIBLE);
            }

        }

        // Exact match against the relation array.
        int relationId = Arrays.asList(userRelation).indexOf(pojo.getRelation());
        mSpRelation.setSelection(relationId);

        ////#Restart Loader

        Bundle arg = new Bundle();
        // Restarts the district loader keyed by the record's NRA state.
        arg.putString("state", sNRA);
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, arg, mLoaderCallbacks);
    }

    /**
     * Returns the NRAPojo stored under "data", or null when the fragment has no arguments; the
     * submit handler uses this to choose between create and update.
     */
    public NRAPojo getNRArgmuents() {
        if (getArguments() != null) {
            return (NRAPojo) getArguments().getSerializable("data");
        }
        return null;
    }
}
