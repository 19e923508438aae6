/*
 * Login screen for the TS registration flow. validate checks that the phone number and password
 * are non-empty, and LoginTask sends them through HttpHelper off the main thread. On a 200 reply,
 * the user's id, name and phone are saved in TsPrefernes, and the next screen is chosen from the
 * OTP flag and district: OTP verification, profile update or TSHomeScreen. Each of these screens
 * is started with finishAffinity, which clears the login screen from the task. A single progress
 * dialog field is shared by LoginTask and the show/hide helpers.
 */
package com.pelviza.volunteer.tsreg;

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
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.data.LoginData;
import com.pelviza.volunteer.tsreg.data.TSLoginResponse;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class TSLogin extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private EditText mEdtPhonenUmber, mEdtPassword;
    private Button mBtnLogin;
    private TextView mTxtPassword, mTxtFoegetPassword;
    private ImageView mShowPassword;
    /**
     * True while the password is masked, so the next tap on the eye icon reveals it.
     */
    private boolean showPassword = true;
    /**
     * Replaced by each LoginTask run. The show and hide helpers act on whichever dialog was
     * created last.
     */
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private String password;
    private TsPrefernes mTsPrefernes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tslogin);
        mContext = this;
        mTsPrefernes = new TsPrefernes(mContext);
        mBtnLogin = (Button) findViewById(R.id.btn_submit);
        mEdtPhonenUmber = (EditText) findViewById(R.id.edt_phonenumber);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mTxtFoegetPassword = (TextView) findViewById(R.id.txt_forget_password);
        mShowPassword = (ImageView) findViewById(R.id.img_password_visible);
        mTxtPassword = (TextView) findViewById(R.id.txt_password);
        mBtnLogin.setOnClickListener(this);
        mTxtFoegetPassword.setOnClickListener(this);
        mShowPassword.setOnClickListener(this);

        // Hides the action bar so the login layout fills the screen.
        if(getSupportActionBar()!=null&&getSupportActionBar().isShowing()){
            getSupportActionBar().hide();

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The phone number and password are passed in that order, which is the order
            // getTSUserLogin receives them as params[0] and params[1].
            case R.id.btn_submit:
                String phoneNumber = mEdtPhonenUmber.getText().toString();
                String password = mEdtPassword.getText().toString();
                if(validate(phoneNumber , password)) {
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        new LoginTask().execute(phoneNumber, password);
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.img_password_visible:
                // TYPE_CLASS_TEXT alone shows the text in plain form. Adding
                // TYPE_TEXT_VARIATION_PASSWORD masks it again.
                if (showPassword) {
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    // getDrawable with a Theme argument exists only from API 21, so older devices
                    // use the single-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password, null));
                    } else {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password));
                    }
                    showPassword = false;
                } else {
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide, null));
                    } else {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));
                    }
                    showPassword = true;
                }
                // Moves the cursor to the end of the existing text after the input type changes.
                String pass = mEdtPassword.getText().toString();
                if(pass != null && !pass.isEmpty()) {
                    mEdtPassword.setSelection(pass.length());
                }
                break;
            case R.id.txt_forget_password:
                //forget password logic
                mTxtPassword.setVisibility(View.GONE);
                // The forgot-password link hides every password-related control and clears the
                // number field. Nothing in this class makes those controls visible again.
                mEdtPassword.setVisibility(View.GONE);
                mShowPassword.setVisibility(View.GONE);
                mTxtFoegetPassword.setVisibility(View.GONE);
                mEdtPhonenUmber.setText("");
                break;
        }
    }

    /**
     * Checks the phone field's length first, then the password member field rather than the edit
     * text. It sets an error on the first field that fails and returns false.
     */
    private boolean validateLoginFields() {
        if (mEdtPhonenUmber == null || mEdtPhonenUmber.length() == 0) {
            mEdtPhonenUmber.setError("Enter valid number");
            return false;
        } else {
            mEdtPhonenUmber.setError(null);
            if (password == null || password.isEmpty()) {
                mEdtPassword.setError("Enter enter password");
                Toast.makeText(mContext, " Please enter password", Toast.LENGTH_SHORT).show();
                return false;

            } else {
                mEdtPassword.setError(null);
                return true;
            }

        }
    }

    /**
     * Shows the dialog on the main thread, calls the login service in the background, and then
     * routes the user according to the parsed reply.
     */
    public class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getTSUserLogin(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any parsing, so it goes away on every outcome,
            // including null replies and exceptions.
            hideProgressDialog();
            Log.d(TAG, " result " + result);
            if (result != null) {
                try {
                    // Any exception inside this block, such as malformed JSON, is only printed,
                    // and the user sees no message.
                    TSLoginResponse tsLoginResponse = new Gson().fromJson(result, TSLoginResponse.class);
                    int responseCode = tsLoginResponse.getStatus();
                    if (responseCode == 200) {
                        LoginData loginData = tsLoginResponse.getResponse();
                        if(mTsPrefernes!=null){
                            mTsPrefernes.setTSRegistered(true);
                            mTsPrefernes.setTSUserID(String.valueOf(loginData.getId()));
                            mTsPrefernes.setTSUserName((loginData.getName()));
                            mTsPrefernes.setTSUserMobileNumer(loginData.getPhoneNumber());
                        }
                        // A null or "0" flag counts as not verified; any other value, such as "1",
                        // counts as verified.
                        if (loginData.getOtpVerified() == null || loginData.getOtpVerified().equalsIgnoreCase("0")) {
                            mTsPrefernes.setTSOTPVerified(false);
                            Intent intent = new Intent(mContext, TSOTPVerify.class);
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            mTsPrefernes.setTSOTPVerified(true);
                            if(loginData != null) {
                                String district = loginData.getDistrict();
                                // A non-empty district marks the profile as complete and stores
                                // the saved location fields before going home. Without a district,
                                // the user is sent to TSUpdateReg.
                                if(district != null && !district.isEmpty()) {
                                    mTsPrefernes.setTSProfileUpdated(true);
                                    mTsPrefernes.setTSUserDis(loginData.getDistrict());
                                    mTsPrefernes.setTSUserCon(loginData.getConstituency());
                                    mTsPrefernes.setTSUserMandal(loginData.getMandalOrDivision());
                                    mTsPrefernes.setTSUserVillage(loginData.getWardOrVillege());

                                    Intent intent = new Intent(mContext, TSHomeScreen.class);
                                    startActivity(intent);
                                    finishAffinity();
                                } else {
                                    Intent intent = new Intent(mContext, TSUpdateReg.class);
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            }
                        }
                    } else if (responseCode == 400) {
                        // Only 400 produces a message; any other non-200 status ends silently.
                        Toast.makeText(mContext, "Invalid mobile number or password.", Toast.LENGTH_SHORT).show();

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // A null result means no usable reply came back from HttpHelper.
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Re-shows the dialog from the last LoginTask. Before the first login attempt it does nothing.
     */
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

    /**
     * Checks the phone number before the password, so when both are empty only the phone error
     * shows. Any non-empty strings pass; no format or length check is made.
     */
    public boolean validate(String phoneNumber, String password) {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            mEdtPhonenUmber.setError("Please enter mobile number.");
            Toast.makeText(mContext, "Please enter mobile number.", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(password==null||password.isEmpty()){
            mEdtPassword.setError("Please enter password.");
            Toast.makeText(mContext ,"Please enter password." , Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;


    }
}
