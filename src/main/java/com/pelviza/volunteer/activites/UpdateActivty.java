/*
 * Edits the signed-in user's profile. GetUserDetailsTask fetches the saved details over HTTP,
 * fills the form and selects the stored state. Each location spinner then restarts a loader keyed
 * by a GET_* id, and onLoadFinished binds the returned cursor to the next spinner down (state,
 * district, constituency, mandal, village). The String fields state, dis, con, mandal and village
 * carry the current choices between the listeners, the tasks and generateClass. Pressing update
 * copies the inputs into fields, validates them, then UpdateUserDetailsTask posts them and routes
 * to the next screen. A photo taken or picked is rotated by its EXIF tag and only shown in the
 * image view.
 */
package com.pelviza.volunteer.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginResponse;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginUserDetails;
import com.pelviza.volunteer.data.feedsdata.profileupdate.UpdateProfile;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The class is its own LoaderCallbacks, so every restartLoader call passes this same object (held
 * in mLoaderCallbacks) and all cursor results come back through onCreateLoader and onLoadFinished.
 */
public class UpdateActivty extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "UpdateActivty";
    /**
     * Request codes handed to startActivityForResult; onActivityResult tells the camera result
     * from the gallery result only by these two values.
     */
    private static final int REQUEST_CAMERA = 22;
    private static final int SELECT_FILE = 11;
    /**
     * Loader ids. onCreateLoader picks the content URI pattern by id, and onLoadFinished uses
     * loader.getId() to decide which spinner gets the cursor, so both switches must list the same
     * ids.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1005;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1006;
    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 33;
    /**
     * Filled from R.array.i_am_interest. It backs the interest spinner and is searched to turn a
     * saved interest string back into a spinner position.
     */
    private String[] nriIntersetArray;

    private EditText mUserName;
    private Spinner mConstency;
    private Spinner mState;
    private Spinner mDistics;
    private Spinner mMandal;
    private Spinner mVillage;
    private ImageView imageView;
    private Button mUpdateStatus;
    private Spinner mSpEducation;
    private Spinner mSpProfession;
    private Spinner mSpEmpolyee;
    private EditText mEdtAdharId;
    private CheckBox mCheckNRA;
    private EditText mEdtVoterId;
    private EditText mEdtEmpoylee;
    private EditText mEdtQuali;
    private RelativeLayout mReLayEmployee;

    /**
     * Set on each update click to NRI_USER, NRA_USER or NORMAL_USER and sent as the user resident
     * value.
     */
    private String userType;
    /**
     * For an NRI user this holds the picked country name; for an NRA user it holds the picked
     * Indian state. For a normal user it is blanked on update.
     */
    private String address1;
    private String address2;
    private Context mContext;
    private Location mLastLocation;
    private String userId;
    private String name;
    /**
     * The location chain's current choices. They are written by the spinner listeners and by
     * GetUserDetailsTask, checked by validateValues, and copied into the payload by generateClass.
     */
    private String state;
    private String dis;
    private String con;
    private String mandal;
    private String village;
    private String voterId;
    /**
     * The starting value "Select" counts as no choice: generateClass leaves education out while it
     * still reads "Select".
     */
    private String mEducation= "Select";
    private Spinner mSpYearPassing;
    /**
     * Used until the year spinner fires its first selection or the server value replaces it.
     */
    private String mYearOfPassing= "2018";
    /**
     * Holds the mapped profession label from the profession spinner, or the free text from
     * mEdtEmpoylee when that field is visible at update time.
     */
    private String mEmpolyment ;
    private String adhar ;
    private TextView mTxtCurrentAddress;
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private VolunteerPrefernces mVolunteerPrefernces;
    private RelativeLayout mRelCurrentState;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Values written to userType and compared case-insensitively in basedOnUserType against the
     * saved user resident value.
     */
    public static final String NRA_USER = "NRA";
    public static final String NRI_USER = "NRI";
    public static final String NORMAL_USER = "Normal";
    /**
     * Filled by createImageFile and cameraIntent. onCaptureImageResult reads photoFile again when
     * the camera returns.
     */
    private String mCurrentPhotoPath;
    private Uri photoURI;
    private File photoFile;
    private TextView mTxtCurrentState;
    private CountryCodePicker countryCodePicker;
    private String interest;
    private RelativeLayout mRelInterest;
    private TextView mTxtInterest;
    private TextView mTxtCurrentCountry;
    private Spinner mSpInterest;
    private EditText mEdtCurrentCity;
    private EditText mEdtAddress2;
    private LinearLayout mLinearCurrentAddress;
    /**
     * Loaded from R.array.india_states. It backs the NRA current-state spinner and is searched to
     * restore a saved address1.
     */
    private String[] indiaStates;
    /**
     * Year strings from the current year down to 1960, newest first. setYearEducationSpinner finds
     * a saved year in this list by indexOf.
     */
    private ArrayList<String> years;
    private Spinner mSpCurrentState;
    /**
     * Copies of the server's mandal and village. The mandal and village fields are overwritten by
     * the spinner listeners once new adapters select a row, so these copies keep the values that
     * setUserValues must reselect.
     */
    private String userMandal;
    private String userVillage;
    /**
     * Used for the location permission request made in onCreate. onRequestPermissionsResult calls
     * getLastLocation when a result arrives with this code.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 101 ;
    /**
     * Both location permissions are asked for together. getLastLocation goes ahead if either one
     * is granted.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private EditText mEdtMemberID;
    private String mMemberShipId;
    private String currentCity;
    private boolean mSavedStateLoaded;
    private Cursor mDistrictQueryCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; otherwise each lookup returns
        // null.
        setContentView(R.layout.fragment_edit_user_details);
        mContext = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mUserName = (EditText) findViewById(R.id.edt_name);
        mConstency = (Spinner) findViewById(R.id.spn_constituency);
        mState = (Spinner) findViewById(R.id.spn_state);
        mDistics = (Spinner) findViewById(R.id.spn_district);
        mConstency = (Spinner) findViewById(R.id.spn_constituency);
        mMandal = (Spinner) findViewById(R.id.spn_mandal);
        mVillage = (Spinner) findViewById(R.id.spn_village);
        mSpYearPassing = (Spinner) findViewById(R.id.spn_edt_year);
        mUpdateStatus = (Button) findViewById(R.id.btn_update);
        imageView = (ImageView) findViewById(R.id.img_edit_profile);
        mEdtVoterId = (EditText) findViewById(R.id.edt_voter_id);
        mEdtAdharId = (EditText) findViewById(R.id.edt_adhar);
        mSpProfession = (Spinner) findViewById(R.id.spn_profession);
        mSpEducation = (Spinner) findViewById(R.id.spn_education);
        mSpEmpolyee = (Spinner) findViewById(R.id.spn_employee);
        mReLayEmployee = (RelativeLayout) findViewById(R.id.relative_layout_empolyee);
        mEdtEmpoylee = (EditText) findViewById(R.id.edt_employee);
        mEdtQuali = (EditText) findViewById(R.id.edt_qualification);
        mEdtMemberID = (EditText) findViewById(R.id.edt_party_memeber_id);
        // Default state until the state spinner listener or GetUserDetailsTask replaces it.
        state = getString(R.string.andhra_pradesh);
        mCheckNRA = (CheckBox) findViewById(R.id.check_box_nra);
        mTxtCurrentAddress = (TextView) findViewById(R.id.txt_current_address);
        mTxtCurrentState = (TextView) findViewById(R.id.txt_current_state);
        mTxtCurrentCountry = (TextView) findViewById(R.id.txt_current_country);
        mRelCurrentState = (RelativeLayout) findViewById(R.id.relative_country_spinner);
        mSpCurrentState = (Spinner) findViewById(R.id.spn_current_address_state);
         mSpInterest = (Spinner) findViewById(R.id.spn_nri_interest);
         mTxtInterest = (TextView) findViewById(R.id.txt_nri_interest);
         mRelInterest = (RelativeLayout) findViewById(R.id.relative_nri_interest);
         countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
         mEdtAddress2 = (EditText) findViewById(R.id.edt_current_address2);
         mEdtCurrentCity = (EditText) findViewById(R.id.edt_current_city);
         mLinearCurrentAddress = (LinearLayout) findViewById(R.id.address_layout);
        // Each spinner gets an adapter over a string-array resource. The default item each one
        // shows is its position 0.
        nriIntersetArray = getResources().getStringArray(R.array.i_am_interest);
        ArrayAdapter<String> indAdapte = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, nriIntersetArray);
        indAdapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpInterest.setAdapter(indAdapte);
        indiaStates = getResources().getStringArray(R.array.india_states);
        ArrayAdapter<String> statesAdapte = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, indiaStates);
        statesAdapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCurrentState.setAdapter(statesAdapte);
        // Checking the NRA box shows the current-address block with the Indian state spinner and
        // hides the country picker. Unchecking hides the whole address block again.
        mCheckNRA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mLinearCurrentAddress.setVisibility(View.VISIBLE);
                    mTxtCurrentState.setVisibility(View.VISIBLE);
                    mRelCurrentState.setVisibility(View.VISIBLE);
                    mTxtCurrentAddress.setVisibility(View.GONE);
                    mTxtCurrentCountry.setVisibility(View.GONE);
                    countryCodePicker.setVisibility(View.GONE);
                    mCheckNRA.setChecked(true);
                }else {
                    mLinearCurrentAddress.setVisibility(View.GONE);
                    mRelCurrentState.setVisibility(View.VISIBLE);
                }
            }
        });


        // The stored NRI flag decides the layout before any server data arrives. It shows the
        // country picker and interest spinner and hides the NRA checkbox, the same as the NRI
        // branch of basedOnUserType.
        if(mVolunteerPrefernces.getIsNRI()){
            mLinearCurrentAddress.setVisibility(View.VISIBLE);
            mCheckNRA.setVisibility(View.GONE);
            mTxtCurrentState.setVisibility(View.GONE);
            mRelCurrentState.setVisibility(View.GONE);
            mTxtCurrentAddress.setVisibility(View.VISIBLE);
            mTxtCurrentCountry.setVisibility(View.VISIBLE);
            countryCodePicker.setVisibility(View.VISIBLE);
            mTxtInterest.setVisibility(View.VISIBLE);
            mRelInterest.setVisibility(View.VISIBLE);
        }
        mSpYearPassing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected label is stored as is. Because years holds plain numbers, it is the
                // year string, for example "2015".
                mYearOfPassing= adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        final String[] userTypes = getResources().getStringArray(R.array.user_type);
        ArrayAdapter<String> userTypeadapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, userTypes);
        userTypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpProfession.setAdapter(userTypeadapter);

        years = new ArrayList<String>();
            // With a current year of 2024 the loop adds 65 entries, from "2024" at position 0 to
            // "1960" at position 64. The lower bound 1960 is included.
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = thisYear; i >= 1960; i--) {
                years.add(Integer.toString(i));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpYearPassing.setAdapter(adapter);

        final String[] edilist = getResources().getStringArray(R.array.education_qualification);
        ArrayAdapter<String> eduAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, edilist);
        eduAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEducation.setAdapter(eduAdapter);

        final String[] eploye = getResources().getStringArray(R.array.employee);
        ArrayAdapter<String> eploy = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, eploye);
        eploy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEmpolyee.setAdapter(eploy);

        mSpProfession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                 // Labels are rewritten before storing. "Employed" becomes "IT" and shows the
                 // employee section; "Student", "Business" and "Unemployed" stay the same. The
                 // update click can still replace the value with mEdtEmpoylee's text.
                 mEmpolyment = adapterView.getItemAtPosition(i).toString();
                if(mEmpolyment.equalsIgnoreCase("Employed")){
                    mEmpolyment = "IT";
                    mReLayEmployee.setVisibility(View.VISIBLE);
                    mReLayEmployee.setVisibility(View.VISIBLE);
                }else if(mEmpolyment.equalsIgnoreCase("Unemployed")){
                    mEdtEmpoylee.setVisibility(View.GONE);
                    mReLayEmployee.setVisibility(View.GONE);
                    mEmpolyment = "Unemployed";
                }else {
                    mEdtEmpoylee.setVisibility(View.GONE);
                    mReLayEmployee.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mEducation = adapterView.getItemAtPosition(i).toString();
                // Choosing "other" shows the free-text qualification field. On update its text
                // replaces the spinner label in mEducation.
                if(mEducation != null && mEducation.equalsIgnoreCase("other")){
                    mEdtQuali.setVisibility(View.VISIBLE);
                }else {
                    mEdtQuali.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpEmpolyee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This listener only changes whether mEdtEmpoylee is visible. The label chosen
                // here is never stored.
                String text = adapterView.getItemAtPosition(i).toString();
                if(text != null && text.equalsIgnoreCase("other")){
                    mEdtEmpoylee.setVisibility(View.VISIBLE);
                }else {
                    mEdtEmpoylee.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Uses the stored image URL when there is one. Otherwise it draws a round badge from the
        // first character of the stored name, and with no name the view keeps the layout's default
        // image.
        String userImage = mVolunteerPrefernces.getUserImage();
        mUserName.setText(mVolunteerPrefernces.getUserName());
        if(userImage != null)
        VolunteerUtils.loadPicassoImage(mContext,userImage,imageView);
        else {
            String initals = mVolunteerPrefernces.getUserName();
            if(initals != null && initals.length() > 0){
                String firstLetter = initals.charAt(0) + "";
                TextDrawable ic1 = TextDrawable.builder()
                        .buildRound(firstLetter, getResources().getColor(R.color.colorPrimaryDark));
                imageView.setImageDrawable(ic1);
            }
        }
        // Kept as a field so the anonymous listeners below can pass the activity to restartLoader.
        mLoaderCallbacks = this;
        final String[] stateArray = getResources().getStringArray(R.array.states);
        ArrayAdapter<String> stateAdapte = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, stateArray);
        stateAdapte.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mState.setAdapter(stateAdapte);
        // The second argument, true, animates the jump to the first state. GetUserDetailsTask or
        // the geocoder result may select a different state later.
        mState.setSelection(0, true);
        mState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener does nothing when it gets a null view. In that case no district
                // loader is started and state keeps its value.
                if (view != null) {
                    String stateString = adapterView.getItemAtPosition(i).toString();
                    // getChildAt(0) is the spinner's closed-state row, so only the shown selection
                    // turns black, not the dropdown items.
                    TextView v = (TextView) adapterView.getChildAt(0);
                    v.setTextColor(getResources().getColor(R.color.black));
                    state = stateString;
                    Log.d(TAG, " on seleetd selecet " + stateString);
                    Bundle bundle = new Bundle();
                    bundle.putString("state",stateString);
                    // restartLoader drops any running loader with this id and starts a new one.
                    // The district list therefore always matches the latest state, even when the
                    // user changes state quickly.
                    getLoaderManager().restartLoader(GET_STATE_DISTRICT,bundle,mLoaderCallbacks);
                    closeKeyBoard();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mDistics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With a cursor adapter, getItemAtPosition returns the shared cursor already moved
                // to row i. The column must be read before anything else moves that cursor.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                String disStrig = cursor.getString(cursor.getColumnIndex("district_name"));
                dis = disStrig;
                Log.d(TAG, " on seleetd selecet dis " + disStrig);
                TextView v = (TextView) adapterView.getChildAt(0);
                v.setTextColor(getResources().getColor(R.color.black));
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", disStrig);
                // Sends the state and the new district so the constituency query is filtered by
                // both levels above it.
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mConstency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                String constituency = cursor.getString(cursor.getColumnIndex("constituency"));
                // A null constituency cell keeps the previous con, so the mandal query still gets
                // a value.
                if (constituency != null) {
                    con = constituency;
                }
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", dis);
                bundle.putString("con", con);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
                Log.d(TAG, " on seleetd selecet const " + con);
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The mandal is stored in mandal, not userMandal. The saved server value in
                // userMandal stays available for setMandal reselection later.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                mandal = cursor.getString(cursor.getColumnIndex("mandal"));
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", dis);
                bundle.putString("con", con);
                bundle.putString("man", mandal);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);
                Log.d(TAG, " on seleetd selecet mandal " + mandal);
                closeKeyBoard();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The village is the last level, so no loader is restarted. Only the field and the
                // shown text colour change.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                village = cursor.getString(cursor.getColumnIndex("village"));
                TextView v = (TextView) adapterView.getChildAt(0);
                v.setTextColor(getResources().getColor(R.color.black));
                closeKeyBoard();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        // Runtime permission requests exist only from API 23. On older versions nothing is
        // requested here, so getLastLocation is never reached from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_PERMISSION_LOCATION);
        }
        mUpdateStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All inputs are copied into fields first, because validateValues and
                // generateClass read those fields and not the views.
                userId = mVolunteerPrefernces.getUserId();
                voterId = mEdtVoterId.getText().toString();
                adhar = mEdtAdharId.getText().toString();
                name = mUserName.getText().toString();

                // Free-text fields count only while visible. A hidden field's old text never
                // overrides the spinner value.
                if(mEdtEmpoylee != null && mEdtEmpoylee.getVisibility() == View.VISIBLE){
                    mEmpolyment = mEdtEmpoylee.getText().toString();
                }
                if(mEdtQuali != null && mEdtQuali.getVisibility() == View.VISIBLE){
                    mEducation = mEdtQuali.getText().toString();
                }
                mMemberShipId = mEdtMemberID.getText().toString();
                currentCity = mEdtCurrentCity.getText().toString();
                address2 = mEdtAddress2.getText().toString();
                // The stored NRI flag takes priority over the checkbox. NRI sends the picked
                // country and interest, NRA sends the current-state spinner value, and a normal
                // user sends both address fields blank.
                if(mVolunteerPrefernces.getIsNRI()){
                    userType = NRI_USER;
                    address1 = countryCodePicker.getSelectedCountryName();
                    interest = mSpInterest.getSelectedItem().toString();
                }else if(mCheckNRA.isChecked()){
                    userType = NRA_USER;
                    address1 = mSpCurrentState.getSelectedItem().toString();
                }else {
                    userType = NORMAL_USER;
                    address1 = "";
                    address2 = "";
                }
                // The background task starts only when every location level is filled. Otherwise
                // validateValues has already shown a message and nothing is posted.
                if(validateValues()){
                     new UpdateUserDetailsTask().execute();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker dialog opens only when reading external storage is already granted.
                // Otherwise a permission request is made and the user has to tap again.
                if(checkPermissionForReadExtertalStorage()){
                    selectImage();
                }else {
                    try {
                        requestPermissionForReadExtertalStorage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Started last, after every listener is attached, so the selections it makes on the
        // spinners reach their listeners and start the loader chain.
        new GetUserDetailsTask().execute();
    }

    private void getLastLocation() {
        // Returns without doing anything unless at least one of the two location permissions is
        // granted.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The success callback is tied to this activity's lifecycle. A location that is not cached
        // arrives as null, and getAddressFromLocation ignores it.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                getAddressFromLocation(location);
            }
        });
    }
    /**
     * Reverse-geocodes at most one address. An I/O or argument failure is logged and leaves
     * addresses null, so the state spinner keeps its current choice.
     */
    private void getAddressFromLocation(final Location location) {
        if (location != null) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }

            if (addresses != null && addresses.size() != 0) {

                Address address = addresses.get(0);
                // Once a saved state has loaded it is kept. Otherwise an admin area of "Telangana",
                // in any letter case, selects state item 2; any other area selects item 1, ANDHRA
                // PRADESH. Either call fires the state listener and reloads districts.
                if(mSavedStateLoaded){
                    Log.d(TAG, "saved state kept");
                }else if(address != null && address.getAdminArea() != null && address.getAdminArea().equalsIgnoreCase("Telangana")){
                    mState.setSelection(2);
                }else {
                    mState.setSelection(1);
                }
                Log.d(TAG, "locaton1" + address.getLocality());

                Log.d(TAG, "location2" + address.getPostalCode());
                Log.d(TAG, "location3" + address.getAdminArea());

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result for the location request goes to getLastLocation, granted or not. That
        // method checks the permissions again itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            getLastLocation();
        }
    }


    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        Uri contentRetur;
        CursorLoader loader = null;
        switch (i){
            case GET_ALL_DATA:
                contentRetur = RegisterationProvider.URI_GETT_ALL_PATTERN;
                loader = new CursorLoader(mContext,
                        contentRetur, null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
                contentRetur = Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,Uri.encode(bundle.getString("state"))));
                loader = new CursorLoader(mContext,
                        contentRetur, null, null, null, null);
                break;
            case GET_STATE_DIS_CON:
                contentRetur = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,Uri.encode(bundle.getString("state")),Uri.encode(bundle.getString("dis"))));
                loader = new CursorLoader(mContext,
                        contentRetur, null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN:
                contentRetur = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(bundle.getString("state")), Uri.encode(bundle.getString("dis")),Uri.encode(bundle.getString("con"))));
                loader = new CursorLoader(mContext,
                        contentRetur, null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN_VILL:
                contentRetur = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(bundle.getString("state")), Uri.encode(bundle.getString("dis")),Uri.encode(bundle.getString("con")),Uri.encode(bundle.getString("man"))));
                loader = new CursorLoader(mContext,
                        contentRetur, null, null, null, null);
                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                contentRetur = Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, Uri.encode(bundle.getString("state")), Uri.encode(bundle.getString("distric")),Uri.encode(bundle.getString("con"))
                        ,Uri.encode(bundle.getString("man")),Uri.encode(bundle.getString("con")),Uri.encode(bundle.getString("vill"))));
                loader = new CursorLoader(mContext,
                        contentRetur, null, null, null, null);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // Each result goes to the spinner one level below the selection that started it. A null
        // cursor leaves that spinner's current adapter in place.
        switch (loader.getId()){
            case GET_ALL_DATA:
                if(cursor != null && cursor.getCount() != 0){
                    Log.d(TAG," curors "+cursor.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                if(cursor != null) {
                    setDisticsToSpinner(cursor);
                    if (mDistrictQueryCursor != null && mDistrictQueryCursor != cursor) {
                        mDistrictQueryCursor.close();
                        mDistrictQueryCursor = null;
                    }
                }
                break;
            case GET_STATE_DIS_CON:
                if(cursor != null){
                    Log.d(TAG," curors "+cursor.getCount());
                }
                if(cursor != null)
                    setConstancesToSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN:
                if(cursor != null){
                    Log.d(TAG," curors "+cursor.getCount());
                }
                if(cursor != null)
                    setMondelsToSpinner(cursor);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if(cursor != null){
                    Log.d(TAG," curors "+cursor.getCount());
                }
                if(cursor != null )
                    setVillagesToSpinner(cursor);
                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if(cursor != null && cursor.getCount() != 0){
                    Log.d(TAG,"alldata");
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
    /**
     * SimpleCursorAdapter needs a column named "_id" in the cursor. Flag 0 means the adapter does
     * not requery or watch the cursor; the loader owns it and replaces it on the next result.
     */
    void setDisticsToSpinner(Cursor cursor){

        Log.d(TAG," curors "+cursor.getCount());
        String[] columns = new String[] {"district_name"};
        int[] to = new int[] {android.R.id.text1};
        SimpleCursorAdapter mCursorAdpater = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,cursor,columns ,to,0);
        mCursorAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistics.setAdapter(mCursorAdpater);
        // After binding, the saved district is selected again if it is in the list. Otherwise the
        // adapter's first row stays selected.
        setUserValues(cursor,"district_name",dis);
    }
    void setConstancesToSpinner(Cursor cursor){
        Log.d(TAG," curors "+cursor.getCount());
        String[] columns = new String[] {"constituency"};
        int[] to = new int[] {android.R.id.text1};
        SimpleCursorAdapter mCursorAdpater = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,cursor,columns ,to,0);
        mCursorAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConstency.setAdapter(mCursorAdpater);
        // Reselects con. When that value is not in the list, the first row is selected and the
        // constituency listener replaces con with it.
        setUserValues(cursor,"constituency",con);
    }
    void setMondelsToSpinner(Cursor cursor){
        Log.d(TAG," curors "+cursor.getCount());
        String[] columns = new String[] {"mandal"};
        int[] to = new int[] {android.R.id.text1};
        SimpleCursorAdapter mCursorAdpater = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,cursor,columns ,to,0);
        mCursorAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMandal.setAdapter(mCursorAdpater);
        // Matches against userMandal, the server value, because mandal may already hold the first
        // row picked by an earlier adapter.
        setUserValues(cursor,"mandal",userMandal);
    }
    void setVillagesToSpinner(Cursor cursor){
        Log.d(TAG," curors "+cursor.getCount());
        String[] columns = new String[] {"village"};
        int[] to = new int[] {android.R.id.text1};
        SimpleCursorAdapter mCursorAdpater = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item,cursor,columns ,to,0);
        mCursorAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVillage.setAdapter(mCursorAdpater);
        // Matches against userVillage for the same reason: village is overwritten whenever the
        // village adapter selects a row.
        setUserValues(cursor,"village",userVillage);
    }
    private boolean validateValues() {
        // Checks run in a fixed order: name, state, dis, con, mandal, village. Only the first
        // missing value is reported. For example, a filled name with a null dis shows "Please
        // select district" and returns false. Only the name check also marks the field with an
        // error.
        if(name != null && !name.isEmpty()){
            mUserName.setError(null);
            if (state != null && !state.isEmpty()){
                if (dis != null && !dis.isEmpty()){
                    if (con != null && !con.isEmpty()){
                        if (mandal != null && !mandal.isEmpty()){
                            if (village != null && !village.isEmpty()) {
                                return true;
                            }else{
                                Toast.makeText(mContext,"Please select village",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(mContext,"Please select mandal",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(mContext,"Please select constituency",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mContext,"Please select district",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(mContext,"Please select state",Toast.LENGTH_SHORT).show();
            }
        }else{
            mUserName.setError("Please Enter Name.");
            Toast.makeText(mContext,"Please enter name",Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    private void selectImage() {
        // The click handler compares the tapped label text with these strings, so changing a label
        // means changing its check below as well.
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateActivty.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    private void galleryIntent() {
        // The chosen image comes back under SELECT_FILE, and onSelectFromGalleryResult reads it
        // from the result intent's data URI.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(
                Intent.createChooser(intent, "Select image"), SELECT_FILE);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random number between prefix and suffix, so two captures in the
        // same second still get different files. The directory is the app-specific pictures folder
        // on external storage.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    private void cameraIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            photoFile = createImageFile();
            if (photoFile != null) {
                // The authority string must match a FileProvider declared by the app, or
                // getUriForFile throws IllegalArgumentException. With EXTRA_OUTPUT set, the camera
                // writes the full image into photoFile instead of returning it in the result
                // intent.
                photoURI = FileProvider.getUriForFile(this,
                        "com.pelviza.volunteer.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void onCaptureImageResult() {
        // Reads the file made in cameraIntent, so photoFile must still be set when the result
        // arrives. A cancelled capture leaves the empty temp file, decodeFile returns null and the
        // view stays unchanged.
        File imgFile = new File(photoFile.getPath());
        String path = imgFile.getPath();
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
        if (myBitmap != null) {
            myBitmap = getPortraitOrientation(path, myBitmap);
            setImageView(myBitmap);
        }
    }
    private void setImageView(Bitmap myBitmap) {
        imageView.setImageBitmap(myBitmap);
    }
    private Bitmap getPortraitOrientation(String path, Bitmap myBitmap) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the three rotation tags are handled. Mirrored and transposed tags fall through to
        // default, and the bitmap is returned unrotated.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                myBitmap = rotateImage(myBitmap, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                myBitmap = rotateImage(myBitmap, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                myBitmap = rotateImage(myBitmap, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                break;
        }
        return myBitmap;
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        // createBitmap with a rotation matrix returns a new bitmap sized to the rotated bounds.
        // For example, a 4000x3000 image turned 90 degrees comes back as 3000x4000. The last
        // argument, true, turns on filtering while transforming.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    // Scales the bitmap to fill the target size and crops the overflow evenly on both sides
    public Bitmap centerCropBitmap(Bitmap bitmap,int dstHeight, int dstWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 400x200 bitmap into 100x100 gives scale = max(0.25, 0.5) = 0.5. The scaled
        // size is 200x100, left = (100-200)/2 = -50 and top = 0, so 50 pixels fall outside on each
        // side.
        float scale = Math.max((float) dstWidth / width, (float) dstHeight / height);
        float scaledWidth = width * scale;
        float scaledHeight = scale * height;
        float left = (dstWidth - scaledWidth) / 2f;
        float top = (dstHeight - scaledHeight) / 2f;
        RectF destRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        // The output uses the source bitmap's config. Drawing with a null source rect scales the
        // whole source into destRect.
        Bitmap croppedBitmap = Bitmap.createBitmap(dstWidth, dstHeight, bitmap.getConfig());
        Canvas c = new Canvas(croppedBitmap);
        c.drawBitmap(bitmap, null, destRect, null);
        return croppedBitmap;
    }
    private void onSelectFromGalleryResult(Intent data) {
        // A cancelled pick delivers null data and nothing happens. A URI with no file path
        // resolves to "Not found", decodeFile returns null for it, and a toast is shown.
        if (data != null) {
            Uri dataUri = data.getData();
            String url = getPath(getApplicationContext(), dataUri);
            Bitmap myBitmap = BitmapFactory.decodeFile(url);
            if (myBitmap != null) {
                myBitmap = getPortraitOrientation(url, myBitmap);
                setImageView(myBitmap);
            } else {
                Toast.makeText(mContext, "Selected image is unable load", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private static String getPath(Context context, Uri uri) {
        // Asks the content resolver for the MediaStore DATA column of the first row and closes the
        // cursor before returning. When there is no row or no value, the fixed text "Not found" is
        // returned instead of null.
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "Not found";
        }
        return result;
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        Log.d(TAG, "reqCode:" + reqCode + ", result:" + resultCode);

        // Dispatches by request code only. resultCode is not checked, so the handlers must cope
        // with a cancelled result on their own.
        if (reqCode == SELECT_FILE) {
            onSelectFromGalleryResult(data);
        } else if (reqCode == REQUEST_CAMERA) {
            onCaptureImageResult();
        }
    }

    public boolean checkPermissionForReadExtertalStorage() {
        // Runtime checks exist only from API 23. Below that, the permission is granted at install,
        // so this method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * The exception is logged and then thrown again, so the caller in onCreate sees the same
     * exception and logs it a second time.
     */
    public void requestPermissionForReadExtertalStorage() throws Exception {
        try {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_STORAGE_PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    void setUserValues(Cursor cursor,String setName,String name){
        // Moving to -1 first lets the loop visit every row, including row 0. Names are compared
        // case-insensitively. If several rows match, the last one stays selected, and a null name
        // selects nothing.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            // setName picks which spinner receives the selection. Passing false to setSelection
            // jumps there without animation.
            if(setName.equalsIgnoreCase("district_name")){
                if(name != null && name.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name"))))
                    mDistics.setSelection(cursor.getPosition(),false);
            }else if(setName.equalsIgnoreCase("constituency")){
                Log.d(TAG,"cooo:"+cursor.getString(cursor.getColumnIndex("constituency")));
                if(name != null && name.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency"))))
                    mConstency.setSelection(cursor.getPosition(),false);
            }else if(setName.equalsIgnoreCase("mandal")){
                Log.d(TAG,"mooo:"+cursor.getString(cursor.getColumnIndex("mandal")));
                if(name != null && name.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal"))))
                    mMandal.setSelection(cursor.getPosition(),false);
            }else if(setName.equalsIgnoreCase("village")){
                Log.d(TAG,"vooo:"+cursor.getString(cursor.getColumnIndex("village")));
                if(name != null && name.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village"))))
                    mVillage.setSelection(cursor.getPosition(),false);
            }
        }
    }
    public void closeKeyBoard(){
        // Only hides the keyboard when some view has focus; getCurrentFocus returns null
        // otherwise.
        if(getCurrentFocus() != null)
        VolunteerUtils.closeKeyboard(mContext,getCurrentFocus().getWindowToken());
    }
    /**
     * Called from UpdateUserDetailsTask.doInBackground, so it reads fields set on the UI thread.
     * Integer.parseInt throws NumberFormatException when userId is null or not numeric. The
     * location fields and year are always set; each optional field is set only when it is
     * non-empty.
     */
    public LoginUserDetails generateClass(){
        LoginUserDetails loginUserDetails = new LoginUserDetails();
        loginUserDetails.setId(Integer.parseInt(userId));
        if(name != null && !name.isEmpty()){
            loginUserDetails.setName(name);
        }
        loginUserDetails.setState(state);
        loginUserDetails.setConstancy(con);
        loginUserDetails.setDistrict(dis);
        loginUserDetails.setMandal(mandal);
        loginUserDetails.setVillage(village);
        if(voterId != null && !voterId.isEmpty()){
            loginUserDetails.setVoterId(voterId);
        }if(mEducation != null && !mEducation.isEmpty() && !mEducation.equalsIgnoreCase("Select")){
            loginUserDetails.setEducation(mEducation);
        }
        loginUserDetails.setYearOfPassing(mYearOfPassing);
        if(mEmpolyment != null && !mEmpolyment.isEmpty()){
            loginUserDetails.setEmployment(mEmpolyment);
        }
        if(adhar != null && !adhar.isEmpty()){
            loginUserDetails.setAdhar(adhar);
        }
        if(mMemberShipId != null && !mMemberShipId.isEmpty()) {
            loginUserDetails.setPartyMembershipId(mMemberShipId);
        }
        loginUserDetails.setUserResident(userType);
        if(address1 != null && !address1.isEmpty()){
            loginUserDetails.setAddress1(address1);
        }
        if(address2 != null && !address2.isEmpty()){
            loginUserDetails.setAddress2(address2);
        }
        if(currentCity != null && !currentCity.isEmpty()){
            loginUserDetails.setCurrentCity(currentCity);
        }
        if(interest != null && !interest.isEmpty()){
            loginUserDetails.setInterested(interest);
        }
        return loginUserDetails;
    }
    public void setEducationSpinner(String quali){
        if(quali != null ){
            // Maps a saved qualification to a position: "Graduate" to 1, "PG" to 2, and anything
            // else to 3. In the last case the free-text field is shown holding the saved text. A
            // null value leaves the spinner alone.
            if(quali.equalsIgnoreCase("Graduate")){
                mSpEducation.setSelection(1,false);
            }else if(quali.equalsIgnoreCase("PG")) {
                mSpEducation.setSelection(2,false);
            }else {
                mSpEducation.setSelection(3,false);
                  mEdtQuali.setText(quali);
                  mEdtQuali.setVisibility(View.VISIBLE);
            }
        }
    }
    public void setYearEducationSpinner(String year){
        if(year != null && years != null){
            // Looks the year up by string. For example, "2015" is at position thisYear - 2015. A
            // value not in the list gives indexOf -1.
            int index = years.indexOf(year);
            if(mSpYearPassing != null)
            mSpYearPassing.setSelection(index,false);
        }
    }
    public void setVoterOrAdhar(String voterId,String adharId){
        // A saved voter id takes priority. The adhar field is filled only when the voter id is
        // null or empty.
        if(voterId != null && !voterId.isEmpty()){
            this.voterId = voterId;
            mEdtVoterId.setText(voterId);
        }else if(adharId != null){
            this.adhar = adharId;
            mEdtAdharId.setText(adhar);
        }
    }
    public void setProfissionSpinner(String profession){
        if(profession != null ){
            // Maps a saved profession to a fixed position: student to 0, business to 2, unemployed
            // to 3, and any other value, such as "IT", to 1. The comparisons use string resources,
            // so they follow the device's language.
            if(profession.equalsIgnoreCase(getString(R.string.student))){
                mSpProfession.setSelection(0,false);
            }else if(profession.equalsIgnoreCase(getString(R.string.unemployed))) {
                mSpProfession.setSelection(3,false);
            }else if(profession.equalsIgnoreCase(getString(R.string.business))) {
                mSpProfession.setSelection(2,false);
            }else {
                mSpProfession.setSelection(1,false);
            }
        }
    }
    private void basedOnUserType(String userType){
        if(userType != null){
            // address2 is shown for every non-null user type, before the layout branch is chosen.
            if (address2 != null)
                mEdtAddress2.setText(address2);
            // The NRI layout is used when either the saved type is NRI or the stored flag is set.
            // This branch also saves the NRI flag, so later launches open straight into this
            // layout.
            if(userType.equalsIgnoreCase(NRI_USER) || mVolunteerPrefernces.getIsNRI()){
                mLinearCurrentAddress.setVisibility(View.VISIBLE);
                mCheckNRA.setVisibility(View.GONE);
                mTxtCurrentState.setVisibility(View.GONE);
                mRelCurrentState.setVisibility(View.GONE);
                mTxtCurrentAddress.setVisibility(View.VISIBLE);
                mTxtCurrentCountry.setVisibility(View.VISIBLE);
                countryCodePicker.setVisibility(View.VISIBLE);
                mTxtInterest.setVisibility(View.VISIBLE);
                mRelInterest.setVisibility(View.VISIBLE);
                if (address1 != null && !address1.isEmpty())
                    VolunteerUtils.setCountryFromName(countryCodePicker, address1);
                if (nriIntersetArray != null && interest != null && !interest.isEmpty()) {
                    // When no entry in the array matches the saved interest, index stays 0 and the
                    // first interest is selected.
                    int index = 0;
                    for (int i = 0; i < nriIntersetArray.length; i++) {
                        if (interest.trim().equalsIgnoreCase(nriIntersetArray[i])) {
                            index = i;
                            break;
                        }
                    }
                    mSpInterest.setSelection(index, true);
                }
                mVolunteerPrefernces.setIsNRI(true);
            }else if(userType.equalsIgnoreCase(NRA_USER)){
                // Checking the box runs its listener, which shows the address block. The lines
                // after it then fix every view's visibility explicitly.
                mCheckNRA.setChecked(true);
                mLinearCurrentAddress.setVisibility(View.VISIBLE);
                mCheckNRA.setVisibility(View.VISIBLE);
                mTxtCurrentState.setVisibility(View.VISIBLE);
                mRelCurrentState.setVisibility(View.VISIBLE);
                mTxtCurrentAddress.setVisibility(View.GONE);
                mTxtCurrentCountry.setVisibility(View.GONE);
                countryCodePicker.setVisibility(View.GONE);
                mTxtInterest.setVisibility(View.GONE);
                mRelInterest.setVisibility(View.GONE);
                // Restores the NRA current state from address1, trimmed and compared
                // case-insensitively. When nothing matches, the first state is selected.
                if (indiaStates != null && address1 != null && !address1.isEmpty()) {
                    int index = 0;
                    for (int i = 0; i < indiaStates.length; i++) {
                        if (address1.trim().equalsIgnoreCase(indiaStates[i])) {
                            index = i;
                            break;
                        }
                    }
                    mSpCurrentState.setSelection(index, true);
                }
            }
            else {
                mCheckNRA.setVisibility(View.VISIBLE);
                mTxtCurrentAddress.setVisibility(View.GONE);
                mLinearCurrentAddress.setVisibility(View.GONE);
            }
        }else {
            mCheckNRA.setVisibility(View.VISIBLE);
            mTxtCurrentAddress.setVisibility(View.GONE);
            mLinearCurrentAddress.setVisibility(View.GONE);
        }
    }
    private class GetUserDetailsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpHelper httpHelper = new HttpHelper();
             String response = httpHelper.getUserDetails(mVolunteerPrefernces.getUserId());
             return response;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null body leaves the form with its defaults and the state chosen by the geocoder,
            // if any.
            if(s != null){
                Gson gson = new Gson();
                LoginResponse  loginResponse = gson.fromJson(s,LoginResponse.class);
                if(loginResponse != null && loginResponse.getLoginUserDetails() != null){
                    LoginUserDetails loginUserDetails = loginResponse.getLoginUserDetails();
                    mEdtVoterId.setText(loginUserDetails.getVoterId());
                    Bundle bundle = new Bundle();
                    // The server values go into the shared fields before any spinner is touched,
                    // because the listeners and setUserValues read them.
                    state = loginUserDetails.getState();
                    mSavedStateLoaded = state != null && !state.isEmpty();
                    dis = loginUserDetails.getDistrict();
                    con = loginUserDetails.getConstancy();
                    mandal = loginUserDetails.getMandal();
                    // Copies are taken before any adapter can fire a listener and overwrite mandal
                    // and village.
                    userMandal =mandal;
                    village =  loginUserDetails.getVillage();
                    userVillage = village;
                    // A saved "ANDHRA PRADESH", in any letter case, selects item 1, "Telangana" item 2
                    // and anything else item 0. The state listener then sets state to that spinner
                    // label and restarts the district loader.
                    if( state != null && state.equalsIgnoreCase("ANDHRA PRADESH")){
                        mState.setSelection(1,false);
                    }else {
                        mState.setSelection(state != null && state.equalsIgnoreCase("Telangana") ? 2 : 0,false);
                    }
                    mYearOfPassing = loginUserDetails.getYearOfPassing();
                    setYearEducationSpinner(mYearOfPassing);
                    mEducation = loginUserDetails.getEducation();
                    setEducationSpinner(mEducation);
                    setVoterOrAdhar(loginUserDetails.getVoterId(),loginUserDetails.getAdhar());
                    mMemberShipId = loginUserDetails.getPartyMembershipId();
                    mEdtMemberID.setText(mMemberShipId);
                    mEmpolyment = loginUserDetails.getEmployment();
                    setProfissionSpinner(mEmpolyment);
                    address1 = loginUserDetails.getAddress1();
                    address2 = loginUserDetails.getAddress2();
                    interest = loginUserDetails.getInterested();
                    currentCity = loginUserDetails.getCurrentCity();
                    if (currentCity != null)
                        mEdtCurrentCity.setText(currentCity);
                    // The stored NRI flag overrides the saved user resident value when choosing
                    // the layout.
                    if(mVolunteerPrefernces.getIsNRI()){
                        basedOnUserType(NRI_USER);
                    }else
                        basedOnUserType(loginUserDetails.getUserResident());
                     if(state != null && !state.isEmpty()){
                        // Queries districts directly on the UI thread with the saved state
                        // inserted into the URI pattern as is, then binds the result at once. This
                        // puts the district spinner in place before the loader result arrives.
                        Cursor cursor =  mContext.getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,state)),null,null,null,null);
                        if (cursor != null) {
                            mDistrictQueryCursor = cursor;
                            setDisticsToSpinner(cursor);
                        }
                    }
                }
            }
        }
    }
    public class UpdateUserDetailsTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is shown before the request starts and dismissed in onPostExecute
            // whatever the result.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Updating user...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            Gson gson = new Gson();
            // Serializes the payload from generateClass with Gson on the background thread and
            // posts it. The raw response body is returned for onPostExecute.
            String data = gson.toJson(generateClass());
            String response = httpHelper.postUpDateUserDetails(data);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.d(TAG, " user update " + response);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (response != null) {
                Gson gson = new Gson();
                UpdateProfile updateProfile = gson.fromJson(response, UpdateProfile.class);
                // Only status 200 counts as success. Any other status or a null body leaves the
                // user on this screen with the form unchanged.
                if (updateProfile != null && updateProfile.getStatus() == 200) {
                    mVolunteerPrefernces.setUserDis(dis);
                    mVolunteerPrefernces.setUserCon(con);
                    mVolunteerPrefernces.setUserMandal(mandal);
                    mVolunteerPrefernces.setUserVillage(village);
                    mVolunteerPrefernces.isProfileUpdate(true);
                    // Stores a display label made of constituency and district, for example "X -
                    // Y" for con "X" and dis "Y".
                    mVolunteerPrefernces.setUserArea(con + " - " + dis);
                    Log.d(TAG, " updated successfully");
                    // An "Approved" response sets the approved flag and, when present, the admin
                    // role, then goes to HomeActivity. Integer.parseInt throws if the role is not
                    // numeric.
                    if (updateProfile.getResponse() != null && updateProfile.getResponse().getStatus() != null && updateProfile.getResponse().getStatus().equalsIgnoreCase("Approved")) {
                        if (mVolunteerPrefernces != null) {
                            mVolunteerPrefernces.isApproved(true);
                            if(updateProfile.getResponse().getAdminRole() != null){
                                mVolunteerPrefernces.setUserRoleType(Integer.parseInt(updateProfile.getResponse().getAdminRole()));
                            }
                        }
                        Intent intent = new Intent(UpdateActivty.this, HomeActivity.class);
                        intent.putExtra("message", updateProfile.getMessage());
                        intent.putExtra("userId", updateProfile.getResponse().getId());
                        startActivity(intent);
                    } else if (mVolunteerPrefernces.getIsFBuserIdSent()) {
                        boolean inviteCode = mVolunteerPrefernces.getIsInviteCodeEntered();
                        if (inviteCode) {
                            Intent intent = new Intent(UpdateActivty.this, ApprovedActivity.class);
                            intent.putExtra("message", updateProfile.getMessage());
                            intent.putExtra("userId", updateProfile.getResponse().getId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(UpdateActivty.this, InviteActivity.class);
                            intent.putExtra("message", updateProfile.getMessage());
                            intent.putExtra("userId", updateProfile.getResponse().getId());
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(UpdateActivty.this, FaceBookTwitterActivity.class);
                        intent.putExtra("message", updateProfile.getMessage());
                        intent.putExtra("userId", updateProfile.getResponse().getId());
                        startActivity(intent);
                    }
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // pressing back from the next screen does not return to this form.
                    finishAffinity();
                }
            }
        }
    }
}
