/*
 * Lists pending users in a RecyclerView and runs an approve or reject flow for each row through
 * background requests. setData stores the list; onCreateView loads the acting user's id and role
 * from VolunteerPrefernces and then shows either the rows or the empty-state text. Row buttons
 * call confrimOrDeleteListener, which sends approvals straight to SendCofirmStatus and asks for
 * confirmation before sending a rejection. An approval the server accepts leads to UpdateUserRole,
 * whose result either shows a notice naming the approved user or asks the parent
 * FragmentApprovedTaps to refresh.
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
 * Acts as the listener for its own adapter. The views, context and preference values exist only
 * after onCreateView has run.
 */
public class FragSecondLevelUsers extends Fragment implements ConfirmOrDeleteListener {
    private Context mContext;
    /**
     * Stored by setData and displayed only when onCreateView runs.
     */
    List<Response> mSecondList;
    private RecyclerView mRvPendingRecyleView;
    /**
     * Remains null until a non-empty list is shown; beginSearch relies on that check.
     */
    private PendingApprovalAdapter pendingApprovalAdapter;
    private TextView mTxtNoPendingRequest;
    private ConfirmOrDeleteListener mConfirmOrDeleteListener;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Sent as the acting user in each status request. When it is null, the parent is not refreshed
     * after a rejection.
     */
    private String userId;
    private int mAppUserRole;

    /**
     * Copied by each SendCofirmStatus when it is constructed, and read by showAlertDialog for the
     * user's name; UpdateUserRole overwrites it with its own row.
     */
    private Response data;

    public FragSecondLevelUsers() {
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
        // Assigned before the adapter is built below, because the adapter receives this listener.
        mConfirmOrDeleteListener = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();
        mAppUserRole = mVolunteerPrefernces.getUserRole();
        // A list from setData that is null or has no rows leaves only the empty-state text
        // visible.
        setDataToRecyecleView(mContext, mSecondList);
        return view;
    }

    public void setData(List<Response> secondList) {
        mSecondList = secondList;
    }

    /**
     * The parameter names hide the fields, so the given list is the one displayed. Needs the
     * RecyclerView and TextView found in onCreateView.
     */
    public void setDataToRecyecleView(Context mContext, List<Response> mSecondList) {
        if (mSecondList != null && mSecondList.size() != 0) {
            pendingApprovalAdapter = new PendingApprovalAdapter(mContext, mSecondList, mConfirmOrDeleteListener);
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
        // The keyboard can only be closed through a focused view's window token, so nothing
        // happens without focus.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
        }

        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            // The row is stored only when online, so an offline tap leaves the previously stored
            // row in place. Each status request keeps the row it was started with.
            this.data = data;
            // status must be non-null. Only "Approved", in any case, is sent at once with level
            // "Member"; every other value asks first, then sends "Rejected" with an empty level.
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
        // Passes the tapped row as a Serializable under "user"; the cast below requires mContext
        // to be a HomeActivity.
        mBundle.putSerializable("user", user);
        ((HomeActivity) mContext).launchFragment(new FragmentPendingUserDetails(), getString(R.string.first_pending), mBundle);
    }

    /**
     * Runs sendUserConfirmUserStatus off the main thread with the four execute arguments in order:
     * detail value, acting user id, status, level.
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
            Log.d("XXXXX ", " s " + s);
            // Without an activity nothing below runs: no role update, no toast and no refresh.
            if (getActivity() == null) {
                return;
            }
            // A non-empty status other than "Rejected" leads, once the server reports it done
            // (status 200), to a role update with role "0"; otherwise the approver is told it
            // failed. Otherwise the parent only reloads.
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("Rejected")) {
                CheckStatusPojo reply = VolunteerUtils.fromJsonOrNull(s, CheckStatusPojo.class);
                // The return above already guarantees an activity, so only the row and the reply
                // are checked; an unparsed reply also reaches the toast.
                if (row != null && reply != null && reply.getStatus() == 200) {
                    UpdateUserRole updateTask = new UpdateUserRole();
                    updateTask.row = row;
                    // Example: id 7 and village "Y" produce postUpdateRole("7", "0", "Y"), and the
                    // task keeps the row for its notice.
                    updateTask.execute(row.getId() + "", "0", row.getVillage());
                } else {
                    Toast.makeText(mContext, "Unable to approve. Please try again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (getActivity() != null && userId != null) {
                    // Works only when the parent is a FragmentApprovedTaps; without a parent, no
                    // refresh happens.
                    FragmentApprovedTaps mFragment = (FragmentApprovedTaps) getParentFragment();
                    if (mFragment != null) {
                        mFragment.callApi();
                    }
                }
            }
        }
    }

    /**
     * Builds a Yes/No prompt whose Yes sends the captured arguments; No only dismisses it.
     */
    public void showAlertDialogRejected(final String detailsUser, final String appUserId, final String status, final String level) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Constructing the task here means its row is taken from data at the
                        // moment Yes is tapped.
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
     * Applies the text filter to the adapter and redraws; a no-op before any adapter exists.
     */
    public void beginSearch(String text) {
        if (pendingApprovalAdapter != null) {
            pendingApprovalAdapter.alertFilter(text);
            pendingApprovalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The user's name comes from data, which UpdateUserRole sets just before calling. Example:
     * "Ravi" appears twice in the message; a null data leaves both blanks.
     */
    public void showAlertDialog(final Context context) {
        String userName = "";
        if (data != null) {
            userName = data.getName();
        }
        String msg = "You approved " + userName + ". Once the member is approved by another State/District Member " + userName + " can start using the app.";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // Non-cancelable at both levels, so back and outside taps do nothing; only Okay closes it
        // and refreshes the parent.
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
     * Shows a progress dialog while postUpdateRole runs with id, role and village as given to
     * execute. row must be set by the caller first.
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
            // Ends after closing the progress dialog if the fragment is no longer added, since the
            // steps below need it attached.
            if (!isAdded()) return;

            // Roles that isStateOrNormalUser rejects get a notice for this row before the refresh;
            // the others are refreshed at once.
            if (!VolunteerUtils.isStateOrNormalUser(mAppUserRole)) {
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
