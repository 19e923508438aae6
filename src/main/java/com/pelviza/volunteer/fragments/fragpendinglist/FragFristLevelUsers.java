/*
 * Shows a list of pending users in a RecyclerView and lets the current user approve or reject each
 * one through chained background requests. A host passes the list to setData before the view
 * exists. onCreateView then reads the stored user id and role, and either fills the list or shows
 * the empty-state text. Adapter callbacks reach confrimOrDeleteListener, which stores the tapped
 * row in the shared data field and starts SendCofirmStatus. Approvals start it at once; rejections
 * start it after a Yes/No dialog. A successful approval chains into UpdateUserRole, which either
 * shows a notice naming the user or asks the parent FragmentApprovedTaps to refresh through
 * callApi.
 */
package com.pelviza.volunteer.fragments.fragpendinglist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.PendingApprovalAdapter;
import com.pelviza.volunteer.data.feedsdata.CheckStatusPojo;
import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.fragments.FragmentPendingUserDetails;
import com.pelviza.volunteer.listeners.ConfirmOrDeleteListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

/**
 * Registers itself as the adapter's ConfirmOrDeleteListener, so row buttons and row taps call back
 * into this fragment. Context, views and preference values are filled only in onCreateView, so
 * methods that use them need the view to exist first.
 */
public class FragFristLevelUsers extends Fragment implements ConfirmOrDeleteListener {
    private Context mContext;
    /**
     * Read once, when onCreateView builds the view; a list stored later is not shown unless
     * setDataToRecyecleView is called again.
     */
    List<Response> mFirstList;
    private RecyclerView mRvPendingRecyleView;
    /**
     * Stays null until a non-empty list has been shown, which is why beginSearch checks it.
     */
    private PendingApprovalAdapter pendingApprovalAdapter;
    private TextView mTxtNoPendingRequest;
    private ConfirmOrDeleteListener mConfirmOrDeleteListener;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String userId;
    private int mAppUserRole;
    /**
     * Holds the row last passed to confrimOrDeleteListener, or the row set by a finished role
     * update. Each SendCofirmStatus copies it when built, and showAlertDialog reads its name.
     */
    private Response data;

    public FragFristLevelUsers() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_approval, container, false);
        mContext = getActivity();
        mRvPendingRecyleView = (RecyclerView) view.findViewById(R.id.rv_pending_approval);
        mTxtNoPendingRequest = (TextView) view.findViewById(R.id.txt_no_pending_request);
        // Must be assigned before setDataToRecyecleView below, since the adapter is created with
        // this listener.
        mConfirmOrDeleteListener = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();
        mAppUserRole = mVolunteerPrefernces.getUserRole();
        setDataToRecyecleView(mContext, mFirstList);
        return view;
    }

    /**
     * Only stores the list and does not touch the RecyclerView, so it has to be called before the
     * view is created to take effect.
     */
    public void setData(List<Response> firstList) {
        mFirstList = firstList;
    }

    /**
     * The parameters shadow the fields of the same names, so the list passed in is what gets
     * shown. Needs the views found in onCreateView, and each call replaces the adapter and layout
     * manager.
     */
    public void setDataToRecyecleView(Context mContext, List<Response> mFirstList) {
        if (mFirstList != null && mFirstList.size() != 0) {
            pendingApprovalAdapter = new PendingApprovalAdapter(mContext, mFirstList,mConfirmOrDeleteListener);
            LinearLayoutManager mLayoutManager1 =
                    new LinearLayoutManager(mContext);
            mRvPendingRecyleView.setLayoutManager(mLayoutManager1);
            mRvPendingRecyleView.setItemAnimator(new DefaultItemAnimator());
            mRvPendingRecyleView.setAdapter(pendingApprovalAdapter);
            pendingApprovalAdapter.notifyDataSetChanged();
            mRvPendingRecyleView.setVisibility(View.VISIBLE);
            mTxtNoPendingRequest.setVisibility(View.GONE);

        }else {
            mRvPendingRecyleView.setVisibility(View.GONE);
            mTxtNoPendingRequest.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void confrimOrDeleteListener(String detailsUser, String status, Response data) {
        // The row is stored before the connectivity check, so it is replaced even when the request
        // is not sent. Each status request keeps the row it was started with for id, village and
        // name.
        this.data = data;

        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
        }

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // status must be non-null. Anything other than "Approved", ignoring case, goes through
            // the confirmation dialog. Approvals go out with level "Member"; rejections go out
            // with status "Rejected" and an empty level.
            if (status.equalsIgnoreCase("Approved")) {
                new SendCofirmStatus().execute(detailsUser, userId, status, "Member");
            } else {
                showAlertDialogRejected(detailsUser, userId, "Rejected", "");
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onItemClick(Response user) {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
        }
        Bundle mBundle = new Bundle();
        // The row reaches the details screen as a Serializable under the key "user". mContext must
        // be a HomeActivity for the cast below to succeed.
        mBundle.putSerializable("user", user);
        ((HomeActivity) mContext).launchFragment(new FragmentPendingUserDetails(), getString(R.string.first_pending), mBundle);
    }

    /**
     * Sends one status change on a background thread. The four params reach
     * sendUserConfirmUserStatus in the order given to execute: detail value, acting user id,
     * status, level.
     */
    public class SendCofirmStatus extends AsyncTask<String, Void, String> {

        public String status;
        // The row this request was started for, kept so a later tap on another row cannot change it.
        private final Response row = data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            status = params[2];
            return new HttpHelper().sendUserConfirmUserStatus(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("XXXXX ", " s "+s);
            // A non-empty status other than "Rejected" counts as an approval. Once the server
            // reports it done (status 200), it triggers a role update with the row id, role "0"
            // and the row's village; otherwise the approver is told it failed. Rejections only
            // refresh the parent.
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("Rejected")) {
                // A null reply, like any status other than 200, falls through to the failure toast
                // below.
                CheckStatusPojo reply = VolunteerUtils.fromJsonOrNull(s, CheckStatusPojo.class);
                if (getActivity() != null && row != null && reply != null && reply.getStatus() == 200) {
                    UpdateUserRole updateTask = new UpdateUserRole();
                    updateTask.row = row;
                    // Example: a row with id 42 and village "X" runs postUpdateRole("42", "0",
                    // "X"). The row is also handed to the task so its notice names this user.
                    updateTask.execute(row.getId() + "", "0", row.getVillage());
                } else if (getActivity() != null) {
                    Toast.makeText(mContext, "Unable to approve. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (getActivity() != null && userId != null) {
                    // The cast requires this fragment to sit inside a FragmentApprovedTaps; a null
                    // parent skips the refresh.
                    FragmentApprovedTaps mFragment = (FragmentApprovedTaps) getParentFragment();
                    if (mFragment != null) {
                        mFragment.callApi();
                    }
                }
            }
        }
    }


    public void showAlertDialogRejected(final String detailsUser, final String appUserId, final String status, final String level) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The task is constructed here, on the Yes tap. Its row is therefore
                        // whatever data holds at that moment, not when the dialog opened.
                        new SendCofirmStatus().execute(detailsUser, appUserId, status, level);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure do you want delete ?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Filters the current adapter's rows by text. Does nothing while no adapter exists, for
     * example when only an empty list has been given.
     */
    public void beginSearch(String text) {
        if (pendingApprovalAdapter != null) {
            pendingApprovalAdapter.alertFilter(text);
            pendingApprovalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the name from data, so callers set data first, as UpdateUserRole does. Example: the
     * name "Asha" gives "You approved Asha. Once ... Asha can start using the app."; with data
     * null, both names are empty.
     */
    public void showAlertDialog(final Context context) {
        String userName = "";
        if (data != null) {
            userName = data.getName();
        }
        String msg = "You approved "+userName + ". Once the member is approved by another State/District Member " + userName + " can start using the app.";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Chain together various setter methods to set the dialog characteristics
        builder.setMessage(msg);
        // Made non-cancelable on both the builder and the built dialog, so back presses and
        // outside taps cannot close it. Only Okay closes it, and Okay also refreshes the parent.
        builder.setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (getActivity() != null && getFragmentManager() != null) {

                    FragmentApprovedTaps mFragment = (FragmentApprovedTaps) getParentFragment();
                    if (mFragment != null) {
                        mFragment.callApi();
                    }
                }
                dialog.dismiss();

            }
        });
        // Get the AlertDialog from create()
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Posts the role change while a progress dialog is shown; params are row id, role and village,
     * in that order. The caller assigns row before execute so the finish step knows which user was
     * approved.
     */
    public class UpdateUserRole extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        String role;
        Response row;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = new HttpHelper().postUpdateRole(params[0], params[1], params[2]);
            role = params[1];
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            VolunteerUtils.dismissQuietly(mProgressDialog);
            // The progress dialog is closed first, so it is not left open when the fragment has
            // been detached; the dialog and parent lookup below need an attached fragment.
            if (!isAdded()) return;

            if (!VolunteerUtils.isStateOrNormalUser(mAppUserRole)) {
                // Restores this task's row into data so the notice names it, even if another row
                // was tapped while the request ran.
                data = row;
                showAlertDialog(mContext);
            } else {
                if (getActivity() != null && userId != null) {
                    FragmentApprovedTaps mFragment = (FragmentApprovedTaps) getParentFragment();
                    if (mFragment != null) {
                        mFragment.callApi();
                    }
                }
            }

        }
    }
}
