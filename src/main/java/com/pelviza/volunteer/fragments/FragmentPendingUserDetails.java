/*
 * Shows a pending user's details and lets the signed-in member approve or reject that user. The
 * "user" argument supplies the phone number for the lookup, plus the name, id and village used
 * after approval. CheckNumberExistOrNot looks the number up on the server, and setData fills the
 * views and sets mDetailsUserId, which both buttons need before they act. Approval runs
 * SendCofirmStatus and then UpdateUserRole, which ends in an explanatory dialog or a pop of the
 * back stack. Rejection asks for confirmation, sends the status and pops the back stack. Facebook
 * profile links go through a Graph request, with the WebView as a fallback.
 */
package com.pelviza.volunteer.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserApproval;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberCheck;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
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
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentPendingUserDetails extends Fragment {

    /**
     * Request code passed with the CALL_PHONE permission request in checkPermission.
     */
    private static final int CALL_SETTINGS = 1001;
    private static final String TAG = "FragmentPendingUser";
    private View rootView;
    private TextView mVoterid;
    private TextView mName;
    private TextView mState;
    private TextView mDistic;
    private Context mContext;
    private TextView mContituency;
    private TextView mVillage;
    private TextView mTxtPhoneNumber;
    private Button mApprovel;
    private Button mReject;
    private TextView mMandal;
    /**
     * Server-side id of the looked-up user, set only in setData; it stays null until a lookup
     * returns status 200, and while it is null the Approve and Reject taps return at once.
     */
    private String mDetailsUserId;
    private TextView mTxtApprovedBy;
    private TextView mTxtReferredBy;
    private TextView mTxtAppTime;
    /**
     * Id of the signed-in app user from preferences, sent as the second argument of every status
     * update.
     */
    private String userId;
    private TextView mTxtUserType;
    private TableRow mTableUserType;
    private ImageView mImgProfile;
    /**
     * Pending-list entry read from the "user" argument; it supplies the lookup phone number, the
     * name in the approval dialog, and the id and village for the role update.
     */
    private Response data;
    private TextView mTxtFbId;
    /**
     * Label views beside the approver names and times; setData shows and hides them together with
     * those values.
     */
    private TextView mTxtAppTextView;
    private TextView mTxtTimeTextView;
    /**
     * Set in setData only when the lookup returned a Facebook id; both the profile image tap and
     * the profile link read it at tap time.
     */
    private String mFacebookId;
    /**
     * Role of the signed-in user, read once at view creation; UpdateUserRole uses it to choose
     * between the approval dialog and popping the back stack.
     */
    private int mAppUserRole;
    private VolunteerPrefernces prefs;
    /**
     * Fallback for showing the Facebook profile page when the Graph request fails with another
     * error or its response can't be parsed.
     */
    private WebView mWebView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pending_user_details, container, false);
        mContext = getActivity();

        Bundle bundle = getArguments();
        // A null value here skips the lookup below, so the screen shows only layout defaults and
        // both buttons do nothing.
        data = (Response) bundle.getSerializable("user");

        mTableUserType = (TableRow) rootView.findViewById(R.id.table_user_type);
        mTxtUserType = (TextView) rootView.findViewById(R.id.txt_user_type);
        mImgProfile = (ImageView) rootView.findViewById(R.id.img_profile);
        mVoterid = (TextView) rootView.findViewById(R.id.txt_voter_id);
        mName = (TextView) rootView.findViewById(R.id.txt_name);
        mState = (TextView) rootView.findViewById(R.id.txt_state);
        mDistic = (TextView) rootView.findViewById(R.id.txt_district);
        mContituency = (TextView) rootView.findViewById(R.id.txt_constituency);
        mVillage = (TextView) rootView.findViewById(R.id.txt_village);
        mTxtPhoneNumber = (TextView) rootView.findViewById(R.id.txt_phone_number);
        mApprovel = (Button) rootView.findViewById(R.id.btn_approve);
        mReject = (Button) rootView.findViewById(R.id.btn_reject);
        mMandal = (TextView) rootView.findViewById(R.id.txt_mandal);
        mTxtApprovedBy = (TextView) rootView.findViewById(R.id.txt_approved_by);
        mTxtAppTime = (TextView) rootView.findViewById(R.id.txt_approved_time);
        mTxtAppTextView = (TextView) rootView.findViewById(R.id.approved_by);
        mTxtTimeTextView = (TextView) rootView.findViewById(R.id.approved_time);
        mTxtReferredBy = (TextView) rootView.findViewById(R.id.txt_last_reffed_by);
        mTxtFbId = (TextView) rootView.findViewById(R.id.txt_last_facebook_id);
        mWebView = (WebView) rootView.findViewById(R.id.web_view);

        // The role and id are read from preferences before the listeners are set, because both
        // click handlers and the async tasks use them.
        prefs = new VolunteerPrefernces(getContext());
        mAppUserRole = prefs.getUserRole();
        userId = prefs.getUserId();

        // Without a phone number no details are loaded, so mDetailsUserId stays null and Approve
        // and Reject send nothing.
        if (data != null){
            if (data.getPhoneNumber() != null) {
                new CheckNumberExistOrNot().execute(data.getPhoneNumber());
            }
        }

        mApprovel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Approve needs the looked-up id and, like Reject, a network connection, but has
                // no confirmation dialog. The fourth argument "Member" is passed as the role.
                if (mDetailsUserId == null)
                    return;
                if(VolunteerUtils.checkForNetworkConnectivity(mContext))
                    new SendCofirmStatus().execute(mDetailsUserId, userId, "Approved", "Member");
                else
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });

        mReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mDetailsUserId == null)
                    return;
                if(VolunteerUtils.checkForNetworkConnectivity(mContext))
                    showAlertDialogRejected(mDetailsUserId, userId, "Rejected", "");
                else
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });

        // Shows the action bar if it is hidden and turns it into an up bar with a back arrow for
        // this screen.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this call, onOptionsItemSelected would not receive the up arrow taps.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like HomeActivity's back press; the cast assumes that activity hosts
        // this fragment.
        if (id == android.R.id.home) {
            ((HomeActivity) getActivity()).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Only "Yes" starts SendCofirmStatus, with the four values passed on unchanged; "No" just
     * closes the dialog. For a rejection the task then pops the back stack.
     */
    public void showAlertDialogRejected(final String detailsUser, final String userId, final String status, final String role){

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        new SendCofirmStatus().execute(detailsUser, userId, status, role);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure do you want delete ?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }


    /**
     * Non-cancelable notice after an approval, built from the name in data, or from an empty name
     * when data is null. "Okay" pops the back stack only while the fragment still has an activity,
     * and then always closes the dialog.
     */
    public void showAlertDialog(final Context activity){

        String userName = "";
        if (data != null){

            userName = data.getName();

        }

        String message = "You approved " + userName +". Once the member is approved by another State/District Member " + userName + " can start using the app.";

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (getActivity() != null) {

                    if(getFragmentManager() != null && getActivity() != null)
                        getFragmentManager().popBackStack();
                }
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it starts the permission
     * request with CALL_SETTINGS and returns false, so the tap that triggered it dials nothing; a
     * later tap, after the permission is granted, dials.
     */
    private boolean checkPermission() {
        int phonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (phonePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]) , CALL_SETTINGS);
            return false;
        }
        return true;
    }

    /**
     * Builds an ACTION_CALL intent for "tel:" plus the number, for example "tel:12345", and
     * returns without starting it if CALL_PHONE is not granted.
     */
    public void dialingNumber(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(callIntent);
    }

    /**
     * A null result changes nothing. Otherwise the fields get a ": " prefix, for example ": " plus
     * the state name, and the phone, Facebook, referrer and approval rows are each shown or hidden
     * according to their data.
     */
    public void setData(UserNumberDetails userNumberDetails) {

        if (userNumberDetails != null) {
            // Converting the id to a String is what arms the Approve and Reject buttons.
            mDetailsUserId = String.valueOf(userNumberDetails.getId());

            // A voter id that is null, or the literal text "null" in any case, leaves the view
            // with its layout text.
            if (userNumberDetails.getVoterId() != null && !userNumberDetails.getVoterId().equalsIgnoreCase("null"))
                mVoterid.setText(": " + userNumberDetails.getVoterId());

            mName.setText(": " + userNumberDetails.getName());
            mState.setText(": " + userNumberDetails.getState());
            mDistic.setText(": " + userNumberDetails.getDistrict());
            mContituency.setText(": " + userNumberDetails.getConstancy());
            mVillage.setText(": " + userNumberDetails.getVillage());
            mMandal.setText(": " + userNumberDetails.getMandal());

            // A number that is present becomes tappable to dial; a null or empty one hides the
            // phone view.
            final String number = userNumberDetails.getPhoneNumber();
            if (number != null && !number.isEmpty()){
                mTxtPhoneNumber.setText(number);
                mTxtPhoneNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (checkPermission())
                            dialingNumber(number);
                    }
                });
            }else
                mTxtPhoneNumber.setVisibility(View.GONE);

        // With a Facebook id, the link text is underlined and the picture loads from that id's
        // image URL. Without one, the link is hidden and a round badge with the name's first
        // letter takes the picture's place, or the image is left unchanged when the name is empty.
        if (userNumberDetails.getFacebookId() != null){

            mFacebookId = userNumberDetails.getFacebookId();
            mTxtFbId.setText("Go to facebook profile.");

            mTxtFbId.setPaintFlags(mTxtFbId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mTxtFbId.setVisibility(View.VISIBLE);
            loadImageFromUserId(userNumberDetails.getFacebookId());

        }else {
            mTxtFbId.setVisibility(View.GONE);
            String name = userNumberDetails.getName();
            if (name != null && name.length()>0){
                // The badge color is resolved from R.color.colorPrimaryDark.
                TextDrawable textDrawable = TextDrawable.builder().buildRound(""+name.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                mImgProfile.setImageDrawable(textDrawable);
            }
        }
        // The "Referred By" line is shown only for a non-empty referrer name.
        if (userNumberDetails.getReferredName() != null && !userNumberDetails.getReferredName().isEmpty()){

            mTxtReferredBy.setText("Referred By   : " + userNumberDetails.getReferredName());
            mTxtReferredBy.setVisibility(View.VISIBLE);
        }else
            mTxtReferredBy.setVisibility(View.GONE);

        // A tap opens the full-size Facebook profile image; without a Facebook id it only shows a
        // toast.
        mImgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mFacebookId != null)
                    goToImageView(VolunteerUtils.getFBProfileImageUrl(mFacebookId));
                else
                    Toast.makeText(mContext, getString(R.string.no_profile_pic), Toast.LENGTH_SHORT).show();
            }
        });

        // Approver names are joined with ", " and dates with new lines; for example, (A, d1) and
        // (B, d2) give "A, B" and "d1\nd2". The separator depends on whether appBy is still empty,
        // so an empty first name makes the next entry start without ", ". A null or empty list
        // hides the values and their labels.
        List<UserApproval> list = userNumberDetails.getUserApprovals();
        if (list != null && list.size() != 0){

            StringBuilder appBy = new StringBuilder();
            StringBuilder appTime = new StringBuilder();

            for (UserApproval userApproval : list){
                if (appBy.length() != 0){
                    appBy.append(", "+userApproval.getUserName());
                    appTime.append("\n"+userApproval.getApprovedDate());
                }else {

                    appBy.append(userApproval.getUserName());
                    appTime.append(userApproval.getApprovedDate());
                }
            }
            mTxtApprovedBy.setText(appBy.toString());
            mTxtAppTime.setText(appTime.toString());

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

        // mFacebookId is read when the link is tapped, and the link is visible only when a
        // Facebook id was set.
        mTxtFbId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openFacebookProfile(mFacebookId);
            }
        });

    }

    }

    /**
     * Asks the Graph API for the profile's "link" field with the current access token. On success
     * it opens a URL chosen by getFacebookPageURL; on failure it shows the error and either logs
     * out or loads the public profile page in the WebView. The callback uses mContext and
     * mWebView, so it expects the view to still exist.
     */
    public void openFacebookProfile(final String facebookId) {
        Bundle params = new Bundle();
        params.putString("fields", "link");

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/"+facebookId,
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.d(TAG, "XXXXXXXXXXX  response single"+response);
                        if (response != null) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                Toast.makeText(mContext, error.getErrorMessage(), Toast.LENGTH_SHORT).show();

                                int errorCode = error.getErrorCode();
                                // Session/token errors: log out and go back to the tabs
                                if (errorCode == 190 || errorCode == 102 || errorCode == 104) {

                                    moveFacebookTabs();

                                }else {

                                    // Any other Graph error still shows the profile, by loading
                                    // the public profile URL in the WebView with JavaScript on.
                                    String url = "https://www.facebook.com/" + facebookId;

                                    WebSettings webSettings = mWebView.getSettings();
                                    webSettings.setDefaultTextEncodingName("utf-8");

                                    webSettings.setJavaScriptEnabled(true);
                                    mWebView.loadUrl(url);
                                }

                            } else {
                                try {
                                    // A missing "link" or "id" field, a parse failure or a failed
                                    // activity start falls through to the catch, which loads the
                                    // same public profile URL in the WebView.
                                    JSONObject object = new JSONObject(response.getRawResponse());

                                    String uri = object.getString("link");
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getFacebookPageURL(mContext, uri, object.getString("id"))));
                                    startActivity(browserIntent);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                                    mWebView.getSettings().setJavaScriptEnabled(true);
                                    mWebView.loadUrl("https://www.facebook.com/" + facebookId);
                                }
                            }
                        }
                    }
                });

        request.executeAsync();
    }



        public String getFacebookPageURL(Context context, String facebookUrl, String facebookName) {
            PackageManager packageManager = context.getPackageManager();

            Log.d(TAG, " facebook url "+facebookUrl +"  page Id "+facebookName);
            try {
                int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                if (versionCode >= 3002850) { //newer versions of fb app
                    return "fb://facewebmodal/f?href=" + facebookUrl;
                } else { //older versions of fb app
                    return "fb://page/" + facebookName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return facebookUrl; //normal web url
            }
        }


    /**
     * Loads the image URL derived from the Facebook id into the profile ImageView with Picasso.
     */
    public void loadImageFromUserId(String userId) {

        String imageUrl = VolunteerUtils.getFBProfileImageUrl(userId);

        VolunteerUtils.loadPicassoImage(mContext, imageUrl, mImgProfile);
    }

    /**
     * Takes the phone number as its only parameter and shows a progress dialog while HttpHelper
     * fetches the raw response off the main thread.
     */
    public class CheckNumberExistOrNot extends AsyncTask<String, Void, String> {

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

            return new HttpHelper().getIsRegister(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("XXXXX ", "result "+s);
            // The dialog is dismissed only while the fragment still has an activity.
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();

            // A JSON syntax error becomes null, and like any status other than 200 it leaves the
            // screen unfilled and the buttons inert, with no message.
            if (s != null && getActivity() != null) {
                UserNumberCheck userNumberCheck;
                try {
                    userNumberCheck = new Gson().fromJson(s, UserNumberCheck.class);
                } catch (JsonParseException e) {
                    userNumberCheck = null;
                }

                if (userNumberCheck != null && userNumberCheck.getStatus() == 200){
                    setData(userNumberCheck.getUser());
                }

            } else {
                // This toast appears when the response is null or when the fragment has no
                // activity.
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Parameters in order: looked-up user id, acting user id, status, role. This task shows no
     * progress dialog.
     */
    public class SendCofirmStatus extends AsyncTask <String, Void , String>{

        public String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The status is saved so onPostExecute can tell approval from rejection.
            status = params[2];
            return new HttpHelper().sendUserConfirmUserStatus(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " s "+s);

            // Any non-empty status other than "Rejected" counts as approval and, when the server
            // answered, triggers a role update with role "0" for the id from the "user" argument.
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("Rejected")) {

                // A null server reply to an approval only shows a toast, and the fragment stays
                // open.
                if (s == null) {
                    if (getActivity() != null)
                        Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
                } else if(getActivity() != null && data != null){
                    // The role update uses data's id, the role value "0" and data's village, in
                    // that order.
                    new UpdateUserRole().execute(String.valueOf(data.getId()), "0", data.getVillage());
                }
            }else
            {if(getActivity() != null)
                getFragmentManager().popBackStack();}
        }
    }


    /**
     * Sends the role update and then leaves the screen, either through the approval notice or
     * directly.
     */
    public class UpdateUserRole extends AsyncTask<String, Void, String> {

        String role;
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {

            // The progress dialog is dismissed in onPostExecute only when the fragment still has
            // an activity that is not finishing.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // Arguments go to postUpdateRole in order: user id, role, village; the role is kept in
            // the task field.
            String result = new HttpHelper().postUpdateRole(params[0], params[1], params[2]);
            role = params[1];
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            // Nothing is shown once the fragment is detached or its activity is finishing.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            // The server reply is not examined. When isStateOrNormalUser is false for the
            // signed-in role, the notice dialog appears and its "Okay" pops the back stack;
            // otherwise the back stack is popped at once.
            if (!VolunteerUtils.isStateOrNormalUser(mAppUserRole)){
                showAlertDialog(mContext);
            }else {

                if (getActivity() != null) {

                    getFragmentManager().popBackStack();
                }
            }
        }
    }


    /**
     * Opens ImageViewActivity with the image URL under MessageType.ARG_IMAGE_URL.
     */
    public void goToImageView(String imagePath) {
        Intent imageView = new Intent(mContext, ImageViewActivity.class);
        imageView.putExtra(MessageType.ARG_IMAGE_URL, imagePath);
        startActivity(imageView);
    }

    /**
     * Runs in this order: Firebase sign-out, Facebook logout, clearing the four login flags, then
     * resetting HomeActivity to the media tabs. Any exception is printed and swallowed, so a
     * failure at one step leaves the later steps undone. For example, a context that is not a
     * HomeActivity leaves the flags cleared but the screen unchanged.
     */
    public void moveFacebookTabs(){

        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();

            if (auth != null)
                auth.signOut();

            LoginManager.getInstance().logOut();

            // Clearing both the login flags and the "user id sent" flags marks the Facebook and
            // Twitter logins as neither active nor reported.
            prefs.isFaceBookLogin(false);
            prefs.isTwitterLogin(false);
            prefs.setIsTwitterUserIdSent(false);
            prefs.setIsFBUserIdSent(false);

            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.app_name));
            ((HomeActivity) mContext). clearFragments();
            ((HomeActivity) mContext).launchTabsFragment(new FragmentHomeTabs(), mContext.getResources().getString(R.string.media), 0);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
