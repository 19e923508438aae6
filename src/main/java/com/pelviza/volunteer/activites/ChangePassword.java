/*
 * Lets a user set a new password for the account tied to the number passed in the launching
 * intent. Tapping the change button sends that number and the confirm field's text through
 * ChangePasswordTask, which posts them off the main thread. On a 200 status the task sends the
 * user to LoginActivity and clears the screens behind. The eye icon switches the confirm field
 * between plain and masked text, and showPassword tracks the current state.
 */
package com.pelviza.volunteer.activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    private EditText mEdtConfirmPassword;
    private EditText mEdtNewPassword;
    private Button mBtnChange;
    private Context mContext;
    private ImageView mShowPassword;
    /**
     * True while the confirm field is masked; each icon tap flips it, so the next tap does the
     * opposite.
     */
    private boolean showPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mContext = this;
        mEdtConfirmPassword = (EditText) findViewById(R.id.edt_confirm_password);
        mEdtNewPassword = (EditText) findViewById(R.id.edt_new_password);
        mBtnChange = (Button) findViewById(R.id.btn_chnage);
        mShowPassword = (ImageView) findViewById(R.id.img_password_visible);
        // Captured once as final so the click listener can send it; it is null if the launching
        // intent carried no "number" extra.
        final String number = getIntent().getStringExtra("number");
        mBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm field must match the new-password field and is the value sent. An
                // empty value shows a toast and sends nothing.
                String password = mEdtConfirmPassword.getText().toString();
                if (!password.equals(mEdtNewPassword.getText().toString())) {
                    Toast.makeText(mContext, "Passwords do not match", Toast.LENGTH_SHORT).show();
                } else if (password != null && !password.isEmpty()) {
                    new ChangePasswordTask().execute(number, password);
                } else {
                    Toast.makeText(mContext, "Please Enter Password", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showPassword) {
                    mEdtConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The getDrawable overload that takes a theme exists from API 21, so older
                    // devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password, null));
                    } else
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_show_password));
                    showPassword = false;
                } else {
                    // Combining TYPE_CLASS_TEXT with the password variation masks the text again.
                    mEdtConfirmPassword.setInputType((InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide, null));
                    } else
                        mShowPassword.setImageDrawable(getResources().getDrawable(R.drawable.ic_password_hide));
                    showPassword = true;
                }
                // Places the cursor after the last character, so typing continues at the end after
                // the input type change.
                String password = mEdtConfirmPassword.getText().toString();
                if (password != null && !password.isEmpty()) {
                    mEdtConfirmPassword.setSelection(password.length());
                }


            }
        });
    }

    public class ChangePasswordTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper helper = new HttpHelper();
            // params[0] is the number and params[1] the new password, in the order given to
            // execute.
            return helper.forgetPassword(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed first, so it closes on every outcome below.
            if (mProgressDialog != null) {

                mProgressDialog.dismiss();
            }
            // A null response shows the unavailable-service toast; a non-null one is parsed as
            // JSON.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // getInt throws JSONException if Status is missing or not numeric, and the
                    // catch prints the trace and shows a toast. A non-200 status does nothing, so the user
                    // stays on this screen with no message.
                    if (jsonObject.getInt("Status") == 200) {
                        Intent mIntent = new Intent(ChangePassword.this, LoginActivity.class);
                        startActivity(mIntent);
                        // finishAffinity, available from API 16, also closes the activities below
                        // this one in its task, so Back cannot return to the password flow. Older
                        // devices close only this screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        } else {
                            finish();
                        }
                        Toast.makeText(mContext, "Password changed successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Password could not be changed. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
