package com.pelviza.volunteer.activites;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry screen that routes to login or sign-up, and offers a help contact through WhatsApp.
 */
public class LoginSinUpActivity extends AppCompatActivity implements View.OnClickListener {

    private Button mBtnLogin, mBtnSignUp;
    private Context mContext;
    private TextView mTxtContactUs;
    private static final int SAVE_CONTACT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_login_sin_up);

        mBtnLogin = (Button) findViewById(R.id.btn_log_in);
        mBtnSignUp = (Button) findViewById(R.id.btn_sign_up);
        mTxtContactUs = (TextView) findViewById(R.id.txt_contatcs_us);
        mBtnLogin.setOnClickListener(this);
        mBtnSignUp.setOnClickListener(this);
        mTxtContactUs.setOnClickListener(this);
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
        mTxtContactUs.setPaintFlags(mTxtContactUs.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_log_in:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.btn_sign_up:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.txt_contatcs_us:
                // When permissions are missing, this tap only requests them, and the user must tap
                // again once they are granted.
                if (checkContactsPermission()) {
                    if (VolunteerUtils.isAppAvailable(getApplicationContext(), "com.whatsapp")) {
                        // If the number is not yet in contacts, the system insert screen opens
                        // first, and WhatsApp opens only after a RESULT_OK save.
                        addContact("Helpdesk Contact", "5550100100");
                    } else {
                        Toast.makeText(mContext, "whatsapp not there in your device", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    private void addContact(String contactName, String contactNumber) {
        if (!contactExists(mContext, contactNumber)) {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactNumber);
            startActivityForResult(intent, SAVE_CONTACT);
        } else {
            openWhatsApp();
        }
    }

    public void openWhatsApp() {
        try {
            String toNumber = getResources().getString(R.string.whats_app_contact_number);
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            // The chat opens with the number from resources, not the number saved above. The empty
            // text parameter leaves the message blank.
            Uri myUri = Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber + "&text= ");
            sendIntent.setData(myUri);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if any contact matches the number through the phone lookup table. A null cursor
     * is caught and treated as not found.
     */
    public boolean contactExists(Context context, String number) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            try {
                if (cur.moveToFirst()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case SAVE_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    openWhatsApp();
                } else {
                    Toast.makeText(mContext, "Please save number first to contact us", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean checkContactsPermission() {
        int readContactsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        int writeContactsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 1 is not handled anywhere here, so the result of the permission dialog
            // triggers no action.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }
}
