/*
 * A form screen that collects a village's voter profile and posts it as JSON. Four spinners form a
 * cascade of district, constituency, mandal and village, each filled from a content-provider
 * cursor loader. Choosing a value at one level restarts the loader for the next level, using every
 * key chosen so far. When a cursor arrives, it is bound to its spinner, and the user's saved value
 * from preferences is preselected if present. Submit checks connectivity, then turns the location
 * fields, phone number, typed counts and chosen party into a VillageProfile. It serializes that
 * with Gson and sends it through PostVillageProfileTask, whose reply may close the screen.
 */
package com.pelviza.volunteer.reports;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.data.VillageProfile;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragVillageProfile  extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG=  "FragVillageProfile";
    /**
     * Loader ids, one per cascade level. onCreateLoader and onLoadFinished both switch on them, so
     * they must stay distinct; their numeric order has no effect.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;


    private Context mContext;
    /**
     * Holds this fragment so the anonymous spinner listeners can pass it to restartLoader, since
     * inside them "this" names the listener.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private Spinner mSPDistrict ;
    private Spinner mSPCons ;
    private Spinner mSPMandal ;
    private Spinner mSpVillage ;
    /**
     * Source of the saved location defaults and of the phone number sent as the creator.
     */
    private VolunteerPrefernces mPrefs;

    private EditText mEdtTotalVoters;
    private EditText mEdtMale;
    private EditText mEdtFemale;
    private EditText mEdtTransGender;
    private EditText mEdtOC;
    private EditText mEdtST;
    private EditText mEdtSC;
    private EditText mEdtBC;
    private EditText mEdtMajrity;
    private EditText mEdtMinority;
    private EditText mEdtTotalOthers;

    /**
     * Current location keys shared by the loaders, setUserValues and the submit path. They start
     * as the user's saved values, are used to preselect matching rows, and are then overwritten by
     * each spinner's selection.
     */
    private String district;
    private String con;
    private String mandal;
    private String village;
    private Spinner mSpLeadingParty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.frag_village_profile,container,false);
        mContext = getActivity();
        mLoaderCallbacks = this;
        mSPDistrict = (Spinner) v.findViewById(R.id.spn_district_cbn_army);
        mSPCons = (Spinner) v.findViewById(R.id.spn_constituency_cbn_army);
        mSPMandal = (Spinner) v.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) v.findViewById(R.id.spn_village);

        mEdtTotalVoters = (EditText) v.findViewById(R.id.edt_total_voters);
        mEdtMale = (EditText) v.findViewById(R.id.edt_male_voters);
        mEdtFemale = (EditText) v.findViewById(R.id.edt_female_voters);
        mEdtTransGender = (EditText) v.findViewById(R.id.edt_transgender);
        mEdtOC = (EditText) v.findViewById(R.id.edt_oc);
        mEdtBC = (EditText) v.findViewById(R.id.edt_bc);
        mEdtSC = (EditText) v.findViewById(R.id.edt_sc);
        mEdtST = (EditText) v.findViewById(R.id.edt_st);
        mEdtMinority = (EditText) v.findViewById(R.id.edt_minority);
        mEdtTotalOthers = (EditText) v.findViewById(R.id.edt_others_voters);
        mEdtMajrity = (EditText) v.findViewById(R.id.edt_majority);

        mPrefs = new VolunteerPrefernces(mContext);
         district = mPrefs.getUserDis();
         con = mPrefs.getUserCon();
         mandal= mPrefs.getUserMandal();
         village = mPrefs.getUserVillage();

        // Starts the cascade by querying districts for the fixed state. restartLoader, unlike
        // initLoader, discards any earlier loader with this id, so the query always runs with
        // these arguments.
        Bundle bd = new Bundle();
        bd.putString("state",state);
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, bd, mLoaderCallbacks);


        // Each level's selection stores its value and restarts the next level's loader with all
        // keys chosen so far. This narrows the lists from district to constituency to mandal to
        // village.
        mSPDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips callbacks that arrive while the fragment has no activity, when
                // getResources and getLoaderManager cannot be used.
                if (getActivity() != null) {
                    Cursor mCursor = (Cursor) parent.getItemAtPosition(position);
                    // A spinner shows its selected row as its first child, so recoloring that
                    // child keeps the chosen text black.
                    TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    district =mCursor.getString(mCursor.getColumnIndex("district_name")) ;

                    Bundle bd = new Bundle();
                    bd.putString("state",state);
                    bd.putString("dis",district);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, bd, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSPCons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor mCursor = (Cursor) parent.getItemAtPosition(position);
                    TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                   con =mCursor.getString(mCursor.getColumnIndex("constituency")) ;



                    Bundle bd = new Bundle();
                    bd.putString("state",state);
                    bd.putString("dis",district);
                    bd.putString("con",con);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bd, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSPMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor mCursor = (Cursor) parent.getItemAtPosition(position);
                    TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                   mandal =mCursor.getString(mCursor.getColumnIndex("mandal")) ;

                    Bundle bd = new Bundle();
                    bd.putString("state",state);
                    bd.putString("dis",district);
                    bd.putString("con",con);
                    bd.putString("man",mandal);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bd, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor mCursor = (Cursor) parent.getItemAtPosition(position);
                    TextView textView = (TextView) parent.getChildAt(0);
                    textView.setTextColor(getResources().getColor(R.color.black));
                   // Village is the last level, so its selection only records the value and starts
                   // no loader.
                   village =mCursor.getString(mCursor.getColumnIndex("village")) ;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mBtnSubmit =(Button) v.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection, only a toast is shown and no profile is built or sent.
                if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    // The profile is built and serialized on the UI thread; only the HTTP post
                    // runs in the background task.
                    VillageProfile profile = validatingVillageProfile();
                    if (profile != null) {
                        new PostVillageProfileTask().execute(new Gson().toJson(profile));
                    }

                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSpLeadingParty = (Spinner) v.findViewById(R.id.spn_leading_party);

        // Party choices are a fixed list in code rather than provider data, and the selected label
        // is sent as plain text.
        List<String> categories = new ArrayList<>();
        categories.add("TDP");
        categories.add("YSRCP");
        categories.add("JSP");
        categories.add("INC");
        categories.add("BJP");
        categories.add("Others");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpLeadingParty.setAdapter(dataAdapter);


        return v;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> mLoader = null;
        switch (id) {
            case GET_STATE_DISTRICT:
                String mFormattedUri = String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state")));
                mLoader = new CursorLoader(mContext, Uri.parse(mFormattedUri), null, null, null, null);
                break;
            case GET_STATE_DIS_CON:
                String mFormattedUri2 = String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")),Uri.encode(args.getString("dis")));
                mLoader = new CursorLoader(mContext, Uri.parse(mFormattedUri2), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN:
                String mFormattedUri3 = String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")),Uri.encode(args.getString("dis")),Uri.encode(args.getString("con")));
                mLoader = new CursorLoader(mContext, Uri.parse(mFormattedUri3), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                String mFormattedUri4 = String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(args.getString("state")),Uri.encode(args.getString("dis"))
                        ,Uri.encode(args.getString("con")),Uri.encode(args.getString("man")));
                mLoader = new CursorLoader(mContext, Uri.parse(mFormattedUri4), null, null, null, null);
                break;
        }
        return mLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case GET_STATE_DISTRICT:
               if (data!=null) {
                   setDistrictDataSpinner(data);
               }
                break;
            case GET_STATE_DIS_CON:
                if (data!=null) {
                    setConDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (data!=null) {
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data!=null) {
                    setVillageDataSpinner(data);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Binds the cursor's village column to the spinner's text rows, then tries to preselect the
     * saved village. setUserValues must run after setAdapter, because the positions it selects
     * refer to the new adapter's rows. Flags 0 registers no content observer, so new data only
     * arrives through a restarted loader.
     */
    private void setVillageDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"village"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(adapter);
        setUserValues(data,"village",village);
    }

    /**
     * Same binding as setVillageDataSpinner, applied to the mandal column and spinner with the
     * current mandal as the preselect value.
     */
    private void setManDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"mandal"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSPMandal.setAdapter(adapter);
        setUserValues(data,"mandal",mandal);



    }

    /**
     * Same binding as setVillageDataSpinner, applied to the constituency column and spinner with
     * the current constituency as the preselect value.
     */
    private void setConDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"constituency"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSPCons.setAdapter(adapter);
        setUserValues(data,"constituency",con);

    }

    /**
     * Same binding as setVillageDataSpinner, applied to the district_name column and spinner with
     * the current district as the preselect value.
     */
    private void setDistrictDataSpinner(Cursor data) {

        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"district_name"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSPDistrict.setAdapter(adapter);
        setUserValues(data,"district_name",district);

    }
    private Button mBtnSubmit;
    /**
     * Fixed state used as the top key of every location query.
     */
    private String state = "ANDHRA PRADESH";


    /**
     * Scans every row for one whose value in the named column equals the saved value, ignoring
     * case, and selects that row in the matching spinner without animation. moveToPosition(-1)
     * rewinds so the first moveToNext lands on row 0 wherever the adapter left the cursor. A null
     * saved value selects nothing, leaving the spinner's default. With duplicates, each match
     * calls setSelection again, so the last match wins: saved "b" against rows A, B, b selects
     * position 2. An unrecognized column name scans but selects nothing.
     */
    void setUserValues(Cursor data, String columnValues, String userValues) {
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            if (columnValues.equalsIgnoreCase("district_name")) {

                if(userValues!=null&&userValues.equalsIgnoreCase(data.getString(data.getColumnIndex("district_name"))))
                {
                    // Changing the selection here is what lets the spinner's listener load the
                    // next level for the saved district.
                    mSPDistrict.setSelection(data.getPosition(),false);
                }
            } else if (columnValues.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + data.getString(data.getColumnIndex("constituency")));

                if(userValues!=null&&userValues.equalsIgnoreCase(data.getString(data.getColumnIndex("constituency"))))
                {
                    mSPCons.setSelection(data.getPosition(),false);
                }
            } else if (columnValues.equalsIgnoreCase("mandal")) {

                Log.d(TAG, "mooo:" + data.getString(data.getColumnIndex("mandal")));

                if(userValues!=null&&userValues.equalsIgnoreCase(data.getString(data.getColumnIndex("mandal"))))
                {
                    mSPMandal.setSelection(data.getPosition(),false);
                }
            } else if (columnValues.equalsIgnoreCase("village")) {

                Log.d(TAG, "vooo:" + data.getString(data.getColumnIndex("village")));

                if(userValues!=null&&userValues.equalsIgnoreCase(data.getString(data.getColumnIndex("village"))))
                {
                    mSpVillage.setSelection(data.getPosition(),false);
                }

            }

        }
    }

    /**
     * Posts the JSON profile off the UI thread and handles the reply back on it, with a progress
     * dialog shown while the request runs.
     */
    private class PostVillageProfileTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the JSON string passed by the submit click, and the returned string is
            // what onPostExecute parses.
            return new HttpHelper().insertVillageProfile(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // read.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if (!isAdded()) return;

            Log.d(TAG, " result " + result);
            try {
                // The reply must be a JSON object with an integer Status and a string Description.
                // If it is null, malformed or lacks either key, the exception is printed and a
                // failure toast appears.
                JSONObject jobj = new JSONObject(result);
                int status = jobj.getInt("Status");
                String description = jobj.getString("Description");

                // Status 200 closes the form through the host's back handling, which needs the
                // host to be a HomeActivity. Any other status keeps the form open, and the
                // Description toast appears in both cases.
                if (status==200) {
                    ((HomeActivity)mContext).onBackPressed();
                }

                Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Submission failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the current location keys, the user's phone number and each filled count into a new
     * VillageProfile. Empty fields are left unset rather than sent as zero, and no cross-field
     * check is made, so counts need not add up to the total. Integer.valueOf throws on text that
     * is not a decimal int or exceeds its range, such as 3000000000. The catch prints that error,
     * shows a toast and returns null, so no partly filled profile is returned.
     */
    public VillageProfile validatingVillageProfile() {
        VillageProfile mVillageProfile = new VillageProfile();
        try {
            mVillageProfile.setDistrict(district);
            mVillageProfile.setConstituency(con);
            mVillageProfile.setMandal(mandal);
            mVillageProfile.setVillage(village);
            mVillageProfile.setCreatedBy(mPrefs.getPhoneNumber());

            String mEdtTotalVotersStr = mEdtTotalVoters.getText().toString();
            if (mEdtTotalVotersStr != null && !mEdtTotalVotersStr.isEmpty()) {
                mVillageProfile.setTotalVoters(Integer.valueOf(mEdtTotalVotersStr));
            }
            String mEdtMaleStr = mEdtMale.getText().toString();
            if (mEdtMaleStr != null && !mEdtMaleStr.isEmpty()) {
                mVillageProfile.setMale(Integer.valueOf(mEdtMaleStr));
            }
            String mEdtFemaleStr = mEdtFemale.getText().toString();
            if (mEdtFemaleStr != null && !mEdtFemaleStr.isEmpty()) {
                mVillageProfile.setFemale(Integer.valueOf(mEdtFemaleStr));
            }
            String mEdtTransGenderStr = mEdtTransGender.getText().toString();
            if (mEdtTransGenderStr != null && !mEdtTransGenderStr.isEmpty()) {
                mVillageProfile.setTransgender(Integer.valueOf(mEdtTransGenderStr));
            }
            String mEdtOCStr = mEdtOC.getText().toString();
            if (mEdtOCStr != null && !mEdtOCStr.isEmpty()) {
                mVillageProfile.setOcVoters(Integer.valueOf(mEdtOCStr));
            }
            String mEdtBCStr = mEdtBC.getText().toString();
            if (mEdtBCStr != null && !mEdtBCStr.isEmpty()) {
                mVillageProfile.setBcVoters(Integer.valueOf(mEdtBCStr));
            }
            String mEdtSCStr = mEdtSC.getText().toString();
            if (mEdtSCStr != null && !mEdtSCStr.isEmpty()) {
                mVillageProfile.setScVoters(Integer.valueOf(mEdtSCStr));

            }
            String mEdtSTStr = mEdtST.getText().toString();
            if (mEdtSTStr != null && !mEdtSTStr.isEmpty()) {
                mVillageProfile.setStVoters(Integer.valueOf(mEdtSTStr));

            }
            String mEdtMinorityStr = mEdtMinority.getText().toString();
            if (mEdtMinorityStr != null && !mEdtMinorityStr.isEmpty()) {
                mVillageProfile.setMinorityVoters(Integer.valueOf(mEdtMinorityStr));
            }
            String mEdtTotalOthersStr = mEdtTotalOthers.getText().toString();
            if (mEdtTotalOthersStr != null && !mEdtTotalOthersStr.isEmpty()) {
                mVillageProfile.setOtherVoters(Integer.valueOf(mEdtTotalOthersStr));
            }

            // Uses the spinner's current item, which is the first list entry if the user never
            // changed it.
            mVillageProfile.setLeadingParty(mSpLeadingParty.getSelectedItem().toString());

            String mEdtMajrityStr = mEdtMajrity.getText().toString();
            if (mEdtMajrityStr != null && !mEdtMajrityStr.isEmpty()) {
                mVillageProfile.setMajority(Integer.valueOf(mEdtMajrityStr));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Please enter valid numbers", Toast.LENGTH_SHORT).show();
            return null;
        }
        return mVillageProfile;

    }
}
