/*
 * Shows one user's profile, and their role when the server sends one, using data fetched by phone
 * number. It also offers call, text message, add-contact and role-update actions. The number comes
 * from the phoneNumber argument that FragTSTeamUsers.clickOnUserName sets. onCreateView wires the
 * click handlers and starts TsUserDetails, whose reply Gson parses into a TSUserResponse and
 * writes into the views, with setUserROle filling the role card. The update button opens
 * FragUpdateTSUserRole as a dialog for the same number, while a ProgressDialog is shown during the
 * fetch.
 */
package com.pelviza.volunteer.tsreg.team;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.data.TSUserResponse;
import com.pelviza.volunteer.tsreg.data.TSUserRolePojo;
import com.pelviza.volunteer.tsreg.data.UserTSInfo;
import com.pelviza.volunteer.tsreg.frag.FragUpdateTSUserRole;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class FragTSUserDetails extends Fragment {


    private Context mContext;
    private TextView mTxtName, mTxtAddress;
    private TextView mTxtMobileNumber;
    private ImageView imageView, imageTxtMessage, imageWhatsApp;
    /**
     * mRoleCardView is made visible only when the reply carries user roles, and hidden otherwise.
     */
    private CardView mProfileLayout, mRoleCardView;
    private Button mBtnUpdateRole;
    private TextView mTxtUserRole, mTxtRoleAddress;
    private ImageView mImgEditProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ts_user_details, container, false);
        mContext = getActivity();
        mProfileLayout = view.findViewById(R.id.profile_layout);
        mTxtName = (TextView) view.findViewById(R.id.txt_user_name);
        mTxtAddress = view.findViewById(R.id.txt_user_address);
        imageView = view.findViewById(R.id.img_profile);
        mTxtMobileNumber = view.findViewById(R.id.txt_phone_number);
        mBtnUpdateRole = view.findViewById(R.id.btn_update_role);
        mImgEditProfile = view.findViewById(R.id.edt_Profile);
        mRoleCardView = view.findViewById(R.id.role_card_view);
        mTxtUserRole = view.findViewById(R.id.txt_role_name);
        mTxtRoleAddress = view.findViewById(R.id.txt_role_address);
        imageTxtMessage = view.findViewById(R.id.img_text_message);
        imageWhatsApp = view.findViewById(R.id.img_what_message);
        // The edit-profile icon is always hidden on this screen.
        mImgEditProfile.setVisibility(View.GONE);
        // When the host has no support action bar, the options menu is not enabled and the home
        // arrow is not handled here.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        // getArguments is used without a null check, so this fragment must be created with a
        // bundle. The number is final because the click listeners below capture it.
        final String phoneNumber = getArguments().getString("phoneNumber");
        mTxtMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials only when checkCallPermission returns true. Otherwise the tap does nothing
                // here.
                if (VolunteerUtils.checkCallPermission(getActivity())) {
                    VolunteerUtils.dialingNumber(mContext, phoneNumber);
                }
            }
        });

        // Without a network the toast is shown, the views keep their layout defaults, and nothing
        // retries later.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new TsUserDetails().execute(phoneNumber);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        imageTxtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the number with an empty message text to VolunteerUtils.sentTextMessage.
                VolunteerUtils.sentTextMessage(getActivity(),phoneNumber,"");
            }
        });
        imageWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon calls VolunteerUtils.addContact with an empty name and the user's
                // number.
                VolunteerUtils.addContact("",phoneNumber,getActivity());
            }
        });
        mBtnUpdateRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null number shows the toast instead of opening the dialog.
                if (phoneNumber != null) {
                    Bundle bundle = new Bundle();
                    FragmentTransaction fm = getFragmentManager().beginTransaction();
                    FragUpdateTSUserRole fragUpdateVolunteerRole = new FragUpdateTSUserRole();
                    bundle.putString("phoneNumber", phoneNumber);
                    fragUpdateVolunteerRole.setArguments(bundle);
                    // Shown through the fragment manager under the tag "dialog", carrying the same
                    // phoneNumber argument.
                    fragUpdateVolunteerRole.show(fm, "dialog");
                } else {
                    Toast.makeText(mContext, "User not exists", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is handed to the host's onBackPressed (HomeActivity or TSHomeScreen), which
        // pops the transaction that FragTSTeamUsers or FragTSCommitte added.
        if (item.getItemId() == android.R.id.home) {
            ((AppCompatActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the user's details by phone number and fills the profile and role views. The
     * ProgressDialog is created and dismissed by this task.
     */
    public class TsUserDetails extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // params[0] is the phone number passed to execute in onCreateView.
            return httpHelper.getTSUserDetails(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is attached.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (s == null) {
                return;
            }
            // Any exception while parsing or filling the views is caught and printed, which can
            // leave the screen partly filled.
            try {
                Gson gson = new Gson();
                TSUserResponse TSUserResponse = gson.fromJson(s, TSUserResponse.class);
                if (TSUserResponse != null) {
                    if (TSUserResponse.getStatus() == 200) {
                        // Only a status of 200 fills the views. Otherwise the layout defaults
                        // stay.
                        UserTSInfo TSUserPojo = TSUserResponse.getResponse();
                        String name = TSUserPojo.getName();
                        if (name != null && name.length() > 0) {
                            // A round badge holds the name's first character, so a name starting
                            // with K shows K. An empty or null name keeps the existing image.
                            TextDrawable drawable = TextDrawable.builder()
                                    .buildRound("" + name.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                            imageView.setImageDrawable(drawable);
                        }
                        mTxtName.setText(name);
                        StringBuilder address = new StringBuilder();
                        // The address reads as constituency, a dash, then mandal or division.
                        address.append(TSUserPojo.getConstituency())
                                .append(" - ")
                                .append(TSUserPojo.getMandalOrDivision());
                        mTxtAddress.setText(address);
                        mTxtMobileNumber.setText(TSUserPojo.getPhoneNumber());
                        // The role card is shown only when the reply includes roles.
                        if (TSUserResponse.getUserRoles() != null) {
                            setUserROle(TSUserResponse.getUserRoles());
                            mRoleCardView.setVisibility(View.VISIBLE);
                        } else {
                            mRoleCardView.setVisibility(View.GONE);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fills the role card. The place line joins the non-null district, constituency, mandal and
     * colony with commas: district D, constituency null, mandal M and colony C give "D, M, C".
     */
    public void setUserROle(TSUserRolePojo pojo) {
        // A null role leaves whatever text the view already had.
        if(pojo.getRole() != null){
            mTxtUserRole.setText(pojo.getRole());
        }
        StringBuilder sb = new StringBuilder();
        if(pojo.getDistrict()!=null){
            sb.append(pojo.getDistrict());
        }
        if(pojo.getConstituency() != null){
            sb.append(", ").append(pojo.getConstituency());
        }
        if(pojo.getMandal() != null){
            sb.append(", ").append(pojo.getMandal());
        }
        if (pojo.getColony() !=null){
            sb.append(", ").append(pojo.getColony());
        }
        mTxtRoleAddress.setText(sb);

    }
}
