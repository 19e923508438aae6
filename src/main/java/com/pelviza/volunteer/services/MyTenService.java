package com.pelviza.volunteer.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberCheck;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.data.MyTenTable;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Reads the phone book into my_ten_table, the contacts that My Ten offers to invite: each number
 * not stored yet is asked of the server (getIsRegister), which tells whether it belongs to an app
 * user and its Facebook id. HomeActivity starts it when READ_CONTACTS is held or granted.
 */
public class MyTenService extends IntentService {

    public MyTenService() {
        super("MyTenService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Cursor contacts = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (contacts == null) {
            return;
        }
        while (contacts.moveToNext()) {
            String name = contacts.getString(0);
            String number = VolunteerUtils.getNumberChange(contacts.getString(1)).replace("-", "");
            Cursor stored = getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_MY_TEN_CHECK_PHONE_NUMBER, number)),
                    null, null, null, null);
            boolean known = stored != null && stored.getCount() != 0;
            if (stored != null) {
                stored.close();
            }
            if (known || number.isEmpty()) {
                continue;
            }
            String reply = new HttpHelper().getIsRegister(number);
            UserNumberCheck check = reply == null ? null : new Gson().fromJson(reply, UserNumberCheck.class);
            boolean appUser = check != null && Integer.valueOf(200).equals(check.getStatus()) && check.getUser() != null;
            ContentValues values = new ContentValues();
            values.put(MyTenTable.MOBILE_NUMBER, number);
            values.put(MyTenTable.NAME, name);
            values.put(MyTenTable.IS_APP_USER, appUser ? MyTenTable.YES : MyTenTable.NO);
            values.put(MyTenTable.IS_ASSIGNED, MyTenTable.NO);
            values.put(MyTenTable.IS_SERVER_SENT, reply != null ? MyTenTable.YES : MyTenTable.NO);
            values.put(MyTenTable.TIME_STAMP, System.currentTimeMillis());
            values.put(MyTenTable.FACEBOOK_USER_ID, appUser ? check.getUser().getFacebookId() : null);
            values.put(MyTenTable.IS_STATUS, MyTenTable.NOT_SENT);
            getContentResolver().insert(RegisterationProvider.URI_MY_TEN_INSERTS_DATA_SINGLE, values);
        }
        contacts.close();
    }
}
