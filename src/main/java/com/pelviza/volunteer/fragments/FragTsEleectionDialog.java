/*
 * Lets a volunteer pick their Telangana district, constituency, mandal and village from four
 * cascading spinners, enter a voter ID and an optional party membership ID, and send the
 * registration to a server. Each spinner is filled by a CursorLoader over RegisterationProvider.
 * Choosing an item at one level restarts the loader for the next level with every choice above it,
 * so data always flows district, then constituency, then mandal, then village. Choices saved
 * earlier in TsPrefernes are reselected as each level loads. Submitting serialises a TSReg with
 * Gson and posts it through one of two AsyncTasks, picked by the "update" argument; a reply with
 * Status 200 writes the choices back to TsPrefernes.
 */
package com.pelviza.volunteer.fragments;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.tsreg.data.TSReg;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The fragment is its own loader callback, so one onCreateLoader and onLoadFinished pair serves
 * every spinner level, told apart by loader id.
 */
public class FragTsEleectionDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private Context mContext;
    private EditText mEdtVoterId, mEdtPartyMemberShipId;
    private VolunteerPrefernces mVolunteerPrefernces;
    private TsPrefernes mTsPrefernes;
    /**
     * Holds this fragment as the callbacks object so the anonymous spinner listeners can pass it
     * to restartLoader, where "this" would mean the listener itself.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private Spinner mSpDis, mSpCon, mSpMandal, mSpVillage;
    /**
     * The current choice at each level. They are seeded from saved preferences and overwritten by
     * spinner selections. The submit handler and both AsyncTasks read them, and setUserValues
     * tries to reselect them when a level reloads.
     */
    private String mStDis, mStCon, mStMan, mStVillage;
    private Button mBtnSubmit;
    /**
     * True only when the arguments carry "update" set to true; it makes submit use
     * PostTsUpdateUser instead of PostTsElectionResults. It stays false when no arguments are
     * given.
     */
    private boolean updateBoolean;
    private static final String TAG = "TSUpdateReg";
    /**
     * The fixed top-level filter passed to every loader query.
     */
    private String state = "Telangana";

    /**
     * Loader ids, one per query level. Restarting an id replaces that level's running query, so
     * only the newest selection's result reaches onLoadFinished.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View v = inflater.inflate(R.layout.activity_tselection_reg, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTsPrefernes = new TsPrefernes(mContext);
        mLoaderCallbacks = this;
        mEdtVoterId = (EditText) v.findViewById(R.id.edt_voter_id);
        mEdtPartyMemberShipId = (EditText) v.findViewById(R.id.edt_party_memeber_id);
        mSpDis = (Spinner) v.findViewById(R.id.spn_district);
        mSpCon = (Spinner) v.findViewById(R.id.spn_constituency);
        mSpMandal = (Spinner) v.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) v.findViewById(R.id.spn_vilaage);
        mBtnSubmit = (Button) v.findViewById(R.id.btn_submit);

        // Seeds each level with the last saved choice. A null preference leaves the field null,
        // and that level then stays on whatever row the spinner selects by default.
        if (mTsPrefernes.getTSUserDis() != null) {
            mStDis = mTsPrefernes.getTSUserDis();
        }
        if (mTsPrefernes.getTSUserCon() != null) {
            mStCon = mTsPrefernes.getTSUserCon();
        }
        if (mTsPrefernes.getTSUserMandal() != null) {
            mStMan = mTsPrefernes.getTSUserMandal();
        }
        if (mTsPrefernes.getTSUserVillage() != null) {
            mStVillage = mTsPrefernes.getTSUserVillage();
        }
        if (getArguments() != null) {
            updateBoolean = getArguments().getBoolean("update", false);
        }

        // Starts the cascade. Only the district list is queried here; each later level is queried
        // from the previous spinner's selection listener.
        Bundle lBundle1 = new Bundle();
        lBundle1.putString("state", state);
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, lBundle1, mLoaderCallbacks);

        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id2) {
                // Listeners can fire after the fragment leaves its activity, when getResources and
                // getLoaderManager would fail; the guard skips the work in that case.
                if (getActivity() != null) {
                    // With a cursor adapter, getItemAtPosition returns the shared cursor moved to
                    // that row, so the column is read straight from it. The spinner's first child
                    // is the shown simple_spinner_item TextView, which is recoloured black.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    mStDis = cursor.getString(cursor.getColumnIndex("district_name"));

                    // Passes the whole path chosen so far. For example, district "North Zone"
                    // gives state=Telangana and dis=North Zone, which onCreateLoader encodes into
                    // the constituency URI.
                    Bundle lBundle1 = new Bundle();
                    lBundle1.putString("state", state);
                    lBundle1.putString("dis", mStDis);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, lBundle1, mLoaderCallbacks);
                }
                // Runs even when the guard above skipped the work, because closeKeyBoard does its
                // own activity check.
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id3) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    // The mandal query also needs the district, so mStDis must already hold the
                    // current district when this fires. It does, because the district level loads
                    // and selects before its constituencies can load.
                    mStCon = cursor.getString(cursor.getColumnIndex("constituency"));
                    Bundle lBundle1 = new Bundle();
                    lBundle1.putString("state", state);
                    lBundle1.putString("dis", mStDis);
                    lBundle1.putString("con", mStCon);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, lBundle1, mLoaderCallbacks);
                }
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id4) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    mStMan = cursor.getString(cursor.getColumnIndex("mandal"));

                    Bundle lBundle1 = new Bundle();
                    lBundle1.putString("state", state);
                    lBundle1.putString("dis", mStDis);
                    lBundle1.putString("con", mStCon);
                    lBundle1.putString("man", mStMan);
                    // Restarting the village loader swaps the list. mStVillage keeps its old value
                    // until a village row is selected again.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, lBundle1, mLoaderCallbacks);
                }
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id5) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    // The last level only records the choice and starts no loader.
                    mStVillage = cursor.getString(cursor.getColumnIndex("village"));
                }
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and phone come from the stored volunteer profile, not from this form.
                String stName = mVolunteerPrefernces.getUserName();
                String stPhoneNumber = mVolunteerPrefernces.getPhoneNumber();
                String stVoterId = mEdtVoterId.getText().toString();
                String stPartyId = mEdtPartyMemberShipId.getText().toString();
                mVolunteerPrefernces.getUserEmail();
                // The voter ID is the only field checked. The place fields are sent as they stand
                // even if a level never loaded, and a default Gson leaves null fields out of the
                // JSON.
                if (stVoterId == null || stVoterId.isEmpty()) {
                    mEdtVoterId.setError("Please enter VoterId");
                    Toast.makeText(mContext, "Please enter VoterId", Toast.LENGTH_SHORT).show();
                } else {
                    TSReg lTsReg = new TSReg();
                    lTsReg.setName(stName);
                    lTsReg.setPhoneNumber(stPhoneNumber);
                    // Country code and state are fixed for this form.
                    lTsReg.setCountryCode("91");
                    lTsReg.setState("Telangana");
                    lTsReg.setDistrict(mStDis);
                    lTsReg.setConstituency(mStCon);
                    lTsReg.setMandalOrDivision(mStMan);
                    lTsReg.setWardOrVillege(mStVillage);
                    if (stVoterId != null && !stVoterId.isEmpty()) {
                        lTsReg.setVoterId(stVoterId);
                    }
                    // The party ID is optional; an empty box leaves it unset on the TSReg.
                    if (stPartyId != null && !stPartyId.isEmpty()) {
                        lTsReg.setPartyMembershipId(stPartyId);
                    }
                    lTsReg.setOs("Android");
                    lTsReg.setGcmId(mVolunteerPrefernces.getGcmToken());
                    lTsReg.setOtpVerified(1);
                    // With no connectivity nothing is sent and the dialog stays open, so the user
                    // can press submit again.
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        String stJsonString = new Gson().toJson(lTsReg);
                        // The same JSON goes to either task; only the endpoint call and what is
                        // stored afterwards differ.
                        if (updateBoolean) {
                            new PostTsUpdateUser()
                                    .execute(stJsonString);
                        } else {
                            new PostTsElectionResults()
                                    .execute(stJsonString);
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return v;
    }

    /**
     * Hides the soft keyboard for whichever view in the activity holds focus. It does nothing when
     * the fragment is detached or no view has focus.
     */
    public void closeKeyBoard() {
        if (getActivity() != null) {
            if (getActivity().getCurrentFocus() != null) {
                VolunteerUtils.closeKeyboard(mContext, ((getActivity()).getCurrentFocus()).getWindowToken());
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null for an id the switch does not list.
        CursorLoader mLoader = null;
        Uri uri;
        switch (id) {
            case GET_ALL_DATA:
                uri = RegisterationProvider.URI_GETT_ALL_PATTERN;
                mLoader = new CursorLoader(mContext, uri, null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
                // The provider URI constants are format strings. Each argument goes through
                // Uri.encode so that a space or slash in a name does not break the URI; for
                // example, "North Zone" becomes "North%20Zone".
                uri = Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state"))));
                mLoader = new CursorLoader(mContext, uri, null, null, null, null);
                break;
            case GET_STATE_DIS_CON:
                uri = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis"))));
                mLoader = new CursorLoader(mContext, uri, null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN:
                uri = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con"))));
                mLoader = new CursorLoader(mContext, uri, null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                uri = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man"))));
                mLoader = new CursorLoader(mContext, uri, null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                uri = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, Uri.encode(args.getString("state")), Uri.encode(args.getString("distric")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man")), Uri.encode(args.getString("con")), Uri.encode(args.getString("vill"))));
                mLoader = new CursorLoader(mContext, uri, null, null, null, null);
                break;

        }
        return mLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Dispatches by loader id. Each spinner level gets a new adapter only when a cursor
        // arrived, so a null result leaves the previous list in place.
        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (cursor != null && (cursor.getCount() != 0)) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                if (cursor != null)
                    setDistrictDataSpinner(cursor);

                break;
            case GET_STATE_DIS_CON:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                if (cursor != null)
                    setConDataSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                if (cursor != null)
                    setManDataSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                if (cursor != null)
                    setVillageDataSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (cursor != null && (cursor.getCount() != 0)) {
                    Log.d(TAG, "alldata");
                }
                break;
        }
    }

    /**
     * Binds the village column to the row text, then reselects the saved village if the new list
     * contains it.
     */
    private void setVillageDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String fromdata[] = {"village"};
        int[] todataId = {android.R.id.text1};
        // Flag 0 registers no content observer, so new data reaches the spinner only through a new
        // loader result. The cursor stays owned by the loader and is not closed here.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromdata, todataId, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(adapter);
        setUserValues(cursor, "village", mStVillage);
    }

    private void setManDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String fromdata[] = {"mandal"};
        int[] todataId = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromdata, todataId, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(adapter);
        setUserValues(cursor, "mandal", mStMan);
    }

    private void setConDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String fromdata[] = {"constituency"};
        int[] todataId = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromdata, todataId, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(adapter);
        setUserValues(cursor, "constituency", mStCon);
    }

    /**
     * Setting a new adapter changes the spinner's selection, and that change reaches the district
     * listener, which queries constituencies. Filling the districts therefore also drives the next
     * level's load.
     */
    private void setDistrictDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String fromdata[] = {"district_name"};
        int[] todataId = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, fromdata, todataId, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(adapter);
        setUserValues(cursor, "district_name", mStDis);
    }

    /**
     * Walks the whole cursor and selects the row whose columnName value matches Value, ignoring
     * case; if several rows match, the last one wins. For example, Value "hyderabad" with rows
     * Adilabad and Hyderabad at positions 0 and 1 selects position 1. A null Value or no match
     * leaves the spinner on the row the adapter chose.
     */
    void setUserValues(Cursor cursor, String columnName, String Value) {
        // Rewinds to before the first row because the cursor is shared with the adapter and may be
        // at any position. The loop leaves it past the last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (columnName.equalsIgnoreCase("district_name")) {
                // setSelection without animation still reports the change to the spinner's
                // listener, which loads the next level for the reselected district.
                if (Value != null && Value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name"))))
                    mSpDis.setSelection(cursor.getPosition(), false);
            } else if (columnName.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                if (Value != null && Value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency"))))
                    mSpCon.setSelection(cursor.getPosition(), false);
            } else if (columnName.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                if (Value != null && Value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal"))))
                    mSpMandal.setSelection(cursor.getPosition(), false);
            } else if (columnName.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (Value != null && Value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village"))))
                    mSpVillage.setSelection(cursor.getPosition(), false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Sends an update of an existing registration. As an inner class it reads the fragment's
     * current place fields and preferences when the reply arrives.
     */
    public class PostTsUpdateUser extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is built on the activity context captured in onCreateView and is
            // dismissed in onPostExecute whatever the reply.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; its return value is the raw reply text handed to
            // onPostExecute.
            return new HttpHelper().postUpdateTSUser(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            Log.d(TAG, " XXXX result  " + s);
            // A null reply skips straight to closing the dialog, with nothing saved or shown.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing Status or Description key throws JSONException, which is caught
                    // below, so the rest of the block is skipped.
                    if (jsonObject.getInt("Status") == 200) {
                        // Stores the fields as they are when the reply arrives, so a selection
                        // changed while the request ran is what gets saved.
                        mTsPrefernes.setTSUserDis(mStDis);
                        mTsPrefernes.setTSUserCon(mStCon);
                        mTsPrefernes.setTSUserMandal(mStMan);
                        mTsPrefernes.setTSUserVillage(mStVillage);
                        // Marks the profile as updated; only the update task sets this flag.
                        mTsPrefernes.setTSProfileUpdated(true);
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closes this dialog fragment after every reply, success or not, unless it has already
            // left its activity (the screen was turned or closed while the request ran).
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Sends a first registration. It differs from PostTsUpdateUser in its HttpHelper call and in
     * what it stores on success.
     */
    public class PostTsElectionResults extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread with the Gson JSON built in the submit handler.
            return new HttpHelper().postTSElectionReg(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            Log.d(TAG, " XXXX result  " + s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("Status") == 200) {
                        // Also records the phone number that was registered; the update task does
                        // not store it.
                        mTsPrefernes.setTSUserMobileNumer((mVolunteerPrefernces.getPhoneNumber()));
                        mTsPrefernes.setTSUserDis(mStDis);
                        mTsPrefernes.setTSUserCon(mStCon);
                        mTsPrefernes.setTSUserMandal(mStMan);
                        mTsPrefernes.setTSUserVillage(mStVillage);
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    }
                    // Set for any reply whose Status and Description were read, whether or not it
                    // succeeded. It is not set when the reply was null or parsing threw.
                    mVolunteerPrefernces.setTsElectionsRegisterAlert(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }
}
