/*
 * Lets the user choose a constituency, search the server for voters by name or voter id, and send
 * a chosen voter's details to a mobile number or share them with a chat app. The constituency
 * spinner is filled from a CursorLoader over the registration provider, and falls back to a fixed
 * in-memory cursor when that query comes back empty. A search builds a JSON body from the
 * constituency and the upper-cased fields, runs GetVotersList, and shows the parsed voters through
 * setDataToRecyecleView. The adapter reports message taps back here: the SMS path opens a dialog
 * that can fill its number from a picked contact in onActivityResult, then posts the number and
 * the voter text through GetVotersMessage. isTSUser, read from the arguments, decides which host
 * activity class receives the title and the back handling.
 */
package com.pelviza.volunteer.tsreg.votersearch;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.pelviza.volunteer.sqliteproviders.ElectionDBDownloadHeleper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.adapter.VoterListAdapter;
import com.pelviza.volunteer.tsreg.data.VoterList;
import com.pelviza.volunteer.tsreg.data.VoterPojo;
import com.pelviza.volunteer.tsreg.listeners.VoterLisenter;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragVoterSearch extends Fragment implements VoterLisenter, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FragVoterSearch";
    /**
     * This is the loader id for the constituency query, matched in onCreateLoader and
     * onLoadFinished; checkPermission passes the same number as its permission request code.
     */
    private static final int GET_CON_ALL_DATA = 1001;

    private Button mBtnSearch;
    private Button mBtnReset;
    private Context mContext;
    private EditText mEdtVoterName;
    private EditText mEdtVoterId;
    private RecyclerView mRvVoterLIst;
    /**
     * Holds the last non-empty result list, so onActivityResult can redraw it after the contact
     * picker returns.
     */
    private List<VoterPojo> mVoterPojoList;
    /**
     * When true, the host is cast to TSHomeScreen; otherwise it is cast to HomeActivity.
     */
    private boolean isTSUser;
    private static String KUKATAPALLY = "kukatpally";
    private static String SERILINGMPALLY = "serilingampally";


    private Spinner mSpCon;
    /**
     * The constituency name chosen in the spinner, sent with every search; it stays null until the
     * spinner reports a selection.
     */
    private String mStCon;
    private TextView mTxtNoUserFound;
    private ImageView imagePickContact;
    static final int PICK_CONTACT = 1;
    /**
     * The mobile number last confirmed in the SMS dialog; a constituency change or a reset clears
     * it.
     */
    private String mobile;
    /**
     * Points to the mobile field of the most recently opened SMS dialog, so that onActivityResult
     * can write the picked contact's number into it.
     */
    private EditText mEdtMobileNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_voter_search, container, false);
        mContext = getActivity();
        mBtnSearch = view.findViewById(R.id.btn_search);
        mBtnReset = view.findViewById(R.id.btn_reset);
        mEdtVoterName = view.findViewById(R.id.edt_voter_name);
        mEdtVoterId = view.findViewById(R.id.edt_voterid);
        mRvVoterLIst = view.findViewById(R.id.rv_voter_list);
        mSpCon = view.findViewById(R.id.spn_constituency);
        mTxtNoUserFound = view.findViewById(R.id.txt_no_voter_found);
        if (getArguments() != null)
            isTSUser = getArguments().getBoolean("isTSUser", false);
        // restartLoader is used instead of initLoader, so the constituency query runs afresh each
        // time the view is created.
        getLoaderManager().restartLoader(GET_CON_ALL_DATA, null, this);

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    // Because the spinner's adapter is a SimpleCursorAdapter, the item at a
                    // position is the cursor moved to that row, and the name is read from its
                    // constituencyName column.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    // The first child is the view of the selected item, and its text is turned
                    // black.
                    TextView tv = (TextView) parent.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    mStCon = cursor.getString(cursor.getColumnIndex("constituencyName"));
                    // Changing the constituency hides the previous results, so voters from another
                    // constituency are not shown beside the new choice.
                    setDataToRecyecleView(null);
                    mobile = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtVoterName.setText(null);
                mEdtVoterId.setText(null);
                setDataToRecyecleView(null);
                mobile = null;
            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voterId = mEdtVoterId.getText().toString();
                String voterName = mEdtVoterName.getText().toString();
                // A search needs at least one of the two fields. If no constituency is selected
                // yet, org.json's put with a null value leaves the "constituency" key out of the
                // body.
                if (checkValid(voterId, voterName)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("constituency", mStCon);
                        // Both fields are upper-cased before sending; for example "abc123" typed
                        // as the voter id is sent as "ABC123".
                        if (voterName != null && !voterName.isEmpty())
                            jsonObject.put("name", voterName.toUpperCase());
                        if (voterId != null && !voterId.isEmpty())
                            jsonObject.put("voterId", voterId.toUpperCase());
                        // The keyboard is hidden only when some view has focus, because its window
                        // token is needed to close it.
                        if (getActivity() != null && getActivity().getCurrentFocus() != null)
                            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext))
                            new GetVotersList().execute(jsonObject.toString());
                        else
                            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "Please enter Voter id or Voter name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The host must have a support action bar. It is shown if a previous screen hid it, and
        // then the back arrow is set on it.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        return view;
    }


    /**
     * Returns false only when both fields are null or empty; for example ("", "X") passes and ("",
     * "") fails.
     */
    public boolean checkValid(String voterId, String voterName) {
        if ((voterId == null || voterId.isEmpty()) && (voterName == null || voterName.isEmpty()))
            return false;
        return true;
    }

    @Override
    public void clickOnTxtMessage(VoterPojo votersPojo) {
        showSmsDialog(votersPojo);
    }

    @Override
    public void clickVoterItem(VoterPojo votersPojo) {

    }

    @Override
    public void clickOnWhatsAppMessage(VoterPojo votersPojo) {
        onClickWhatsApp(votersPojo);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {
        // Any id other than GET_CON_ALL_DATA gets a null loader.
        if (i == GET_CON_ALL_DATA)
            return new CursorLoader(mContext, RegisterationProvider.URI_TS_CON_DATA_ALL, null, null, null, null);
        else
            return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == GET_CON_ALL_DATA) {
            // A null or empty provider cursor falls back to the fixed rows of getConCursor, so the
            // spinner always has choices.
            if (data != null && data.getCount() != 0) {
                setConDataSpinner(data);
            } else
                setConDataSpinner(getConCursor());
        }
    }

    private void setConDataSpinner(Cursor data) {
        // The cursor must be non-null, because its row count is logged first.
        Log.d(TAG, " curors " + data.getCount());
        // The constituencyName column is mapped to text1 of the platform spinner row.
        // SimpleCursorAdapter also requires an _id column in the cursor, which getConCursor
        // supplies.
        String[] columns = new String[] { "constituencyName" };
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, columns, to, 0);

        simpleCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        mSpCon.setAdapter(simpleCursorAdapter);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    public void showRv() {
        mRvVoterLIst.setVisibility(View.VISIBLE);
        mTxtNoUserFound.setVisibility(View.GONE);
    }

    public void hideRv() {
        mRvVoterLIst.setVisibility(View.GONE);
        mTxtNoUserFound.setVisibility(View.VISIBLE);
    }

    /**
     * Null or an empty list hides the list and shows the no-voter text, but leaves mVoterPojoList
     * as it was. A non-empty list replaces mVoterPojoList and gets a new adapter.
     */
    public void setDataToRecyecleView(List<VoterPojo> votersPojoList) {
        if (votersPojoList != null && votersPojoList.size() != 0) {
            mVoterPojoList = votersPojoList;
            VoterListAdapter adapter = new VoterListAdapter(mContext, votersPojoList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvVoterLIst.setLayoutManager(layoutManager);
            mRvVoterLIst.setItemAnimator(new DefaultItemAnimator());
            mRvVoterLIst.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showRv();
        } else {
            hideRv();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow runs the host's back handling. The host activity must match isTSUser, or
        // the cast fails.
        if (id == android.R.id.home) {
            if (isTSUser)
                ((TSHomeScreen) mContext).onBackPressed();
            else
                ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The title is set on each resume, so it is restored when this fragment becomes visible
        // again.
        if (isTSUser)
            ((TSHomeScreen) mContext).setActionBarTitle(getString(R.string.search_voter));
        else
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.search_voter));
        super.onResume();
    }

    public class GetVotersList extends AsyncTask<String, Void, String> {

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
            // The single argument is the JSON search body built in the search click handler.
            return new HttpHelper().getVoterList(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();

            // A null reply, a status other than 200 and a parse failure all end in the empty view.
            // A reply that parses to null makes getStatus throw, and the catch turns that into the
            // empty view as well.
            if (s != null) {
                try {
                    Gson gson = new Gson();
                    VoterList voterList = gson.fromJson(s, VoterList.class);
                    if (voterList.getStatus() == 200)
                        setDataToRecyecleView(voterList.getResponse());
                    else
                        setDataToRecyecleView(null);
                } catch (Exception ex) {
                    setDataToRecyecleView(null);
                    ex.printStackTrace();
                }
            } else {
                setDataToRecyecleView(null);
            }
        }
    }

    /**
     * These are the fallback spinner rows for when the provider returns none; ids 1 to 5 fill the
     * _id column that the cursor adapter requires.
     */
    public MatrixCursor getConCursor() {
        String[] columnNames = new String[] {"_id", "constituencyName"};
        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        matrixCursor.addRow(new Object[] {1, "Kukatpally"});
        matrixCursor.addRow(new Object[] {2, "Serilingampally"});
        matrixCursor.addRow(new Object[] {3, "SanathNagar"});
        matrixCursor.addRow(new Object[] {4, "Quthubullahpur"});
        matrixCursor.addRow(new Object[] {5, "Uppal"});
        return matrixCursor;

    }

    private void showSmsDialog(VoterPojo votersPojo) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.voter_message_dialog, null);
        Button mBtnConfirm = view.findViewById(R.id.btn_confirm);
        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
        // The field is kept in a member so that a contact picked while this dialog is open is
        // written into it.
        mEdtMobileNumber = view.findViewById(R.id.edt_mobile_number);
        ((ImageView) view.findViewById(R.id.img_pick_contact)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts only when both contact permissions are already granted.
                // Otherwise checkPermission requests them, and the user has to tap the icon again
                // once they are granted.
                if (checkPermission()) {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, PICK_CONTACT);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        // The window is sized to fill the screen before show() is called.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = mEdtMobileNumber.getText().toString();
                // Exactly ten characters are accepted, with no check beyond length; for example
                // "0123456789" passes, while a nine-character or thirteen-character entry shows
                // the toast.
                if (mobileNumber != null && !mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    mobile = mobileNumber;
                    // The first task argument is the number and the second is the voter text from
                    // getVoterMessage; the dialog closes only after a number passes the check.
                    new GetVotersMessage().execute(mobileNumber, getVoterMessage(votersPojo));
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(mContext, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Returns true only when both READ_CONTACTS and WRITE_CONTACTS are already granted. Each
     * missing permission is requested through the activity with code 1001, and the method returns
     * false at once without waiting for the answer.
     */
    private boolean checkPermission() {

        int readContactsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        int writeContactsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1001);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from the contact picker is handled; a cancelled pick leaves the
        // dialog's field unchanged.
        if (requestCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                // Reads the picked contact's row to get its id and whether it has a phone number.
                Cursor c = getActivity().managedQuery(contactData, null, null,
                        null, null);
                if (c.moveToFirst()) {

                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER holds "1" when the contact has at least one number, and
                    // only then are its phone rows queried by contact id.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = getActivity().getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        // Only the first phone row of the contact is used, and its data1 column
                        // holds the number.
                        phones.moveToFirst();
                        String number = phones.getString(phones.getColumnIndex("data1"));
                        phones.close();
                        System.out.println("number is:" + number);
                        if (mEdtMobileNumber != null) {
                            // The raw number is passed through getNumberChange before it fills the
                            // field, and only if a dialog has set mEdtMobileNumber.
                            String changeNumber = VolunteerUtils.getNumberChange(number);
                            mEdtMobileNumber.setText(changeNumber);
                        }
                        // Redraws the last result list with a fresh adapter after the return from
                        // the picker.
                        setDataToRecyecleView(mVoterPojoList);
                    }
                }
            }
        }
    }

    public class GetVotersMessage extends AsyncTask<String, Void, String> {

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
            // Posts the mobile number and the voter text; the reply is only written to the log,
            // not shown to the user.
            return new HttpHelper().postVoterSlip(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();
            Log.d(TAG, " result " + s);
        }
    }

    /**
     * doInBackground only constructs an ElectionDBDownloadHeleper with the context, a provider, a
     * download address and the database and archive file names, then returns null.
     */
    public class DownloadDb extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            new ElectionDBDownloadHeleper(mContext, 1, new RegisterationProvider() , "https://db-host.example/app/file/getdb", "GoMetroDB.db", "GoMetroDB.zip", 10928, 27747);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Sends the voter text through an ACTION_SEND chooser limited to the com.whatsapp package.
     * getPackageInfo throws NameNotFoundException when that package is not installed, which skips
     * setPackage and the chooser and shows a toast instead.
     */
    public void onClickWhatsApp(VoterPojo votersPojo) {

        PackageManager pm = mContext.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = getVoterMessage(votersPojo);

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the multi-line voter text that both the message path and the share path send. The
     * surname is added after a space only when it is non-null, so a name "A" with surname "B"
     * gives "A B" and with a null surname just "A". Any other null field is printed as the word
     * "null" by string concatenation.
     */
    public String getVoterMessage(VoterPojo votersPojo) {
        String firstName = votersPojo.getVoterName();
        String lastName = votersPojo.getVoterSurName();
        String voterName = firstName;
        if (votersPojo.getVoterSurName() != null)
            voterName = firstName + " " + lastName;

        String voterInfo = "S.No            : " +votersPojo.getId() + "\n" +
                "Voter id       : " + votersPojo.getVidNo() + "\n" +
                "Name          : " + voterName + "\n" +
                "F/M/H/W   : " + votersPojo.getReationName() + "\n" +
                "H.No            : " + votersPojo.getHouseNo() + "\n" +
                "Age              : " + votersPojo.getAge() + "\n" +
                "Gender        : " + votersPojo.getSex() + "\n" +
                "PS Address : " + votersPojo.getPollingStAddress();
        return voterInfo;

    }

}
