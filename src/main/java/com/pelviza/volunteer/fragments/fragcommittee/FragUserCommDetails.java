/*
 * Shows another member's profile, which is looked up by the phone number in this fragment's
 * arguments, and lets the signed-in user call, chat with, view and re-role that member, or record
 * whether the member got a T-shirt. onCreateView binds the views, sets up the T-shirt buttons and
 * starts CheckNumberExistOrNot. Its reply is stored in data and passed to setData, which fills the
 * views, chooses spinner contents and wires the change-role button. The click handlers start
 * UpdateUserRole or UpdateTShirtStatus, and each pops the screen once the server answers. Which
 * controls appear depends on comparing the app user's role code from VolunteerPrefernces with the
 * looked-up member's role code.
 */
package com.pelviza.volunteer.fragments.fragcommittee;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.ApprovedByAdapter;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.chating.OneToOneChating;
import com.pelviza.volunteer.data.feedsdata.CommitteContstants;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserApproval;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberCheck;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
import com.pelviza.volunteer.fragments.FragmentHomeTabs;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Expects a "phoneNumber" string argument and a HomeActivity host, because mContext is cast to
 * HomeActivity for titles, back navigation and fragment changes.
 */
public class FragUserCommDetails extends Fragment {
    private static final String TAG = "FragUserCommDetails";
    /**
     * Request code that checkPermission passes to requestPermissions when it asks for CALL_PHONE.
     */
    private static final  int CALL_SETTINGS =1001;
    private Context mContext;
    private ImageView mImagCall;
    private TextView mTxtRole;
    private TextView mTxtArea;
    private TextView mTxtLastActive;
    private TextView mTxtApprovedBy;
    private TextView mTxtAppTime;
    private TextView mTxtUserType;
    private TextView mTxtName;
    private TextView mTxtNumber;
    private ImageView mImageView;
    private ImageView mImageMessage;
    private View rootView;
    private RecyclerView mRvApproved;
    private TextView mTxtReferredBy;
    private TextView mTxtFbId;
    private TextView mTxtReferralCode;
    private Spinner mSpStateType,mSpRoleType;
    private Button mBtnChnageRole;
    private RelativeLayout mReLevel,mRelType;
    /**
     * The looked-up member's name, set in setData and used as the action bar title. It stays null
     * until the lookup returns.
     */
    private String name;
    /**
     * Set in setData only when the member has a Facebook id. The chat intent, the profile link and
     * the profile picture all read it.
     */
    private String mFacebookId;
    private WebView mWebView;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Role code of the signed-in app user. It is re-read from preferences in setData and in the
     * state spinner listener before each visibility decision.
     */
    private int mAppUserRole;
    private String userId;
    private TextView mTxtTShirtStatus;
    private Button mBtnTShirtYes,mBtnTShirtNo;
    private LinearLayout mLinearTShirtUpdate;
    /**
     * The looked-up member's id, copied in setData. UpdateTShirtStatus sends nothing while it is
     * null.
     */
    private String id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         // Everything below looks views up in this inflated root, and getTShirtUpdate reads
         // rootView too, so it must be set first.
         rootView = inflater.inflate(R.layout.frag_user_committe_details, container, false);
         mContext = getActivity();
        // Preferences supply the app user's id, role and phone number for the rest of the
        // fragment.
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();

        mImageView = rootView.findViewById(R.id.img_user_profile);
        mImagCall = rootView.findViewById(R.id.img_call);
        mImageMessage = rootView.findViewById(R.id.img_message);

        mTxtName = rootView.findViewById(R.id.txt_user_name);
        mTxtRole = rootView.findViewById(R.id.txt_user_role);
        mTxtArea = rootView.findViewById(R.id.txt_user_area);
        mTxtUserType = rootView.findViewById(R.id.txt_user_type);
        mTxtLastActive = rootView.findViewById(R.id.txt_last_active_time);
        mTxtApprovedBy = rootView.findViewById(R.id.txt_approved_by);
        mTxtAppTime = rootView.findViewById(R.id.txt_approved_time);
        mRvApproved = rootView.findViewById(R.id.rv_approved_by);
        // These two label views are declared lower in the class. setData shows or hides them
        // together with the approval texts.
        mTxtAppTextView = rootView.findViewById(R.id.approved_by);
        mTxtTimeTextView = rootView.findViewById(R.id.approved_time);
        mTxtReferralCode = rootView.findViewById(R.id.txt_refferal_code);
        mTxtReferredBy = rootView.findViewById(R.id.txt_last_reffed_by);
        mTxtFbId = rootView.findViewById(R.id.txt_last_facebook_id);
        mSpStateType = rootView.findViewById(R.id.spn_state);
        mSpRoleType = rootView.findViewById(R.id.spn_type);
        mTxtNumber = rootView.findViewById(R.id.txt_phone_number);
        mBtnChnageRole = rootView.findViewById(R.id.btn_change_role);
        mRelType = rootView.findViewById(R.id.level_spn);
        mReLevel = rootView.findViewById(R.id.level_type);
        mWebView = rootView.findViewById(R.id.web_view);
        mTxtTShirtStatus = rootView.findViewById(R.id.txt_t_shirt);

        // Must run after rootView and mVolunteerPrefernces exist. It also assigns
        // mLinearTShirtUpdate, which setData later shows or hides based on the member's T-shirt
        // status.
        getTShirtUpdate();

        // Without arguments no lookup happens and data stays null, so the call, message and
        // change-role paths do nothing.
        if(getArguments() != null){
            String phoneNumber = getArguments().getString("phoneNumber");
            if(VolunteerUtils.checkForNetworkConnectivity(mContext)){
                // The lookup runs off the main thread, so the views are filled only after
                // onCreateView has returned.
                new CheckNumberExistOrNot().execute(phoneNumber);
            }else {
                Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
            }
        }

        // The options menu is enabled only when the host has a support action bar, so the up-arrow
        // handling in onOptionsItemSelected depends on this branch.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null){
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                (((AppCompatActivity) getActivity())).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        // Reacts both to user picks and to the setSelection calls in setData. Choosing "Volunteer"
        // or the party-leader entry hides the level row, and any other entry re-shows it only when
        // the same role rule as setData passes.
        mSpStateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!mSpStateType.getSelectedItem().toString().equalsIgnoreCase("Volunteer") && !mSpStateType.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.party_leader))) {
                    if(data != null) {
                            // Throws NumberFormatException if the member's admin role is not a
                            // numeric string.
                            int mUserRole = Integer.parseInt(data.getAdminRole());
							mAppUserRole = mVolunteerPrefernces.getUserRole();
                            // The app role must be neither 0 nor 6. After that, the app role must
                            // be 9, 10 or 11, or lower than the member's role, or the member's
                            // role must be 6 or 0. For example, app role 25 with member role 30
                            // passes, because 25 >= 30 is false; with member role 21 it fails.
                            if (mAppUserRole != 0 && mAppUserRole != 6 && (mAppUserRole == 11 || mAppUserRole == 10 || mAppUserRole == 9 || !(mAppUserRole >= mUserRole) || mUserRole == 6 || mUserRole == 0)) {
                                mReLevel.setVisibility(View.VISIBLE);
                            }
                       
                    }
                }else {
                    mReLevel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mImagCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap without permission, checkPermission starts the request and
                // returns false. The user has to tap again after granting.
                if (data != null && checkPermission()) {
                    dialingNumber(data.getPhoneNumber());
                }
            }
        });

        mImageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat keyed by the app user's number and the member's number, and passes
                // the member's Facebook id along.
                Intent intent = new Intent(mContext, OneToOneChating.class);
                if (data != null) {
                    intent.putExtra("child_1",mVolunteerPrefernces.getPhoneNumber());
                    intent.putExtra("child_2", data.getPhoneNumber());
                    intent.putExtra("fb_userId", mFacebookId);
                    startActivity(intent);
                }
            }
        });

        mTxtFbId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever mFacebookId holds; setData only shows this text when an id was
                // found.
                openFacebookProfile(mFacebookId);
            }
        });

        return rootView;
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it starts the system
     * permission request and returns false, so the caller does not dial.
     */
    private boolean checkPermission() {
        int phoneCallPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if (phoneCallPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(),listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),CALL_SETTINGS);
            return false;
        }
        return true;
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer. For example, "98765"
     * becomes the URI "tel:98765".
     */
    public void dialingNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        number = "tel:" + number;
        callIntent.setData(Uri.parse(number));
        // Checks the permission again right before starting the call, because ACTION_CALL without
        // CALL_PHONE raises a SecurityException.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(callIntent);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handed to the host's back handling. Every item still goes on to the
        // superclass.
        int id = item.getItemId();
        if(id == android.R.id.home){
            ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity)mContext).setActionBarTitle(name);
        super.onResume();
    }

    /**
     * Maps a role code to the region stored with it: codes 9, 10, 11, 18, 7 and 12–17 give the
     * fixed state string; 21–28 give the district; 31–38 the constituency; 41–48 the mandal; and
     * anything else the village. For example, code 23 returns data.getDistrict(). The code 11 is
     * already matched by the first branch.
     */
    public String getRegion(int level, UserNumberDetails data) {
        String region = "";
        if(level == 18 || level == 11 || level == 10 || level == 9){
            region = "ANDHRA PRADESH";
        }else if (level == 7 || level >=11 && level <= 17){
            region = "ANDHRA PRADESH";
        }else if (level == 28 || level >=21 && level <= 27){
            region = data.getDistrict();
        } else if (level == 38 || level >=31 && level <= 37){
            region = data.getConstancy();
        } else if (level == 48 || level >=41 && level <= 47){
            region = data.getMandal();
        } else {
            region = data.getVillage();
        }
        return region;
    }
    /**
     * The looked-up member. It is set by CheckNumberExistOrNot just before setData, and read by
     * the spinner, call, message and change-role listeners.
     */
    UserNumberDetails data;
    /**
     * Does nothing for null. Otherwise it refreshes every profile view, rebuilds both spinners,
     * preselects the member's current role and rewires the change-role button, so a second call
     * replaces the earlier listener.
     */
    public void setData(UserNumberDetails data) {
        if(data != null){
            id = data.getId();
            // Like the spinner listener, this fails with NumberFormatException on a non-numeric
            // admin role.
            int mUserRole = Integer.parseInt(data.getAdminRole());
            mAppUserRole = mVolunteerPrefernces.getUserRole();
            // A status of "Yes" hides the Yes/No row, and any other non-empty status shows it,
            // overriding the role-based choice made in getTShirtUpdate. An empty or null status
            // only hides the status text.
            if(data.getTshirtDistributed() != null && !data.getTshirtDistributed().isEmpty()){
                mTxtTShirtStatus.setText("T-Shirt Distributed : "+data.getTshirtDistributed());
                if (data.getTshirtDistributed().equalsIgnoreCase("Yes")){
                    mLinearTShirtUpdate.setVisibility(View.GONE);
                }else {
                    mLinearTShirtUpdate.setVisibility(View.VISIBLE);
                }
                mTxtTShirtStatus.setVisibility(View.VISIBLE);
            }else {
                mTxtTShirtStatus.setVisibility(View.GONE);
            }
            if(data.getUserResident() != null && !data.getUserResident().isEmpty()){
                mTxtUserType.setText("User Type : "+data.getUserResident());
                mTxtUserType.setVisibility(View.VISIBLE);
            }else {
                mTxtUserType.setVisibility(View.GONE);
            }

            // The chat icon appears only when the VolunteerUtils helper accepts the app user's
            // role code.
            if(VolunteerUtils.stateORDistrictORMandal(mAppUserRole)){
                mImageMessage.setVisibility(View.VISIBLE);
            }else {
                mImageMessage.setVisibility(View.GONE);
            }

            // Same rule as in the state spinner listener. Here it controls both spinner rows and
            // the change-role button together.
            if (mAppUserRole != 0 && mAppUserRole != 6 && (mAppUserRole == 11 || mAppUserRole == 10 || mAppUserRole == 9 || !(mAppUserRole >= mUserRole) || mUserRole == 6 || mUserRole == 0)) {
                mReLevel.setVisibility(View.VISIBLE);
                mRelType.setVisibility(View.VISIBLE);
                mBtnChnageRole.setVisibility(View.VISIBLE);
            }else {
                mReLevel.setVisibility(View.GONE);
                mRelType.setVisibility(View.GONE);
                mBtnChnageRole.setVisibility(View.GONE);
            }

            // The state spinner's entries come from the app user's role code, using the same
            // ranges as getRegion. For example, role 45 loads committe_man. The final branch also
            // hides the level row, even if the rule above had shown it.
            String[] states = null;
            if (mAppUserRole == 18 || mAppUserRole == 11 || mAppUserRole == 10 || mAppUserRole == 9 ) {
                states = getResources().getStringArray(R.array.committe_states);
                
            } else if (mAppUserRole == 7 || mAppUserRole >=11 && mAppUserRole <= 17){
                states = getResources().getStringArray(R.array.committe_states);
                
            } else if (mAppUserRole == 28 || mAppUserRole >=21 && mAppUserRole <= 27){
                states = getResources().getStringArray(R.array.committe_dis);
                
            } else if (mAppUserRole == 38 || mAppUserRole >=31 && mAppUserRole <= 37){
                states = getResources().getStringArray(R.array.committe_con);
               
            } else if (mAppUserRole == 48 || mAppUserRole >=41 && mAppUserRole <= 47){
                states = getResources().getStringArray(R.array.committe_man);
                
            } else {
                states = getResources().getStringArray(R.array.committe_vill);
                mReLevel.setVisibility(View.GONE);
            }
            ArrayAdapter regionAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, states);
            regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpStateType.setAdapter(regionAdapter);

            // The role-name spinner gets the same list whatever the app role is.
            String[] userTypes = getResources().getStringArray(R.array.committe_roles);
            ArrayAdapter userTypeAdpater = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, userTypes);
            userTypeAdpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpRoleType.setAdapter(userTypeAdpater);


            if(data.getReferredName() != null && !data.getReferredName().isEmpty()){
                mTxtReferredBy.setText("Referred By   : " + data.getReferredName());
                mTxtReferredBy.setVisibility(View.VISIBLE);
            }else {
                mTxtReferredBy.setVisibility(View.GONE);
            }

            if(data.getInviteCode() != null && !data.getInviteCode().isEmpty()){
                mTxtReferralCode.setText("Referral Code: " + data.getInviteCode());
                mTxtReferralCode.setVisibility(View.VISIBLE);
            }else{
                mTxtReferralCode.setVisibility(View.GONE);
            }

            // The role text is hidden when the member's role is 0, the app role is 0, or the app
            // role is numerically greater. For example, app role 30 with member role 25 hides it.
            String role = VolunteerUtils.getRole(mUserRole);
            if(mUserRole == 0 || mAppUserRole == 0 || mAppUserRole >mUserRole) {
                mTxtRole.setVisibility(View.GONE);
            } else {
                mTxtRole.setVisibility(View.VISIBLE);
                mTxtRole.setText(role);
            }
            // Four lines, each tagged (D), (C), (M) or (V). String concatenation turns a null part
            // into the text "null".
            mTxtArea.setText(data.getDistrict()+"(D)"+'\n'+data.getConstancy()+"(C)"+'\n'+data.getMandal()+"(M)"+'\n'+data.getVillage()+"(V)");
            name = data.getName();
            mTxtName.setText(name);
            // Only null hides the last-active line. An empty date still shows the label.
            if(data.getLastUsedDate() != null){
                mTxtLastActive.setText("Last Active   : " + data.getLastUsedDate());
                mTxtLastActive.setVisibility(View.VISIBLE);
            }else {
                mTxtLastActive.setVisibility(View.GONE);
            }


            // Only null counts as missing, so an empty id still shows the profile link.
            if(data.getFacebookId() != null){
                mFacebookId = data.getFacebookId();
                mTxtFbId.setText("Go to facebook profile");
                mTxtFbId.setPaintFlags(mTxtFbId.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
                mTxtFbId.setVisibility(View.VISIBLE);
            }else {
                mTxtFbId.setVisibility(View.GONE);
            }

            // Names are joined with ", " and dates with newlines, in list order. For example,
            // approvals by A on d1 and B on d2 give "A, B" and "d1\nd2". The separator depends on
            // the name builder being non-empty, so a blank first name means the next name gets no
            // comma.
            List<UserApproval> list = data.getUserApprovals();
            if(list != null && list.size() != 0){
                StringBuilder stringBuilderName = new StringBuilder();
                StringBuilder stringBuilderDate = new StringBuilder();
                for(UserApproval userList : list ) {
                    if(stringBuilderName.length() != 0){
                        stringBuilderName.append(", "+userList.getUserName());
                        stringBuilderDate.append("\n" + userList.getApprovedDate());
                    }else {
                        stringBuilderName.append(userList.getUserName());
                        stringBuilderDate.append(userList.getApprovedDate());
                    }
                }
                mTxtApprovedBy.setText(stringBuilderName.toString());
                mTxtAppTime.setText(stringBuilderDate.toString());
                mTxtApprovedBy.setVisibility(View.VISIBLE);
                mTxtAppTime.setVisibility(View.VISIBLE);
                mTxtAppTextView.setVisibility(View.VISIBLE);
                mTxtTimeTextView.setVisibility(View.VISIBLE);
            }else {
                mTxtApprovedBy.setVisibility(View.GONE);
                mTxtAppTime.setVisibility(View.GONE);
                mTxtAppTextView.setVisibility(View.GONE);
                mTxtTimeTextView.setVisibility(View.GONE);
            }

           ((HomeActivity)mContext).setActionBarTitle(name);
            mTxtNumber.setText(data.getPhoneNumber());

            // getStringArray results are non-null here, so in practice only a null role from
            // VolunteerUtils.getRole skips the preselection.
            if(states != null && userTypes != null && role != null){
                String roleLevel = "";
                String roleName = "";
                // A role with a space is "<level> <role name>"; the level selects the first spinner, the name the second
                if(role != null && !role.equalsIgnoreCase(getResources().getString(R.string.party_leader)) && role.contains(" ")) {
                    // Limit 2 keeps any further spaces in the name part. For example, "District
                    // General Secretary" gives level "District" and name "General Secretary". role
                    // is then replaced by the level for the state search.
                    String[] roleType = role.split(" ", 2);
                    if (roleType != null) {
                        if (roleType.length >= 1) {
                            roleLevel = roleType[0];
                        }
                        if (roleType.length > 1) {
                            roleName = roleType[1];
                        }else {
                            roleLevel = roleType[0];
                        }
                    }
                    role = roleLevel;
                } else {
                    // For the party leader or a one-word role, the whole string is searched in
                    // both spinners.
                    roleName = role;
                }

                // The matching is case-insensitive and uses the trimmed role. When nothing
                // matches, position 0 is selected.
                int SelectedPosition = 0;
                for(int i = 0; i < states.length; i++){
                    if(role.trim().equalsIgnoreCase(states[i])){
                        SelectedPosition = i;
                        break;
                    }
                }
                // This selection change reaches the listener set in onCreateView, which may show
                // or hide the level row again.
                mSpStateType.setSelection(SelectedPosition, true);

                SelectedPosition = 0;
                for(int i = 0; i < userTypes.length; i++){
                    if(roleName.trim().equalsIgnoreCase(userTypes[i])){
                        SelectedPosition = i;
                        break;
                    }
                }
                mSpRoleType.setSelection(SelectedPosition, true);
            }

            // A Facebook id gives a clickable Graph picture that opens full screen. Otherwise the
            // stored photo URL is loaded without a click handler. Failing both, a round drawable
            // of the name's first letter is used, and with no name the image is left unchanged.
            if(mFacebookId != null)   {
                String userImage = VolunteerUtils.getFBProfileImageUrl(mFacebookId);
                mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToImageView(userImage);
                  }
                });
                loadImageFromUrl(mImageView,userImage);

            } else {
                String profileUrl = data.getPhotoUrl();
                if(profileUrl != null) {
                    loadImageFromUrl(mImageView,profileUrl);
                } else {
                    String userName = data.getName();
                    if (userName != null && userName.length() > 0) {
                        TextDrawable drawable = TextDrawable.builder()
                                .buildRound("" + userName.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                        mImageView.setImageDrawable(drawable);
                    }
                }
            }

            mBtnChnageRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the two spinner choices as "<level> <role>". Any choice containing
                    // "Volunteer" becomes "Volunteer Volunteer", and one containing the
                    // party-leader string becomes just that string, before the name is turned into
                    // a role code.
                    String role = mSpStateType.getSelectedItem().toString() +" "+ mSpRoleType.getSelectedItem().toString();
                    if(role != null){
                        if(role.contains("Volunteer")){
                            role = "Volunteer Volunteer";
                        }else if(role.contains(getResources().getString(R.string.party_leader))){
                            role = getResources().getString(R.string.party_leader);
                        }
                    }
                    // The code from CommitteContstants decides both the role sent and the region
                    // picked by getRegion.
                    int roleType = CommitteContstants.fromName(role).getId();
                    if(VolunteerUtils.checkForNetworkConnectivity(mContext)){
                            if(data != null){
                                // Parameters go to UpdateUserRole in this order: member id, role
                                // code as text, region.
                                new UpdateUserRole().execute(data.getId(), roleType+"", getRegion(roleType,data));
                            }
                    } else {
                        Toast.makeText(mContext,getString(R.string.internet_connection) ,Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

    /**
     * Fills the approvals RecyclerView through ApprovedByAdapter. Nothing happens once the
     * fragment has no activity. A null or empty list hides both the list and the approved-by text.
     */
    public void setDataToAppByRecyecleView(Context context, List<UserApproval> list) {
        if(getActivity() != null) {
            if(list != null && list.size() != 0) {
                ApprovedByAdapter adapter = new ApprovedByAdapter(context, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                mRvApproved.setLayoutManager(layoutManager);
                mRvApproved.setItemAnimator(new DefaultItemAnimator());
                mRvApproved.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                mRvApproved.setVisibility(View.VISIBLE);
                mTxtApprovedBy.setVisibility(View.VISIBLE);
            }else {
                mRvApproved.setVisibility(View.GONE);
                mTxtApprovedBy.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Takes the phone number as its only parameter. doInBackground returns the raw server body, or
     * null when HttpHelper gets no reply.
     */
    public class CheckNumberExistOrNot extends AsyncTask<String,Void,String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is bound to the host activity, so it is dismissed through
            // VolunteerUtils.dismissQuietly in onPostExecute.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getIsRegister(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("XXXXX ","result "+result);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if(result != null) {
                UserNumberCheck userNumberCheck = VolunteerUtils.fromJsonOrNull(result, UserNumberCheck.class);
                // Only status 200 fills the screen. Any other status, or a body that is not JSON,
                // leaves the views unchanged without a message. Both data and the view updates are
                // skipped once the fragment is detached, because setData reads resources.
                if(userNumberCheck !=null && userNumberCheck.getStatus() == 200){
                    if (getActivity() != null) {
                        data = userNumberCheck.getUser();
                        setData(userNumberCheck.getUser());
                    }
                }
            } else {
                // A null body means the request itself failed, unlike a non-200 status, which
                // stays silent.
                Toast.makeText(mContext,"This Service is not available. Please contact Network Admin. ",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Image loading is handed to the Picasso helper in VolunteerUtils, using the host activity as
     * context.
     */
    public void loadImageFromUrl(ImageView imageView, String imageUrl) {
        
        VolunteerUtils.loadPicassoImage(mContext,imageUrl,imageView);
    }
    private TextView mTxtAppTextView;
    private TextView mTxtTimeTextView;

    /**
     * Asks the Graph API for the member's "link" field with the current access token. Error codes
     * 190, 102 and 104 sign the user out through moveFacebookTabs. Any other error loads the web
     * profile in the embedded WebView with JavaScript enabled. On success, the link and id open in
     * an external viewer chosen by getFacebookPageURL.
     */
    public void openFacebookProfile(String facebookId) {

        Bundle parameters = new Bundle();

        parameters.putString("fields", "link");

        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + facebookId, parameters, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                Log.d(TAG, "XXXXXXXXXXX  response single"  +response);
                if (response != null) {

                    FacebookRequestError error = response.getError();
                    if (error != null) {
                        // The error toast appears for every error code, before the branch below.
                        Toast.makeText(mContext,error.getErrorMessage(),Toast.LENGTH_SHORT).show();
                        int code = error.getErrorCode();
                        if(code == 190 || code == 102 || code == 104) {
                            moveFacebookTabs();
                        } else {
                            String url = "https://www.facebook.com/" +facebookId;
                            WebSettings webSettings = mWebView.getSettings();
                            webSettings.setDefaultTextEncodingName("utf-8");
                            webSettings.setJavaScriptEnabled(true);
                            mWebView.loadUrl(url);
                        }
                    } else {
                        try {
                            // If "link" or "id" is missing, JSONException is caught and printed,
                            // and nothing opens.
                            JSONObject jsonObject = new JSONObject(response.getRawResponse());
                            String link = jsonObject.getString("link");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(getFacebookPageURL(mContext, link, jsonObject.getString("id"))));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        request.executeAsync();
    }
    /**
     * With the Facebook app installed, returns a facewebmodal URI wrapping the link for version
     * codes from 3002850 on, and a page URI with the id below that. Without the app it returns the
     * plain link.
     */
    public String getFacebookPageURL(Context context, String link, String id) {
        String FACEBOOK_PAGE_URL = link;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_PAGE_URL;
            } else { //older versions of fb app
                return "fb://page/" + id;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return link; //normal web url
        }
    }

    /**
     * Signs out of Firebase and Facebook, clears the four social-login preference flags, then
     * resets the title, clears the fragment stack and opens FragmentHomeTabs on the media tab. Any
     * exception is only printed, so steps already done are not undone.
     */
    public  void moveFacebookTabs() {
        try {
            FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
            if (mFirebaseAuth != null) {
                mFirebaseAuth.signOut();
            }
            LoginManager.getInstance().logOut();  // Facebook logout
            mVolunteerPrefernces.isFaceBookLogin(false);
            mVolunteerPrefernces.isTwitterLogin(false);
            mVolunteerPrefernces.setIsTwitterUserIdSent(false);
            mVolunteerPrefernces.setIsFBUserIdSent(false);
            ((HomeActivity)mContext).setActionBarTitle(getString(R.string.app_name));
            ((HomeActivity)mContext).clearFragments();
            ((HomeActivity)mContext).launchTabsFragment(new FragmentHomeTabs(), mContext.getResources().getString(R.string.media),0);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens ImageViewActivity with the URL under MessageType.ARG_IMAGE_URL.
     */
    public void goToImageView(String userImage) {
        
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL,userImage);
        startActivity(intent);

    }

    /**
     * Parameters are member id, role code and region. role keeps the code that was sent and is
     * written on the background thread.
     */
    public class UpdateUserRole extends AsyncTask<String,Void,String> {
        String role;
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
            String result = new HttpHelper().postUpdateRole(params[0],params[1],params[2]);
            role = params[1];
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(s);
            // Only a non-null server reply closes the screen, and only while it is still shown. On
            // failure the dialog goes away and the user stays here.
            if (!isAdded()) return;
            // Any non-null reply counts as success. The body is not parsed.
            if(s != null) {
                ((HomeActivity)mContext).onBackPressed();
            }
        }
    }

    /**
     * Shows the Yes/No row for app role codes 9, 10 and 11 through 38; for example, 25 shows it
     * and 41 hides it. setData may override this once the member's T-shirt status is known. Each
     * button sends its own word, "Yes" or "No", when the network is available.
     */
    public void getTShirtUpdate() {
        mLinearTShirtUpdate = rootView.findViewById(R.id.linear_tshirt_update);
        int userRole = mVolunteerPrefernces.getUserRole();
        if(userRole == 10 || userRole == 9 || (userRole <=38 && userRole >=11)){
            mLinearTShirtUpdate.setVisibility(View.VISIBLE);
        }else {
            mLinearTShirtUpdate.setVisibility(View.GONE);
        }
        mBtnTShirtYes = rootView.findViewById(R.id.btn_yes);
        mBtnTShirtNo = rootView.findViewById(R.id.btn_no);

        mBtnTShirtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new UpdateTShirtStatus().execute("Yes");
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBtnTShirtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new UpdateTShirtStatus().execute("No");
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes "Yes" or "No" as its single parameter and sends it with the member id. A null result
     * means nothing was sent or the request failed.
     */
    public class UpdateTShirtStatus extends AsyncTask<String,Void,String>{
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Uses id from the looked-up user. Without it, nothing is sent and null is returned.
            if (id == null) {
                return null;
            }
            // Reads id on the background thread. id is only written by setData on the main thread,
            // before either button can do anything useful.
            return new HttpHelper().updateTshirtStatus(id,params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("XXXXX ","result "+result);
            // The screen is popped only after a non-null reply, and only while it is still shown.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if (!isAdded()) return;
            if (result != null) {
                ((HomeActivity)mContext).onBackPressed();
            }
        }

    }
}
