/*
 * Shows one volunteer's profile, found by a phone number and status passed in the fragment
 * arguments. onCreateView binds the views and starts a background lookup of the number. On
 * success, setData fills the views, and the result is also converted into a pending-list Response
 * for the approval dialog. Calling needs CALL_PHONE permission; the card opens the approval dialog
 * only for a "Pending" status; the Facebook link asks the Graph API for the profile link.
 * Role-gated Yes/No buttons post a T-shirt answer for the looked-up id and then go back. Some
 * Facebook errors sign the user out and reset to the home tabs.
 */
package com.pelviza.volunteer.fragments.fragpendapproved;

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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.chating.OneToOneChating;
import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserApproval;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberCheck;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
import com.pelviza.volunteer.fragments.FragmentApproveDialog;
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
 * The async callbacks below check getActivity() before touching views or context, because the user
 * may leave before they finish.
 */
public class FragUserProfilePenApprov extends Fragment {

    /**
     * Log tag for the Graph response in openFacebookProfile.
     */
    public static final String TAG = "FragUserProfile";
    private Context mContext;
    private ImageView mImageView;
    private TextView mTxtName;
    private TextView mTxtRole;
    private TextView mTxtArea;
    private TextView mPhoneNumber;
    private TextView mTxtUserType;
    private ImageView mImageCall;
    private ImageView mImageMessage;
    private LinearLayout mLinearUserItem;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Role read from preferences in onCreateView; it decides whether the message button shows and
     * whether tapping the card opens the approval dialog.
     */
    private int userRole;
    /**
     * Status from the arguments, compared case-insensitively with "Pending" both in the card click
     * handler and in setData, where it picks the role label.
     */
    private String status;
    private View rootView;
    private TextView mTxtApprovedBy;
    private TextView mTxtAppTime;
    private TextView mTxtAppTextView;
    private TextView mTxtTimeTextView;
    private TextView mTxtReferredBy;
    private TextView mTxtReferralCode;
    private TextView mTxtFbId;
    private TextView mTxtTShirtStatus;
    private LinearLayout mLinearTShirtUpdate;
    private Button mBtnTShirtYes;
    private Button mBtnTShirtNo;
    /**
     * Pending-list form of the looked-up user, built by changeUserRes; it stays null until the
     * lookup succeeds, so card taps before then do nothing.
     */
    private Response data;
    /**
     * Facebook id from the lookup; when it is null the avatar falls back to the photo URL or an
     * initial.
     */
    private String mFacebookId;
    /**
     * Server id of the looked-up user, sent by UpdateTShirtStatus; null until setData has run.
     */
    String id;
    /**
     * Shows the public profile page when the Graph request fails with an error outside the
     * sign-out codes.
     */
    private WebView mWebView;
    /**
     * Request code passed with every CALL_PHONE permission request in this fragment.
     */
    public static final int CALL_SETTINGS = 5001;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.frag_user_pro_pen_approved, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userRole = mVolunteerPrefernces.getUserRole();
        mImageView = (ImageView) rootView.findViewById(R.id.img_user_profile);
        mTxtName = (TextView) rootView.findViewById(R.id.txt_user_name);
        mTxtRole = (TextView) rootView.findViewById(R.id.txt_user_role);
        mTxtArea = (TextView) rootView.findViewById(R.id.txt_user_area);
        mPhoneNumber = (TextView) rootView.findViewById(R.id.txt_user_phone);
        mTxtUserType = (TextView) rootView.findViewById(R.id.txt_user_type);
        mImageCall = (ImageView) rootView.findViewById(R.id.btn_call);
        mLinearUserItem = (LinearLayout) rootView.findViewById(R.id.linear_user_item);
        mTxtApprovedBy = (TextView) rootView.findViewById(R.id.txt_approved_by);
        mTxtAppTime = (TextView) rootView.findViewById(R.id.txt_approved_time);
        mTxtAppTextView = (TextView) rootView.findViewById(R.id.approved_by);
        mTxtTimeTextView = (TextView) rootView.findViewById(R.id.approved_time);
        mTxtReferredBy = (TextView) rootView.findViewById(R.id.txt_last_reffed_by);
        mTxtReferralCode = (TextView) rootView.findViewById(R.id.txt_refferal_code);
        mTxtFbId = (TextView) rootView.findViewById(R.id.txt_last_facebook_id);

        mImageMessage = (ImageView) rootView.findViewById(R.id.btn_message);
        // Must run here, after rootView and mVolunteerPrefernces exist, because it looks up the
        // T-shirt views and reads the role itself; setData later toggles the same row.
        getTShirtUpdate();

        mTxtTShirtStatus = (TextView) rootView.findViewById(R.id.txt_t_shirt);
        mWebView = (WebView) rootView.findViewById(R.id.web_view);
        String phoneNumber = null;
        // Without arguments no lookup starts, so setData never runs, status stays null and the
        // profile views keep their layout defaults.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phoneNumber");
            status = getArguments().getString("status");
            // The lookup runs off the main thread; its onPostExecute calls setData and builds
            // data.
            new CheckNumberExistOrNot().execute(phoneNumber);
            mPhoneNumber.setText(phoneNumber);
        }

        // The host is cast to AppCompatActivity, so it must have a support action bar; the bar is
        // shown if hidden and gets a back arrow that onOptionsItemSelected handles.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, onOptionsItemSelected would not receive the home arrow tap.
        setHasOptionsMenu(true);

        // The anonymous listeners below need a final copy of the number.
        final String finalPhoneNumber = phoneNumber;
        mImageCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkPermission requests CALL_PHONE when it is missing and returns false at
                // once, so the first tap only raises the request and a later tap places the call.
                if (checkPermission())
                    dialingNumber(finalPhoneNumber);
            }
        });
        // Visibility of the message button comes from the role check in VolunteerUtils.
        if (VolunteerUtils.stateORDistrictORMandal(userRole)) {
            mImageMessage.setVisibility(View.VISIBLE);
        } else {
            mImageMessage.setVisibility(View.GONE);
        }

        mImageMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat screen receives the viewer's stored phone number, the viewed number and
                // the Facebook id, which may be null.
                Intent intent = new Intent(mContext, OneToOneChating.class);
                intent.putExtra("child_1", mVolunteerPrefernces.getPhoneNumber());
                intent.putExtra("child_2", finalPhoneNumber);
                intent.putExtra("fb_userId", mFacebookId);
                startActivity(intent);
            }
        });

        mLinearUserItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when the lookup has finished, the status is "Pending" in
                // any case, and the role is neither 0 nor 6.
                if (data != null) {
                    if (status.equalsIgnoreCase("Pending")) {
                        if (userRole != 0 && userRole != 6) {
                            Bundle bundle = new Bundle();
                            // The id is passed as a string and the whole Response as a
                            // Serializable under "user".
                            bundle.putString("userId", "" + data.getId());
                            bundle.putSerializable("user", data);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            FragmentApproveDialog dialogFragment = new FragmentApproveDialog();
                            dialogFragment.setArguments(bundle);
                            dialogFragment.show(fragmentTransaction, "dialog");
                        }
                    }
                }
            }
        });

        mTxtFbId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the id stored by setData.
                openFacebookProfile(mFacebookId);
            }
        });
        return rootView;
    }

    /**
     * Builds an ACTION_CALL intent for "tel:" plus the number; it re-checks CALL_PHONE and returns
     * silently without it, so the call starts only while the permission is held.
     */
    public void dialingNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent);
    }

    public void askCallPermission() {
        if ((checkPermission())) {
            String[] array = {Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(getActivity(), array, CALL_SETTINGS);
        }
    }

    /**
     * Collects missing permissions in a list, which here can hold only CALL_PHONE. If any is
     * missing, it requests them with CALL_SETTINGS and returns false without waiting for the
     * user's answer.
     */
    private boolean checkPermission() {
        int callPer = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> permissionsNeeded = new ArrayList<>();
        if (callPer != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!permissionsNeeded.isEmpty()) {

            String[] array = new String[permissionsNeeded.size()];
            permissionsNeeded.toArray(array);
            ActivityCompat.requestPermissions(getActivity(), array, CALL_SETTINGS);
            return false;
        }

        return true;
    }

    /**
     * Looks up the phone number with HttpHelper.getIsRegister while a progress dialog shows, then
     * hands a parsed result back to the fragment.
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
            Log.d("XXXXX ", "result " + s);
            // The dialog is dismissed only while the fragment is attached; the same check guards
            // setData, since the views and context may be gone.
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();
            if (s != null && getActivity() != null) {
                // A toast appears when the response is null or the fragment is detached. A
                // non-null response that does not parse, or whose status is not 200, is ignored
                // without a message.
                UserNumberCheck userNumberCheck = VolunteerUtils.fromJsonOrNull(s, UserNumberCheck.class);
                if (userNumberCheck != null && userNumberCheck.getStatus() == 200) {
                    // setData runs first and stores the id; the conversion to a Response then
                    // enables the card's approval dialog.
                    setData(userNumberCheck.getUser());
                    data = changeUserRes(userNumberCheck.getUser());
                }
            } else
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ",
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the profile views from the lookup result. Each optional text field shows only when
     * present and is hidden otherwise, so a second call with fewer fields hides stale ones.
     */
    public void setData(UserNumberDetails data) {
        if (data == null || getActivity() == null)
            return;
        // Kept for the T-shirt update request.
        id = data.getId();
        if (data.getTshirtDistributed() != null && !data.getTshirtDistributed().isEmpty()) {
            mTxtTShirtStatus.setText("T-Shirt Distributed : " + data.getTshirtDistributed());
            mTxtTShirtStatus.setVisibility(View.VISIBLE);
            // "Yes" in any case hides the answer row; any other non-empty answer shows it,
            // whatever getTShirtUpdate decided from the role. A missing value leaves the row as it
            // was.
            if (data.getTshirtDistributed().equalsIgnoreCase("Yes")) {
                mLinearTShirtUpdate.setVisibility(View.GONE);
            } else {
                mLinearTShirtUpdate.setVisibility(View.VISIBLE);
            }
        } else {
            mTxtTShirtStatus.setVisibility(View.GONE);
        }
        if (data.getUserResident() != null && !data.getUserResident().isEmpty()) {
            mTxtUserType.setText("User Type : " + data.getUserResident());
            mTxtUserType.setVisibility(View.VISIBLE);
        } else {
            mTxtUserType.setVisibility(View.GONE);
        }
        if (data.getReferredName() != null && !data.getReferredName().isEmpty()) {
            mTxtReferredBy.setText("Referred By   : " + data.getReferredName());
            mTxtReferredBy.setVisibility(View.VISIBLE);
        } else {
            mTxtReferredBy.setVisibility(View.GONE);
        }
        if (data.getInviteCode() != null && !data.getInviteCode().isEmpty()) {
            mTxtReferralCode.setText("Referral Code: " + data.getInviteCode());
            mTxtReferralCode.setVisibility(View.VISIBLE);
        } else {
            mTxtReferralCode.setVisibility(View.GONE);
        }
        // Only null hides the link; an empty id still shows it and is stored.
        if (data.getFacebookId() != null) {
            mFacebookId = data.getFacebookId();
            mTxtFbId.setText("Go to facebook profile");
            mTxtFbId.setPaintFlags(mTxtFbId.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mTxtFbId.setVisibility(View.VISIBLE);
        } else {
            mTxtFbId.setVisibility(View.GONE);
        }
        List<UserApproval> userApprovalList = data.getUserApprovals();
        // With no approvals, both the values and their caption views are hidden.
        if ((userApprovalList == null) || userApprovalList.size() == 0) {
            mTxtApprovedBy.setVisibility(View.GONE);
            mTxtAppTime.setVisibility(View.GONE);
            mTxtAppTextView.setVisibility(View.GONE);
            mTxtTimeTextView.setVisibility(View.GONE);
        } else {
            // Names are joined with ", " and dates with newlines, in list order, so the nth time
            // line matches the nth name. For example, approvals by A on d1 and B on d2 give "A, B"
            // and "d1\nd2".
            StringBuilder userName = new StringBuilder();
            StringBuilder userTime = new StringBuilder();
            for (UserApproval apr : userApprovalList) {
                if (userName.length() != 0) {
                    userName.append(", " + apr.getUserName());
                    userTime.append("\n" + apr.getApprovedDate());
                } else {
                    userName.append(apr.getUserName());
                    userTime.append(apr.getApprovedDate());
                }

            }
            mTxtApprovedBy.setText(userName.toString());
            mTxtAppTime.setText(userTime.toString());
            mTxtApprovedBy.setVisibility(View.VISIBLE);
            mTxtAppTime.setVisibility(View.VISIBLE);
            mTxtAppTextView.setVisibility(View.VISIBLE);
            mTxtTimeTextView.setVisibility(View.VISIBLE);
        }

        // A pending user shows "Pending" in blue; otherwise the label comes from
        // VolunteerUtils.getRole on the admin role parsed as an integer.
        if (status.equalsIgnoreCase("Pending")) {
            mTxtRole.setText("Pending");
            mTxtRole.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        } else {
            mTxtRole.setText(VolunteerUtils.getRole(Integer.parseInt(data.getAdminRole())));
        }
        // Four lines, each suffixed with (D), (C), (M) or (V) in that order.
        mTxtArea.setText(data.getDistrict() + "(D)\n" + data.getConstancy() + "(C)\n" + data.getMandal() + "(M)\n"
                + data.getVillage() + "(V)");
        String userName = data.getName();
        mTxtName.setText(userName);

        // Image priority: the Graph picture when a Facebook id exists, then the photo URL, then a
        // round drawable with the name's first character.
        if (mFacebookId != null) {
            // The request asks for a large picture sized 720 by 720, e.g.
            // graph/<id>/picture?type=large&width=720&height=720.
            String url = HttpHelper.BASE_URL + "graph/" + mFacebookId + "/picture?type=large" + "&width=" + 720 + "&height=" + 720;
            loadImageFromUrl(mImageView, url);
        } else {
            String photoUrl = data.getPhotoUrl();
            if (photoUrl != null) {
                loadImageFromUrl(mImageView, photoUrl);
            } else {
                // With no name either, the image view keeps whatever it already shows.
                if (userName != null && userName.length() > 0) {
                    TextDrawable drawable = TextDrawable.builder().buildRound("" + userName.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    mImageView.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id hides the field of the same name inside this method.
        final int id = item.getItemId();

        // The home arrow is forwarded to the host's back handling, and the item still goes to
        // super, whose result is returned.
        if (id == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.cbn_army_team));
        super.onResume();
    }

    /**
     * Copies the identity and location fields into the Response passed to FragmentApproveDialog;
     * the string id is parsed with Integer.parseInt.
     */
    private Response changeUserRes(UserNumberDetails userNumberDetails) {
        Response response = new Response();
        response.setId(Integer.parseInt(userNumberDetails.getId()));
        response.setName(userNumberDetails.getName());
        response.setVoterId(userNumberDetails.getVoterId());
        response.setState(userNumberDetails.getState());
        response.setDistrict(userNumberDetails.getDistrict());
        response.setConstancy(userNumberDetails.getConstancy());
        response.setMandal(userNumberDetails.getMandal());
        response.setVillage(userNumberDetails.getVillage());
        return response;
    }

    public void loadImageFromUrl(ImageView imgUser, String imageUrl) {
        // Delegates to VolunteerUtils.loadPicassoImage with this fragment's context.
        VolunteerUtils.loadPicassoImage(mContext, imageUrl, imgUser);
    }

    /**
     * Asks the Graph API, with the current access token, only for the user's link field. The
     * callback runs later and does one of three things: opens the link in the Facebook app or
     * browser, loads the web profile in mWebView, or, for the listed error codes, signs out
     * through moveFacebookTabs.
     */
    public void openFacebookProfile(final String userId) {
        Bundle params = new Bundle();
        params.putString("fields", "link");
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + userId,
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Log.d(TAG, "XXXXXXXXXXX  response single" + response);
                        if (response != null) {
                            FacebookRequestError error = response.getError();
                            if (error != null) {
                                // Every Graph error is shown as a toast before the code decides
                                // between signing out and the web view.
                                Toast.makeText(mContext, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                int code = error.getErrorCode();
                                // session/token errors: log out and go back to the home tabs
                                if (code == 190 || code == 102 || code == 104) {
                                    moveFacebookTabs();
                                } else {
                                    // Fallback: the public profile URL loads in the embedded
                                    // WebView with JavaScript on and UTF-8 as the default text
                                    // encoding.
                                    String url = "https://www.facebook.com/" + userId;
                                    final WebSettings webSettings = mWebView.getSettings();
                                    webSettings.setDefaultTextEncodingName("utf-8");
                                    webSettings.setJavaScriptEnabled(true);
                                    mWebView.loadUrl(url);
                                }
                            } else {
                                try {
                                    // Both "link" and "id" must be in the raw response; a missing
                                    // key throws JSONException, which is only printed, so nothing
                                    // opens.
                                    JSONObject jsonObject = new JSONObject(response.getRawResponse());
                                    String facebookUrl = jsonObject.getString("link");
                                    String facebookId = jsonObject.getString("id");

                                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                                    // getFacebookPageURL decides whether the intent targets the
                                    // Facebook app or the web link.
                                    String facebookUrl1 = getFacebookPageURL(mContext, facebookUrl, facebookId);
                                    facebookIntent.setData(Uri.parse(facebookUrl1));
                                    startActivity(facebookIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
        ).executeAsync();
    }

    /**
     * Picks a URI for a profile. If the com.facebook.katana package is installed, its version code
     * chooses between a facewebmodal URI wrapping the web link and a page URI built from the id;
     * if the package is absent, NameNotFoundException returns the plain web link.
     */
    public String getFacebookPageURL(Context context, String pageUrl, String pageId) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + pageUrl;
            } else { //older versions of fb app
                return "fb://page/" + pageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return pageUrl; //normal web url
        }
    }

    /**
     * Signs out of Firebase and Facebook, resets four stored login flags, then clears the host's
     * fragments and launches FragmentHomeTabs titled with the media string. Any exception is
     * printed, and the remaining steps are skipped.
     */
    public void moveFacebookTabs() {
        try {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            if (firebaseAuth != null) {
                firebaseAuth.signOut();
            }
            LoginManager.getInstance().logOut();
            mVolunteerPrefernces.isFaceBookLogin(false);
            mVolunteerPrefernces.isTwitterLogin(false);
            mVolunteerPrefernces.setIsTwitterUserIdSent(false);
            mVolunteerPrefernces.setIsFBUserIdSent(false);
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.app_name));
            ((HomeActivity) mContext).clearFragments();
            ((HomeActivity) mContext).launchTabsFragment(new FragmentHomeTabs(),
                    mContext.getResources().getString(R.string.media),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the T-shirt answer row only for role values 9, 10 and 11 through 38 inclusive (role 12
     * shows it, role 39 hides it), and wires Yes and No to post that answer.
     */
    public void getTShirtUpdate() {
        mLinearTShirtUpdate = (LinearLayout) rootView.findViewById(R.id.linear_tshirt_update);
        // Reads the role again into a local that hides the field of the same name.
        int userRole = mVolunteerPrefernces.getUserRole();
        if (userRole == 10 || userRole == 9 || (userRole <= 38 && userRole >= 11)) {
            mLinearTShirtUpdate.setVisibility(View.VISIBLE);
        } else {
            mLinearTShirtUpdate.setVisibility(View.GONE);
        }

        mBtnTShirtYes = (Button) rootView.findViewById(R.id.btn_yes);
        mBtnTShirtNo = (Button) rootView.findViewById(R.id.btn_no);

        mBtnTShirtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before starting the task; offline, a string-resource
                // toast appears and nothing is sent.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext))
                    new UpdateTShirtStatus().execute("Yes");
                else
                    Toast.makeText(mContext, getString(R.string.internet_connection),
                            Toast.LENGTH_SHORT).show();
            }
        });

        mBtnTShirtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext))
                    new UpdateTShirtStatus().execute("No");
                else
                    Toast.makeText(mContext, getString(R.string.internet_connection),
                            Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the Yes or No answer for the looked-up id with HttpHelper.updateTshirtStatus while a
     * progress dialog shows.
     */
    public class UpdateTShirtStatus extends AsyncTask<String, Void, String> {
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
            // id is read on the background thread and is null if the lookup has not finished.
            return new HttpHelper().updateTshirtStatus(id, params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("XXXXX ", "result " + s);
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();
            // Any non-null response, whatever its content, counts as success and pops back through
            // the host; null shows the same service toast as the lookup.
            if (s == null)
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ",
                        Toast.LENGTH_SHORT).show();
            else
                ((HomeActivity) mContext).onBackPressed();
        }
    }
}
