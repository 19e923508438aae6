package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginResponse;
import com.pelviza.volunteer.data.feedsdata.loginresponse.LoginUserDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen with two modes: phone plus password login, or a password-reset flow that starts
 * once the password field is hidden by the forgot-password link.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private Button mBtnLogin;
    private Context mContext;
    private EditText mEdtPhonenUmber, mEdtPassword;
    private ProgressDialog mProgressDialog;
    private TextView mTxtFoegetPassword, mTxtPassword;
    private ImageView mShowPassword;
    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private boolean showPassword = true;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String password;
    /**
     * Set by the number check and passed to OtpActivity as "isFirebase"; it is true only for
     * numbers judged to be outside +91.
     */
    private boolean isFirebase = false;
    private CountryCodePicker countryCodePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mBtnLogin = (Button) findViewById(R.id.btn_submit);
        mEdtPhonenUmber = (EditText) findViewById(R.id.edt_phonenumber);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mTxtFoegetPassword = (TextView) findViewById(R.id.txt_forget_password);
        mShowPassword = (ImageView) findViewById(R.id.img_password_visible);
        mTxtPassword = (TextView) findViewById(R.id.txt_password);
        countryCodePicker =(CountryCodePicker) findViewById(R.id.ccp);
        mBtnLogin.setOnClickListener(this);
        mTxtFoegetPassword.setOnClickListener(this);
        mShowPassword.setOnClickListener(this);
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // For "+91" or "91" the number is sent as typed, with the NRI flag cleared; any
                // other code is prefixed to the typed digits and the flag is set. For example,
                // code "1" and "5550100" give "15550100".
                String countryCode = countryCodePicker.getSelectedCountryCode();
                // This is always non-null by the time it is tested below, so the "enter phone
                // number" error branch cannot run; an empty field still reaches the existence
                // check.
                String phoneNumber = null;
                if (countryCode.equalsIgnoreCase("+91") || countryCode.equalsIgnoreCase("91")){
                    mVolunteerPrefernces.setIsNRI(false);
                    phoneNumber = mEdtPhonenUmber.getText().toString();
                } else {
                    mVolunteerPrefernces.setIsNRI(true);
                    phoneNumber = countryCode + mEdtPhonenUmber.getText().toString();
                }
                password = mEdtPassword.getText().toString();
                // A hidden password field means the forgot-password link was tapped, so this click
                // asks whether the number is registered instead of logging in.
                if (mEdtPassword.getVisibility() == View.GONE) {
                    if (phoneNumber != null) {
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            new CheckNumberExistOrNot().execute(phoneNumber);
                        } else {
                            Toast.makeText(mContext, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        // The error is cleared even when the check was not sent because the device
                        // is offline.
                        mEdtPhonenUmber.setError(null);
                    } else {
                        mEdtPhonenUmber.setError("To change password please enter phone number");
                    }
                } else {
                    if (validateLoginFields(phoneNumber)) {
                        new LoginTask().execute(phoneNumber, password);
                    }
                }
                break;
            case R.id.img_password_visible:
                if (showPassword) {
                    // Plain text shows the password. Setting the input type moves the cursor, so
                    // it is put back at the end further down.
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password, null));
                    } else {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password));

                    }
                    showPassword = false;
                } else {
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide, null));
                    } else {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));

                    }
                    showPassword = true;
                }
                // This local shadows the password field, so toggling visibility never changes what
                // login sends.
                String password = mEdtPassword.getText().toString();
                if (password != null && !password.isEmpty()) {
                    mEdtPassword.setSelection(password.length());
                }
                break;
            case R.id.txt_forget_password:
                // Switches the screen into reset mode. There is no path back, and the phone field
                // is cleared so the user enters the number to reset.
                mTxtPassword.setVisibility(View.GONE);
                mEdtPassword.setVisibility(View.GONE);
                mShowPassword.setVisibility(View.GONE);
                mTxtFoegetPassword.setVisibility(View.GONE);
                mEdtPhonenUmber.setText("");
                break;
        }
    }

    /**
     * This only checks that the phone field and the password captured on click
     * are non-empty, and it sets inline errors on the first one that fails.
     */
    private boolean validateLoginFields(String phoneNumber) {
        // With the country code prefixed, phoneNumber itself is never empty, so the typed field
        // length is tested instead.
        if (mEdtPhonenUmber == null || mEdtPhonenUmber.length() == 0) {
            mEdtPhonenUmber.setError("Enter valid number");
            return false;
        } else {
            mEdtPhonenUmber.setError(null);
        }
        if (password == null || password.isEmpty()) {
            mEdtPassword.setError("Enter enter password");
            Toast.makeText(mContext, " Please enter password", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            mEdtPassword.setError(null);
        }
        return true;
    }

    /**
     * Sends phone and password and routes the user on the reply: OTP not verified goes to
     * OtpActivity, no state goes to UpdateActivty, a status other than "Approved" goes to
     * ApprovedActivity, and otherwise HomeActivity.
     */
    public class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // A new dialog is made on each run, so hideProgressDialog dismisses only the latest
            // one.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            String response = httpHelper.getUserLogin(params[0], params[1]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing so it cannot stay on screen if the body is
            // malformed.
            hideProgressDialog();
            Log.d(TAG, " result " + result);
            LoginResponse loginResponse = null;
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    loginResponse = gson.fromJson(result, LoginResponse.class);
                    // A null parse result, for example from an empty body, throws here and is
                    // swallowed by the catch below, so the user sees nothing.
                    int status = loginResponse.getStatus();
                    if (status == 200) {
                        LoginUserDetails loginUserDetails = loginResponse.getLoginUserDetails();
                        if (mVolunteerPrefernces != null) {
                            // Login state is saved before routing, so the app counts as logged in
                            // even when the next step is OTP or profile update.
                            mVolunteerPrefernces.setLoginState(true);
                            if (loginUserDetails != null) {
                                mVolunteerPrefernces.setUserDis(loginUserDetails.getDistrict());
                                mVolunteerPrefernces.setUserCon(loginUserDetails.getConstancy());
                                mVolunteerPrefernces.setUserMandal(loginUserDetails.getMandal());
                                mVolunteerPrefernces.setUserVillage(loginUserDetails.getVillage());
                                mVolunteerPrefernces.setUserId(loginUserDetails.getId() + "");
                                mVolunteerPrefernces.setUserName(loginUserDetails.getName());
                                mVolunteerPrefernces.setPhoneNumber(loginUserDetails.getPhoneNumber());
                                // Stored as "constancy - district", for example "East - North".
                                mVolunteerPrefernces.setUserArea(loginUserDetails.getConstancy() + " - " + loginUserDetails.getDistrict());
                                mVolunteerPrefernces.setFacebookUserId(loginUserDetails.getFbUserId());
                            }
                        }
                        // This runs even if loginUserDetails was null above, and a null value then
                        // ends up in the catch without navigation.
                        if (loginUserDetails.getOtpVerified().equalsIgnoreCase("Yes")) {
                            mVolunteerPrefernces.setOTPVerified(true);
                            if (loginUserDetails.getState() != null && !loginUserDetails.getState().isEmpty()) {
                                if (loginUserDetails.getStatus().equalsIgnoreCase("Approved")) {
                                    mVolunteerPrefernces.isProfileUpdate(true);
                                    mVolunteerPrefernces.isApproved(true);
                                    if (loginUserDetails.getAdminRole() != null){
                                        // A non-numeric role throws NumberFormatException, which
                                        // is caught below and stops navigation to HomeActivity.
                                        mVolunteerPrefernces.setUserRoleType(Integer.parseInt(loginUserDetails.getAdminRole()));
                                    }
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    startActivity(intent);

                                } else {
                                    // Saved so that the next start also resumes at ApprovedActivity.
                                    mVolunteerPrefernces.isProfileUpdate(true);
                                    mVolunteerPrefernces.setIsFBUserIdSent(true);
                                    mVolunteerPrefernces.isInviteCodeEntered(true);
                                    Intent approvedIntent = new Intent(LoginActivity.this, ApprovedActivity.class);
                                    startActivity(approvedIntent);
                                }

                            } else {
                                Intent updateIntent = new Intent(LoginActivity.this, UpdateActivty.class);
                                startActivity(updateIntent);
                            }
                        } else {
                            mVolunteerPrefernces.setOTPVerified(false);
                            Intent optIntent = new Intent(LoginActivity.this, OtpActivity.class);
                            optIntent.putExtra("number", loginUserDetails.getPhoneNumber());
                            optIntent.putExtra("email", loginUserDetails.getEmail());
                            startActivity(optIntent);
                        }
                        // Every 200 branch ends here, clearing the back stack so Back cannot
                        // return to login.
                        finishAffinity();
                    } else if (status == 400) {
                        Toast.makeText(mContext, loginResponse.getDescription(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means the request failed; a network failure is also reported with
                // this message.
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Asks the server whether the number is registered, and if so opens OtpActivity in forget
     * mode.
     */
    public class CheckNumberExistOrNot extends AsyncTask<String, Void, String> {

        String phoneNumber;

        @Override
        protected String doInBackground(String... params) {
            // Kept on the task so onPostExecute can apply the India check and pass the number on.
            phoneNumber = params[0];
            HttpHelper httpHelper = new HttpHelper();
            String response = httpHelper.getIsRegister(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    int status = object.getInt("Status");
                    if (status == 200) {
                        Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                        // India is detected from the final string: "+91…", exactly 10 digits, or
                        // "91" plus 10 digits. This can disagree with the country-code choice made
                        // on click, and the NRI flag is overwritten here.
                        if (phoneNumber.startsWith("+91") || phoneNumber.length() == 10 || (phoneNumber.startsWith("91") && phoneNumber.length() == 12)) {
                            mVolunteerPrefernces.setIsNRI(false);
                            isFirebase = false;
                        } else {
                            isFirebase = true;
                            mVolunteerPrefernces.setIsNRI(true);
                        }
                        intent.putExtra("isForget", true);
                        intent.putExtra("number", phoneNumber);
                        intent.putExtra("isFirebase", isFirebase);
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.please_register), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparseable reply or a missing "Status" key is reported as "please
                    // register".
                    Toast.makeText(mContext, getResources().getString(R.string.please_register), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(mContext, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
