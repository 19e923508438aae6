/*
 * Shows the signed-in user's profile screen. It builds the views and, when the network is
 * available, fetches the user's details and the list of users assigned to them on background
 * tasks, then fills the header, role card and list from the JSON replies. Both tasks read the
 * mobile number from the shared preferences, show their own progress dialog and write only to
 * views inflated in onCreateView. Clicks lead to the profile editor, the feedback dialog, or a
 * logout prompt that wipes the stored session and restarts at the splash screen. The action bar's
 * home button opens the menu fragment on top of this one, and list rows call back through the
 * call, text and contact-adding methods.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.pelviza.volunteer.activites.SplashScreen;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.TSUpdateReg;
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

/**
 * Implements both listener interfaces so the list adapter can hand row actions back here; that is
 * why it is passed twice to the adapter's constructor.
 */
public class TSHomeFrag extends Fragment implements CallListener,NormalMesgListener {
    /**
     * Set to the host activity in onCreateView and used by dialogs, toasts and both tasks, so it
     * is null until the view has been created.
     */
    private Context mContext;
    private TextView mTxtName, mTxtAddress, mTxtSendFeedback, mTxtUserRole, mTxtRoleAddress;
    private ImageView imageView, imageLogout, imageEditProfile;
    private TsPrefernes mTsPrefernes;
    private CardView mRoleCardView;
    private RecyclerView mRvAssignedUser;
    private RelativeLayout mAssignedLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.ts_home_frag, container, false);
        mContext = getActivity();
        mTsPrefernes = new TsPrefernes(mContext);
        mTxtName = (TextView) layout.findViewById(R.id.txt_user_name);
        mTxtAddress = (TextView) layout.findViewById(R.id.txt_user_address);
        imageView = (ImageView) layout.findViewById(R.id.img_profile);
        imageLogout = (ImageView) layout.findViewById(R.id.img_log_out);
        imageEditProfile = (ImageView) layout.findViewById(R.id.edt_Profile);
        mTxtSendFeedback = (TextView) layout.findViewById(R.id.txt_send_feedback);
        mRoleCardView = (CardView) layout.findViewById(R.id.role_card_view);
        mTxtUserRole = (TextView) layout.findViewById(R.id.txt_role_name);
        mTxtRoleAddress = (TextView) layout.findViewById(R.id.txt_role_address);
        mRvAssignedUser = (RecyclerView) layout.findViewById(R.id.rv_assigned_users);
        mAssignedLayout = (RelativeLayout) layout.findViewById(R.id.assgined_header_layout);
        imageEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile editor as a separate activity. The fetches run only in
                // onCreateView, so this screen is not refreshed when the editor returns.
                Intent editProfile = new Intent(mContext, TSUpdateReg.class);
                startActivity(editProfile);
            }
        });
        mTxtSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show() commits this transaction itself and adds the dialog under the tag
                // "dialog".
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                TSelectionFeedbackDialog tSelectionFeedbackDialog = new TSelectionFeedbackDialog();
                tSelectionFeedbackDialog.show(fragmentTransaction,"dialog");
            }
        });
        imageLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTSLogoutAlert();
            }
        });
        // AsyncTask.execute runs tasks one after another on a single background thread, so the
        // assigned-user fetch starts only after the details fetch has returned. Without a
        // connection neither task runs, and the card and list keep their layout defaults.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new TsUserDetails().execute(mTsPrefernes.getTSUserMobileNumber());
            new TsUserAssignedUsers().execute(mTsPrefernes.getTSUserMobileNumber());
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The home button shows a list icon here, and setHasOptionsMenu routes its clicks to
        // onOptionsItemSelected. Without an action bar the button never appears and the menu
        // cannot be opened from here.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
            setHasOptionsMenu(true);

        }
        return layout;
    }

    public void showTSLogoutAlert() {
        try {
            // Any exception thrown while building or showing the dialog is printed and ignored,
            // and no prompt appears.
            new AlertDialog.Builder(mContext)
                    .setIcon(R.drawable.ic_cbn_army).setTitle("Log out!")
                    .setMessage("Do you want to log out?")
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes is wired to the negative button. It clears every stored session
                            // value, so at the next start the user is treated as not registered
                            // and not verified.
                            dialog.dismiss();
                            mTsPrefernes.setTSUserID(null);
                            mTsPrefernes.setTSRegistered(false);
                            mTsPrefernes.setTSOTPVerified(false);
                            mTsPrefernes.setTSProfileUpdated(false);
                            mTsPrefernes.setTSUserMobileNumer(null);
                            mTsPrefernes.setTSUserPassword(null);
                            mTsPrefernes.setTSPartyMemberId(null);
                            mTsPrefernes.setTSPollingBooth(null);
                            mTsPrefernes.setTSPollingStation(null);
                            mTsPrefernes.setTSVoterId(null);
                            // The splash screen is started before finishAffinity closes this
                            // activity and the ones below it in the task, so Back cannot return to
                            // the logged-in screens.
                            Intent in = new Intent(mContext, SplashScreen.class);
                            startActivity(in);
                            getActivity().finishAffinity();
                        }
                    }).setPositiveButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void clickTextOnMessage(String mobileNum) {
        // Opens a text message to the row's number with an empty body, so the user types the
        // message.
        VolunteerUtils.sentTextMessage(getActivity(), mobileNum, "");
    }

    @Override
    public void clickWhatsApp(String mobileNum) {
        // Adds the row's number as a contact with an empty name through VolunteerUtils.
        VolunteerUtils.addContact("", mobileNum, getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the menu on top of this fragment and still passes the item to the superclass,
        // returning its result.
        if (item.getItemId() == android.R.id.home) {
            goToFragment(new TSMenuList());
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The new fragment is added rather than replaced and this one is hidden, so its views and
     * loaded data stay alive. The back-stack entry makes Back undo the add and show this fragment
     * again. commitAllowingStateLoss lets the commit run after the activity has saved its state,
     * but the transaction is lost if the activity is recreated.
     */
    private void goToFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.ts_fragment, fragment, getString(R.string.fragment_home_list));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Pops only the most recent back-stack entry, and the pop is queued rather than run at once.
     */
    public void clearFragments(){
        getActivity().getSupportFragmentManager().popBackStack();

    }


    /**
     * Joins the non-null parts with ", " in the order district, constituency, mandal, colony. For
     * district "X", a null constituency, mandal "Y" and colony "Z" the text becomes "X, Y, Z". A
     * null role leaves the earlier role text in place.
     */
    public void setUserROle(TSUserRolePojo tsUserRolePojo) {
        if (tsUserRolePojo.getRole() != null) {
            mTxtUserRole.setText(tsUserRolePojo.getRole());
        }
        String address = "";
        if (tsUserRolePojo.getDistrict() != null) {
            address = address + tsUserRolePojo.getDistrict();
        }
        if (tsUserRolePojo.getConstituency() != null) {
            address = address + ", " + tsUserRolePojo.getConstituency();
        }
        if (tsUserRolePojo.getMandal() != null) {
            address = address + ", " + tsUserRolePojo.getMandal();
        }
        if (tsUserRolePojo.getColony() != null) {
            address = address + ", " + tsUserRolePojo.getColony();

        }
        mTxtRoleAddress.setText(address);
    }

    /**
     * A null or empty list hides the list and its header. Otherwise each call attaches a new
     * adapter and layout manager, replacing any earlier ones.
     */
    public void setDataToRecyecleView(List<UnAssingedPojo> mDataList) {
        if (mDataList != null && mDataList.size() != 0) {
            TSUnAssingedAdapter tsUnAssingedAdapter = new TSUnAssingedAdapter(mContext, mDataList, this,this);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvAssignedUser.setLayoutManager(layoutManager);
            mRvAssignedUser.setItemAnimator(new DefaultItemAnimator());
            mRvAssignedUser.setAdapter(tsUnAssingedAdapter);
            tsUnAssingedAdapter.notifyDataSetChanged();
            showRv();
        } else {
            hideRv();
        }

    }

    public void showRv() {
        mRvAssignedUser.setVisibility(View.VISIBLE);
        mAssignedLayout.setVisibility(View.VISIBLE);
    }

    public void hideRv() {
        mRvAssignedUser.setVisibility(View.GONE);
        mAssignedLayout.setVisibility(View.GONE);
    }
    /**
     * Fetches the profile JSON for the mobile number passed as the only parameter and fills the
     * header and role card on the main thread.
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
            HttpHelper mHttpHelper = new HttpHelper();
            String result = mHttpHelper.getTSUserDetails(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
           // The progress dialog is dismissed only while the fragment is still attached to an
           // activity.
           if (getActivity()!=null) {
               if (mProgressDialog != null) {
                   mProgressDialog.dismiss();
               }
           }
            // A null reply leaves every view unchanged. An exception from parsing or from a null
            // field is printed, and the views keep whatever they already showed.
            if (s != null) {
                try {
                    TSUserResponse tsUserResponse =
                            new Gson().fromJson(s, TSUserResponse.class);
                    // Only status 200 is applied; any other status is dropped without a message.
                    if (tsUserResponse != null && tsUserResponse.getStatus() == 200) {
                        UserTSInfo userTSInfo = tsUserResponse.getResponse();
                        String userName = userTSInfo.getName();
                        if (userName != null) {
                            if (userName.length() > 0) {
                                // The avatar is a round drawable showing the name's first
                                // character in the primary dark colour, so a name starting with
                                // "K" shows a round "K". An empty name keeps the layout's image.
                                TextDrawable drawable1 = TextDrawable.builder().buildRound("" + userName.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                                imageView.setImageDrawable(drawable1);
                            }

                        }
                        mTxtName.setText(userName);
                        mTxtAddress.setText(userTSInfo.getConstituency() + " - " + userTSInfo.getMandalOrDivision());
                        // The role card is shown only when the reply carries a roles object.
                        if (tsUserResponse.getUserRoles() != null) {
                            setUserROle(tsUserResponse.getUserRoles());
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
     * Fetches the users assigned to the given mobile number. A null reply, a status other than 200
     * or a parse exception hides the list and its header.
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
            HttpHelper mHttpHelper = new HttpHelper();
            String result = mHttpHelper.getAssignedUsersListByUser(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity()!=null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
            if (s != null) {
                try {
                    TSUnAssingnedList tsUnAssingnedList =
                            new Gson().fromJson(s, TSUnAssingnedList.class);
                    if (tsUnAssingnedList != null && tsUnAssingnedList.getStatus() == 200) {
                        setDataToRecyecleView(tsUnAssingnedList.getResponse());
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
     * Dials only when the call-permission check returns true; otherwise this method does nothing
     * further.
     */
    @Override
    public void callListener(String mobileNum) {
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, mobileNum);}
    }
}
