/*
 * Binds cursor rows holding number, name and contactId into invite rows, each with a name, a
 * number, an invite button, a selection checkbox and a call icon. The adapter owns a single map
 * from phone number to name that records which rows are ticked. bindView reads this map to restore
 * the tick on recycled views, and the checkbox listener updates it. The showCheckBox flag, set
 * through setCheckBox and read only in bindView, switches rows between multi-select mode and
 * single-invite mode. Invite and call taps go to the two listeners, and content-provider lookups
 * mark numbers that were already invited.
 */
package com.pelviza.volunteer.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.InviteFreindsListerner;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import java.util.HashMap;

public class ContactsCursorAdapter extends CursorAdapter {
    private InviteFreindsListerner mInviteFreindsListerner;
    /**
     * Selected contacts, keyed by phone number with the contact name as value; rows that share a
     * number share one entry, so ticking one also shows the other as ticked.
     */
    private HashMap<String, String> mListFreinds;
    private boolean showCheckBox;
    private Context context;
    private VolunteerPrefernces mVolunteerPrefernces;
    private CallListener mCallListener;

    public ContactsCursorAdapter(Context context, Cursor c, InviteFreindsListerner mInviteFreindsListerner, CallListener mCallListener) {
        super(context, c, 0);
        this.mInviteFreindsListerner = mInviteFreindsListerner;
        mListFreinds = new HashMap<>();
        this.context = context;
        this.mVolunteerPrefernces = new VolunteerPrefernces(context);
        this.mCallListener = mCallListener;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_friends_item_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView txtName = (TextView) view.findViewById(R.id.txt_invite_name);
        TextView txtNumber = (TextView) view.findViewById(R.id.txt_invite_phone_number);
        Button btnInvite = (Button) view.findViewById(R.id.btn_invite);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_contact);
        ImageView imageCall = (ImageView) view.findViewById(R.id.imge_call);


        // The cursor must expose columns named number, name and contactId. The values are captured
        // as finals so the listeners below act on this row, even though the view is later reused
        // for other rows.
        final String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final String contactId = cursor.getString(cursor.getColumnIndex("contactId"));
        txtNumber.setText(phoneNumber);
        txtName.setText(name);

        // Listeners are replaced on every bind because the view may be recycled from another row;
        // this one adds the number on the first tap and removes it on the next.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                if (mListFreinds.containsKey(phoneNumber)) {
                    mListFreinds.remove(phoneNumber);
                } else {
                    mListFreinds.put(phoneNumber, name);
                }


            }
        });


        // The tick is restored after the listener is attached; setChecked does not fire an
        // OnClickListener, so restoring it does not toggle the map.
        if (mListFreinds != null) {

            if (mListFreinds.containsKey(phoneNumber)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);

            }
        }

        // Multi-select mode shows the checkbox and hides the invite button while keeping its
        // space; the other mode removes the checkbox from layout.
        if (showCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            btnInvite.setVisibility(View.INVISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            btnInvite.setVisibility(View.VISIBLE);
        }


        // Reports this row's number, name and contactId and relabels the button at once, without
        // waiting for any invite record to be written.
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInviteFreindsListerner != null) {

                    mInviteFreindsListerner.inviteFriend(phoneNumber, name, contactId);
                    btnInvite.setText("Resend");

                }


            }
        });

        // Runs one provider query per bound row; a number with any invite record gets the Resend
        // label.
        if (checkExistOrNot(phoneNumber)) {
            btnInvite.setText("Resend");
            btnInvite.setVisibility(showCheckBox ? View.INVISIBLE : View.VISIBLE);
        } else {
            btnInvite.setText("Invite");
            btnInvite.setVisibility(showCheckBox ? View.INVISIBLE : View.VISIBLE);
        }

        imageCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallListener != null) {
                    mCallListener.callListener(phoneNumber);
                }
            }
        });
    }


    /**
     * Only stores the flag, so rows already on screen keep their old mode until they are rebound.
     */
    public void setCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;

    }

    /**
     * Returns the adapter's own map rather than a copy, so changes the caller makes show up in
     * later binds.
     */
    public HashMap<String, String> getConatctsList() {
        return mListFreinds;
    }

    /**
     * Builds the lookup URI by inserting the encoded number into the provider's pattern; for
     * example, a leading plus sign goes in as %2B followed by the digits. Returns true when the
     * query yields at least one row, and false for a null cursor or zero rows. The cursor is
     * closed on both paths.
     */
    public boolean checkExistOrNot(String phoneNumber) {
        boolean isALreadyInvited = false;
        Cursor cursor = context.getContentResolver().
                query(Uri.parse(String.format(RegisterationProvider.URI_INVITE_DATA_PATTERN, Uri.encode(phoneNumber))),
                        null, null, null,
                        null);

        if (cursor != null && cursor.getCount() != 0) {

            Log.d("XXXXX", " number true " + phoneNumber);
            isALreadyInvited = true;
            if (cursor != null)
                cursor.close();
            return isALreadyInvited;

        }

        Log.d("XXXXX", " number flase " + phoneNumber);
        if (cursor != null)
            cursor.close();
        return isALreadyInvited;


    }


    /**
     * Counts every row under the provider's all-invites URI, or returns 0 when the query gives no
     * cursor.
     */
    public int getInviteFriendsCount() {

        int coun = 0;
        Cursor cursor = context.getContentResolver().
                query(RegisterationProvider.URI_INVITE_INSERT_DATA_ALL,
                        null, null, null,
                        null);

        if (cursor != null) {

            coun = cursor.getCount();
            cursor.close();
        } else {

            coun = 0;
        }


        return coun;

    }

    /**
     * Uses the context passed in rather than the stored one. The dialog ignores back presses and
     * outside taps, so only Okay closes it.
     */
    public void showAlertDialog(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        TextView titleTextView = new TextView(context);
        titleTextView.setText("Error Message");
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(context.getResources().getColor(android.R.color.black));
        titleTextView.setPadding(10, 10, 10, 10);
        titleTextView.setTextSize(23);
        alertDialogBuilder.setCustomTitle(titleTextView);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });

        Dialog dialog = alertDialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reads is_app_user from the first row returned for the encoded number; only a value of
     * exactly 1 counts, so no rows, a null cursor or any other value all give false.
     */
    public boolean checkAppUserOrNot(String phone_number) {
        boolean isAppUser = false;
        Cursor cursor = context.getContentResolver().
                query(Uri.parse(String.format(RegisterationProvider.URI_MY_TEN_CHECK_PHONE_NUMBER, Uri.encode(phone_number))),
                        null, null, null,
                        null);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                int is_app_user = cursor.getInt(cursor.getColumnIndex("is_app_user"));
                if (is_app_user == 1) {
                    isAppUser = true;
                }
            }
        }
        if (cursor != null)
            cursor.close();
        return isAppUser;
    }

}
