/*
 * Shows the people attending an event by name and phone number, in one of two modes chosen at
 * construction. When showBox is set, each row has a check box that adds or removes the person's
 * phone number in a map that callers read through getConatctsList. Otherwise each row shows either
 * a tick or an attended button. When the network is up, pressing the button marks the row and
 * reports the person to the AcceptedLisnters callback. The selection map belongs to the adapter,
 * so it survives view recycling, and binding uses it to restore each check box.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.eventattendance.Attendances;
import com.pelviza.volunteer.listeners.AcceptedLisnters;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.HashMap;
import java.util.List;

public class EventAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TaskAdapter";
    private Context mContext;
    private List<Attendances> attendancesList;
    /**
     * Holds the selected people, keyed by phone number with the name as value. Two people with the
     * same number share one entry, so checking either one shows both as checked after rebinding.
     */
    private HashMap<String, String> mListFreinds;
    private boolean showCheckBox;
    private AcceptedLisnters mAcceptedLisnters;

    public EventAttendanceAdapter(Context context, List<Attendances> contactsData, boolean showBox, AcceptedLisnters acceptedAttendance) {
        mContext = context;
        attendancesList = contactsData;
        mListFreinds = new HashMap<String, String>();
        showCheckBox = showBox;
        mAcceptedLisnters = acceptedAttendance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_attendance_members_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final Attendances contactDetails = attendancesList.get(position);
        final String phoneNumber = contactDetails.getPhoneNumber();
        final String name = contactDetails.getName();
        itemHolder.txtMemberName.setText(name);
        itemHolder.txtPhoneNumber.setText(phoneNumber);
        itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips membership: the first click on number X adds X, and the next
                // click removes it. The number was captured at bind time, so the toggle follows
                // the bound entry and not the view.
                if (mListFreinds.containsKey(phoneNumber)) {
                    mListFreinds.remove(phoneNumber);
                } else {
                    mListFreinds.put(phoneNumber, name);
                }
            }
        });
        itemHolder.mBtnAttended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    if (mAcceptedLisnters != null) {
                        // The tick is shown and the button hidden before the callback runs, and
                        // nothing here reverts them. The row stays marked no matter what the
                        // listener does, until a later bind sets the look again from the entry's
                        // status.
                        itemHolder.imageTick.setVisibility(View.VISIBLE);
                        itemHolder.mBtnAttended.setVisibility(View.INVISIBLE);
                        mAcceptedLisnters.onAttendClick(contactDetails);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The checked state is set on every bind, so a recycled check box never carries over
        // another person's state.
        if (mListFreinds != null) {
            if (mListFreinds.containsKey(phoneNumber)) {
                itemHolder.checkBox.setChecked(true);
            } else {
                itemHolder.checkBox.setChecked(false);
            }
        }
        if (showCheckBox) {
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            itemHolder.mBtnAttended.setVisibility(View.INVISIBLE);
        } else {
            String status = contactDetails.getStatus();
            // The comparison ignores case, so "attended" and "ATTENDED" both show the tick. A null
            // status shows the button.
            if (status != null && status.equalsIgnoreCase("Attended")) {
                itemHolder.mBtnAttended.setVisibility(View.GONE);
                itemHolder.imageTick.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mBtnAttended.setVisibility(View.VISIBLE);
                itemHolder.imageTick.setVisibility(View.GONE);
            }
            itemHolder.checkBox.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if (attendancesList != null) {
            return attendancesList.size();
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtMemberName;
        TextView txtPhoneNumber;
        CheckBox checkBox;
        ImageView imageTick;
        Button mBtnAttended;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtMemberName = itemView.findViewById(R.id.txt_mem_accepted_name);
            txtPhoneNumber = itemView.findViewById(R.id.txt_mem_accepted_number);
            mBtnAttended = itemView.findViewById(R.id.btn_attended);
            checkBox = itemView.findViewById(R.id.check_contact);
            imageTick = itemView.findViewById(R.id.imge_came);
        }
    }

    /**
     * Returns the adapter's own map, not a copy. Later check box clicks change what the caller
     * holds, and any edits the caller makes change the checked states on the next bind.
     */
    public HashMap<String, String> getConatctsList() {
        return mListFreinds;
    }

}
