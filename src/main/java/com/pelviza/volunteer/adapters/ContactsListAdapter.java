/*
 * Shows a list of ContactData entries as invite rows in a RecyclerView, with the same row layout
 * and the same selection, invite, Resend and call behaviour as the cursor-based contacts adapter.
 * Selected contacts live in a map from phone number to name. The checkbox listener updates that
 * map, onBindViewHolder reads it to restore ticks on recycled holders, and getConatctsList exposes
 * it directly. The showCheckBox flag picks multi-select or single-invite mode on each bind, and a
 * provider query per row decides whether the invite button reads Resend.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.ContactData;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.InviteFreindsListerner;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TaskAdapter";
    /**
     * Held by reference, so changes to the caller's list reach this adapter, but rows are only
     * redrawn after the adapter is notified.
     */
    private ArrayList<ContactData> contactDataList;
    private Context mContext;
    private InviteFreindsListerner mInviteFreindsListerner;
    /**
     * Phone number to name for ticked rows; equal numbers collapse into one entry.
     */
    private HashMap<String, String> mListFreinds;
    private boolean showCheckBox;
    private CallListener mCallListener;


    public ContactsListAdapter(Context context, ArrayList<ContactData> contactData, InviteFreindsListerner mInviteFreindsListerner, CallListener mCallListener) {
        this.mContext = context;
        this.contactDataList = contactData;
        this.mInviteFreindsListerner = mInviteFreindsListerner;
        this.mListFreinds = new HashMap<>();
        this.mCallListener = mCallListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_friends_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder always returns an ItemViewHolder.
        final ItemViewHolder holder = (ItemViewHolder) holder1;
        final ContactData contactData = contactDataList.get(position);
        // For a null entry nothing is bound, so the holder keeps the text and listeners from its
        // previous row.
        if (contactData != null) {

            final String name = contactData.getName();
            final String number = contactData.getPhoneNumber();


            holder.txtName.setText(name);
            holder.txtNumber.setText(number);

            // Replaced on every bind because holders are reused; the captured number and name
            // belong to the row bound now.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (mListFreinds.containsKey(number)) {
                        mListFreinds.remove(number);
                    } else {
                        mListFreinds.put(number, name);
                    }


                }
            });


            // Runs after the listener is set; setChecked does not trigger click listeners, so
            // restoring the tick leaves the map unchanged.
            if (mListFreinds != null) {

                if (mListFreinds.containsKey(number)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);

                }
            }

            // INVISIBLE keeps the button's space in multi-select mode; GONE removes the checkbox
            // from layout in the other mode.
            if (showCheckBox) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.btnInvite.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.btnInvite.setVisibility(View.VISIBLE);
            }


            // The contactId is read from contactData at tap time, and the label changes at once
            // without waiting for the invite to be stored.
            holder.btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInviteFreindsListerner != null) {
                        mInviteFreindsListerner.inviteFriend(number, name, contactData.getContactId());
                        holder.btnInvite.setText("Resend");
                    }


                }
            });

            // Runs one provider query per bind; any stored invite for the number turns the label
            // to Resend.
            if (checkExistOrNot(number)) {
                holder.btnInvite.setText("Resend");
                holder.btnInvite.setVisibility(showCheckBox ? View.INVISIBLE : View.VISIBLE);

            } else {
                holder.btnInvite.setText("Invite");
                holder.btnInvite.setVisibility(showCheckBox ? View.INVISIBLE : View.VISIBLE);
            }

            holder.imageCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallListener != null) {
                        mCallListener.callListener(number);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if (contactDataList != null) {
            return contactDataList.size();
        } else {
            return 0;
        }

    }

    /**
     * Looks up the row's child views once, so each bind reuses them instead of searching the
     * layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtNumber;
        Button btnInvite;
        CheckBox checkBox;
        ImageView imageCall;

        public ItemViewHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txt_invite_name);
            txtNumber = (TextView) itemView.findViewById(R.id.txt_invite_phone_number);
            btnInvite = (Button) itemView.findViewById(R.id.btn_invite);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_contact);
            imageCall = (ImageView) itemView.findViewById(R.id.imge_call);

        }

    }

    /**
     * Encodes the number into the provider's invite pattern and returns true when at least one row
     * comes back. A null cursor or an empty result gives false, and the cursor is closed on every
     * path.
     */
    public boolean checkExistOrNot(String phoneNumber) {
        boolean isALreadyInvited = false;
        Cursor cursor = mContext.getContentResolver().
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
     * Stored only; rows already shown keep their mode until they are rebound.
     */
    public void setCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getConatctsList() {
        return mListFreinds;
    }

}
