package com.pelviza.volunteer.fragments.fragevents;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.CheckStatusPojo;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.data.feedsdata.events.ProfileInfo;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Creates an event, or edits the one passed as "eventdata": name, type, date, start and end time,
 * place, level and description, with its organizers, trainers and members picked in
 * FragmentAppUsers (phone number to name). Sent with postCreateEvent; the invitees get the
 * invitation as a push.
 */
public class FragmentCreateEvent extends Fragment implements View.OnClickListener {

    private static final int[] PICK_CODES = {3001, 3002, 3003};

    private EditText mEdtName, mEdtArea, mEdtDistrict, mEdtTown, mEdtLatLong, mEdtDescription;
    private Spinner mSpinnerType, mSpinnerLevel;
    private TextView mTxtDate, mTxtStartTime, mTxtEndTime;
    private Button[] mBtnPick;
    private CreateEvent mEvent;
    /**
     * Organizers, trainers and members picked so far, by phone number.
     */
    private final List<HashMap<String, String>> mPicked = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_event, container, false);
        mEdtName = rootView.findViewById(R.id.edt_event_name);
        mSpinnerType = rootView.findViewById(R.id.spinner_event_type);
        mTxtDate = rootView.findViewById(R.id.txt_event_date);
        mTxtStartTime = rootView.findViewById(R.id.txt_event_start_time);
        mTxtEndTime = rootView.findViewById(R.id.txt_event_end_time);
        mEdtArea = rootView.findViewById(R.id.edt_event_area);
        mEdtDistrict = rootView.findViewById(R.id.edt_event_district);
        mEdtTown = rootView.findViewById(R.id.edt_event_town);
        mEdtLatLong = rootView.findViewById(R.id.edt_event_lat_long);
        mSpinnerLevel = rootView.findViewById(R.id.spinner_event_level);
        mEdtDescription = rootView.findViewById(R.id.edt_event_description);
        mBtnPick = new Button[]{rootView.findViewById(R.id.btn_event_organizers),
                rootView.findViewById(R.id.btn_event_trainers), rootView.findViewById(R.id.btn_event_members)};
        for (Button button : mBtnPick) {
            button.setOnClickListener(this);
            mPicked.add(new LinkedHashMap<String, String>());
        }
        mTxtDate.setOnClickListener(this);
        mTxtStartTime.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        rootView.findViewById(R.id.btn_create_event).setOnClickListener(this);

        mEvent = getArguments() != null ? (CreateEvent) getArguments().getSerializable("eventdata") : null;
        if (mEvent != null) {
            mEdtName.setText(mEvent.getName());
            mSpinnerType.setSelection(mEvent.getEventType() - 1);
            mTxtDate.setText(mEvent.getEventDate());
            mTxtStartTime.setText(mEvent.getEventTime());
            mTxtEndTime.setText(mEvent.getEventEndTime());
            mEdtArea.setText(mEvent.getLocArea());
            mEdtDistrict.setText(mEvent.getLocDist());
            mEdtTown.setText(mEvent.getLocCityTown());
            mEdtLatLong.setText(mEvent.getLocLatLong());
            mEdtDescription.setText(mEvent.getDescription());
            String[] levels = getResources().getStringArray(R.array.event_levels);
            for (int i = 0; i < levels.length; i++) {
                if (levels[i].equals(mEvent.getEventLevel())) mSpinnerLevel.setSelection(i);
            }
            List<List<ProfileInfo>> infos = new ArrayList<>();
            infos.add(mEvent.getOrganizersInfo());
            infos.add(mEvent.getTrainersInfo());
            infos.add(mEvent.getMembersInfo());
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i) != null) {
                    for (ProfileInfo info : infos.get(i)) mPicked.get(i).put(info.getPhoneNumber(), info.getName());
                }
            }
        } else {
            mTxtDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()));
            Location location = ((HomeActivity) getActivity()).getLastKnownLocation();
            if (location != null) {
                mEdtLatLong.setText(location.getLatitude() + "," + location.getLongitude());
            }
        }
        showPicked();
        ((HomeActivity) getActivity()).setActionBarTitle(getString(R.string.create_event));
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_event_date:
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        mTxtDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.txt_event_start_time:
            case R.id.txt_event_end_time:
                final TextView time = (TextView) view;
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(Calendar.HOUR_OF_DAY, hour);
                        picked.set(Calendar.MINUTE, minute);
                        time.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(picked.getTime()));
                    }
                }, 10, 0, false).show();
                break;
            case R.id.btn_create_event:
                if (mEdtName.getText().toString().trim().isEmpty() || mTxtStartTime.getText().length() == 0
                        || mTxtEndTime.getText().length() == 0 || mEdtArea.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.event_fields_needed), Toast.LENGTH_SHORT).show();
                } else {
                    new CreateEventTask().execute(new Gson().toJson(getEvent()));
                }
                break;
            default:
                for (int i = 0; i < mBtnPick.length; i++) {
                    if (view == mBtnPick[i]) pick(i);
                }
        }
    }

    /**
     * Opens FragmentAppUsers for organizers (0), trainers (1) or members (2); an edited event's
     * own organizers or trainers are picked there too.
     */
    private void pick(int role) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", mPicked.get(role));
        bundle.putString("eventLevel", mSpinnerLevel.getSelectedItem().toString());
        bundle.putBoolean("isOrg", role == 0);
        bundle.putInt("eventId", mEvent != null && role != 2 ? mEvent.getId() : 0);
        FragmentAppUsers fragmentAppUsers = new FragmentAppUsers();
        fragmentAppUsers.setArguments(bundle);
        fragmentAppUsers.setTargetFragment(this, PICK_CODES[role]);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, fragmentAppUsers, getString(R.string.members));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < PICK_CODES.length; i++) {
            if (requestCode == PICK_CODES[i] && resultCode == Activity.RESULT_OK && data != null) {
                mPicked.get(i).clear();
                mPicked.get(i).putAll((HashMap<String, String>) data.getSerializableExtra("list"));
                showPicked();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPicked() {
        int[] labels = {R.string.organizer, R.string.trainers, R.string.members};
        for (int i = 0; i < mBtnPick.length; i++) {
            mBtnPick[i].setText(getString(labels[i]) + " (" + mPicked.get(i).size() + ")");
        }
    }

    private CreateEvent getEvent() {
        // An edit goes to a copy: mEvent is the details screen's own event, whose invitees keep their ids.
        CreateEvent event = mEvent != null ? new Gson().fromJson(new Gson().toJson(mEvent), CreateEvent.class) : new CreateEvent();
        event.setName(mEdtName.getText().toString().trim());
        event.setEventType(mSpinnerType.getSelectedItemPosition() + 1);
        event.setEventDate(mTxtDate.getText().toString());
        event.setEventTime(mTxtStartTime.getText().toString());
        event.setEventEndTime(mTxtEndTime.getText().toString());
        event.setLocArea(mEdtArea.getText().toString().trim());
        event.setLocDist(mEdtDistrict.getText().toString().trim());
        event.setLocCityTown(mEdtTown.getText().toString().trim());
        event.setLocLatLong(mEdtLatLong.getText().toString().trim());
        event.setEventLevel(mSpinnerLevel.getSelectedItem().toString());
        event.setDescription(mEdtDescription.getText().toString().trim());
        if (mEvent == null) {
            event.setCreatedBy(Integer.parseInt(new VolunteerPrefernces(getActivity()).getUserId()));
        }
        event.setOrganizersInfo(infos(mPicked.get(0)));
        event.setTrainersInfo(infos(mPicked.get(1)));
        event.setMembersInfo(infos(mPicked.get(2)));
        return event;
    }

    private static List<ProfileInfo> infos(Map<String, String> picked) {
        List<ProfileInfo> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : picked.entrySet()) {
            ProfileInfo info = new ProfileInfo();
            info.setPhoneNumber(entry.getKey());
            info.setName(entry.getValue());
            list.add(info);
        }
        return list;
    }

    /**
     * Sends the event; on success goes back to the screen that opened this one.
     */
    private class CreateEventTask extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postCreateEvent(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            if (getActivity() == null) return;
            CheckStatusPojo status = result == null ? null : new Gson().fromJson(result, CheckStatusPojo.class);
            if (status == null) {
                Toast.makeText(getActivity(), getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), status.getDescription(), Toast.LENGTH_SHORT).show();
                if (status.getStatus() == 200) getFragmentManager().popBackStack();
            }
        }
    }
}
