/*
 * Shows a form for referring a voter and sends the referral to a server. Three spinners cascade:
 * the constituency list loads when the view is created, picking a constituency reloads the mandal
 * list, and picking a mandal reloads the village list, each through the same loader callbacks. The
 * spinner listeners store the chosen values in fields. Each next query reads those fields, and so
 * does the refer button. The contact picker can fill the mobile number. On submit the fields and
 * inputs become a ReferalPojo, which is serialized with Gson and posted by a background task; its
 * reply is shown and the fragment is popped.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.tsreg.data.ReferalPojo;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own LoaderCallbacks, so a single onCreateLoader and onLoadFinished pair
 * serves all three loader ids.
 */
public class FragReferFriend extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "FragReferFriend";
    /**
     * Read from the "isTSUser" argument and false otherwise. It decides whether the host is cast
     * to TSHomeScreen or HomeActivity in onResume and for the up button, so it must match the real
     * host or the cast throws.
     */
    boolean isTSUser;

    /**
     * Loader ids; each id picks both the URI template in onCreateLoader and the spinner filled in
     * onLoadFinished, so they must stay distinct.
     */
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;


    private Context mContext;
    private TsPrefernes mTsPrefernes;
    private Button mBtnRefer;
    private EditText mEdtName, mEdtVoterId, mEdtMobileNumber;
    private ImageView imagePickContact;

    /**
     * Fixed state sent as the first path value of every location query.
     */
    private String state = "Telangana";
    /**
     * Current selections written by the spinner listeners; mStDis comes from the chosen
     * constituency row, as there is no district spinner.
     */
    private String mStDis, mStCon, mStDiv, mStPS;
    Spinner mSpDiv, mSpCon, mSpPS;
    /**
     * Holds this fragment so the anonymous listeners can pass it to restartLoader, where this
     * would mean the listener.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;

    /**
     * Request code matched in onActivityResult to recognise the contact picker's reply.
     */
    final static int PICK_CONTACT = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_refer_friend, container, false);
        mContext = getActivity();
        mTsPrefernes = new TsPrefernes(mContext);

        mEdtName = (EditText) v.findViewById(R.id.edt_name);
        mEdtMobileNumber = (EditText) v.findViewById(R.id.edt_mobile_number);
        mEdtVoterId = (EditText) v.findViewById(R.id.edt_voter_id);
        mSpCon = (Spinner) v.findViewById(R.id.spn_constituency);
        mSpDiv = (Spinner) v.findViewById(R.id.spn_mandal);
        mSpPS = (Spinner) v.findViewById(R.id.sp_polling_station);
        mBtnRefer = (Button) v.findViewById(R.id.btn_refer);
        imagePickContact = (ImageView) v.findViewById(R.id.img_pick_contact);
        mLoaderCallbacks = this;

        // Without arguments isTSUser keeps its default false and HomeActivity is assumed as the
        // host.
        if (getArguments() != null) {
            isTSUser = getArguments().getBoolean("isTSUser", false);
        }

        Bundle args = new Bundle();
        args.putString("state", state);
        // Starts the chain with the constituency list; restartLoader drops any earlier loader with
        // this id so the new args are used.
        getLoaderManager().restartLoader(GET_STATE_DIS_CON, args, mLoaderCallbacks);
        imagePickContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a contacts permission is missing this tap only requests it; the picker
                // opens on a later tap made once both are granted.
                if (checkPermission()) {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(i, PICK_CONTACT);
                }
            }
        });
        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A SimpleCursorAdapter returns its cursor moved to the selected row, so the
                // columns below are read from that row.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                mStCon = cursor.getString(cursor.getColumnIndex("constituency"));
                // The district is taken from the same row because the mandal and village queries
                // need it and nothing else supplies it.
                mStDis = cursor.getString(cursor.getColumnIndex("district_name"));
                Bundle args = new Bundle();
                args.putString("state", state);
                args.putString("dis", mStDis);
                args.putString("con", mStCon);

                // A new constituency reloads the mandals; selecting a mandal from that list then
                // reloads the villages.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, args, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpDiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));

                mStDiv = cursor.getString(cursor.getColumnIndex("mandal"));

                Bundle args = new Bundle();
                args.putString("state", state);
                args.putString("dis", mStDis);
                args.putString("con", mStCon);
                args.putString("man", mStDiv);

                // Relies on mStDis and mStCon set by the constituency listener, so the village
                // query always follows a constituency choice.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, args, mLoaderCallbacks);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpPS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                // The last value chosen here is what the refer button sends as the polling
                // station.
                mStPS = cursor.getString(cursor.getColumnIndex("village"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mBtnRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = mEdtName.getText().toString();
                String mobileNumber = mEdtMobileNumber.getText().toString();
                String voterId = mEdtVoterId.getText().toString();

                // A blank field shows both a toast and an inline error, and stops submission
                // before the network check.
                if (name == null || name.isEmpty()) {
                    Toast.makeText(mContext, "Please enter name", Toast.LENGTH_SHORT).show();
                    mEdtName.setError("Please enter name");
                    return;
                }
                if (mobileNumber == null || mobileNumber.isEmpty()) {
                    Toast.makeText(mContext, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                    mEdtMobileNumber.setError("Please enter mobile number");
                    return;
                }
                // Without connectivity only a toast is shown and nothing is built or sent.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    ReferalPojo referalPojo = new ReferalPojo();
                    referalPojo.setReferredByUserId(mTsPrefernes.getTSUserID());
                    referalPojo.setVoterName(name);
                    // An empty voter id leaves the field unset on the pojo, so it is optional.
                    if (voterId != null && !voterId.isEmpty()) {
                        referalPojo.setVoterId(voterId);
                    }

                    // These may still be null if no spinner selection has happened yet, or if the
                    // village list came back empty.
                    referalPojo.setConstituency(mStCon);
                    referalPojo.setDivision(mStDiv);
                    referalPojo.setPollingStation(mStPS);
                    referalPojo.setPhoneNumber(mobileNumber);
                    // A new referral is sent unassigned, with no coordinator and IsAssigned "No".
                    referalPojo.setAssignedToCoordinator(null);
                    referalPojo.setIsAssigned("No");

                    // The JSON string is the task's only parameter and reaches doInBackground as
                    // strings[0].
                    new PostReferFriendTask().execute(new Gson().toJson(referalPojo));
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Makes sure the action bar is visible with a back arrow; setHasOptionsMenu lets
        // onOptionsItemSelected receive the home click.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        (((AppCompatActivity) getActivity())).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);
        return v;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Stays null for an id that matches no case.
        CursorLoader cursorLoader = null;
        switch (id) {
            case GET_STATE_DIS_CON:
                // Each value is URI-encoded before being formatted into the provider template, so
                // spaces or reserved characters stay inside one path segment.
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_TS_CON_WITH_DIS,
                                Uri.encode(args.getString("state")))),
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
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {

        // The loader id tells which spinner the returned cursor belongs to.
        switch (loader.getId()) {

            case GET_STATE_DIS_CON:
                if (cursor != null)
                    Log.d(TAG, " curors " + cursor.getCount());
                if (cursor != null) {
                    setConstancesToSpinner(cursor);
                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (cursor != null)
                    Log.d(TAG, " curors " + cursor.getCount());
                if (cursor != null) {
                    setMondelsToSpinner(cursor);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (cursor != null)
                    Log.d(TAG, " curors " + cursor.getCount());
                if (cursor != null) {
                    // An empty list gives no selection event to overwrite mStPS, so it is cleared
                    // here; otherwise a village from the previous mandal would be sent.
                    if (cursor.getCount() == 0) {
                        mStPS = null;
                    }
                    setVillagesToSpinner(cursor);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Binds the constituency column to text1 of the standard spinner row; flag 0 registers no
     * content observer on the cursor.
     */
    void setConstancesToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = new String[]{"constituency"};
        int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpCon.setAdapter(adapter);
        // A new adapter starts at row 0, so the earlier choice is looked up again; for example, if
        // mStCon matches row 3, the spinner is set to position 3.
        setUserValues(cursor, "constituency", mStCon);
    }

    void setMondelsToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = new String[]{"mandal"};
        int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpDiv.setAdapter(adapter);
        // Same restore step for the mandal, using mStDiv.
        setUserValues(cursor, "mandal", mStDiv);
    }

    void setVillagesToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = new String[]{"village"};
        int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, from, to, 0);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpPS.setAdapter(adapter);
        // Same restore step for the village, using mStPS, which is null after an empty result.
        setUserValues(cursor, "village", mStPS);
    }

    // Selects the spinner row whose column value matches the previously chosen value.
    void setUserValues(Cursor cursor, String colname, String value) {
        // Rewinds to before the first row so the loop visits every row, whatever position the
        // cursor was left at. Matching ignores case; if several rows match, the last one is
        // selected, and a null value leaves the spinner where the adapter put it.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // The column name picks the spinner; any other name only walks the cursor.
            if (colname.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                    mSpCon.setSelection(cursor.getPosition(), false);
                }
            } else if (colname.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                    mSpDiv.setSelection(cursor.getPosition(), false);
                }
            } else if (colname.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village")))) {
                    mSpPS.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }

    /**
     * android.R.id.home is the action-bar up arrow; it is forwarded to the host's onBackPressed,
     * and the superclass result is still returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isTSUser)
                ((TSHomeScreen) mContext).onBackPressed();
            else
                ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is set on every resume, so it is restored when returning to this fragment.
     */
    public void onResume() {
        if (isTSUser)
            ((TSHomeScreen) mContext).setActionBarTitle(getString(R.string.refer_voter_friend));
        else
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.refer_voter_friend));
        super.onResume();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                // Only a confirmed pick is handled; a cancelled picker leaves the mobile field
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    // The returned URI points at one contact, so only its first row is read.
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        String hasPhone = c.getString(c.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // HAS_PHONE_NUMBER is "1" when the contact has at least one number;
                        // otherwise the field is left alone.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            // Phone rows are filtered by CONTACT_ID and only the first one is
                            // used; "data1" is the column that Phone.NUMBER names.
                            Cursor phones = getActivity().getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null,
                                    null);
                            phones.moveToFirst();
                            String number = phones.getString(phones.getColumnIndex("data1"));
                            phones.close();
                            System.out.println("number is:" + number);
                            // The raw number passes through VolunteerUtils.getNumberChange before
                            // it fills the field.
                            mEdtMobileNumber.setText(VolunteerUtils.getNumberChange(number));
                        }
                        c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when both READ_CONTACTS and WRITE_CONTACTS are granted. Otherwise it
     * requests just the missing ones with code 1001 and returns false; for example, if only write
     * is missing, the request holds WRITE_CONTACTS alone.
     */
    private boolean checkPermission() {

        int readContactsPermission = ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.READ_CONTACTS);
        int writeContactsPermission = ContextCompat.checkSelfPermission(mContext,
                android.Manifest.permission.WRITE_CONTACTS);

        List<String> liststings = new ArrayList<>();

        if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
            liststings.add(android.Manifest.permission.READ_CONTACTS);
        }
        if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
            liststings.add(android.Manifest.permission.WRITE_CONTACTS);
        }

        if (!liststings.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(),
                    liststings.toArray(new String[liststings.size()]), 1001);

            return false;
        } else {
            return true;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and show or dismiss the dialog; only the
     * HTTP post runs in doInBackground.
     */
    public class PostReferFriendTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The JSON body built by the refer button is posted as-is, and the raw response string
            // is handed to onPostExecute.
            String response = new HttpHelper().postReferFriend(strings[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // read.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            Log.d(TAG, " result " + s);

            // A reply with a "Description" field shows it and closes the form. A null or non-JSON
            // reply, or one without that field, ends in the catch, and the form stays open without
            // a toast.
            try {
                JSONObject jobj = new JSONObject(s);
                Toast.makeText(mContext, jobj.getString("Description"), Toast.LENGTH_SHORT).show();

                popBackFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(s);
        }
    }

    /**
     * Removes the latest entry from the host activity's fragment back stack.
     */
    public void popBackFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
