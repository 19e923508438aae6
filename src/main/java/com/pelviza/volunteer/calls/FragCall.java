package com.pelviza.volunteer.calls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.calls.creategroupcall.GroupCall;
import com.pelviza.volunteer.calls.creategroupcall.Participant;
import com.pelviza.volunteer.calls.gruopusersresponse.GroupParticipants;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A conference call with a committee. The members come in the argument "bundle_call"; the user
 * ticks them and starts the call, which joins the user's own number and the ticked ones. While the
 * call lasts each row shows its participant's state, read again every few seconds, with Mute for
 * those in the call and "add" to call a member again. The id of the last call is kept in the
 * preferences, so that the screen opened again shows it.
 */
public class FragCall extends Fragment implements checkBoxlisteners {

    private static final long REFRESH_MILLIS = 3000;
    private Context mContext;
    private VolunteerPrefernces mPrefs;
    private List<CallAdapterPojo> mCallList;
    private final LinkedHashMap<String, CallAdapterPojo> mCheckedUsers = new LinkedHashMap<>();
    private final LinkedHashMap<String, GroupParticipants> mMutedList = new LinkedHashMap<>();
    private List<GroupParticipants> mParticipants;
    private String mCallStatus;
    private RecyclerView mRvCall;
    private Button mBtnStartCall, mBtnEndCall;
    private TextView mTxtStatus;
    private final Handler mHandler = new Handler();
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.conference_call));
        mCallList = (List<CallAdapterPojo>) getArguments().getSerializable("bundle_call");
        mRvCall = (RecyclerView) view.findViewById(R.id.rv_call_users);
        mRvCall.setLayoutManager(new LinearLayoutManager(mContext));
        mTxtStatus = (TextView) view.findViewById(R.id.txt_group_call_status);
        mBtnStartCall = (Button) view.findViewById(R.id.btn_start_call);
        mBtnEndCall = (Button) view.findViewById(R.id.btn_end_call);
        mBtnStartCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall();
            }
        });
        mBtnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallTask().execute("end", mPrefs.getCallGroupId());
            }
        });
        showList();
        if (mPrefs.getCallGroupId() != null) {
            refresh();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRefresh);
        super.onDestroyView();
    }

    private boolean isCallActive() {
        return mCallStatus != null && !mCallStatus.equalsIgnoreCase(CallAdapter.CALL_COMPLETED);
    }

    private void showList() {
        mRvCall.setAdapter(new CallAdapter(mCallList, mContext, mCheckedUsers, this, mParticipants, mCallStatus, mMutedList));
        mTxtStatus.setText(mCallStatus == null ? "" : getString(R.string.call_status, mCallStatus));
        mBtnStartCall.setVisibility(isCallActive() ? View.GONE : View.VISIBLE);
        mBtnStartCall.setEnabled(!mCheckedUsers.isEmpty());
        mBtnEndCall.setVisibility(isCallActive() ? View.VISIBLE : View.GONE);
    }

    private void startCall() {
        String ownNumber = mPrefs.getPhoneNumber();
        List<Participant> participants = new ArrayList<>();
        participants.add(participant(mPrefs.getUserName(), ownNumber));
        for (CallAdapterPojo user : mCheckedUsers.values()) {
            if (!user.getNumber().equals(ownNumber)) {
                participants.add(participant(user.getName(), user.getNumber()));
            }
        }
        GroupCall groupCall = new GroupCall();
        groupCall.setName(getString(R.string.conference_call) + " " + System.currentTimeMillis());
        groupCall.setStartGroupCallOnEnter(ownNumber);
        groupCall.setEndGroupCallOnExit(ownNumber);
        groupCall.setParticipants(participants);
        mMutedList.clear();
        new CallTask().execute("start", new Gson().toJson(groupCall));
    }

    private static Participant participant(String name, String number) {
        Participant participant = new Participant();
        participant.setName(name);
        participant.setNumber(number);
        return participant;
    }

    /**
     * Reads the call's state again; while it lasts, the next read follows in a few seconds.
     */
    private void refresh() {
        mHandler.removeCallbacks(mRefresh);
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new CallTask().execute("status", mPrefs.getCallGroupId());
        }
    }

    @Override
    public void addToCallUser(CallAdapterPojo callAdapterPojo) {
        new CallTask().execute("add", mPrefs.getCallGroupId(), callAdapterPojo.getName(), callAdapterPojo.getNumber());
    }

    @Override
    public void clickOnCheckBox() {
        mBtnStartCall.setEnabled(!mCheckedUsers.isEmpty());
    }

    @Override
    public void muteOrUnMute(GroupParticipants groupParticipants, String label, String number) {
        boolean mute = label.equalsIgnoreCase("Mute");
        if (mute) {
            mMutedList.put(number, groupParticipants);
        } else {
            mMutedList.remove(number);
        }
        new CallTask().execute("mute", mPrefs.getCallGroupId(), groupParticipants.getNumber(), String.valueOf(mute));
    }

    /**
     * Runs one request on the call: "start" (the GroupCall JSON), "status", "add" (name, number),
     * "mute" (number, true or false) or "end", each with the call's id. Every reply carries the
     * call's state, which the list then shows.
     */
    private class CallTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            HttpHelper helper = new HttpHelper();
            switch (args[0]) {
                case "start":
                    return helper.postGRUOPCall(args[1]);
                case "add":
                    return helper.postAddGroupCallParticipant(args[1], args[2], args[3]);
                case "mute":
                    return helper.postMuteGroupCallParticipant(args[1], args[2], args[3]);
                case "end":
                    return helper.postEndGroupCall(args[1]);
                default:
                    return helper.getGroupCall(args[1]);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (!isAdded()) {
                return;
            }
            try {
                JSONObject reply = s == null ? null : new JSONObject(s);
                if (reply == null || reply.getInt("Status") != 200) {
                    Toast.makeText(mContext, reply == null ? getString(R.string.internet_connection)
                            : reply.optString("Description"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject call = reply.getJSONObject("response");
                mPrefs.setCallGroupId(call.getString("groupCallId"));
                mCallStatus = call.getString("callStatus");
                mParticipants = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                        call.getJSONArray("participants").toString(), GroupParticipants[].class)));
                if (!isCallActive()) {
                    mCheckedUsers.clear();
                }
                showList();
                if (isCallActive()) {
                    mHandler.postDelayed(mRefresh, REFRESH_MILLIS);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
