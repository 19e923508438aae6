/*
 * Offers a dialog where the user picks an administrative level (state, district, constituency,
 * mandal or village) for a master-data download, with an e-mail address for every level below
 * state. onCreateView reads the user's role and saved location from VolunteerPrefernces and uses
 * the role to choose which levels are offered. It wires the spinners into a cascade: a district
 * choice restarts a loader for its constituencies, a constituency choice one for its mandals, and
 * a mandal choice one for its villages, and each finished load rebinds the next spinner and
 * preselects the saved value. The user* fields are shared by these listeners and the send button,
 * which turns the chosen level into a name and a level string for callDownloadApi. That runs
 * DownloadMasterDataTask, which calls HttpHelper off the main thread, then closes the dialog and
 * shows a confirmation alert.
 */
package com.pelviza.volunteer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.RegisterActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Implements the loader callbacks itself, so the three loader ids below decide both which cursor
 * query runs and which spinner the result fills.
 */
public class FragDownloadMasterData extends DialogFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    private final static String TAG = "FragSendNFDialog";
    public EditText mEdtEmail;
    private Context mContext;
    private Spinner mSpNotificationType, mSpDistrict, mSpCon, mSpMandal, mSpVillage;
    private TextView txtDis, txtCon, txtMandal, txtVillage;
    private RelativeLayout mRelDis, mRelCon, mRelMan, mRelVillage;
    private Button btnSend;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Fixed state name sent as the first value of every loader query and used as the name for a
     * State-level request.
     */
    private String state = "ANDHRA PRADESH";
    /**
     * Holds this fragment so the anonymous spinner listeners, where this means the listener, can
     * pass it to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private int userRole;
    /**
     * Current choice at each level: seeded from preferences in onCreateView, overwritten by the
     * spinner listeners, and read by the loader bundles and the send button. userDis comes from a
     * plain string array; the other three are read from cursor rows.
     */
    private String userDis, userCon, userMan, userVillage;
    private ImageView mImgDis;
    private SimpleCursorAdapter conSAdapter;
    private Cursor conCursor;
    /**
     * Loader ids for constituencies of a district, mandals of a constituency and villages of a
     * mandal. onCreateLoader and onLoadFinished switch on them, so each must stay distinct.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1004;
    private static final int GET_STATE_DIS_CON_MAN = 1005;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_download_master_data, container, false);
        mContext = getActivity();

        mSpNotificationType = (Spinner) view.findViewById(R.id.spn_notification_type);
        mSpDistrict = (Spinner) view.findViewById(R.id.district_spinner);
        mSpCon = (Spinner) view.findViewById(R.id.con_spinner);
        mSpMandal = (Spinner) view.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) view.findViewById(R.id.spn_village);
        mEdtEmail = (EditText) view.findViewById(R.id.edt_mail);
        btnSend = (Button) view.findViewById(R.id.btn_send);

        txtDis = (TextView) view.findViewById(R.id.txt_dis);
        txtCon = (TextView) view.findViewById(R.id.txt_con);
        txtMandal = (TextView) view.findViewById(R.id.txt_mandal);
        txtVillage = (TextView) view.findViewById(R.id.txt_village);

        mRelDis = (RelativeLayout) view.findViewById(R.id.rela_dis);
        mRelCon = (RelativeLayout) view.findViewById(R.id.rel_con);
        mRelMan = (RelativeLayout) view.findViewById(R.id.relative_man);
        mRelVillage = (RelativeLayout) view.findViewById(R.id.relative_village);
        mImgDis = (ImageView) view.findViewById(R.id.img_dis);

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        // The role number decides both the levels offered below and, in the level listener,
        // whether the district is locked to the user's own.
        userRole = mVolunteerPrefernces.getUserRole();
        mLoaderCallbacks = this;
        userDis = mVolunteerPrefernces.getUserDis();
        userCon = mVolunteerPrefernces.getUserCon();
        userMan = mVolunteerPrefernces.getUserMandal();
        userVillage = mVolunteerPrefernces.getUserVillage();
        String[] notificationNames;
        // the user role decides which levels can be chosen
        if (userRole == 7
                || userRole == 10 || userRole == 9 || (userRole >= 11 && userRole <= 18)) {
            notificationNames = getResources().getStringArray(R.array.notification_types_state);
        } else if (userRole >= 21 && userRole <= 28) {
            notificationNames = getResources().getStringArray(R.array.notification_types_dis);
        } else if (userRole >= 31 && userRole <= 38) {
            notificationNames = getResources().getStringArray(R.array.notification_types_con);
        } else if (userRole >= 41 && userRole <= 48) {
            notificationNames = getResources().getStringArray(R.array.notification_types_man);
        } else
            notificationNames = getResources().getStringArray(R.array.notification_types_vill);

        ArrayAdapter notificationAdpater = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, notificationNames);
        notificationAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpNotificationType.setAdapter(notificationAdpater);
        //districts
        final String[] disArray = getResources().getStringArray(R.array.ap_distics_no_all);
        // The district spinner is filled from a fixed resource array, not from a loader, so its
        // positions match the disArray indexes used by the level listener.
        ArrayAdapter disAdpater = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, disArray);
        disAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(disAdpater);


        // Shows only the rows the chosen level needs. Level names are matched against the resource
        // strings ignoring case, and any name other than District, Constituency, Mandal or Village
        // is handled as State, which also hides the e-mail field.
        mSpNotificationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //show creditials onthe basis of admin selection
                String notificationName = parent.getItemAtPosition(position).toString();

                if (notificationName.equalsIgnoreCase("District") || notificationName.equalsIgnoreCase("Constituency")) {
                    // This runs only when District or Constituency is chosen. Roles 0 and 21 to 58
                    // are pinned to their saved district: the loop finds its index in disArray,
                    // the spinner is set there and disabled, and the dropdown icon is hidden.
                    // Example: a match at disArray[3] breaks the loop with i = 3.
                    if ((userRole == 0 || (userRole >= 21 && userRole <= 58)) && disArray != null) {
                        int i;
                        for (i = 0; i < disArray.length; i++) {
                            if (userDis.equalsIgnoreCase(disArray[i])) {
                                break;
                            }

                        }
                        // fall back to the first district when the user's one is not listed
                        if (i >= disArray.length)
                            i = 0;
                        mSpDistrict.setSelection(i);
                        mSpDistrict.setEnabled(false);
                        mImgDis.setVisibility(View.GONE);

                    }
                    txtDis.setVisibility(View.VISIBLE);
                    mRelDis.setVisibility(View.VISIBLE);

                    // Constituency shows the constituency row below the district row; District
                    // hides every lower row.
                    if (notificationName.equalsIgnoreCase("Constituency")) {
                        txtCon.setVisibility(View.VISIBLE);
                        mRelCon.setVisibility(View.VISIBLE);
                        txtMandal.setVisibility(View.GONE);
                        mRelMan.setVisibility(View.GONE);
                        txtVillage.setVisibility(View.GONE);
                        mRelVillage.setVisibility(View.GONE);
                    } else {
                        txtCon.setVisibility(View.GONE);
                        mRelCon.setVisibility(View.GONE);
                        txtMandal.setVisibility(View.GONE);
                        mRelMan.setVisibility(View.GONE);
                        txtVillage.setVisibility(View.GONE);
                        mRelVillage.setVisibility(View.GONE);
                    }

                    mEdtEmail.setVisibility(View.VISIBLE);
                } else if (notificationName.equalsIgnoreCase("Mandal")) {
                    txtDis.setVisibility(View.VISIBLE);
                    mRelDis.setVisibility(View.VISIBLE);
                    txtCon.setVisibility(View.VISIBLE);
                    mRelCon.setVisibility(View.VISIBLE);
                    txtMandal.setVisibility(View.VISIBLE);
                    mRelMan.setVisibility(View.VISIBLE);
                    txtVillage.setVisibility(View.GONE);
                    mRelVillage.setVisibility(View.GONE);
                    mEdtEmail.setVisibility(View.VISIBLE);
                } else if (notificationName.equalsIgnoreCase("Village")) {
                    txtDis.setVisibility(View.VISIBLE);
                    mRelDis.setVisibility(View.VISIBLE);
                    txtCon.setVisibility(View.VISIBLE);
                    mRelCon.setVisibility(View.VISIBLE);
                    txtMandal.setVisibility(View.VISIBLE);
                    mRelMan.setVisibility(View.VISIBLE);
                    txtVillage.setVisibility(View.VISIBLE);
                    mRelVillage.setVisibility(View.VISIBLE);
                    mEdtEmail.setVisibility(View.VISIBLE);
                } else {//state
                    txtDis.setVisibility(View.GONE);
                    txtCon.setVisibility(View.GONE);
                    mRelDis.setVisibility(View.GONE);
                    mRelCon.setVisibility(View.GONE);
                    txtMandal.setVisibility(View.GONE);
                    mRelMan.setVisibility(View.GONE);
                    txtVillage.setVisibility(View.GONE);
                    mRelVillage.setVisibility(View.GONE);
                    mEdtEmail.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every district selection, including the one made by setSelection above or on first
        // layout, restarts the constituency loader with state and district. restartLoader drops
        // any earlier query under the same id, so only the latest district's result is delivered.
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Reads a plain string item, unlike the later spinners, whose items are cursor
                // rows.
                userDis = parent.getItemAtPosition(position).toString();
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", userDis);
                getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON, bundle, mLoaderCallbacks);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Constituency items are rows of the loader cursor, so getItemAtPosition returns that
        // cursor moved to the chosen row. The activity check returns early once the fragment is
        // detached, because getResources and getLoaderManager need it.
        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (FragDownloadMasterData.this.getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                userCon = cursor.getString(cursor.getColumnIndex("constituency"));
                //set data to man spinner
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", userDis);
                bundle.putString("con", userCon);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern one level down: the chosen mandal restarts the village loader with all four
        // names.
        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (FragDownloadMasterData.this.getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                userMan = cursor.getString(cursor.getColumnIndex("mandal"));
                // load villages of the mandal
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", userDis);
                bundle.putString("con", userCon);
                bundle.putString("man", userMan);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        // Village is the last level, so its selection only updates userVillage for the send
        // button.
        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (FragDownloadMasterData.this.getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                userVillage = cursor.getString(cursor.getColumnIndex("village"));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Turns the level choice into the name and level strings sent to the server; the level
        // strings are passed exactly as written here.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name, level;

                //get level on the basis type/name
                String notificationName = mSpNotificationType.getSelectedItem().toString();

                if (notificationName.equalsIgnoreCase("State")) {
                    name = state;
                    level = "State";
                } else if (notificationName.equalsIgnoreCase("District")) {
                    name = userDis;
                    level = "district";
                } else if (notificationName.equalsIgnoreCase("Constituency")) {
                    //if con all selected
                    if (userCon.equalsIgnoreCase("All")) {
                        //set district and level
                        name = userDis;
                        // Example: Constituency with the All row chosen sends level district with
                        // userDis, which widens the request to the whole district.
                        level = "district";
                    } else {//con selected
                        name = userCon;
                        level = "constancy";
                    }
                } else if (notificationName.equalsIgnoreCase("Mandal")) {
                    name = userMan;
                    level = "mandal";
                } else {
                    name = userVillage;
                    level = "village";
                }
                Log.d(TAG, " name " + name + " level " + level);

                // The e-mail is checked only while its field is visible, which is every level
                // except State; State sends a null e-mail. An invalid address shows a toast and
                // sends nothing.
                String email = mEdtEmail.getText().toString();
                if (mEdtEmail.getVisibility() == View.VISIBLE) {//email is visible
                    if (RegisterActivity.isValidEmail(email)) {
                        callDownloadApi(level, name, email);

                    } else {
                        Toast.makeText(mContext, "Please enter valid email", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    callDownloadApi(level, name, null);
                }
            }
        });
        return view;
    }

    /**
     * Needs network first and then an attached activity: with no network a toast is shown, and
     * with no activity nothing happens. The three strings become params[0], params[1] and
     * params[2] of the task in the order level, name, email.
     */
    public void callDownloadApi(String level, String name, String email) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (getActivity() != null)
                new DownloadMasterDataTask().execute(level, name, email);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a content URI by filling the provider's format template with the bundle values.
     * Uri.encode escapes each value first, so the space in ANDHRA PRADESH becomes %20 and no name
     * can break the path. An unknown id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                cursorLoader = new CursorLoader(mContext, Uri
                        .parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                                Uri.encode(bundle.getString("state")), Uri.encode(bundle.getString("dis")))),
                        null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN:
                cursorLoader = new CursorLoader(mContext, Uri
                        .parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL,
                                Uri.encode(bundle.getString("state")), Uri.encode(bundle.getString("dis")), Uri.encode(bundle.getString("con")))),
                        null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                cursorLoader = new CursorLoader(mContext, Uri
                        .parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL,
                                Uri.encode(bundle.getString("state")), Uri.encode(bundle.getString("dis")),
                                Uri.encode(bundle.getString("con")), Uri.encode(bundle.getString("man")))), null,
                        null, null, null);
                break;
            default:
        }
        return cursorLoader;
    }

    /**
     * Sends each finished cursor to the spinner of its level; a null cursor leaves that spinner's
     * previous adapter in place. The new adapter gives the spinner a selection, and that spinner's
     * listener then starts the next loader, so one district choice cascades down to villages.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                if (cursor != null)
                    setConDataSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN:
                if (cursor != null)
                    setManDataSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (cursor != null) {
                    setVillageDataSpinner(cursor);
                }
            default:
                break;
        }
    }

    /**
     * Binds the village column to text1 of the platform spinner layouts, then preselects the saved
     * village. The adapter uses the loader's cursor directly, and flags 0 register no content
     * observer.
     */
    private void setVillageDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"village"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,
                cursor, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(adapter);
        setUserValues(cursor, "village", userVillage);
    }

    /**
     * Same binding for mandals, keyed on the mandal column that the mandal listener also reads.
     */
    private void setManDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"mandal"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,
                cursor, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(adapter);
        setUserValues(cursor, "mandal", userMan);
    }

    /**
     * Same binding for constituencies; the column name here must match the one read in the
     * constituency listener.
     */
    private void setConDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] from = {"constituency"};
        int[] to = {android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,
                cursor, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(adapter);
        setUserValues(cursor, "constituency", userCon);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Copies a constituency cursor into a new two-column cursor with an All row first. The opening
     * moveToNext only tests for a first row, and moveToPosition(-1) rewinds before the copy. Trace
     * with three rows: the first pass, still at -1, adds (1, All); each moveToNext then steps a
     * row and raises i, giving (2, row 0), (3, row 1), (4, row 2). A null or empty cursor gives an
     * empty result.
     */
    public MatrixCursor updateConCursor(Cursor cursor) {
        MatrixCursor conCursor = new MatrixCursor(new String[]{"_id", "constituency"});
        if (cursor != null && cursor.moveToNext()) {
            if (cursor.getCount() >= 1) {//has value
                cursor.moveToPosition(-1);
                int i = 1;
                // the first row is replaced by "All"
                do {
                    if (i == 1)
                        conCursor.addRow(new Object[]{1, "All"});
                    else
                        conCursor.addRow(new Object[]{i, cursor.getString(cursor.getColumnIndex("constituency"))});
                } while (cursor.moveToNext() && (i++) > 0);
            }
        }
        return conCursor;
    }

    /**
     * Builds the alert on mContext rather than on the fragment, so it can still appear after the
     * dialog fragment is dismissed; its single button only closes it.
     */
    public void showAlert(String title, String msg) {
        new AlertDialog.Builder(mContext)
                .setIcon(R.drawable.ic_cbn_army)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface onClickListener, int id) {
                        onClickListener.dismiss();
                    }
                }).show();
    }

    /**
     * Walks every row and selects the one whose column, named by type, matches userType ignoring
     * case. With duplicates the last match wins, and no match or a null userType leaves the
     * current selection. setSelection(position, false) selects without animation. The cursor is
     * rewound first because it may be left at any position.
     */
    void setUserValues(Cursor cursor, String type, String userType) {
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (type.equalsIgnoreCase("district_name")) {
                if (userType != null && userType.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name")))) {
                    mSpDistrict.setSelection(cursor.getPosition(), false);

                }
            } else if (type.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                if (userType != null && userType.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                    mSpCon.setSelection(cursor.getPosition(), false);

                }
            } else if (type.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));

                if (userType != null && userType.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                    mSpMandal.setSelection(cursor.getPosition(), false);
                }
            } else if (type.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (userType != null && userType.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village")))) {
                    mSpVillage.setSelection(cursor.getPosition(), false);

                }

            }
        }
    }

    /**
     * Runs the download request off the main thread. As an inner class it reads mContext and
     * mVolunteerPrefernces of the fragment that started it.
     */
    public class DownloadMasterDataTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The progress dialog is tied to mContext rather than to the fragment and is closed in
            // onPostExecute whatever the result.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();

            // The parameter order comes from callDownloadApi, and the e-mail is null for a State
            // request. The phone number from preferences is the fourth argument.
            return httpHelper.getMasterData(params[0], params[1], params[2], mVolunteerPrefernces.getPhoneNumber());
        }

        @Override
        protected void onPostExecute(String result) {

            // Closed before the isAdded check, so the progress dialog does not stay on screen even
            // when the fragment has left its activity.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(result);
            // Once the fragment has left its activity (rotation, or the user left), there is no
            // dialog to close and no screen for the alert.
            if (!isAdded()) return;
            // The fragment closes whatever the result, even after its state was saved. The alert
            // that follows uses the stored context, not the fragment.
            dismissAllowingStateLoss();
            showAlert("User Data", "We are processing your request. Reports will be send to E-mail");
            // The server's reply is only logged; the alert text is the same for any result,
            // including null.
            Log.d(TAG, "XXXXXXXX master result " + result);
        }
    }
}
