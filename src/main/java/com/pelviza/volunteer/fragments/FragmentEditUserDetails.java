/*
 * Shows and saves the edit-profile form for the signed-in volunteer: name, IDs, education,
 * employment, residence type and a cascading state, district, constituency, mandal and village
 * choice. On creation it fills the fixed spinners from string arrays, asks for location permission
 * so a geocoded last location can preselect a state, and starts GetUserDetailsTask to fetch the
 * saved profile and put it into the fields and spinners. Each location spinner choice restarts a
 * cursor loader for the next level, and onLoadFinished binds the result to that spinner and
 * reselects the saved value through setUserValues. The update button copies the form into shared
 * fields and checks that all five location levels are set; UpdateUserDetailsTask then posts
 * generateClass() as JSON and saves the new values in preferences when the status is 200. Helpers
 * turn a camera or gallery result into an upright bitmap in the profile ImageView.
 */
package com.pelviza.volunteer.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginResponse;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginUserDetails;
import com.pelviza.volunteer.data.feedsdata.profileupdate.UpdateProfile;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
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
 * The fragment is itself the LoaderCallbacks for every cursor loader it starts, and the loader id
 * decides which provider URI onCreateLoader builds and which spinner onLoadFinished fills.
 */
public class FragmentEditUserDetails extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = FragmentEditUserDetails.class.getSimpleName();
    /**
     * Request codes for the gallery and camera intents, matched against requestCode in
     * onActivityResult.
     */
    private static final int SELECT_FILE = 11;
    private static final int REQUEST_CAMERA = 22;
    /**
     * Loader id for the all-pattern query; onLoadFinished only logs the row count of its result.
     */
    private static final int GET_ALL_DATA = 1001;
    /**
     * Taken from getContext() in onCreateView; the casts in onResume and onOptionsItemSelected
     * need the host to be HomeActivity.
     */
    private Context mContext;
    private EditText mUserName;
    private EditText mEdtAdharId;
    private EditText mEdtAddress2;
    private ImageView imageView;
    private Spinner mState;
    private Spinner mDistics;
    private Spinner mVillage;
    private Spinner mConstency;
    private Spinner mMandal;
    private Button mUpdateStatus;
    private EditText mEdtVoterId;
    private Spinner mSpEducation, mSpEmpolyee;
    private RelativeLayout mReLayEmployee;
    /**
     * The current location choice at each level. The spinner listeners and GetUserDetailsTask both
     * write these fields, and the loader arguments, validateValues and generateClass read them.
     */
    private String state;
    private String dis;
    private String con;
    private String mandal;
    private String village;
    private String voterId;
    private EditText mEdtEmpoylee, mEdtQuali;
    private EditText mEdtMemberID;
    private Spinner mSpProfession;
    private String userId;
    private String adhar;
    private String mMemberShipId;
    private String mEmpolyment;
    /**
     * Preference store for the user id, image, the NRI flag and the values saved after a
     * successful update.
     */
    private VolunteerPrefernces mVolunteerPrefernces;
    private View rootView;
    /**
     * The photo path and file come from createImageFile; onCaptureImageResult later decodes
     * photoFile after the camera has written to it.
     */
    private String mCurrentPhotoPath;
    private File photoFile;
    private Spinner mSpYearPassing;
    /**
     * Index 0 is fine and index 1 is coarse location; getLastLocation and getCurrentLocation carry
     * on when either one is granted.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Defaults used until a spinner or the fetched profile sets them; generateClass treats the
     * education text "Select", in any case, as no education given.
     */
    private String mYearOfPassing = "2018";
    private String mEducation = "Select";
    /**
     * Holds this fragment once onCreateView runs, so the anonymous spinner listeners can pass it
     * to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Year strings from the current year down to 1960, newest first; setYearEducationSpinner uses
     * the index of a saved year as the spinner position.
     */
    private ArrayList<String> years;
    private String name;
    /**
     * Loader ids that each add one level of the location path to the query: state, then district,
     * constituency, mandal and village.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;
    /**
     * Saved mandal and village from the fetched profile, kept apart from mandal and village so the
     * cursor callbacks can reselect them after the user-driven fields have changed.
     */
    private String userMandal, userVillage;
    private CheckBox mCheckNRA;
    private TextView mTxtCurrentAddress, mTxtCurrentState;
    private RelativeLayout mRelCurrentState, mRelInterest;
    private Spinner mSpCurrentState, mSpInterest;
    /**
     * Kept as fields so basedOnUserType can turn a saved state name or interest text back into a
     * spinner position.
     */
    private String[] indiaStates, nriIntersetArray;
    private LinearLayout mLinearCurrentAddress;
    private String currentCity;
    private EditText mEdtCurrentCity;
    private String address1;
    private String address2;
    private String interest;
    private String userType;
    private TextView mTxtInterest, mTxtCurrentCountry;
    private CountryCodePicker countryCodePicker;
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    /**
     * District cursor queried directly in GetUserDetailsTask; onLoadFinished closes it once the
     * loader's district cursor has taken its place in the spinner.
     */
    private Cursor mDirectDistrictCursor;
    /**
     * True once the fetched profile had a non-empty state; getAddressFromLocation then keeps that
     * state instead of choosing one from the geocoded area.
     */
    private boolean mSavedStateLoaded;
    /**
     * Values sent as the user resident type and compared, ignoring case, when a saved profile is
     * restored.
     */
    public static final String NRI_USER = "NRI";
    public static final String NRA_USER = "NRA";
    public static final String NORMAL_USER = "Normal";
    /**
     * Request code for the location permission request, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 101;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view is looked up here before any listener, loader or task is set up, since those
        // all touch these references.
        rootView = inflater.inflate(R.layout.fragment_edit_user_details, container, false);
        mContext = getContext();
        mUserName = rootView.findViewById(R.id.edt_name);
        mConstency = rootView.findViewById(R.id.spn_constituency);
        mState = rootView.findViewById(R.id.spn_state);
        mDistics = rootView.findViewById(R.id.spn_district);
        mConstency = rootView.findViewById(R.id.spn_constituency);
        mMandal = rootView.findViewById(R.id.spn_mandal);
        mVillage = rootView.findViewById(R.id.spn_village);
        mUpdateStatus = rootView.findViewById(R.id.btn_update);
        mSpYearPassing = rootView.findViewById(R.id.spn_edt_year);
        mSpEducation = rootView.findViewById(R.id.spn_education);
        mSpEmpolyee = rootView.findViewById(R.id.spn_employee);
        mReLayEmployee = rootView.findViewById(R.id.relative_layout_empolyee);
        mEdtEmpoylee = rootView.findViewById(R.id.edt_employee);
        mEdtQuali = rootView.findViewById(R.id.edt_qualification);
        mEdtMemberID = rootView.findViewById(R.id.edt_party_memeber_id);
        imageView = rootView.findViewById(R.id.img_edit_profile);
        mEdtVoterId = rootView.findViewById(R.id.edt_voter_id);
        mEdtAdharId = rootView.findViewById(R.id.edt_adhar);
        mEdtCurrentCity = rootView.findViewById(R.id.edt_current_city);
        mSpProfession = rootView.findViewById(R.id.spn_profession);
        // The stored image URL is read now but used only further down, when the profile picture
        // source is chosen.
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        String userImage = mVolunteerPrefernces.getUserImage();
        mCheckNRA = rootView.findViewById(R.id.check_box_nra);
        mTxtCurrentAddress = rootView.findViewById(R.id.txt_current_address);
        mTxtCurrentState = rootView.findViewById(R.id.txt_current_state);
        mTxtCurrentCountry = rootView.findViewById(R.id.txt_current_country);
        mRelCurrentState = rootView.findViewById(R.id.relative_country_spinner);
        mSpCurrentState = rootView.findViewById(R.id.spn_current_address_state);
        mSpInterest = rootView.findViewById(R.id.spn_nri_interest);
        mTxtInterest = rootView.findViewById(R.id.txt_nri_interest);
        mRelInterest = rootView.findViewById(R.id.relative_nri_interest);
        countryCodePicker = rootView.findViewById(R.id.ccp);
        mEdtAddress2 = rootView.findViewById(R.id.edt_current_address2);

        mLinearCurrentAddress = rootView.findViewById(R.id.address_layout);
        // The interest and current-state adapters are built from string arrays that stay in
        // fields, so the position of a saved text can be found later.
        nriIntersetArray = getResources().getStringArray(R.array.i_am_interest);
        ArrayAdapter mAdapter = new ArrayAdapter(mContext, android.R.layout
                .simple_spinner_item, nriIntersetArray);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpInterest.setAdapter(mAdapter);
        indiaStates = getResources().getStringArray(R.array.india_states);
        ArrayAdapter mAdapterStates = new ArrayAdapter(mContext, android.R.layout
                .simple_spinner_item, indiaStates);
        mAdapterStates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCurrentState.setAdapter(mAdapterStates);
        // Checking the box shows the current-address block with the state spinner and hides the
        // country picker; unchecking hides the address block and leaves the state row visible.
        mCheckNRA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mLinearCurrentAddress.setVisibility(View.VISIBLE);
                    mTxtCurrentState.setVisibility(View.VISIBLE);
                    mRelCurrentState.setVisibility(View.VISIBLE);
                    mTxtCurrentAddress.setVisibility(View.GONE);
                    mTxtCurrentCountry.setVisibility(View.GONE);
                    countryCodePicker.setVisibility(View.GONE);
                    mCheckNRA.setChecked(true);
                } else {
                    mLinearCurrentAddress.setVisibility(View.GONE);
                    mRelCurrentState.setVisibility(View.VISIBLE);
                }
            }
        });

        // An NRI user sees the country picker and interest spinner instead of the NRA checkbox and
        // state spinner; basedOnUserType shows the same layout again once the profile arrives.
        if (mVolunteerPrefernces.getIsNRI()) {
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

        // The picture source is tried in order: a URL built from facebookUserId, then the stored
        // image URL, then a round drawable of the first letter of the stored user name. With none
        // of these the layout's own image stays.
        String facebookUserId = mVolunteerPrefernces.getFacebookUserId();
        if (facebookUserId != null) {
            String picUrl = VolunteerUtils.getFBProfileImageUrl(facebookUserId);
            loadImageFromUrl(imageView, picUrl);
        } else if (userImage != null) {
            loadImageFromUrl(imageView, userImage);
        } else {
            String userName = mVolunteerPrefernces.getUserName();
            if (userName!=null && userName.length()>0){
                // Only the first character is drawn, so a name starting with "S" shows a round "S"
                // in the primary dark colour.
                TextDrawable textDrawable =  TextDrawable.builder().buildRound(""+userName.charAt(0), getResources().getColor(R.color.colorPrimaryDark));
                imageView.setImageDrawable(textDrawable);
            }
        }
        setHasOptionsMenu(true);
        // Set before any listener can fire, since every restartLoader call below passes this
        // field.
        mLoaderCallbacks = this;
        String[] profession = getResources().getStringArray(R.array.user_type);
        ArrayAdapter mAdapterProfession = new ArrayAdapter(mContext, android.R.layout
                .simple_spinner_item, profession);
        mAdapterProfession.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpProfession.setAdapter(mAdapterProfession);

        // The loop counts down, so position 0 is the current year and the last position is 1960,
        // both included.
        years = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1960; year--) {
            years.add(Integer.toString(year));
        }
        ArrayAdapter mAdapterYears = new ArrayAdapter(getActivity(), android.R.layout
                .simple_spinner_item, years);
        mAdapterYears.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpYearPassing.setAdapter(mAdapterYears);
        // Order of R.array.states matters: the Telangana rule in getAddressFromLocation and
        // GetUserDetailsTask selects positions 1 and 2 of this adapter.
        String[] states = getResources().getStringArray(R.array.states);
        ArrayAdapter mStatesAdapter = new ArrayAdapter(mContext, android.R.layout
                .simple_spinner_item, states);
        mStatesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mState.setAdapter(mStatesAdapter);
        String[] educationQuali = getResources().getStringArray(R.array.education_qualification);
        ArrayAdapter mAdapterEducation = new ArrayAdapter(mContext, android.R.layout
                .simple_spinner_item, educationQuali);
        mAdapterEducation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEducation.setAdapter(mAdapterEducation);
        String[] employee = getResources().getStringArray(R.array.employee);
        ArrayAdapter mAdapterEmpolyee = new ArrayAdapter(mContext, android.R.layout
                .simple_spinner_item, employee);
        mAdapterEmpolyee.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpEmpolyee.setAdapter(mAdapterEmpolyee);

        // Maps the profession choice to the employment value sent: "Employed" becomes "IT" and
        // shows the employee section, "Unemployed" stays as is, and any other item becomes
        // "Business". The employee spinner listener also writes mEmpolyment, so the value from
        // whichever listener ran last is kept.
        mSpProfession.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mEmpolyment = parent.getItemAtPosition(position).toString();
                if (mEmpolyment.equalsIgnoreCase("Employed")) {
                    mEmpolyment = "IT";
                    mReLayEmployee.setVisibility(View.VISIBLE);
                    mReLayEmployee.setVisibility(View.VISIBLE);
                } else if (mEmpolyment.equalsIgnoreCase("Unemployed")) {
                    mEdtEmpoylee.setVisibility(View.GONE);
                    mReLayEmployee.setVisibility(View.GONE);
                    mEmpolyment = "Unemployed";
                } else {
                    mEdtEmpoylee.setVisibility(View.GONE);
                    mReLayEmployee.setVisibility(View.GONE);
                    mEmpolyment = "Business";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Keeps the chosen year as text, the same form the fetched profile supplies.
        mSpYearPassing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mYearOfPassing = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The choice "other", ignoring case, shows the free-text qualification field; on update
        // the typed text replaces mEducation while that field is visible.
        mSpEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String qualificatin = parent.getItemAtPosition(position).toString();
                mEducation = qualificatin;
                if (qualificatin != null && qualificatin.equalsIgnoreCase("other")) {
                    mEdtQuali.setVisibility(View.VISIBLE);
                } else {
                    mEdtQuali.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // "other", ignoring case, shows the free-text employment field, whose text replaces
        // mEmpolyment on update while it is visible.
        mSpEmpolyee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String empploye = parent.getItemAtPosition(position).toString();
                mEmpolyment = empploye;

                if (empploye != null && empploye.equalsIgnoreCase("other")) {
                    mEdtEmpoylee.setVisibility(View.VISIBLE);
                } else {
                    mEdtEmpoylee.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the state before the detached check, then restarts the district loader with it.
        // restartLoader drops any earlier district load with the same id, so only the cursor for
        // the latest state reaches onLoadFinished.
        mState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedState = parent.getItemAtPosition(position).toString();
                state = selectedState;
                if (getActivity() == null)
                    return;
                // Child 0 is the view showing the current selection; its text is set to black.
                TextView textView = ((TextView) parent.getChildAt(0));
                textView.setTextColor(getResources().getColor(R.color.black));
                Log.d(TAG, " on seleetd selecet " + selectedState);
                Bundle bundleState = new Bundle();
                bundleState.putString("state", selectedState);
                getLoaderManager().restartLoader(GET_STATE_DISTRICT, bundleState, mLoaderCallbacks);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Reads the district name from the cursor row behind the chosen item and asks for
        // constituencies of the state and district pair.
        mDistics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                TextView textView = ((TextView) parent.getChildAt(0));
                textView.setTextColor(getResources().getColor(R.color.black));
                String selections = cursor.getString(cursor.getColumnIndex("district_name"));
                dis = selections;
                Bundle bundleState = new Bundle();
                bundleState.putString("state", state);
                bundleState.putString("dis", dis);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundleState, mLoaderCallbacks);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Passes state, district and constituency so the next load lists the mandals under all
        // three.
        mConstency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                TextView textView = ((TextView) parent.getChildAt(0));
                textView.setTextColor(getResources().getColor(R.color.black));
                con = cursor.getString(cursor.getColumnIndex("constituency"));
                Bundle bundleState = new Bundle();
                bundleState.putString("state", state);
                bundleState.putString("dis", dis);
                bundleState.putString("con", con);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundleState, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The mandal is the last key added; its loader returns the villages under the whole path.
        mMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                TextView textView = ((TextView) parent.getChildAt(0));
                textView.setTextColor(getResources().getColor(R.color.black));
                mandal = cursor.getString(cursor.getColumnIndex("mandal"));
                Bundle bundleState = new Bundle();
                bundleState.putString("state", state);
                bundleState.putString("dis", dis);
                bundleState.putString("con", con);
                bundleState.putString("man", mandal);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundleState, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The village is the last level and starts no loader; it only stores the choice that
        // validateValues and generateClass read.
        mVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() == null)
                    return;
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                TextView textView = ((TextView) parent.getChildAt(0));
                textView.setTextColor(getResources().getColor(R.color.black));
                village = cursor.getString(cursor.getColumnIndex("village"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Created before the permission request below, because getLastLocation uses this client.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);


        // Copies the form into the shared fields and then sets the resident type. An NRI user
        // sends the picked country name and the interest, a checked NRA box sends the
        // current-state name, and a normal user gets both addresses set to "", which generateClass
        // leaves out because empty strings are skipped.
        mUpdateStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = mVolunteerPrefernces.getUserId();
                voterId = mEdtVoterId.getText().toString();
                adhar = mEdtAdharId.getText().toString();
                name = mUserName.getText().toString();
                mMemberShipId = mEdtMemberID.getText().toString();
                // The free-text fields override the spinner values only while they are visible,
                // that is when "other" is chosen.
                if (mEdtEmpoylee != null && mEdtEmpoylee.getVisibility() == View.VISIBLE) {
                    mEmpolyment = mEdtEmpoylee.getText().toString();
                }
                if (mEdtQuali != null && mEdtQuali.getVisibility() == View.VISIBLE) {
                    mEducation = mEdtQuali.getText().toString();
                }
                address2 = mEdtAddress2.getText().toString();
                currentCity = mEdtCurrentCity.getText().toString();
                if (mVolunteerPrefernces.getIsNRI()) {
                    userType = NRI_USER;
                    address1 = countryCodePicker.getSelectedCountryName();
                    interest = mSpInterest.getSelectedItem().toString();
                } else if (mCheckNRA.isChecked()) {
                    userType = NRA_USER;
                    address1 = mSpCurrentState.getSelectedItem().toString();
                    interest = null;
                } else {
                    userType = NORMAL_USER;
                    address1 = "";
                    address2 = "";
                    interest = null;
                }

                // The task is started only when all location levels are set. doInBackground builds
                // the body from the fields through generateClass and does not read these execute
                // arguments.
                boolean isValidFieldsforUpdate = validateValues();
                if (isValidFieldsforUpdate) {
                    new UpdateUserDetailsTask().execute(userId, state, dis, con, mandal, village, voterId);
                }
            }
        });

        // getLastLocation returns at once while neither permission is granted;
        // onRequestPermissionsResult calls it again once the user has answered.
        requestPermissions(permissions, REQUEST_PERMISSION_LOCATION);
        getLastLocation();


        // A full-size view opens only for the URL built from facebookUserId; any other picture
        // source shows the no-picture toast.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facebookUserId != null) {
                    String picUrl = VolunteerUtils.getFBProfileImageUrl(facebookUserId);
                    goToImageView(picUrl);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.no_profile_pic), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //get all pattern data
        getLoaderManager().restartLoader(GET_ALL_DATA, null, mLoaderCallbacks);
        //Getting user details.
        new GetUserDetailsTask().execute();
        // The location lookup, the loader and the profile fetch have all started here; the fetched
        // profile later sets the spinner selections.
        return rootView;
    }


    /**
     * Returns early only when both location permissions are missing. The success listener is bound
     * to the activity's lifecycle and can receive a null location, which getAddressFromLocation
     * ignores.
     */
    private void getLastLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                getAddressFromLocation(location);
            }

        });
    }

    /**
     * Asks the Geocoder for at most one address at the given point. Network or coordinate errors
     * are printed and leave addresses null, so no state is selected.
     */
    private void getAddressFromLocation(@Nullable Location currentLocation) {
        if (currentLocation != null) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = null;

            try {
                addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
            } catch (IOException ioException) {
                ioException.printStackTrace();
                // Catch network or other I/O problems.
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
                // Catch invalid latitude or longitude values.
            }
            // Only the first geocoded address is used to pick the state.
            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                // Once a saved state has loaded it is kept. Otherwise a geocoded admin area of
                // "Telangana", ignoring case, selects position 2 of the state spinner. Any other area
                // selects position 1. Positions follow the order of R.array.states.
                if (mSavedStateLoaded)
                    Log.d(TAG, "saved state kept");
                else if (address != null && address.getAdminArea() != null && address.getAdminArea().equalsIgnoreCase("Telangana"))
                    mState.setSelection(2);
                else
                    mState.setSelection(1);

                // Logs locality, postal code and admin area of the matched address.
                Log.d(TAG, "locaton1" + address.getLocality());
                Log.d(TAG, "location2" + address.getPostalCode());
                Log.d(TAG, "location3" + address.getAdminArea());

            }
        }
    }

    /**
     * Calls getLastLocation again whatever the grant results are; that method checks the
     * permissions itself before asking for a location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            getLastLocation();
        }
    }

    /**
     * Builds a high-accuracy request every 10 seconds, at most every 5, and sends updates to
     * mLocationCallback, which only logs them. Nothing is requested while both permissions are
     * missing.
     */
    protected void getCurrentLocation() {
        LocationRequest mainLocationRequest = new LocationRequest();
        mainLocationRequest.setInterval(10000);
        mainLocationRequest.setFastestInterval(5000);
        mainLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        if (ActivityCompat.checkSelfPermission(mContext, permissions[0]) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.requestLocationUpdates(mainLocationRequest, mLocationCallback, null);
    }

    /**
     * Builds a CursorLoader from a provider URI template. Each argument is passed through
     * Uri.encode before String.format, so a state of "Andhra Pradesh" is put in as
     * "Andhra%20Pradesh". An unknown id returns null.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable final Bundle args) {
        Loader<Cursor> loader = null;
        switch (id) {
            case GET_ALL_DATA:
                // The only case that reads no bundle, so it is the only one started with null
                // args.
                loader = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN, null, null, null, null);
                break;
            case GET_STATE_DISTRICT:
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
            // Expects bundle keys "state", "distric", "con", "man" and "vill"; "con" fills both
            // the third and fifth placeholders.
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, Uri.encode(args.getString("state")), Uri.encode(args.getString("distric")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man")), Uri.encode(args.getString("con")), Uri.encode(args.getString("vill")))), null, null, null, null);
                break;
            default:
                break;
        }
        return loader;
    }

    /**
     * Dispatches each finished cursor by loader id. The spinner adapters keep reading the cursors
     * they are given, so a cursor bound here must stay open while its spinner shows it.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, @Nullable Cursor data) {
        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                break;
            // The new adapter replaces the spinner's use of the directly queried cursor first and
            // only then is that cursor closed; in the other order the spinner would still be
            // reading a closed cursor.
            case GET_STATE_DISTRICT:
                if (data != null) {
                    setDistrictDataSpinner(data);
                    if (mDirectDistrictCursor != null) {
                        mDirectDistrictCursor.close();
                        mDirectDistrictCursor = null;
                    }
                }
                break;
            case GET_STATE_DIS_CON:
                if (data != null) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                if (data != null) {
                    setConDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (data != null) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                if (data != null) {
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null) {
                    Log.d(TAG, " curors " + data.getCount());
                }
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
     * Binds the village column to the item text and then reselects the saved userVillage when the
     * list holds it.
     */
    private void setVillageDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());

        String[] from = new String[]{"village"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item
                , data, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVillage.setAdapter(adapter);
        setUserValues(data, "village", userVillage);
    }

    /**
     * Same binding for mandals, reselecting the mandal saved in the fetched profile.
     */
    private void setManDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"mandal"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item
                , data, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMandal.setAdapter(adapter);
        setUserValues(data, "mandal", userMandal);
    }

    /**
     * Reselects by con, which is either the fetched constituency or the user's last choice.
     */
    private void setConDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"constituency"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item
                , data, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConstency.setAdapter(adapter);
        setUserValues(data, "constituency", con);
    }

    /**
     * Used both for the loader's cursor and for the directly queried one in GetUserDetailsTask;
     * dis is reselected either way.
     */
    private void setDistrictDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] from = new String[]{"district_name"};
        int[] to = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item
                , data, from, to, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistics.setAdapter(adapter);
        setUserValues(data, "district_name", dis);
    }

    /**
     * Nothing is taken out of the spinner adapters when a loader resets.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * The Up button calls the host's onBackPressed; the cast needs a HomeActivity host.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the action bar title on each resume; the cast throws ClassCastException under any host
     * that is not a HomeActivity.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.edit_profile));
        super.onResume();
    }

    /**
     * An inner class, so it reads the fragment's fields directly; the progress dialog is shown
     * before the request starts and dismissed in onPostExecute.
     */
    public class UpdateUserDetailsTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Updating user...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Serialises generateClass() with Gson and posts it on the background thread, reading
            // fields that the click handler set before execute.
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.postUpDateUserDetails(new Gson().toJson(generateClass()));
        }

        /**
         * A null response shows the credentials toast and a parse failure is only printed. On
         * status 200 the new values go into preferences and HomeActivity starts with "isEdit" and
         * the server message; any other status shows nothing.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " user Details " + s);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (s != null) {
                try {
                    UpdateProfile updateProfile = new Gson().fromJson(s, UpdateProfile.class);
                    if (updateProfile != null && updateProfile.getStatus() == 200) {
                        mVolunteerPrefernces.setUserDis(dis);
                        mVolunteerPrefernces.setUserCon(con);
                        mVolunteerPrefernces.setUserMandal(mandal);
                        mVolunteerPrefernces.setUserVillage(village);
                        mVolunteerPrefernces.setUserName(name);
                        Log.d(TAG, " updated scuessfully");
                        // The area is stored as constituency, space, dash, space, district; a
                        // constituency "X" in district "Y" gives "X - Y".
                        mVolunteerPrefernces.setUserArea(con + " - " + dis);
                        if (getActivity() != null) {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("message", updateProfile.getMessage());
                            startActivity(intent);
                        }
                        // Marks the profile as updated after HomeActivity has been started.
                        if (mVolunteerPrefernces != null) {
                            mVolunteerPrefernces.isProfileUpdate(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(mContext, "Please register or enter valid credentials", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the name and then state, district, constituency, mandal and village in that order,
     * stopping at the first empty one with a toast; only the name field also gets an inline error.
     * With a name set and an empty mandal, the user sees "Please select mandal" and the village is
     * not checked. Every other field is optional.
     */
    private boolean validateValues() {
        if (name == null || (name.isEmpty())) {
            mUserName.setError("Please Enter Name.");
            Toast.makeText(mContext, "Please enter name", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            mUserName.setError(null);
        }

        //check state.
        if (state == null || state.isEmpty()) {
            Toast.makeText(mContext, "Please select state", Toast.LENGTH_SHORT).show();
            return false;
        }

        //Check district
        if (dis == null || dis.isEmpty()) {
            Toast.makeText(mContext, "Please select district", Toast.LENGTH_SHORT).show();
            return false;
        }

        //Check constuncy
        if (con == null || con.isEmpty()) {
            Toast.makeText(mContext, "Please select constituency", Toast.LENGTH_SHORT).show();
            return false;
        }

        //check mandal.
        if (mandal == null || mandal.isEmpty()) {
            Toast.makeText(mContext, "Please select mandal", Toast.LENGTH_SHORT).show();
            return false;
        }

        //check village.
        if (village == null || village.isEmpty()) {
            Toast.makeText(mContext, "Please select village", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The chosen item is matched by its label text, so a label can only change together with the
     * comparison below it.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

    /**
     * Picks any image type through a chooser; the result comes back to onActivityResult under
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select image"), SELECT_FILE);
    }

    /**
     * The file name is "JPEG_" plus a second-resolution timestamp, and createTempFile adds its own
     * random part before ".jpg". The file sits in the app's external pictures directory and its
     * absolute path is kept in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera is started only when a target file exists. Its content URI comes from the
     * FileProvider authority given here, which has to match the provider declared for the app, and
     * the camera writes the full image to it.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.pelviza.volunteer.fileprovider",
                    photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Decodes the whole file the camera wrote and shows it upright; a file that cannot be decoded
     * leaves the image view as it was.
     */
    private void onCaptureImageResult() {
        File cFile = new File(photoFile.getPath());
        String cPath = cFile.getPath();
        Bitmap compressedImage = BitmapFactory.decodeFile(cFile.getPath());
        if (compressedImage != null) {
            setImageView(getPortraitOrientation(cPath, compressedImage));
        }
    }

    private void setImageView(Bitmap compressedImage) {
        imageView.setImageBitmap(compressedImage);
    }

    /**
     * Reads the EXIF orientation tag and rotates by 90, 180 or 270 degrees to match.
     * ORIENTATION_NORMAL falls through to default, so it and any other value return the input
     * bitmap itself.
     */
    private Bitmap getPortraitOrientation(String filePath, Bitmap thumbnail) {
        Bitmap rotatedBitmap = null;
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = rotateImage(thumbnail, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = rotateImage(thumbnail, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = rotateImage(thumbnail, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:

            default:
                rotatedBitmap = thumbnail;
        }
        return rotatedBitmap;
    }

    /**
     * Returns a new, filtered bitmap turned by the angle; for 90 or 270 the sides swap, so a
     * 400x300 source gives 300x400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    public Bitmap centerCropBitmap(Bitmap bitmap, int requiredHeight, int requiredWidth) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Two ratios are computed and the larger is used, so the scaled bitmap covers the whole
        // target and the overflow is cut off by the canvas. The output is requiredWidth wide and
        // requiredHeight tall. Example: a 200x100 source with both sizes 50 gives ratios 0.25 and
        // 0.5. Scale 0.5 yields 100x50, so left = (50-100)/2 = -25 and top = 0, keeping the centre
        // 50 columns.
        float widthRatio = requiredWidth / (float) bitmapWidth;
        float heightRatio = requiredHeight / (float) bitmapHeight;
        float maxRatio = Math.max(widthRatio, heightRatio);

        float scaledBitmapWidth = bitmapWidth * maxRatio;
        float scaledBitmapHeight = bitmapHeight * maxRatio;
        float left = (requiredWidth - scaledBitmapWidth) / 2;
        float top = (requiredHeight - scaledBitmapHeight) / 2;

        RectF rectF = new RectF(left, top, left + scaledBitmapWidth,
                top + scaledBitmapHeight);

        // The output takes the source's bitmap config; whatever of rectF lies outside the canvas
        // is not drawn.
        Bitmap croppedBitmap = Bitmap.createBitmap(requiredWidth,
                requiredHeight, bitmap.getConfig());

        Canvas canvas = new Canvas(croppedBitmap);
        // A null source rectangle draws the whole bitmap scaled into rectF, and a null paint uses
        // the default drawing settings.
        canvas.drawBitmap(bitmap, null, rectF, null);

        return croppedBitmap;
    }


    /**
     * data is null when the picker returns nothing, and then the method does nothing. The URI is
     * turned into a file path; when no path is found the decode yields null and a toast is shown.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            Uri selectedImageUri = data.getData();
            String selectedImagePath = getPath(getActivity().getApplicationContext(), selectedImageUri);
            Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);
            if (bitmap != null) {
                setImageView(getPortraitOrientation(selectedImagePath, bitmap));
            } else {
                Toast.makeText(mContext, "Selected image is unable load", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reads the "_data" column of the first row behind the URI and closes the cursor. When the
     * query returns no cursor or no row, the string "Not found" comes back instead of null.
     */
    private static String getPath(Context context, Uri uri) {
        String[] projection = {"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
            cursor.close();
        }
        return path == null ? "Not found" : path;
    }

    /**
     * Routes by request code only; resultCode is logged and not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "reqCode:" + requestCode + ", result:" + resultCode);
        switch (requestCode) {
            case SELECT_FILE:
                onSelectFromGalleryResult(data);
                break;
            case REQUEST_CAMERA:
                onCaptureImageResult();
                break;
        }
    }

    /**
     * Checks the read-storage permission only from API 23 (M) on; on older versions it returns
     * false.
     */
    public boolean checkPermissionForReadExtertalStorage() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * The request goes through the activity, so its result reaches the activity's permission
     * callback under code 33 rather than this fragment's onRequestPermissionsResult. Any exception
     * is printed and then rethrown.
     */
    public void requestPermissionForReadExtertalStorage() throws Exception {
        try {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 33;

    /**
     * Moves to -1 so the loop starts at the first row, then compares each row of the given column
     * with the saved text, ignoring case, and selects the matching row without animation. The scan
     * does not stop at a hit, so with duplicates the last match stays selected; a saved "North"
     * selects row 3 if row 3 holds "NORTH". A null value or an unknown column selects nothing.
     */
    void setUserValues(Cursor cursor, String column, String user) {

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (column.equalsIgnoreCase("district_name")) {
                String coloumn = cursor.getString(cursor.getColumnIndex("district_name"));
                if (user != null && user.equalsIgnoreCase(coloumn)) {
                    mDistics.setSelection(cursor.getPosition(), false);
                }
            } else if (column.equalsIgnoreCase("constituency")) {
                String columnValue = cursor.getString(cursor.getColumnIndex("constituency"));
                Log.d(TAG, "cooo:" + columnValue);
                if (user != null && user.equalsIgnoreCase(columnValue)) {
                    mConstency.setSelection(cursor.getPosition(), false);
                }

            } else if (column.equalsIgnoreCase("mandal")) {
                String columnValue = cursor.getString(cursor.getColumnIndex("mandal"));
                Log.d(TAG, "mooo:" + columnValue);
                if (user != null && user.equalsIgnoreCase(columnValue)) {
                    mMandal.setSelection(cursor.getPosition(), false);
                }

            } else if (column.equalsIgnoreCase("village")) {
                String columnValue = cursor.getString(cursor.getColumnIndex("village"));
                Log.d(TAG, "vooo:" + columnValue);
                if (user != null && user.equalsIgnoreCase(columnValue)) {
                    mVillage.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }
    /**
     * Uses fixed positions that must follow R.array.education_qualification: "Select" 0,
     * "Graduate" 1, "PG" 2. Any other text selects position 3 and goes into the free-text field,
     * so "Diploma" gives position 3 with "Diploma" typed in. null leaves the spinner as it is.
     */
    public void setEducationSpinner(String education){
        if (education!=null){
            if (education.equalsIgnoreCase("Select")){
                mSpEducation.setSelection(0,false);
            }else if (education.equalsIgnoreCase("Graduate")){
                mSpEducation.setSelection(1,false);
            }
            else if (education.equalsIgnoreCase("PG")){
                mSpEducation.setSelection(2,false);
            }
            else {
                mSpEducation.setSelection(3,false);
                mEdtQuali.setText(education);
                mEdtQuali.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Compares with the student, unemployed and business string resources and selects positions 0,
     * 3 and 2; any other text selects 1. "IT", which the profession listener stores for
     * "Employed", matches none of these and so selects position 1. getString throws when the
     * fragment is detached, and the catch only prints that.
     */
    public void setProfissionSpinner(String profission){
        if (profission!=null){
            try {
                if (profission.equalsIgnoreCase(getString(R.string.student))){
                    mSpProfession.setSelection(0,false);
                }else  if (profission.equalsIgnoreCase(getString(R.string.unemployed))){
                    mSpProfession.setSelection(3,false);
                }
                else  if (profission.equalsIgnoreCase(getString(R.string.business))){
                    mSpProfession.setSelection(2,false);
                }else {
                    mSpProfession.setSelection(1,false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The index is the year's place in the newest-first list, so the current year selects 0 and
     * 1960 the last position.
     */
    public void setYearEducationSpinner(String passYear) {
        if (passYear != null && years != null) {
            int index = years.indexOf(passYear);
            if (mSpYearPassing != null) {
                mSpYearPassing.setSelection(index,false);
            }

        }
    }
    /**
     * The voter ID is taken only when non-empty, while an Aadhaar value is taken even when empty.
     * The click handler reads both text fields again before any update.
     */
    public void setVoterOrAdhar(String voterCardId,String adhar){
        if (voterCardId!=null && !voterCardId.isEmpty()) {
            voterId = voterCardId;
            mEdtVoterId.setText(voterCardId);
        }
        if (adhar!=null) {
            this.adhar = adhar;
            mEdtAdharId.setText(adhar);
        }
    }

    /**
     * Builds the request body from the shared fields. userId is parsed first, so a null or
     * non-numeric id throws, is printed, and the object is returned with none of the later fields
     * set. The location fields are set even when null, and the optional text fields only when
     * non-empty.
     */
    public LoginUserDetails generateClass() {
        LoginUserDetails details = new LoginUserDetails();
        try {
            details.setId(Integer.parseInt(userId));

            if (name != null && !name.isEmpty()) {
                details.setName(name);
            }
            details.setState(state);
            details.setConstancy(con);
            details.setDistrict(dis);
            details.setMandal(mandal);
            details.setVillage(village);
            if (voterId != null && !voterId.isEmpty()) {
                details.setVoterId(voterId);
            }
            if (mEducation != null && !mEducation.isEmpty() && !mEducation.equalsIgnoreCase("Select")) {
                details.setEducation(mEducation);
            }
            // Year of passing and resident type are always set, even when null.
            details.setYearOfPassing(mYearOfPassing);
            if (mEmpolyment != null && !mEmpolyment.isEmpty()) {
                details.setEmployment(mEmpolyment);
            }
            if (adhar != null && !adhar.isEmpty()) {
                details.setAdhar(adhar);
            }
            if (mMemberShipId != null && !mMemberShipId.isEmpty()) {
                details.setPartyMembershipId(mMemberShipId);
            }
            details.setUserResident(userType);
            if (address1 != null && !address1.isEmpty()) {
                details.setAddress1(address1);
            }
            if (address2 != null && !address2.isEmpty()) {
                details.setAddress2(address2);
            }
            if (currentCity != null && !currentCity.isEmpty()) {
                details.setCurrentCity(currentCity);
            }

            if (interest != null && !interest.isEmpty()) {
                details.setInterested(interest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return details;
    }

    /**
     * Restores address2 and city texts, then shows the layout for the resident type. NRI is chosen
     * by the argument or the stored flag and also sets that flag; NRA ticks the box and selects
     * the saved state; any other value, and null, shows the checkbox with the address block
     * hidden.
     */
    private void basedOnUserType(String userResident) {
        if (userResident != null) {
            if (address2 != null) {
                mEdtAddress2.setText(address2);
            }
            if (currentCity != null) {
                mEdtCurrentCity.setText(currentCity);
            }

            if (userResident.equalsIgnoreCase(NRI_USER) || mVolunteerPrefernces.getIsNRI()) {
                mLinearCurrentAddress.setVisibility(View.VISIBLE);
                mCheckNRA.setVisibility(View.GONE);
                mTxtCurrentState.setVisibility(View.GONE);
                mRelCurrentState.setVisibility(View.GONE);
                mTxtCurrentAddress.setVisibility(View.VISIBLE);
                mTxtCurrentCountry.setVisibility(View.VISIBLE);
                countryCodePicker.setVisibility(View.VISIBLE);
                mVolunteerPrefernces.setIsNRI(true);
                mTxtInterest.setVisibility(View.VISIBLE);
                mRelInterest.setVisibility(View.VISIBLE);
                // The saved country (address1, an English country name) is selected in the picker.
                if (address1 != null && !address1.isEmpty())
                    VolunteerUtils.setCountryFromName(countryCodePicker, address1);

                // Finds the saved interest by trimmed, case-insensitive text; with no match
                // position 0 is selected.
                if (nriIntersetArray != null && interest != null && !interest.isEmpty()) {
                    int index = 0;
                    for (int i = 0; i < nriIntersetArray.length; i++) {
                        if (interest.trim().equalsIgnoreCase(nriIntersetArray[i])) {
                            index = i;
                            break;
                        }
                    }
                    mSpInterest.setSelection(index, true);
                }

            } else if (userResident.equalsIgnoreCase(NRA_USER)) {
                // Ticking the box runs the checkbox listener, which shows the address block; the
                // visibility calls after it then set the full NRA layout.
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

                // Same lookup for the saved current state in indiaStates; an unknown name selects
                // position 0.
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
            } else {
                mCheckNRA.setVisibility(View.VISIBLE);
                mTxtCurrentAddress.setVisibility(View.GONE);
                mLinearCurrentAddress.setVisibility(View.GONE);
            }

        } else {
            mCheckNRA.setVisibility(View.VISIBLE);
            mTxtCurrentAddress.setVisibility(View.GONE);
            mLinearCurrentAddress.setVisibility(View.GONE);

        }

    }

    /**
     * Hands the URL and target view to the shared Picasso helper in VolunteerUtils.
     */
    public void loadImageFromUrl(ImageView imageView, String url) {
        VolunteerUtils.loadPicassoImage(mContext, url, imageView);
    }

    /**
     * Opens ImageViewActivity with the URL under the MessageType image-URL key.
     */
    public void goToImageView(String url) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, url);
        startActivity(intent);
    }

    /**
     * Receives the updates requested in getCurrentLocation and only logs the result and whether
     * location is available.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Log.d(TAG, "Location result received");

        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            Log.d(TAG, "Whether location available : " + locationAvailability.isLocationAvailable());
        }
    };

    /**
     * Fetches the saved profile for the stored user id on a background thread and puts it into the
     * form on the UI thread.
     */
    private class GetUserDetailsTask extends AsyncTask<Void, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpHelper httpHelper = new HttpHelper();
            String userId = mVolunteerPrefernces.getUserId();
            String userDetails = httpHelper.getUserDetails(userId);
            return userDetails;
        }

        /**
         * The dialog is dismissed before the detached check so it is not left showing. A null
         * response or a failed parse leaves the form empty.
         */
        @Override
        protected void onPostExecute(String s) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.onPostExecute(s);
            if (getActivity() == null)
                return;
            if (s != null) {
                LoginResponse loginResponse = null;
                try {
                    loginResponse = new Gson().fromJson(s, LoginResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loginResponse != null && loginResponse.getLoginUserDetails() != null) {
                    final LoginUserDetails loginUserDetails = loginResponse
                            .getLoginUserDetails();
                    Log.d(TAG, " name " + loginUserDetails.getName());
                    mUserName
                            .setText(loginUserDetails.getName());
                    Bundle bundleState = new Bundle();
                    state = loginUserDetails.getState();
                    // Set before any state selection below, so a later geocoder result cannot
                    // replace the saved state.
                    mSavedStateLoaded = state != null && !state.isEmpty();
                    dis = loginUserDetails.getDistrict();
                    con = loginUserDetails.getConstancy();
                    mandal = loginUserDetails.getMandal();
                    // The saved mandal is kept apart, because the mandal listener overwrites
                    // mandal when the spinner fills.
                    userMandal = mandal;
                    village = loginUserDetails.getVillage();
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

                    //based on user.
                    if (mVolunteerPrefernces.getIsNRI()) {
                        // The stored NRI flag wins over the resident type sent by the server.
                        basedOnUserType("NRI");
                    } else {
                        basedOnUserType(loginUserDetails.getUserResident());
                    }

                    // Set after the other fields so the village callback reselects the fetched
                    // village.
                    userVillage = village;
                    // Same rule as in getAddressFromLocation: a saved state of "Telangana",
                    // ignoring case, selects position 2 and any other value, null included,
                    // selects position 1, without animation.
                    if (state != null && state.equalsIgnoreCase("Telangana")) {
                        mState.setSelection(2, false);
                    } else {
                        mState.setSelection(1, false);
                    }
                    // Fills the district spinner at once from a direct provider query instead of
                    // waiting for a loader; the state goes into the template as it is, without
                    // Uri.encode. The cursor is kept so onLoadFinished can close it once the
                    // loader's district cursor replaces it.
                    if (state != null && !state.isEmpty()) {
                        Cursor cursorCurrentState = mContext.getContentResolver().query
                                (Uri.parse(String.format(RegisterationProvider
                                        .URI_LIST_DATA_BY_STATE_DISTRICT, state)), null, null, null, null);
                        mDirectDistrictCursor = cursorCurrentState;
                        setDistrictDataSpinner(cursorCurrentState);
                    }
                }
            }
        }
    }

}
