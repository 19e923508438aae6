/*
 * Collects a name, phone number, password and optional email, checks them with rules that differ
 * between country code 91 and other codes, and posts them as Gson JSON through RegisterTask.
 * onClick fills the name, mPhoneNumber and mEmail fields before starting the task, and the
 * callbacks of RegisterTask and SendOtpPhoneAndMailTask read those fields later. On status 200,
 * RegisterTask stores the user in VolunteerPrefernces, may request an OTP, opens OtpActivity and
 * sends the Firebase device token through SendTokenTask. Any other status sends the user to
 * LoginActivity. A text watcher shortens long code-91 numbers, and an icon toggles password
 * masking.
 */
package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.RegistationData;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SignUpActivity";
    private ImageView mShowPassword;
    private Button mBtnRegister;

    private Context mContext;

    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * When true, the next tap on the eye icon reveals the password; each branch of the toggle
     * flips it, so it always matches the icon's next action.
     */
    private boolean showPassword = true;
    private EditText mEdtName;
    private EditText mEdtPhoneNumber;
    private EditText mEdtPassword;
    private EditText mEdtEmail;

    /**
     * name, mPhoneNumber and mEmail are set in onClick and read later by the task callbacks, so
     * they must hold the submitted values before any task starts.
     */
    private String name;
    private String mPhoneNumber;
    private String mEmail;

    private RegistationData registationData;

    private CountryCodePicker countryCodePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);
        mContext = this;
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtPhoneNumber = (EditText) findViewById(R.id.edt_phone_number);
        mEdtPassword = (EditText) findViewById(R.id.edt_password);
        mEdtEmail = (EditText) findViewById(R.id.edt_email);
        mShowPassword = (ImageView) findViewById(R.id.img_password_visible);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        // Switches the password field between plain and masked text and swaps the icon to match
        // the new state.
        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing password
                if (showPassword) {
                    // TYPE_CLASS_TEXT without the password variation shows the characters as
                    // typed.
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT);

                    // The getDrawable overload that takes a Theme exists only from Lollipop on, so
                    // older devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password, null));
                    else
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password));

                    showPassword = false;
                }
                // Hiding password
                else {
                    // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD
                    // masks the characters again.
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide, null));
                    else
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));

                    showPassword = true;
                }

                // Puts the caret after the last character, so the cursor stays at the end of the
                // text after the input type switch.
                String stringPassword = mEdtPassword.getText().toString();
                if (stringPassword != null && !stringPassword.isEmpty()) {
                    mEdtPassword.setSelection(stringPassword.length());
                }

            }
        });

        // for Indian numbers, cuts the phone number back to its first ten
        // characters once it grows beyond fourteen characters.
        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {


                    // Only code 91 entries longer than 14 characters are cut. For example, pasting
                    // "123456789012345" becomes "1234567890". The setText call fires this watcher
                    // again with length 10, which is not above 14, so it does not loop.
                    if (s.length() > 14) {
                        if (countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("+91")
                                || countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91")) {
                            mEdtPhoneNumber.setText(getFirstTenChareters(s + ""));
                            // setText leaves the caret at the start, so it is moved back to the
                            // end of the shortened text.
                            mEdtPhoneNumber.setSelection(mEdtPhoneNumber.length());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBtnRegister.setOnClickListener(this);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.register));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_register:

                // When offline, nothing is validated or sent; the user only sees the connection
                // toast.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    String ccpCode = countryCodePicker.getSelectedCountryCode();

                    // The picker code and the typed digits are joined, e.g. "91" + "9876543210"
                    // gives "919876543210".
                    String inputNumber = ccpCode + mEdtPhoneNumber.getText().toString();
                    Log.d(TAG, " country Code phone Number " + inputNumber);
                    String password = mEdtPassword.getText().toString();
                    name = mEdtName.getText().toString();
                    mEmail = mEdtEmail.getText().toString();

                    // The flag is written before validation, so it changes even if the form is
                    // then rejected. RegisterTask later reads it to decide whether to start
                    // SendOtpPhoneAndMailTask and to set the isFirebase extra.
                    if (ccpCode.equalsIgnoreCase("91") || ccpCode.equalsIgnoreCase("+91")) {
                        mVolunteerPrefernces.setIsNRI(false);
                    } else {
                        mVolunteerPrefernces.setIsNRI(true);
                    }


                    if (registerValid(name, mEdtPhoneNumber.getText().toString(), password, ccpCode)) {
                        registationData = new RegistationData();
                        registationData.setName(name);
                        registationData.setPassword(password);
                        if (mEmail != null && !mEmail.isEmpty()) {
                            registationData.setEmail(mEmail);
                        }

                        // && binds tighter than ||. With code "91" and "9876543210", inputNumber
                        // is "919876543210" (starts with "91", length 12), so only the ten typed
                        // digits are stored. With code "1" and "5551234567", inputNumber is
                        // "15551234567", no test matches, and the joined number is stored.
                        if (inputNumber.startsWith("+91") || inputNumber.length() == 10
                                || inputNumber.startsWith("91") && inputNumber.length() == 12) {
                            mPhoneNumber = mEdtPhoneNumber.getText().toString();
                            registationData.setPhoneNumber(mPhoneNumber);
                        } else {
                            mPhoneNumber = inputNumber;
                            registationData.setPhoneNumber(inputNumber);
                        }

                        // For code 91, this checks the untrimmed text for exactly ten characters,
                        // while registerValid checks the trimmed text. Surrounding spaces
                        // therefore pass registerValid but fail here.
                        if (ccpCode.equalsIgnoreCase("91") || ccpCode.equalsIgnoreCase("+91")) {

                            if (mEdtPhoneNumber.getText().toString() != null && mEdtPhoneNumber.getText().toString().length() == 10) {

                                mEdtPhoneNumber.setError(null);
                                // Email is optional: an empty string passes, and a non-empty one
                                // must match the platform email pattern before anything is sent.
                                if (!mEmail.isEmpty() && !isValidEmail(mEmail)) {
                                    Toast.makeText(mContext, "Please give valid email id", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The email field of registationData stays unset when the box
                                    // was empty, so Gson leaves that key out of the JSON.
                                    new RegisterTask().execute(new Gson().toJson(registationData));
                                }
                            } else {
                                mEdtPhoneNumber.setError("Please enter valid number.");
                                Toast.makeText(mContext, "Please enter valid number", Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            if (!mEmail.isEmpty() && !isValidEmail(mEmail)) {
                                Toast.makeText(mContext, "Please give valid email id", Toast.LENGTH_SHORT).show();
                            } else {
                                new RegisterTask().execute(new Gson().toJson(registationData));

                            }

                        }

                    }

                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }


                break;
        }

    }


    /**
     * name, phone number and password validation
     *
     * @param name
     * @param phoneNumber
     * @param password
     * @param countryCode
     * @return True / False
     */
    private boolean registerValid(String name, String phoneNumber, String password, String countryCode) {

        // Only the password and phone are trimmed before checking; the name is tested as given.
        password = password.trim();
        phoneNumber = phoneNumber.trim();

        // Checks run in order and only the first failure is shown in a toast; every failing path
        // falls through to return false.
        if (name == null || name.isEmpty()) {
            Toast.makeText(mContext, "Please enter name", Toast.LENGTH_SHORT).show();
        } else if (phoneNumber == null || phoneNumber.isEmpty()) {
            Toast.makeText(mContext, "Please enter phone number", Toast.LENGTH_SHORT).show();
        } else if (countryCode == null || !(countryCode.equalsIgnoreCase("91") || countryCode.equalsIgnoreCase("+91"))) {
            if (phoneNumber.length() <= 6) {
                mEdtPhoneNumber.setError("Please enter valida phone number");
                Toast.makeText(mContext, "Please enter phone number", Toast.LENGTH_SHORT).show();
            } else if (password == null || password.isEmpty()) {
                Toast.makeText(mContext, "Please enter password", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        } else if (phoneNumber.length() != 10) {
            mEdtPhoneNumber.setError("Please enter valida phone number");
            Toast.makeText(mContext, "Please enter phone number", Toast.LENGTH_SHORT).show();
        } else {
            // Clears any error left on the phone field by an earlier failed attempt.
            mEdtPhoneNumber.setError(null);
            if (password == null || password.isEmpty()) {
                Toast.makeText(mContext, "Please enter password", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }

        return false;
    }


    /**
     * @param value phone number
     * @return the last ten characters of the value, or the value itself if it is not longer
     */
    public String getLastTenChareters(String value) {

        if (value.length() == 10) {
            return value;
        } else if (value.length() > 10)
            return value.substring(value.length() - 10);

        return value;
    }

    /**
     * Keeps the leading ten characters, e.g. "123456789012345" becomes "1234567890"; the phone
     * watcher uses it to shorten long entries.
     */
    public String getFirstTenChareters(String value) {

        if (value.length() == 10) {
            return value;
        } else if (value.length() > 10)
            return value.substring(0, 10);

        return value;
    }

    /**
     * Null or empty input gives false without running the pattern; otherwise the whole sequence
     * must match Patterns.EMAIL_ADDRESS.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Registers the new user with the server
     */
    public class RegisterTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog opens on the UI thread before the request and is closed in onPostExecute.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is the JSON body built in onClick. A null result is treated as service
            // unavailable in onPostExecute.
            return new HttpHelper().postRegisterUser(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mContext != null) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
            Log.d(TAG, " XXXXXXXxx result  s " + s);

            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // A missing or non-numeric Status throws JSONException, which is caught below
                    // and shown as service unavailable.
                    if (jsonObject.getInt("Status") == 200) {
                        if (mVolunteerPrefernces != null) {
                            // The numeric "response" value is the new user id and is stored as a
                            // string.
                            mVolunteerPrefernces.setUserId("" + jsonObject.getInt("response"));
                            mVolunteerPrefernces.setPhoneNumber(mPhoneNumber);
                            mVolunteerPrefernces.setUserName(name);
                        }

                        if (mVolunteerPrefernces != null)
                            mVolunteerPrefernces.setLoginState(true);
                        // A new registration always starts unverified, so SplashScreen routing
                        // sends the user to OtpActivity until verification succeeds.
                        mVolunteerPrefernces.setOTPVerified(false);

                        // The server OTP request runs only when the flag is false. Otherwise
                        // OtpActivity gets isFirebase true.
                        if (!mVolunteerPrefernces.getIsNRI())
                            new SendOtpPhoneAndMailTask().execute();

                        Intent intent = new Intent(RegisterActivity.this, OtpActivity.class);
                        intent.putExtra("number", mPhoneNumber);
                        intent.putExtra("email", mEmail);
                        intent.putExtra("isFirebase", mVolunteerPrefernces.getIsNRI());
                        startActivity(intent);
                        // finish does not stop the code below, so the token upload still starts
                        // with the user id stored above.
                        finish();

                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            String deviceToken = FirebaseInstanceId.getInstance().getToken();
                            new SendTokenTask().execute(mVolunteerPrefernces.getUserId(), deviceToken);
                        }
                    } else {
                        // Every non-200 status is treated as an existing account and sends the
                        // user to log in.
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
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
     * Requests an OTP using the mPhoneNumber and mEmail fields as they are when the background
     * work runs; the reply is only logged.
     */
    public class SendOtpPhoneAndMailTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postOtpWithMail(mPhoneNumber, mEmail);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("XXXX ", " send otp result  " + s);
            super.onPostExecute(s);
        }
    }

    /**
     * strings[0] is the stored user id and strings[1] the Firebase device token; the reply is only
     * logged.
     */
    private class SendTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postRegisterDevice(strings[0], strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null)
                Log.d(TAG, "result:" + s);
        }
    }

}
