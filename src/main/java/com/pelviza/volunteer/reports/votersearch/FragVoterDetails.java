/*
 * Shows one voter record, received under the "voter" argument, and lets the user share it.
 * onCreateView finds the layout's views, reads the VolunteerVote from the arguments and passes it
 * to setData. The same object stays in voterPojo, so the options menu can later turn it into text
 * with getVoterMessage and send that by SMS or to the com.whatsapp package. The host activity
 * serves as the Context, and a cast to HomeActivity sets the title and handles back navigation.
 */
package com.pelviza.volunteer.reports.votersearch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

public class FragVoterDetails extends Fragment {

    private static final String TAG = "FragVoterDetails";
    /**
     * Set in onCreateView from the arguments; when it is null, both share actions show a "No Data
     * found to share" toast instead.
     */
    private VolunteerVote voterPojo;
    private TextView mTxtName;
    private TextView mTxtSex, mTxtVoterAge;
    private TextView mTxtVIDNo, mTxtRelationName;
    private TextView mTxtHomeAddress;
    private TextView mTxtPSAddress;
    private TextView mTxtPBNo;
    private TextView mTxtStatus;
    private EditText mEdtMobileNumber;
    /**
     * Host activity captured in onCreateView; the menu callbacks cast it to HomeActivity, so this
     * fragment has to be hosted by one.
     */
    private Context mContext;

    /**
     * The voter arrives through the arguments bundle rather than through this constructor, and the
     * system keeps that bundle when it recreates the fragment.
     */
    public FragVoterDetails() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_voter_details_ap, container, false);
        mContext = getActivity();
        // Without this call the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
        // onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true);
        // If the bundle has no "voter" entry this yields null, so setData leaves the views as
        // inflated and sharing only shows a toast.
        voterPojo = (VolunteerVote) getArguments().getSerializable("voter");
        mTxtName = view.findViewById(R.id.edt_name);
        mTxtSex = view.findViewById(R.id.txt_sex);
        mTxtVoterAge = view.findViewById(R.id.txt_voter_age);
        mTxtVIDNo = view.findViewById(R.id.edt_vid);
        mTxtRelationName = view.findViewById(R.id.edt_rel_name);
        mTxtHomeAddress = view.findViewById(R.id.edt_houes_no);
        mTxtPSAddress = view.findViewById(R.id.edt_polling_station_address);
        mTxtPBNo = view.findViewById(R.id.edt_polling_booth);
        mEdtMobileNumber = view.findViewById(R.id.edt_mobile_number);
        mTxtStatus = view.findViewById(R.id.txt_status);

        // Runs only after every view has been looked up, because setData writes straight into
        // those fields.
        setData(voterPojo);
        return view;
    }

    /**
     * Fills the views from the given voter and does nothing for null. For example, age 45 shows as
     * "45 Years" and booth 12 as "PB No. 12".
     */
    public void setData(VolunteerVote voterPojo) {
        if (voterPojo != null) {
            mTxtName.setText(voterPojo.getVoterNameen());
            mTxtSex.setText(voterPojo.getSex());
            mTxtVoterAge.setText(voterPojo.getAge() + " Years");
            mTxtVIDNo.setText(voterPojo.getVIDNo());
            mTxtRelationName.setText(voterPojo.getRelationNameen());
            mTxtHomeAddress.setText(voterPojo.getHouseNo());
            mTxtPSAddress.setText(voterPojo.getPollingStAddressen());
            mTxtPBNo.setText("PB No. " + voterPojo.getBooth());
            String statusType = voterPojo.getStatusType();
            // Only a status of "D", in either case, shows the "Deleted" line; any other value or
            // null sets it to GONE, which also frees its layout space.
            if (statusType != null) {
                if (statusType.equalsIgnoreCase("D")) {
                    mTxtStatus.setText("Status : Deleted");
                    mTxtStatus.setVisibility(View.VISIBLE);
                } else mTxtStatus.setVisibility(View.GONE);
            } else
                mTxtStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates voter_menu into the menu the framework passed in, using the activity's inflater
        // rather than the inflater parameter.
        getActivity().getMenuInflater().inflate(R.menu.voter_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the title returns to "Voter Details" whenever
        // this fragment's menu is rebuilt.
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle("Voter Details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_whatsapp:
                if (voterPojo != null)
                    onClickWhatsApp(voterPojo);
                else Toast.makeText(mContext, "No Data found to share", Toast.LENGTH_SHORT).show();

                break;
            case R.id.action_message:
                if (voterPojo != null) {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                    // "sms:" with no number opens a messaging app with no recipient, and the
                    // "sms_body" extra fills in the message text.
                    smsIntent.setData(Uri.parse("sms:"));
                    smsIntent.putExtra("sms_body", getVoterMessage(voterPojo));
                    startActivity(smsIntent);
                } else Toast.makeText(mContext, "No Data found to share", Toast.LENGTH_SHORT).show();
                break;
            // The action bar's up button is routed to the activity's back handling.
            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
                break;
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    public void onClickWhatsApp(VolunteerVote voterPojo) {


        PackageManager packageManager = mContext.getPackageManager();
        Intent i = new Intent(Intent.ACTION_SEND);

        try {
            i.setType("text/plain");
            // Throws NameNotFoundException when the com.whatsapp package is not installed, which
            // jumps to the toast before any activity starts.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, getVoterMessage(voterPojo));
            // The chooser wraps an intent already restricted to that one package.
            startActivity(Intent.createChooser(i, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the multi-line share text, or returns null for a null voter. The surname is appended
     * only when non-null, so "A" with surname "B" gives "Name : A B". Any null field prints as
     * "null" through string concatenation.
     */
    public String getVoterMessage(VolunteerVote voterPojo) {
        if (voterPojo == null)
            return null;

        StringBuilder stringBuilder = new StringBuilder();
        String fullName = voterPojo.getVoterNameen();
        if (voterPojo.getVoterSurNameen() != null)
            fullName = fullName + " " + voterPojo.getVoterSurNameen();
        stringBuilder.append("S.No            : " + voterPojo.getVotersl());
        stringBuilder.append("\nVoter id       : " + voterPojo.getVIDNo());
        stringBuilder.append("\nName          : " + fullName);
        stringBuilder.append("\nF/M/H/W   : " + voterPojo.getRelationNameen());
        stringBuilder.append("\nH.No            : " + voterPojo.getHouseNo());
        stringBuilder.append("\nAge              : " + voterPojo.getAge());
        stringBuilder.append("\nGender        : " + voterPojo.getSex());
        stringBuilder.append("\nPB No        : " + voterPojo.getBooth());
        stringBuilder.append("\nPS Address : " + voterPojo.getPollingStAddressen());

        return stringBuilder.toString();

    }
}
