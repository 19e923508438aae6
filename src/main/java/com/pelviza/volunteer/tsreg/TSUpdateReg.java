/*
 * Lets a registered user review and resubmit their Telangana location and voter details. Four
 * spinners form a cascade: district, constituency, mandal and village. Each selection is stored in
 * an mSt* field and restarts a CursorLoader whose content URI is built from every level chosen so
 * far, and the finished cursor fills the next spinner and preselects the value saved in
 * TsPrefernes. The mSt* fields are shared by the listeners, the loader arguments, the submit
 * handler and PostTsUpdateUser. Submit requires a voter ID, serializes a TSReg with Gson and posts
 * it off the main thread. A response whose Status is 200 saves the location, marks the profile
 * updated and opens TSHomeScreen.
 */
package com.pelviza.volunteer.tsreg;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.data.TSReg;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Implements the loader callbacks itself, so one onCreateLoader/onLoadFinished pair serves every
 * level of the cascade, told apart by loader ID.
 */
public class TSUpdateReg extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private Context mContext;
    private TsPrefernes mTsPrefernes;
    /**
     * Holds this activity as the callbacks. Inside the anonymous spinner listeners, this means the
     * listener, so they pass this field to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * State name used in every loader query; the submit handler sets the same name as a literal
     * rather than reading this field.
     */
    private String state = "Telangana";
    private static final String TAG = "TSUpdateReg";

    private Button mBtnSubmit;
    private Spinner mSpDis, mSpCon, mSpMandal, mSpVillage;
    private EditText mEdtVoterId, mEdtPartyMemberShipId, mEdtPhoneNumber;
    /**
     * Current selection at each level. Seeded from preferences in onCreate, overwritten whenever a
     * spinner reports a selection, and read both for deeper loader queries and on submit; null
     * until one of those sets it.
     */
    private String mStDis, mStCon, mStMan, mStVillage;
    /**
     * Kept so onDestroy can reach the dialog of the latest request; each submit replaces it with a
     * new task.
     */
    private PostTsUpdateUser mPostTask;

    /**
     * Loader IDs. restartLoader with an ID already in use replaces that level's earlier loader, so
     * a newer selection supersedes a pending query.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tselection_reg);
        mContext = this;
        mLoaderCallbacks = this;
        mTsPrefernes = new TsPrefernes(mContext);
        mEdtVoterId = findViewById(R.id.edt_voter_id);
        mEdtPartyMemberShipId = findViewById(R.id.edt_party_memeber_id);
        mSpDis = findViewById(R.id.spn_district);
        mSpCon = findViewById(R.id.spn_constituency);
        mSpMandal = findViewById(R.id.spn_mandal);
        mSpVillage = findViewById(R.id.spn_vilaage);
        mBtnSubmit = findViewById(R.id.btn_submit);

        // Only non-empty saved values seed the selections; otherwise the field stays null and
        // setUserValues matches no row for that level.
        if (mTsPrefernes.getTSUserDis() != null && !mTsPrefernes.getTSUserDis().isEmpty()) {
            mStDis = mTsPrefernes.getTSUserDis();
        }

        if (mTsPrefernes.getTSUserCon() != null && !mTsPrefernes.getTSUserCon().isEmpty()) {
            mStCon = mTsPrefernes.getTSUserCon();
        }

        if (mTsPrefernes.getTSUserMandal() != null && !mTsPrefernes.getTSUserMandal().isEmpty()) {
            mStMan = mTsPrefernes.getTSUserMandal();
        }

        if (mTsPrefernes.getTSUserVillage() != null && !mTsPrefernes.getTSUserVillage().isEmpty()) {
            mStVillage = mTsPrefernes.getTSUserVillage();
        }

        // Saved IDs prefill the form; the phone number is not edited here and is read from
        // preferences at submit time.
        if (mTsPrefernes.getTSVoterID() != null && !mTsPrefernes.getTSVoterID().isEmpty()) {
            mEdtVoterId.setText(mTsPrefernes.getTSVoterID());
        }

        if (mTsPrefernes.getTSPartyMemberID() != null && !mTsPrefernes.getTSPartyMemberID().isEmpty()) {
            mEdtPartyMemberShipId.setText(mTsPrefernes.getTSPartyMemberID());
        }

        Bundle b = new Bundle();
        b.putString("state", state);
        // Starts the cascade with the district list; deeper levels load only once a spinner
        // reports a selection. restartLoader rather than initLoader makes these arguments take
        // effect even if a loader with this ID already exists.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, b, mLoaderCallbacks);

        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With a cursor adapter the item is the loader's cursor moved to that row, so the
                // column is read from it directly.
                Cursor selected_district = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStDis = selected_district.getString(selected_district.getColumnIndex("district_name"));
                Bundle b = new Bundle();
                b.putString("state", state);
                b.putString("dis", mStDis);
                // The constituency spinner, once refilled, reports its own selection and so
                // triggers the mandal load; a change ripples down one level at a time.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, b, mLoaderCallbacks);
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor selected_con = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStCon = selected_con.getString(selected_con.getColumnIndex("constituency"));
                Bundle b = new Bundle();
                b.putString("state", state);
                b.putString("dis", mStDis);
                b.putString("con", mStCon);
                // The query carries every level chosen so far, state, district and this
                // constituency, to fetch that constituency's mandals.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, b, mLoaderCallbacks);
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor selected_mandal = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStMan = selected_mandal.getString(selected_mandal.getColumnIndex("mandal"));
                Bundle b = new Bundle();
                b.putString("state", state);
                b.putString("dis", mStDis);
                b.putString("con", mStCon);
                b.putString("man", mStMan);
                // The village list depends on all four values taken from the fields at this
                // moment.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, b, mLoaderCallbacks);
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cursor selected_vill = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // Last level: the selection only updates the field and starts no query.
                mStVillage = selected_vill.getString(selected_vill.getColumnIndex("village"));
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Phone number and name come from preferences, not from this form.
                String phoneNumber = mTsPrefernes.getTSUserMobileNumber();
                String voterID = mEdtVoterId.getText().toString();
                String partyMemberShipId = mEdtPartyMemberShipId.getText().toString();

                // Voter ID is the only required input. Location fields are sent as currently
                // selected, and Gson's default settings leave any field still null out of the
                // JSON.
                if (voterID != null && !voterID.isEmpty()) {

                    TSReg tsReg = new TSReg();
                    tsReg.setName(mTsPrefernes.getTSUserName());
                    tsReg.setPhoneNumber(phoneNumber);
                    // Country code and state are fixed for this form.
                    tsReg.setCountryCode("91");
                    tsReg.setState("Telangana");
                    tsReg.setDistrict(mStDis);
                    tsReg.setConstituency(mStCon);
                    tsReg.setMandalOrDivision(mStMan);
                    tsReg.setWardOrVillege(mStVillage);

                    if (voterID != null && !voterID.isEmpty()) {
                        // Entered IDs are saved to preferences before the connectivity check, so
                        // they persist even when offline or when the server rejects the update.
                        mTsPrefernes.setTSVoterId(voterID);
                        tsReg.setVoterId(voterID);
                    }

                    // Party membership ID is optional; an empty field neither overwrites the saved
                    // one nor is set on the request.
                    if (partyMemberShipId != null && !partyMemberShipId.isEmpty()) {
                        mTsPrefernes.setTSPartyMemberId(partyMemberShipId);
                        tsReg.setPartyMembershipId(partyMemberShipId);
                    }


                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

                        mPostTask = new PostTsUpdateUser();
                        // Serialized on the main thread; the task posts the JSON string in the
                        // background.
                        mPostTask.execute(new Gson().toJson(tsReg));

                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "Please enter VoterId.", Toast.LENGTH_SHORT).show();
                    // setError marks the field itself, so the message stays visible after the
                    // toast fades.
                    mEdtVoterId.setError("Please enter VoterId.");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume; the null check covers themes without an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.ts_elections_reg));
        }
    }

    @Override
    protected void onDestroy() {
        if (mPostTask != null && mPostTask.mProgressDialog != null && mPostTask.mProgressDialog.isShowing()) {
            mPostTask.mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void closeKeyBoard() {
        // Hiding the keyboard needs a window token from the focused view; with nothing focused
        // this does nothing.
        if (getCurrentFocus() != null) {
            VolunteerUtils.closeKeyboard(mContext, getCurrentFocus().getWindowToken());
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        // An ID that matches no case returns null.
        CursorLoader loader = null;

        switch (id) {

            case GET_ALL_DATA:
                loader = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN, null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
                String state = args.getString("state");
                // Each level fills its provider URI template with the encoded values in order.
                // Uri.encode escapes spaces and slashes, e.g. "North Hills" becomes North%20Hills,
                // so a name stays one piece of the URI.
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(state))), null, null, null, null);
                break;

            case GET_STATE_DIS_CON:
                state = args.getString("state");
                String distric = args.getString("dis");
                // Projection, selection and sort order are all null, so the provider's handling of
                // the URI alone decides columns and row order.
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(state), Uri.encode(distric))), null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN:
                state = args.getString("state");
                distric = args.getString("dis");
                String con = args.getString("con");
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(state), Uri.encode(distric), Uri.encode(con))), null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN_VILL:
                state = args.getString("state");
                distric = args.getString("dis");
                con = args.getString("con");
                String man = args.getString("man");
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(state), Uri.encode(distric), Uri.encode(con), Uri.encode(man))), null, null, null, null);
                break;


            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                state = args.getString("state");
                distric = args.getString("distric");
                String constency = args.getString("con");
                String mandal = args.getString("man");
                String vill = args.getString("vill");
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, Uri.encode(state), Uri.encode(distric), Uri.encode(constency), Uri.encode(mandal), Uri.encode(constency), Uri.encode(vill))), null, null, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {

        // Dispatch on the loader ID; each populate method hands the cursor to a new adapter.
        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (cursor != null && cursor.getCount() != 0) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                // A null cursor leaves the spinner's previous adapter in place.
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
                    setVillagesToSpinner(cursor);
                }
                break;


            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (cursor != null && cursor.getCount() != 0) {
                    Log.d(TAG, "alldata");
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    /**
     * Binds district_name to the row's text view, then restores the saved choice. setUserValues
     * must run after setAdapter, because setSelection indexes into the adapter just set.
     */
    void setDisticsToSpinner(Cursor cursor) {

        Log.d(TAG, " curors " + cursor.getCount());
        String[] items = {"district_name"};
        int[] layoutID = {android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor,
                items, layoutID, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(adapter);
        setUserValues(cursor, "district_name", mStDis);
    }

    /**
     * Same pattern for constituencies. mStCon may already hold a value picked in this session, so
     * reloading after a district change reselects it if the new list has the same name.
     */
    void setConstancesToSpinner(Cursor cursor) {

        Log.d(TAG, " curors " + cursor.getCount());
        String[] items = {"constituency"};
        int[] layoutID = {android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor,
                items, layoutID, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(adapter);
        setUserValues(cursor, "constituency", mStCon);

    }

    /**
     * Same pattern for mandals, preselecting mStMan.
     */
    void setMondelsToSpinner(Cursor cursor) {

        Log.d(TAG, " curors " + cursor.getCount());
        String[] items = {"mandal"};
        int[] layoutID = {android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor,
                items, layoutID, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(adapter);
        setUserValues(cursor, "mandal", mStMan);
    }

    /**
     * Same pattern for villages, preselecting mStVillage.
     */
    void setVillagesToSpinner(Cursor cursor) {

        Log.d(TAG, " curors " + cursor.getCount());
        String[] items = {"village"};
        int[] layoutID = {android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor,
                items, layoutID, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(adapter);
        setUserValues(cursor, "village", mStVillage);

    }


    // Preselects the spinner row whose column value matches the stored value.
    void setUserValues(Cursor cursor, String column, String value) {
        // Rewinds to before the first row, since the cursor may have been left anywhere; otherwise
        // moveToNext could start past row 0.
        cursor.moveToPosition(-1);
        // Walks every row and selects each match, so with duplicate names (case ignored) the last
        // one wins: value "Alpha" against rows alpha, Beta, ALPHA selects position 2. The cursor
        // ends past the last row; the adapter repositions it for each row it draws.
        while (cursor.moveToNext()) {
            if (column.equalsIgnoreCase("district_name")) {
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name")))) {
                    // The spinner's listener then reports this row, storing it and loading the
                    // next level, so the saved path is restored level by level.
                    mSpDis.setSelection(cursor.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                    mSpCon.setSelection(cursor.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                    mSpMandal.setSelection(cursor.getPosition(), false);
                }

            } else if (column.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village")))) {
                    mSpVillage.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }

    /**
     * Inner task that uses the activity's context, preferences and mSt* fields. It reads the
     * location fields when the response arrives, so a selection changed during the request is what
     * gets saved.
     */
    public class PostTsUpdateUser extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute on the main thread; onDestroy also reads it.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is tied to the activity context, so onDestroy dismisses it if the
            // activity goes away before onPostExecute.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpHelper httpHelper = new HttpHelper();

            // Runs on a worker thread; strings[0] is the JSON built by the submit handler, and the
            // returned text is passed to onPostExecute.
            String result = httpHelper.postUpdateTSUser(strings[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed first so the dialog closes whatever the response holds.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            Log.d(TAG, " XXXX result  " + s);

            // A null result only dismisses the dialog; no message is shown.
            if (s != null) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // The response is expected to carry an integer "Status" and a "Description". A
                    // missing key or malformed JSON throws, and the catch tells the user.
                    int statusCode = jsonObject.getInt("Status");

                    // Compares the Status value in the body, not an HTTP code. Any other value
                    // shows the server's Description and leaves the saved location unchanged.
                    if (statusCode == 200) {
                        mTsPrefernes.setTSUserDis(mStDis);
                        mTsPrefernes.setTSUserCon(mStCon);
                        mTsPrefernes.setTSUserMandal(mStMan);
                        mTsPrefernes.setTSUserVillage(mStVillage);
                        mTsPrefernes.setTSProfileUpdated(true);
                        // finishAffinity finishes this activity and those below it in the task
                        // that share its affinity, so back does not return to this form.
                        Intent homeIntent = new Intent(getApplicationContext(), TSHomeScreen.class);
                        startActivity(homeIntent);
                        finishAffinity();
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception ex) {
                    // Catches JSON errors and any other exception from the block, including one
                    // thrown while saving or navigating.
                    ex.printStackTrace();
                    Toast.makeText(mContext, "Unable to process the server response.", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

}
