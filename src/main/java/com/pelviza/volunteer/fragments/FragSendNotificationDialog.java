/*
 * Shows a dialog where the user writes a notification, picks its scope and, for district or
 * constituency scope, the target area, then posts it in the background through HttpHelper. The
 * scope choices depend on the stored user role. Picking a district restarts a CursorLoader that
 * queries RegisterationProvider for that district's constituencies. The results are rebuilt into a
 * MatrixCursor headed by "All" and swapped into the constituency spinner's adapter. The spinner
 * listeners write the shared fields userDis and userCon, and the send button reads them to build
 * the area string.
 */
package com.pelviza.volunteer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Acts as its own loader callback, so the constituency list reaches the spinner only through
 * onLoadFinished.
 */
public class FragSendNotificationDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FragSendNFDialog";
    private Spinner mSpNotificationType, mSpDistrict, mSpCon;
    private Button btnSend;
    private EditText mEdtMessage;
    private SimpleCursorAdapter conSAdapter;
    private Cursor conCursor;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Role code read from preferences; its numeric range decides both the scope list and whether
     * the district is locked.
     */
    private int userRole;
    /**
     * Seeded from preferences, but userDis and userCon are overwritten by the district and
     * constituency spinner listeners before sending.
     */
    private String userDis, userCon, userMan, userVillage;
    private TextView txtDis, txtCon;
    private RelativeLayout mRelDis, mRelCon;
    private ImageView mImgDis;
    /**
     * Loader id shared by onCreateLoader, onLoadFinished and the restartLoader call in the
     * district listener.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1004;
    /**
     * Fixed state name passed to the provider query and sent as the area for State scope.
     */
    private String state = "ANDHRA PRADESH";
    /**
     * Holds this fragment so the anonymous district listener, where this means the listener, can
     * pass it to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_send_notification_dialog, container, false);
        mContext = getActivity();
        mSpNotificationType = (Spinner) view.findViewById(R.id.spn_notification_type);
        mSpDistrict = (Spinner) view.findViewById(R.id.district_spinner);
        mSpCon = (Spinner) view.findViewById(R.id.con_spinner);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        mEdtMessage = (EditText) view.findViewById(R.id.edt_message);
        txtDis = (TextView) view.findViewById(R.id.txt_dis);
        txtCon = (TextView) view.findViewById(R.id.txt_con);
        mRelDis = (RelativeLayout) view.findViewById(R.id.rela_dis);
        mRelCon = (RelativeLayout) view.findViewById(R.id.rel_con);
        mImgDis = (ImageView) view.findViewById(R.id.img_dis);

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        userRole = mVolunteerPrefernces.getUserRole();
        mLoaderCallbacks = this;
        userDis = mVolunteerPrefernces.getUserDis();
        userCon = mVolunteerPrefernces.getUserCon();
        userMan = mVolunteerPrefernces.getUserMandal();
        userVillage = mVolunteerPrefernces.getUserVillage();
        // Roles 7, 9, 10 and 11–18 get the state list, 21–28 district, 31–38 constituency and
        // 41–48 mandal; any other value, including 0, falls to the village list.
        String[] notificationTypes = null;
        if (userRole == 7 ||
                userRole == 10 ||
                userRole == 9 ||
                (userRole>=11 && userRole<=18)) {
            notificationTypes = getResources().getStringArray(R.array.notification_types_state);
        }
        else if (userRole >= 21 && userRole <= 28) {
            notificationTypes = getResources().getStringArray(R.array.notification_types_dis);
        } else if (userRole >= 31 && userRole <= 38) {
            notificationTypes = getResources().getStringArray(R.array.notification_types_con);
        }
        else if (userRole >= 41 && userRole <= 48) {
            notificationTypes = getResources().getStringArray(R.array.notification_types_man);
        }
        else {
            notificationTypes = getResources().getStringArray(R.array.notification_types_vill);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, notificationTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpNotificationType.setAdapter(adapter);

        final String[] disArray = getResources().getStringArray(R.array.ap_distics_no_all);
        ArrayAdapter<String> disAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, disArray);
        disAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(disAdapter);

        // conCursor is still null here, so the spinner starts empty until the first load finishes.
        setConDataSpinner(conCursor);


        mSpNotificationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String selectedOption =  parent.getItemAtPosition(position).toString();
                if(selectedOption.equalsIgnoreCase("District") || selectedOption.equalsIgnoreCase("Constituency")){
                    // Role 0 and roles 21–58 cannot choose another district. For example, role 25
                    // choosing District gets the spinner fixed on its own district, or on index 0
                    // if no name matches ignoring case.
                    if((userRole==0 || (userRole>=21 && userRole<=58)) && disArray != null){
                        // lock the district spinner to the user's own district
                        int disPos = 0;
                        for (int i = 0; i < disArray.length; i++) {
                            if (mVolunteerPrefernces.getUserDis().equalsIgnoreCase(disArray[i])) {
                                disPos = i;
                                break;
                            }
                        }

                        // Changing the selection fires the district listener, which reloads the
                        // constituencies for the locked district.
                        mSpDistrict.setSelection(disPos);
                        mSpDistrict.setEnabled(false);
                        mSpDistrict.setEnabled(false);
                        mImgDis.setVisibility(View.GONE);
                    }

                    // Both rows stay visible for District scope too, though only the district
                    // value is used when sending.
                    txtDis.setVisibility(View.VISIBLE);
                    txtCon.setVisibility(View.VISIBLE);
                    mRelDis.setVisibility(View.VISIBLE);
                    mRelCon.setVisibility(View.VISIBLE);
                }
                else{
                    txtDis.setVisibility(View.GONE);
                    txtCon.setVisibility(View.GONE);
                    mRelDis.setVisibility(View.GONE);
                    mRelCon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // The spinner also reports its initial selection, so userDis becomes whatever
                 // district is shown rather than the stored one.
                 userDis = parent.getItemAtPosition(position).toString();

                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", userDis);
                // restartLoader discards any earlier query so the list always matches the newest
                // district.
                getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON,bundle,mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });


        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor-backed adapter, the item is the cursor moved to that row, so the
                // constituency column can be read straight from it.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                userCon = cursor.getString(cursor.getColumnIndex("constituency"));
                Log.d(TAG, "xxxxx mSpinner con " + userCon);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }


        });


        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String msg = mEdtMessage.getText().toString();
                String notificationType = mSpNotificationType.getSelectedItem().toString();
                // The area string is chosen by matching the selected scope name ignoring case; any
                // name other than State, District, Constituency or Mandal is treated as village.
                String area="";

                if(notificationType.equalsIgnoreCase("State")) {
                    area = state;
                }
                else if (notificationType.equalsIgnoreCase("District")){
                    area = userDis;
                }
                else if (notificationType.equalsIgnoreCase("Constituency")){
                    area = userCon;
                    // The "All" row stands for the whole district, so the district name is sent
                    // instead.
                    if(area.equalsIgnoreCase("All"))
                        area = userDis;
                }
                else if (notificationType.equalsIgnoreCase("Mandal")){
                    area = userMan;
                }
                else {
                    area = userVillage;
                }
                // An empty message or no network returns without dismissing, so the dialog stays
                // open for another try.
                if (msg == null || msg.length()==0) return;

                if (!VolunteerUtils.checkForNetworkConnectivity(mContext)){
                    return;
                }

                // The task runs only while the fragment is attached. Its arguments are read back
                // by position as type, message and area.
                if (getActivity() != null){
                    SendNotificationTaskWithName sendNotificationTaskWithName = new SendNotificationTaskWithName();
                    sendNotificationTaskWithName.execute(notificationType,msg,area);
                }
                FragSendNotificationDialog.this.dismiss();
            }


        });

        return view;
    }




    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id){
            case CBN_ARMY_GET_STATE_DIS_CON:
                // The provider URI template is filled with the URL-encoded state and district. Any
                // other id returns null.
                return new CursorLoader(mContext,Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")))),null,null,null,null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()){
            case CBN_ARMY_GET_STATE_DIS_CON:
                // An empty result leaves the previous constituency list in place instead of
                // clearing it.
                if(data!=null && data.getCount()!=0){
                    MatrixCursor matrixCursor = updateConCursor(data);
                    conSAdapter.swapCursor(matrixCursor);
                }
        }
    }

    /**
     * Builds the spinner rows, with an "_id" column because cursor adapters need it. For example,
     * three source rows give All, c0, c1 and c2 with ids 1 to 4. An empty or null cursor gives a
     * cursor with the columns and no rows.
     */
    public MatrixCursor updateConCursor(Cursor cursor) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {
                "_id",
                "constituency"
        });

        // moveToNext only checks that a first row exists; moveToPosition(-1) then rewinds so the
        // do-while visits every row.
        if(cursor!=null && cursor.moveToNext() && cursor.getCount()>=1) {
            int i = 1;
            cursor.moveToPosition(-1);
            // first row is the "All" entry, followed by every constituency
            do {
                // On the first pass the cursor is still before its first row, so only the fixed
                // "All" row is added and no column is read.
                if (i == 1) {
                    matrixCursor.addRow(new Object[]{1, "All"});
                } else {
                    // The row id i runs one ahead of the source position, which has already
                    // advanced to i minus 2.
                    matrixCursor.addRow(new Object[]{i, cursor.getString(cursor.getColumnIndex("constituency"))});
                }
                i++;
            } while (cursor.moveToNext());
        }

        return matrixCursor;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * from and to map the constituency column onto the text view of the built-in spinner layout.
     */
    private void setConDataSpinner(Cursor cursor) {
        String[] from = {"constituency"};
        int[] to = {android.R.id.text1};
        conSAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,cursor,from,to,0);
        conSAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(conSAdapter);
    }

    /**
     * Shows a progress dialog on the activity context while posting, because the fragment
     * dismisses itself right after starting the task.
     */
    private class SendNotificationTaskWithName extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("sending...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Parameters arrive in the order type, message, area. The stored user id is added as
            // the sender.
            return new HttpHelper().postSendNotificationWithName(mVolunteerPrefernces.getUserId(), params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The server response is only logged. A null result, and any other outcome, just
            // closes the progress dialog.
            if(s!=null){
                Log.d("XXXXX ", "onPostExecute: "+s);
            }
        }
    }


}
