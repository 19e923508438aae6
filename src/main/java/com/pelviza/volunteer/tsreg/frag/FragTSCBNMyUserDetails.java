/*
 * Shows the profile of the user whose phone number arrives in the fragment arguments, plus the
 * list of users assigned to that user. onCreateView binds the views and, when the network is up,
 * starts two AsyncTasks with that same number. One fills the name, address, phone and role card.
 * The other fills a RecyclerView or hides it together with its header. Each task shows its own
 * progress dialog and writes into the shared view fields on the main thread, so they may finish in
 * either order. The fragment also acts as the list adapter's call and message listener, and routes
 * taps to the VolunteerUtils dial, text and contact helpers.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.FragTsEleectionDialog;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.tsreg.adapter.TSUnAssingedAdapter;
import com.pelviza.volunteer.tsreg.data.TSUnAssingnedList;
import com.pelviza.volunteer.tsreg.data.TSUserResponse;
import com.pelviza.volunteer.tsreg.data.TSUserRolePojo;
import com.pelviza.volunteer.tsreg.data.UnAssingedPojo;
import com.pelviza.volunteer.tsreg.data.UserTSInfo;
import com.pelviza.volunteer.tsreg.listeners.NormalMesgListener;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.List;

public class FragTSCBNMyUserDetails extends Fragment implements CallListener, NormalMesgListener {

    private TextView mTxtName, mTxtAddress, mTxtMobileNumber, mTxtUserRole, mTxtRoleAddress;
    private ImageView imageView;
    private CardView mProfileLayout, mRoleCardView;
    private Context mContext;
    private TsPrefernes mTsPrefernes;
    private RecyclerView mRvAssignedUser;
    private RelativeLayout mAssignedLayout;
    private ImageView imageEditProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached because the fragment framework attaches whatever
        // onCreateView returns.
        View rootView = inflater.inflate(R.layout.frag_ts_user_profile, container, false);
        // mContext is the hosting activity, and later casts to HomeActivity depend on that host
        // type.
        mContext = getActivity();
        mTsPrefernes = new TsPrefernes(mContext);
        mProfileLayout = (CardView) rootView.findViewById(R.id.profile_layout);
        mTxtName = (TextView) rootView.findViewById(R.id.txt_user_name);
        mTxtAddress = (TextView) rootView.findViewById(R.id.txt_user_address);
        imageView = (ImageView) rootView.findViewById(R.id.img_profile);
        mTxtMobileNumber = (TextView) rootView.findViewById(R.id.txt_phone_number);
        mRoleCardView = (CardView) rootView.findViewById(R.id.role_card_view);
        mTxtUserRole = (TextView) rootView.findViewById(R.id.txt_role_name);
        mTxtRoleAddress = (TextView) rootView.findViewById(R.id.txt_role_address);
        mRvAssignedUser = (RecyclerView) rootView.findViewById(R.id.rv_assigned_users);
        mAssignedLayout = (RelativeLayout) rootView.findViewById(R.id.assgined_header_layout);
        imageEditProfile = (ImageView) rootView.findViewById(R.id.edt_Profile);
        // The up arrow and the options menu are turned on only when the activity has an action
        // bar. Without setHasOptionsMenu, onOptionsItemSelected would never receive the home tap.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        // The fragment must be created with an arguments Bundle holding "phoneNumber". This one
        // value feeds both requests and the phone-number tap.
        String phoneNumber = getArguments().getString("phoneNumber");
        imageEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Opens the election dialog with "update" set to true, so it starts in update mode
                // instead of a fresh entry.
                FragTsEleectionDialog frag = new FragTsEleectionDialog();
                Bundle bundle = new Bundle();
                bundle.putBoolean("update", true);
                frag.setArguments(bundle);
                frag.show(ft, "dialog");
            }
        });
        mTxtMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dialing happens only when the call-permission check passes; otherwise the tap
                // does nothing here.
                if (VolunteerUtils.checkCallPermission(getActivity())) {
                    VolunteerUtils.dialingNumber(mContext, phoneNumber);
                }
            }
        });
        // With no connectivity neither task runs, so the views keep their inflated defaults and
        // only a toast appears.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new TsUserDetails().execute(phoneNumber);
            new TsUserAssignedUsers().execute(phoneNumber);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is routed to the activity's back handling, and the item still passes on
        // to super.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void clickTextOnMessage(String phoneNumber) {
        // Sends a text to the tapped number with an empty message body.
        VolunteerUtils.sentTextMessage(getActivity(), phoneNumber, "");
    }

    @Override
    public void clickWhatsApp(String phoneNumber) {
        // Passes an empty name and the tapped number to the contact helper.
        VolunteerUtils.addContact("", phoneNumber, getActivity());

    }

    /**
     * Loads the profile JSON for params[0] and fills the header card and role card from it.
     */
    public class TsUserDetails extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is created and shown on the main thread before doInBackground starts.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and returns the raw response string. A null result skips
            // all view updates in onPostExecute.
            String response = new HttpHelper().getTSUserDetails(params[0]);

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is still attached to an activity.
            if (getActivity() != null &&
                    mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            if (s != null) {
                try {
                    // Any parse or field error thrown from here to the end of the block is caught
                    // below, leaving the views as they were.
                    TSUserResponse userResponse = new Gson().fromJson(s, TSUserResponse.class);

                    // Only status 200 updates the screen; any other status leaves the views
                    // untouched.
                    if (userResponse != null && userResponse.getStatus() == 200) {
                        UserTSInfo response = userResponse.getResponse();
                        // The viewed user's number becomes the owner number only when none is
                        // saved yet, so viewing another user keeps the owner's own number.
                        if (mTsPrefernes.getTSUserMobileNumber() == null) {
                            mTsPrefernes.setTSUserMobileNumer(response.getPhoneNumber());
                        }
                        String userName = response.getName();
                        // For example, a name "Kiran" produces a round badge showing "K" in
                        // colorPrimaryDark. An empty or null name keeps the layout's image.
                        if (userName != null && userName.length() > 0) {
                            TextDrawable drawable = TextDrawable.builder().buildRound("" + userName.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                            imageView.setImageDrawable(drawable);
                        }
                        mTxtName.setText(userName);
                        // Joined as "constituency - mandalOrDivision", for example "A - B". A null
                        // part is printed by string concatenation as "null".
                        mTxtAddress.setText(response.getConstituency() + " - " + response.getMandalOrDivision());
                        String ownerMobloeN = mTsPrefernes.getTSUserMobileNumber();
                        String mobileNnumber = response.getPhoneNumber();
                        // Only the owner's own profile loses the call icon. With no owner number
                        // saved and a null phone number this throws, and the catch below swallows
                        // it.
                        if (ownerMobloeN.equalsIgnoreCase(mobileNnumber)) {
                            mTxtMobileNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        mTxtMobileNumber.setText(response.getPhoneNumber());
                        // The role card is shown only when the response carries a roles object,
                        // and is hidden otherwise.
                        if (userResponse.getUserRoles() != null) {
                            setUserROle(userResponse.getUserRoles());
                            mRoleCardView.setVisibility(View.VISIBLE);
                        } else {
                            mRoleCardView.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Fills the role card. The address is built by appending each non-null part after ", ".
     * District "D", a null constituency and mandal "M" give "D, M". A null district with
     * constituency "C" gives ", C".
     */
    public void setUserROle(TSUserRolePojo userRolePojo) {

        // A null role leaves the role text at its current value instead of clearing it.
        if (userRolePojo.getRole() != null) {
            mTxtUserRole.setText(userRolePojo.getRole());
        }
        String address = "";
        if (userRolePojo.getDistrict() != null)
            address += userRolePojo.getDistrict();
        if (userRolePojo.getConstituency() != null)
            address += ", " + userRolePojo.getConstituency();
        if (userRolePojo.getMandal() != null)
            address += ", " + userRolePojo.getMandal();
        if (userRolePojo.getColony() != null)
            address += ", " + userRolePojo.getColony();
        mTxtRoleAddress.setText(address);

    }

    /**
     * Loads the assigned-users JSON for params[0] and shows the list, or hides the list and its
     * header.
     */
    public class TsUserAssignedUsers extends AsyncTask<String, Void, String> {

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
            String response = new HttpHelper().getAssignedUsersListByUser(params[0]);

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null &&
                    mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // A null response, a non-200 status and a parse error all end in hideRv, so no stale
            // list or empty header stays visible.
            if (s != null) {
                try {
                    TSUnAssingnedList unAssingnedList = new Gson().fromJson(s, TSUnAssingnedList.class);
                    if (unAssingnedList != null &&
                            unAssingnedList.getStatus() == 200) {
                        setDataToRecyecleView(unAssingnedList.getResponse());
                    } else {
                        hideRv();
                    }

                } catch (Exception e) {
                    hideRv();
                    e.printStackTrace();
                }

            } else {
                hideRv();
            }
        }
    }

    /**
     * A fresh adapter and layout manager are set on each call. A null or empty list hides the
     * section instead.
     */
    public void setDataToRecyecleView(List<UnAssingedPojo> unAssingedPojoList) {

        if (unAssingedPojoList != null && unAssingedPojoList.size() != 0) {
            // The fragment is passed twice, once as the CallListener and once as the
            // NormalMesgListener, so row taps come back to callListener, clickTextOnMessage and
            // clickWhatsApp.
            TSUnAssingedAdapter adapter = new TSUnAssingedAdapter(mContext, unAssingedPojoList, this, this);
            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(mContext);
            mRvAssignedUser.setLayoutManager(mLayoutManager2);
            mRvAssignedUser.setItemAnimator(new DefaultItemAnimator());
            mRvAssignedUser.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            showRv();
        } else {
            hideRv();
        }
    }

    /**
     * The list and its header are always shown or hidden together.
     */
    public void showRv() {
        mRvAssignedUser.setVisibility(View.VISIBLE);
        mAssignedLayout.setVisibility(View.VISIBLE);
    }

    public void hideRv() {
        mRvAssignedUser.setVisibility(View.GONE);
        mAssignedLayout.setVisibility(View.GONE);
    }

    @Override
    public void callListener(String number) {
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, number);
        }

    }

    @Override
    public void onResume() {

        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.ts_user_profile));
        super.onResume();
    }
}
