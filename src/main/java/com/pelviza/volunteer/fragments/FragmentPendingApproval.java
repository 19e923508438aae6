/*
 * Shows the signed-in user's pending-approval list and lets them approve or reject each entry.
 * GetPendingTask loads the list whenever the options menu is prepared and again after each approve
 * or reject, and each load rebuilds the adapter. An approval runs SendCofirmStatus and then, if
 * the server replies with status 200, UpdateUserRole; a rejection first asks for confirmation and
 * then runs SendCofirmStatus. The field data is shared: it holds the Response last acted on, and
 * the tasks and showAlertDialog read it. The search box filters whatever adapter is current as the
 * text changes.
 */
package com.pelviza.volunteer.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.PendingApprovalAdapter;
import com.pelviza.volunteer.data.feedsdata.CheckStatusPojo;
import com.pelviza.volunteer.data.feedsdata.pendinglist.PendingApproval;
import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.listeners.ConfirmOrDeleteListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class FragmentPendingApproval extends Fragment implements ConfirmOrDeleteListener {


    private static final String TAG = "FragmentPendingApproval";
    private PendingApprovalAdapter pendingApprovalAdapter;

    private VolunteerPrefernces mVolunteerPrefernces;
    private RecyclerView mRvPendingRecyleView;
    private Context mContext;
    private String userId;
    private int mAppUserRole;
    private EditText mEdtSearchPending;
    /**
     * Holds this fragment itself; each new adapter gets it, so row actions come back to
     * confrimOrDeleteListener and onItemClick.
     */
    private ConfirmOrDeleteListener mConfirmOrDeleteListener;
    private TextView mTxtNoPendingRequest;
    /**
     * Written by confrimOrDeleteListener and by UpdateUserRole; showAlertDialog reads the approved
     * user's name from it.
     */
    private Response data;

    public FragmentPendingApproval() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_approval, container, false);
        mContext = getActivity();

        mEdtSearchPending = view.findViewById(R.id.edt_pending_search);
        mRvPendingRecyleView = view.findViewById(R.id.rv_pending_approval);
        mTxtNoPendingRequest = view.findViewById(R.id.txt_no_pending_request);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        // The host must be an AppCompatActivity with a support action bar, or these casts and
        // calls fail; the bar is shown with a back arrow.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, onPrepareOptionsMenu would not run, and that is the only place the first
        // list load starts.
        setHasOptionsMenu(true);

        // Read once per view creation; a null user id skips every list reload below.
        userId = mVolunteerPrefernces.getUserId();
        mAppUserRole = mVolunteerPrefernces.getUserRole();

        mConfirmOrDeleteListener = this;

        mEdtSearchPending.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int j) {
                Log.d(TAG, " search " + charSequence);
                String filterText = charSequence.toString();
                // Filters on each keystroke; until the first list has loaded there is no adapter,
                // so typing does nothing.
                beginSearch(filterText);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvPendingRecyleView.setLayoutManager(mLayoutManager);
        mRvPendingRecyleView.setItemAnimator(new DefaultItemAnimator());


        return view;
    }


    /**
     * Builds a new adapter on each load; saving the layout manager's state before the swap and
     * restoring it after keeps the scroll position across reloads.
     */
    public void setDataToRecyecleView(Context context, List<Response> responses) {
        Parcelable recyclerViewState;
        recyclerViewState = mRvPendingRecyleView.getLayoutManager().onSaveInstanceState();
        pendingApprovalAdapter = new PendingApprovalAdapter(context, responses, mConfirmOrDeleteListener);
        mRvPendingRecyleView.setAdapter(pendingApprovalAdapter);
        mRvPendingRecyleView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow goes through HomeActivity's back handling, which assumes the
        // context is a HomeActivity; super is still called for every item.
        if (id == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the HomeActivity title each time this fragment resumes, so it is restored when coming
     * back from the details screen.
     */
    @Override
    public void onResume() {

        ((HomeActivity) mContext).setActionBarTitle(getResources().getString(R.string.pending_list));
        super.onResume();
    }

    @Override
    public void confrimOrDeleteListener(String detailsUser, String status, Response response) {

        // Hides the keyboard the search box may have opened before the action goes on.
        if (getActivity() != null && getActivity().getCurrentFocus() != null)
            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());

        // Kept for the tasks that follow: SendCofirmStatus takes its own copy when it is created,
        // so a later click does not change the row that a running task acts on.
        data = response;
        // Only a case-insensitive "Approved" goes straight to the server, with level "Member"; any
        // other status is handled as a rejection, which needs a network and a confirmation and
        // sends an empty level.
        if (status.equalsIgnoreCase("Approved")) {
            new SendCofirmStatus().execute(detailsUser, userId, status, "Member");
        } else {

            if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                showAlertDialogRejected(detailsUser, userId, "Rejected","");
            } else {
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * Arguments are, in order, the row's user detail, the approver's id, the status and the level;
     * the status is kept in a field so onPostExecute can branch on it.
     */
    public class SendCofirmStatus extends AsyncTask<String, Void, String> {
        public String status;
        private final Response user = data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            // Recorded here so onPostExecute can tell an approval from a rejection.
            status = strings[2];
            String data = httpHelper.sendUserConfirmUserStatus(strings[0], strings[1], strings[2], strings[3]);
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.d(TAG, " s " + s);

            // Only a rejection (or a task started without a status) reloads the list directly. An
            // approval the server took (status 200) first goes on to UpdateUserRole, which reloads
            // the list or shows a dialog when it finishes; otherwise the approver is told it failed.
            if (status == null || status.isEmpty() || status.equalsIgnoreCase("Rejected")) {
                if (getActivity() != null && userId != null) {

                    new GetPendingTask().execute(userId);
                }
            } else {
                CheckStatusPojo reply;
                // A null or unparseable reply leaves reply null, which falls to the failure toast
                // below.
                try {
                    reply = new Gson().fromJson(s, CheckStatusPojo.class);
                } catch (JsonParseException e) {
                    reply = null;
                }
                if (getActivity() != null && user != null && reply != null && reply.getStatus() == 200) {
                    // Uses the Response that was current when this task was created. The role is
                    // always sent as "0", together with the user's village.
                    UpdateUserRole updateUserRole = new UpdateUserRole();
                    updateUserRole.user = user;
                    // Argument order matches UpdateUserRole: user id, role, village.
                    updateUserRole.execute("" + user.getId(), "0", user.getVillage());
                } else if (getActivity() != null) {
                    Toast.makeText(mContext, "Unable to approve. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * Opens the details screen for a row: the Response is passed under "user", the new fragment is
     * added over this one, which is hidden, and the back stack entry lets back return to the list.
     */
    @Override
    public void onItemClick(Response response) {

        if (getActivity() != null && getActivity().getCurrentFocus() != null)
            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());

        Bundle bundle = new Bundle();
        bundle.putSerializable("user", response);
        FragmentPendingUserDetails userDetails = new FragmentPendingUserDetails();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();  //Initializing FragmentTransaction.
        fragmentTransaction.add(R.id.fragment, userDetails, getString(R.string.ranking));        //Calling add method.
        fragmentTransaction.hide(FragmentPendingApproval.this);
        userDetails.setArguments(bundle);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();


    }


    /**
     * Runs each time the menu is prepared, so the list reloads on every such pass, not only once.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (userId != null) {
            new GetPendingTask().execute(userId);
        }


    }

    /**
     * Loads the list with a progress dialog showing. A null reply, an unparseable reply, a status
     * other than 200 or an empty list all show the no-pending message and hide the list; otherwise
     * the list is shown.
     */
    public class GetPendingTask extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpHelper httpHelper = new HttpHelper();
            String data = httpHelper.getPendingApprovalList(strings[0]);
            return data;
        }


        @Override
        protected void onPostExecute(String s) {

            // Dismissed first so the progress dialog closes whatever the outcome.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            super.onPostExecute(s);

            if (s != null) {
                Gson gson = new Gson();
                PendingApproval pendingApproval;
                try {
                    pendingApproval = gson.fromJson(s, PendingApproval.class);
                } catch (JsonParseException e) {
                    pendingApproval = null;
                }

                if (pendingApproval != null && pendingApproval.getStatus() == 200) {
                    List<Response> infos = pendingApproval.getResponse();

                    // For example, status 200 with an empty or missing response list shows the
                    // no-pending message, just like a failed call.
                    if (infos != null && infos.size() != 0) {
                        setDataToRecyecleView(mContext, infos);
                        mTxtNoPendingRequest.setVisibility(View.GONE);
                        mRvPendingRecyleView.setVisibility(View.VISIBLE);
                    } else {

                        mTxtNoPendingRequest.setVisibility(View.VISIBLE);
                        mRvPendingRecyleView.setVisibility(View.GONE);
                    }

                } else {
                    mTxtNoPendingRequest.setVisibility(View.VISIBLE);
                    mRvPendingRecyleView.setVisibility(View.GONE);
                }

            } else {

                mTxtNoPendingRequest.setVisibility(View.VISIBLE);
                mRvPendingRecyleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Second step of an approval: sends user id, role and village to the server, then either shows
     * the approval dialog or reloads the list. Its reply body is not checked.
     */
    public class UpdateUserRole extends AsyncTask<String, Void, String> {


        String role;
        Response user;
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            HttpHelper httpHelper = new HttpHelper();
            String data = httpHelper.postUpdateRole(strings[0], strings[1], strings[2]);
            role = strings[1];
            return data;
        }

        @Override
        protected void onPostExecute(String s) {

            VolunteerUtils.dismissQuietly(mProgressDialog);
            // If the fragment has been detached meanwhile, it stops after closing the dialog and
            // touches no views.
            if (!isAdded()) return;

            // The approver's role picks the follow-up. For an approver that isUnset as state or
            // normal user by isStateOrNormalUser, data is set back to this task's user so the
            // dialog names the right person, and its Okay button reloads the list; otherwise the
            // list reloads at once.
            if (!VolunteerUtils.isStateOrNormalUser(mAppUserRole)) {
                data = user;
                showAlertDialog(mContext);
            } else {
                if (getActivity() != null && userId != null) {
                    new GetPendingTask().execute(userId);
                }
            }
        }
    }

    /**
     * The status update runs only on Yes; No just closes the dialog. In the calls shown here,
     * status is "Rejected" and level is empty.
     */
    public void showAlertDialogRejected(final String detailsUser, final String appUserId, final String status,final String level) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        new SendCofirmStatus().execute(detailsUser, appUserId, status,level);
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
     * Filtering is done by the adapter's alertFilter; the refresh makes the rows match. Before any
     * list has loaded this is a no-op.
     */
    public void beginSearch(String filterText) {
        if (pendingApprovalAdapter != null) {
            pendingApprovalAdapter.alertFilter(filterText);
            pendingApprovalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the message from the name in data, or an empty name when data is null. The dialog
     * cannot be cancelled, so only Okay closes it, and Okay also reloads the list.
     */
    public void showAlertDialog(Context context) {


        String name = "";
        if (data != null)
            name = data.getName();

        String message = "You approved " + name + ". Once the member is approved by another State/District Member " + name + " can start using the app.";

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The reload needs the fragment still attached to an activity and fragment
                // manager, and a known user id.
                if (getActivity() != null && getFragmentManager() != null)
                    if (getActivity() != null && userId != null) {
                        new GetPendingTask().execute(userId);
                    }
                dialog.dismiss();
            }
        });


        // Cancelable is turned off on the built dialog as well as on the builder, so back presses
        // and outside touches cannot close it.
        Dialog dialog12 = builder.create();
        dialog12.setCancelable(false);
        dialog12.show();
    }
}
