/*
 * Lists call contacts with checkbox selection and, when group-call participant data is present,
 * shows each contact's latest call status with optional mute and add-to-call actions. Selection
 * lives in callAdapterPojoLinkedHashMap keyed by phone number: binding reads it to set each
 * checkbox, the checkbox listener updates it, and getCheckUsers returns that same map. The
 * group-level callStatus, which setGroupCallStatus can replace, decides what is offered. While it
 * is set and not "Completed", checkboxes are hidden and add-to-call is shown for contacts with no
 * matching participant or whose own last call completed. Add-to-call taps, checkbox changes and
 * mute or unmute taps are reported to checkBoxlisteners.
 */
package com.pelviza.volunteer.calls;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.calls.gruopusersresponse.GroupCallData;
import com.pelviza.volunteer.calls.gruopusersresponse.GroupParticipants;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import java.util.LinkedHashMap;
import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.ViewHolder> {

    private static final String TAG = CallAdapter.class.getSimpleName();
    private List<CallAdapterPojo> callAdapterPojoList;
    private Context mContext;
    /**
     * Checked contacts keyed by phone number; because it is a LinkedHashMap, iteration follows the
     * order in which numbers were first checked.
     */
    private LinkedHashMap<String, CallAdapterPojo> callAdapterPojoLinkedHashMap;
    private checkBoxlisteners checkBoxlisteners;
    private List<GroupParticipants> groupParticipantsList;
    public static final String CALL_COMPLETED = "Completed";
    public static final String CALL_IN_PROGRESS = "InProgress";
    public static final String SPEAKING = "In Call";
    public static final String CALL_QUEUED = "Queued";
    public static final String RINGING = "Ringing";
    /**
     * Status of the whole group call; null or "Completed" (any case) is treated as no active call.
     */
    private String callStatus;
    /**
     * Muted participants keyed by number; membership decides whether the mute control reads "Mute"
     * or "UnMute".
     */
    private LinkedHashMap<String, GroupParticipants> mutedList;
    private VolunteerPrefernces mPrefs;

    public CallAdapter(List<CallAdapterPojo> callAdapterPojoList, Context mContext, LinkedHashMap<String, CallAdapterPojo> callAdapterPojoLinkedHashMap,
                       checkBoxlisteners checkBoxlisteners, List<GroupParticipants> groupParticipantsList, String callStatus,
                       LinkedHashMap<String, GroupParticipants> mutedList) {
        this.callAdapterPojoList = callAdapterPojoList;
        this.mContext = mContext;
        this.callAdapterPojoLinkedHashMap = callAdapterPojoLinkedHashMap;
        this.checkBoxlisteners = checkBoxlisteners;
        this.groupParticipantsList = groupParticipantsList;
        this.callStatus = callStatus;
        this.mutedList = mutedList;
        mPrefs = new VolunteerPrefernces(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CallAdapterPojo callAdapterPojo = callAdapterPojoList.get(position);

        holder.mTxtUserName.setText(callAdapterPojo.getName());
        holder.mTxtNumber.setText(callAdapterPojo.getNumber());

        final String userNumber = callAdapterPojo.getNumber();

        // The old listener is detached before setChecked, so restoring state on a recycled holder
        // does not fire the previous row's listener and add or remove the wrong number in the map.
        holder.mCheckBox.setOnCheckedChangeListener(null);

        // Checked state is taken from the map and not from the view, so a recycled row shows this
        // contact's own selection.
        holder.mCheckBox.setChecked(callAdapterPojoLinkedHashMap.keySet().contains(userNumber));

        holder.mTxtAddToCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxlisteners != null)
                    checkBoxlisteners.addToCallUser(callAdapterPojo);
            }
        });

        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.mCheckBox.setChecked(isChecked);

                if (isChecked) {
                    callAdapterPojoLinkedHashMap.put(userNumber, callAdapterPojo);
                } else {
                    callAdapterPojoLinkedHashMap.remove(userNumber);
                }
                if (checkBoxlisteners != null)
                    checkBoxlisteners.clickOnCheckBox();
            }
        });

        if (groupParticipantsList != null && groupParticipantsList.size() != 0) {
            holder.mLinearCallStatus.setVisibility(View.VISIBLE);
            // Participants are scanned in order and the first whose number contains this contact's
            // number is used; contains is used rather than equals, so contact "98765" matches
            // participant "+9198765".
            for (final GroupParticipants groupParticipants : groupParticipantsList) {

                if (groupParticipants.getNumber().contains(userNumber)) {
                    holder.mTxtCallStatus.setVisibility(View.VISIBLE);
                    List<GroupCallData> groupCallDataLit = groupParticipants.getCalls();
                    // Only the participant's last call entry is read, which is taken as the
                    // current status.
                    GroupCallData gcdata = groupCallDataLit.get(groupParticipants.getCalls().size() - 1);
                    String callStatus = gcdata.getCallStatus();
                    // Queued is shown as "Ringing" in red, InProgress as "In Call" in green, and
                    // any other status as its raw text in black.
                    if (callStatus.equalsIgnoreCase(CALL_QUEUED)) {
                        holder.mTxtCallStatus.setText(RINGING);
                        holder.mTxtCallStatus.setTextColor(mContext.getResources().getColor(R.color.red_color));
                        holder.mTxtMute.setVisibility(View.GONE);
                    } else if (callStatus.equalsIgnoreCase(CALL_IN_PROGRESS)) {
                        holder.mTxtCallStatus.setText(SPEAKING);
                        holder.mTxtCallStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                        // A participant whose number contains the number stored in preferences
                        // gets no mute control.
                        if (userNumber.contains(mPrefs.getPhoneNumber())) {
                            holder.mTxtMute.setVisibility(View.GONE);
                        } else {
                            holder.mTxtMute.setVisibility(View.VISIBLE);
                            // The label names what a tap will do: muted numbers read "UnMute" in
                            // red, others "Mute" in blue. Context.getColor exists only from API
                            // 23, so older devices keep the previous color.
                            if (mutedList != null) {
                                if (mutedList.keySet().contains(userNumber)) {
                                    holder.mTxtMute.setText("UnMute");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        holder.mTxtMute.setTextColor(mContext.getColor(R.color.red_color));
                                    }
                                } else {
                                    holder.mTxtMute.setText("Mute");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        holder.mTxtMute.setTextColor(mContext.getColor(R.color.blue_color));
                                    }
                                }
                            }
                        }

                        holder.mTxtMute.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkBoxlisteners != null)
                                    checkBoxlisteners.muteOrUnMute(groupParticipants, holder.mTxtMute.getText().toString(), userNumber);
                            }
                        });

                    } else {
                        holder.mTxtCallStatus.setText(callStatus);
                        holder.mTxtCallStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                        holder.mTxtMute.setVisibility(View.GONE);
                    }

                    // The local callStatus here is the participant's own last call status and
                    // shadows the group field, which is read through this. During an active group
                    // call, a matched contact gets add-to-call only when their own call has
                    // completed.
                    if (this.callStatus != null && !this.callStatus.equalsIgnoreCase(CALL_COMPLETED)) {
                        if (callStatus.equalsIgnoreCase(CALL_COMPLETED)) {
                            holder.mTxtAddToCall.setVisibility(View.VISIBLE);
                        } else {
                            holder.mTxtAddToCall.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mTxtAddToCall.setVisibility(View.GONE);
                    }
                    // Stopping at the first match keeps later participants from overwriting this
                    // row's state.
                    break;
                } else {
                    // A non-matching participant sets the row to no status and no mute; a later
                    // match overwrites this, so a contact with no match ends with add-to-call
                    // shown only while the group call is active.
                    if (this.callStatus != null && !this.callStatus.equalsIgnoreCase(CALL_COMPLETED)) {
                        holder.mTxtAddToCall.setVisibility(View.VISIBLE);
                    } else {
                        holder.mTxtAddToCall.setVisibility(View.GONE);
                    }
                    holder.mTxtMute.setVisibility(View.GONE);
                    holder.mTxtCallStatus.setVisibility(View.GONE);
                }
            }
        } else {
            // Without participant data the whole status area is hidden.
            holder.mLinearCallStatus.setVisibility(View.GONE);
        }

        // During an active group call the checkbox is made INVISIBLE, which keeps its layout space
        // so row content does not shift.
        if (this.callStatus != null && !this.callStatus.equalsIgnoreCase(CALL_COMPLETED)) {
            holder.mCheckBox.setVisibility(View.INVISIBLE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return (callAdapterPojoList == null ? 0 : callAdapterPojoList.size());
    }

    /**
     * Returns the adapter's live selection map, so later checkbox changes show up in the returned
     * object.
     */
    public LinkedHashMap<String, CallAdapterPojo> getCheckUsers() {
        Log.d(TAG, " size " + callAdapterPojoLinkedHashMap.size());
        return callAdapterPojoLinkedHashMap;
    }

    /**
     * Only rows bound after this call see the new status; the adapter is not notified here, so
     * visible rows keep their state until they are rebound.
     */
    public void setGroupCallStatus(String groupCallStatus) {
        this.callStatus = groupCallStatus;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtUserName, mTxtNumber, mTxtCallStatus, mTxtAddToCall, mTxtMute;
        private CheckBox mCheckBox;
        private LinearLayout mLinearCallStatus;

        public ViewHolder(View view) {
            super(view);
            mTxtUserName = view.findViewById(R.id.txt_selction_name);
            mTxtNumber = view.findViewById(R.id.txt_selection_phone_number);
            mCheckBox = view.findViewById(R.id.user_check);
            mLinearCallStatus = view.findViewById(R.id.layout_status);
            mTxtCallStatus = view.findViewById(R.id.txt_call_status);
            mTxtAddToCall = view.findViewById(R.id.txt_add_to_call);
            mTxtMute = view.findViewById(R.id.txt_mute);
        }
    }
}
