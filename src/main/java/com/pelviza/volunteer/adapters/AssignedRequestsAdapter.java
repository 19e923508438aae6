/*
 * Shows a list of pending team requests, one row per user, with Approve and Reject buttons, and
 * passes the user's choice back through a listener. When a row is bound, its holder attaches fresh
 * click listeners that capture that row's entry. A row tap reports the phone number at once, and
 * Reject reports "Declined" at once. Approve first opens a Yes/No dialog, and only Yes reports
 * "Accepted". The adapter-level assinedUsers entry decides which dialog text is used: one asks
 * about shifting from a current team, the other about joining a new one.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.myten.AssinedUsers;
import com.pelviza.volunteer.listeners.MyTenPendingRequestLisenters;

import java.util.List;

public class AssignedRequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<AssinedUsers> assignRequestsList;
    /**
     * Receives every outcome from this adapter: row taps through clickOnItem, and decisions
     * through clickOnButtons as a phone number plus "Accepted" or "Declined". It may be null, and
     * then taps and decisions are dropped.
     */
    private MyTenPendingRequestLisenters myTenPendingRequestLisenters;

    private static final String TAG = "AssignedRequestsAdapter";
    /**
     * A single entry shared by all rows, separate from the list itself. A non-empty name picks the
     * team-shift dialog on Approve, and that name appears in its message. It may be null.
     */
    private AssinedUsers assinedUsers;

    public AssignedRequestsAdapter(Context mContext, List<AssinedUsers> assignRequestsList, MyTenPendingRequestLisenters myTenPendingRequestLisenters, AssinedUsers assinedUsers) {
        this.assignRequestsList = assignRequestsList;
        this.myTenPendingRequestLisenters = myTenPendingRequestLisenters;
        this.mContext = mContext;
        this.assinedUsers = assinedUsers;
    }


    /**
     * Every row uses the same layout and viewType is ignored, so the cast to ItemViewHolder in
     * onBindViewHolder always holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pending_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final AssinedUsers assignRequests = assignRequestsList.get(position);
        if (assignRequests != null) {

            // Listeners are set again on every bind because holders are reused for other
            // positions. Each closure captures the entry for this position, so a click reports the
            // row currently shown.
            itemHolder.bind(assignRequests, myTenPendingRequestLisenters);

            itemHolder.txtPendingName.setText(assignRequests.getName());
            itemHolder.txtPendingPhone.setText(assignRequests.getPhoneNumber());
            // Both images are hidden for every row in this list, whatever the entry holds.
            itemHolder.imgProfile.setVisibility(View.GONE);
            itemHolder.imgSideArrow.setVisibility(View.GONE);
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list shows empty rather than failing.
        if (assignRequestsList != null) {
            return assignRequestsList.size();
        } else {
            return 0;
        }
    }

    /**
     * Declared as an inner class, not a static one, so its click handlers can reach the adapter's
     * mContext, assinedUsers and dialog methods.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtPendingName, txtPendingPhone;
        ImageView imgProfile, imgSideArrow;
        Button btnApprove, btnReject;
        LinearLayout mButtonLinearLayout;

        public ItemViewHolder(View view) {
            super(view);

            txtPendingName = (TextView) view.findViewById(R.id.txt_pending_name);
            txtPendingPhone = (TextView) view.findViewById(R.id.txt_pending_phone_number);
            imgProfile = (ImageView) view.findViewById(R.id.img_pending_approval);
            btnApprove = (Button) view.findViewById(R.id.btn_approve);
            btnReject = (Button) view.findViewById(R.id.btn_reject);
            mButtonLinearLayout = (LinearLayout) view.findViewById(R.id.btns_layout);
            imgSideArrow = (ImageView) view.findViewById(R.id.img_side_arrow);
        }

        public void bind(final AssinedUsers assignRequests, final MyTenPendingRequestLisenters myTenPendingRequestLisenters) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myTenPendingRequestLisenters != null) {
                        myTenPendingRequestLisenters.clickOnItem(assignRequests.getPhoneNumber());
                    }
                }
            });
            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, if assinedUsers has the name "A", the shift dialog opens. If it
                    // is null, or its name is null or "", the join dialog opens.
                    if (assinedUsers != null &&
                            assinedUsers.getName() != null &&
                            !assinedUsers.getName().isEmpty()) {
                        showUserTeamDialogAlertDialog(mContext, assignRequests);
                    } else{
                        showUserDialogAlertDialog(mContext, assignRequests);
                    }
                }
            });

            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myTenPendingRequestLisenters != null) {
                        // Rejecting needs no confirmation and goes straight to the listener,
                        // unlike Approve.
                        myTenPendingRequestLisenters.clickOnButtons(assignRequests.getPhoneNumber(), "Declined");
                    }
                }
            });
        }
    }

    /**
     * Needs assinedUsers to be non-null, because its name goes into the message. The Approve
     * handler calls this only after checking that the name is present and non-empty.
     */
    public void showUserTeamDialogAlertDialog(Context context, final AssinedUsers assignRequests) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes sends "Accepted" with the requesting user's phone number. No only closes the
                // dialog, and the listener never hears of it.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        if (myTenPendingRequestLisenters != null) {
                            myTenPendingRequestLisenters.clickOnButtons(assignRequests.getPhoneNumber(), "Accepted");
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to shift from " + assinedUsers.getName()+"'s' "+ " team to '"+ assignRequests.getName() + "'s team?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /**
     * Used when there is no current team name: the same Yes/No flow, but the message names only
     * the requesting user.
     */
    public void showUserDialogAlertDialog(Context context, final AssinedUsers assignRequests) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        if (myTenPendingRequestLisenters != null) {
                            myTenPendingRequestLisenters.clickOnButtons(assignRequests.getPhoneNumber(), "Accepted");
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("You want to become '" + assignRequests.getName() + "'s team?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
