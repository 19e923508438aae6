/*
 * A registration screen that collects name, phone, password and email and sends them to the
 * server. On register, it reads the Firebase token, builds a TSReg object, serializes it to JSON
 * with Gson and posts it from TSRegisterTask. The reply's Status field decides what happens next.
 * With 200, it saves the returned id and the user details in TsPrefernes, starts an OTP send and
 * opens TSOTPVerify. With 500, it shows the server's Description. Any other status sends the user
 * to TSLogin. The screen also styles the login link text and toggles password visibility.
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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.RegistationData;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tsreg.data.TSReg;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class TSRegActitvity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SignUpActivity";
    private Context mContext;
    private TextView mTextLogin;
    private EditText mEdtName, mEdtPhoneNumber, mEdtPassword, mEdtEmail;
    private Button mBtnRegister;
    private String mPhoneNumber, mEmail;
    private ImageView mShowPassword;
    /**
     * True means the next tap on the eye icon reveals the password; each tap flips it.
     */
    private boolean showPassword = true;
    private VolunteerPrefernces mVolunteerPrefernces;
    private TsPrefernes mTsPrefernes;
    /**
     * Along with mPhoneNumber and mEmail, these are captured on the register click and read later
     * in TSRegisterTask.onPostExecute and SendTSOTP, after the network call.
     */
    private String name;
    private RegistationData registationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsreg_actitvity);

        mContext = this;
        mTsPrefernes = new TsPrefernes(mContext);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mBtnRegister = findViewById(R.id.btn_register);
        mTextLogin = findViewById(R.id.btn_login);
        mEdtName = findViewById(R.id.edt_name);
        mEdtPhoneNumber = findViewById(R.id.edt_phone_number);
        mEdtPassword = findViewById(R.id.edt_password);
        mEdtEmail = findViewById(R.id.edt_email);
        mShowPassword = findViewById(R.id.img_password_visible);


        mBtnRegister.setOnClickListener(this);
        mTextLogin.setOnClickListener(this);

        String promptText = "Already Registered for TS Elections?";
        String fullText = promptText + "\n Login";

        // The prompt is 36 characters and the full text is 43, so characters 0 to 36 get black at
        // normal size and 36 to 43 (newline, space and "Login") get blue at 1.5 times size.
        SpannableString ss = new SpannableString(promptText + "\n Login");

        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, promptText.length(), 0);
        ss.setSpan(new RelativeSizeSpan(1f), 0, promptText.length(), 0);

        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_color)), promptText.length(), fullText.length(), 0);
        ss.setSpan(new RelativeSizeSpan(1.5f), promptText.length(), fullText.length(), 0);

        mTextLogin.setText(ss);

        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
                    // A plain text class without the password variation shows the characters in
                    // clear.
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

                // Changing the input type can move the cursor, so it is put back at the end of any
                // existing text.
                String password = mEdtPassword.getText().toString();
                if (password != null && !password.isEmpty()) {
                    mEdtPassword.setSelection(password.length());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        TSReg tsReg;
        switch (view.getId()) {
            case R.id.btn_register:
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    // The token is saved to VolunteerPrefernces and sent as the GCM id in the
                    // registration body.
                    String token = FirebaseInstanceId.getInstance().getToken();
                    mVolunteerPrefernces.setGcmToken(token);
                    tsReg = new TSReg();
                    name = mEdtName.getText().toString();
                    mPhoneNumber = mEdtPhoneNumber.getText().toString();
                    String mPassword = mEdtPassword.getText().toString();
                    mEmail = mEdtEmail.getText().toString();
                    tsReg.setName(name);
                    tsReg.setPhoneNumber(mPhoneNumber);
                    // The country code is sent separately, so the phone field holds only the local
                    // number.
                    tsReg.setCountryCode("91");
                    tsReg.setPassword(mPassword);
                    tsReg.setGcmId(token);
                    tsReg.setOs("Android");
                    // The password is written to preferences before validation, so it is stored
                    // even when a field fails the checks below.
                    mTsPrefernes.setTSUserPassword(mPassword);
                    if (validate(name, mPhoneNumber, mPassword)) {
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            new TSRegisterTask().execute(new Gson().toJson(tsReg));

                        } else {
                            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login:
                startActivity(new Intent(mContext, TSLogin.class));
                break;
            default:
                break;

        }

    }

    /**
     * Checks the fields in order and reports only the first failure: name must be non-empty, phone
     * must have at least 8 characters ("1234567" fails, "12345678" passes), and password must be
     * non-empty. Email is not checked.
     */
    public boolean validate(String name, String mPhone, String password) {
        boolean isValid = true;
        if (name == null || name.isEmpty()) {
            mEdtName.setError("Please enter name.");
            Toast.makeText(mContext, "Please enter name.", Toast.LENGTH_SHORT).show();
            isValid = false;
        } else if (mPhone == null || mPhone.isEmpty() || mPhone.length() < 8) {
            mEdtPhoneNumber.setError("Please enter valid mobile number.");
            Toast.makeText(mContext, "Please enter valid mobile number.", Toast.LENGTH_SHORT).show();
            isValid = false;
        } else if (password == null || password.isEmpty()) {
            mEdtPassword.setError("Please enter password.");
            Toast.makeText(mContext, "Please enter password.", Toast.LENGTH_SHORT).show();

            isValid = false;
        }

        return isValid;
    }

    /**
     * Takes the serialized TSReg JSON as its first argument and returns the raw response body, or
     * null.
     */
    public class TSRegisterTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            return new HttpHelper().postTSElectionReg(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mContext != null && progressDialog != null) {
                progressDialog.dismiss();
            }
            Log.d(TAG, " XXXXXXXxx result  s " + s);
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or non-integer Status throws JSONException, which the catch below
                    // reports as the service being unavailable.
                    int Status = jsonObject.getInt("Status");
                    if (Status == 200) {
                        if (mTsPrefernes != null) {
                            // The integer "response" is stored as a string, so 42 becomes "42". If
                            // it is missing, the exception skips every later preference write and
                            // the navigation.
                            mTsPrefernes.setTSUserID("" + jsonObject.getInt("response"));
                            mTsPrefernes.setTSUserMobileNumer(mPhoneNumber);
                            mTsPrefernes.setTSUserName(name);
                            mTsPrefernes.setTSRegistered(true);
                            mTsPrefernes.setTSEmail(mEmail);
                            // Runs after the mobile number is saved at the line above, because
                            // SendTSOTP reads the number from preferences in the background.
                            new SendTSOTP().execute();
                        }

                        Intent intent = new Intent(mContext, TSOTPVerify.class);
                        // This screen is not finished here, unlike the fallback branch below.
                        startActivity(intent);

                    } else if (Status == 500) {
                        Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, TSLogin.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(mContext, "Profile already registered ", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Has no progress dialog and only logs the result; unlike the resend in TSOTPVerify, it also
     * passes the entered email.
     */
    public class SendTSOTP extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            return new HttpHelper().postTSSendOTP(mTsPrefernes.getTSUserMobileNumber(),mEmail);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " XXXX result  " + s);

        }
    }


}
