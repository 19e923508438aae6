/*
 * Shows one mixed RecyclerView list of contact rows, where each MyTenAssgined item's getType()
 * picks both the row layout and how the row is bound. The types are 1 for a section header, 2 for
 * a pending request, 3 for a sent request, and anything else for an assigned user. getItemViewType
 * returns that same type, so the holder built in onCreateViewHolder is the one onBindViewHolder
 * casts to. Row taps go to the three listeners passed to the constructor, and each one is
 * null-checked before use. Approving a pending request goes through a Yes/No dialog, and only Yes
 * reports "Accepted".
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.myten.AssinedUsers;
import com.pelviza.volunteer.fragments.mytenfrag.data.MyTenAssgined;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.MyTenPendingRequestLisenters;
import com.pelviza.volunteer.listeners.MyTenUserClickListners;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class MyTenAssignedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AssignedAdapter";
    private Context mContext;
    /**
     * Held by reference as passed in. getItemCount treats null as empty, so no positions are
     * requested and the direct get calls elsewhere are never reached with a null list.
     */
    private List<MyTenAssgined> totalUsers;
    private MyTenPendingRequestLisenters myTenPendingRequestLisenters;
    private MyTenUserClickListners myTenUserClickListners;
    private CallListener callListener;
    /**
     * Current team owner of the user viewing the list, shared by every pending row. A non-empty
     * name selects the shift-team dialog and is inserted into its message.
     */
    private AssinedUsers assignedUser;
    /**
     * Any of the listeners may be null, because every use checks first. A null assinedUsers sends
     * every approval to the plain join dialog.
     */
    public MyTenAssignedAdapter(Context mContext, List<MyTenAssgined> myTenAssgineds, MyTenPendingRequestLisenters myTenPendingRequestLisenters, MyTenUserClickListners myTenUserClickListners, CallListener callListener, AssinedUsers assinedUsers) {
        this.mContext = mContext;
        this.totalUsers = myTenAssgineds;
        this.myTenPendingRequestLisenters = myTenPendingRequestLisenters;
        this.myTenUserClickListners=myTenUserClickListners;
        this.callListener = callListener;
        this.assignedUser=assinedUsers;
    }

    // View types: 2 = pending request, 1 = section header, 3 = sent request, anything else = assigned user
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View itemViews = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_list_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new RequestViews(itemViews);
            return viewHolder;
        }else if(viewType == 1) {
            View itemViewS = LayoutInflater.from(parent.getContext()).inflate(R.layout.sections_items, parent, false);
            RecyclerView.ViewHolder viewHolder = new SectionViewHolder(itemViewS);
            return viewHolder;
        }else if (viewType == 3 ){
            View itemsView=LayoutInflater.from(parent.getContext()).inflate(R.layout.sent_requests_item,parent,false);
            RecyclerView.ViewHolder viewHolder=new SentRequestsViewHolder(itemsView);
            return viewHolder;
        } else {
            // Every type other than 1, 2 or 3 falls here. For example, a type of 0 or 4 still gets
            // an assigned-user row.
            View itemsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.assined_user_item_layout, parent, false);
            RecyclerView.ViewHolder viewHolder = new MyTenItemViewHolder(itemsView);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast below relies on getItemViewType having returned this same item's type, so an
        // item's type must not change between creating and binding its holder.
        MyTenAssgined assignRequests = totalUsers.get(position);
        if (assignRequests != null) {
            if (assignRequests.getType()==2 ) {
                RequestViews viewHolder = (RequestViews) holder;
                // bind runs on every bind, not once per holder, so the listeners capture the item
                // now at this position rather than one shown earlier in a recycled holder.
                viewHolder.bind(assignRequests, myTenPendingRequestLisenters);
                viewHolder.txtPendingName.setText(assignRequests.getName());
                viewHolder.txtPendingPhone.setText(assignRequests.getPhoneNumber());
                // Pending rows hide the profile image and side arrow on each bind, whatever the
                // inflated layout shows.
                viewHolder.imgProfile.setVisibility(View.GONE);
                viewHolder.imgSideArrow.setVisibility(View.GONE);

            } else if (assignRequests.getType()==1) {
                SectionViewHolder holderS = (SectionViewHolder) holder;
                holderS.textView.setText(assignRequests.getName());
            }else if (assignRequests.getType()==3){
                SentRequestsViewHolder sentRequestsViewHolder=(SentRequestsViewHolder) holder;
                sentRequestsViewHolder.bind(assignRequests);
                sentRequestsViewHolder.txtName.setText(assignRequests.getName());
                sentRequestsViewHolder.txtPhoneNumber.setText(assignRequests.getPhoneNumber());
                String status=assignRequests.getUserStatus();
                // A status other than the three known ones, or a null status, shows the layout's
                // default colour.
                sentRequestsViewHolder.txtStatus.setTextColor(sentRequestsViewHolder.defaultStatusColor);
                if(status!=null){
                    if(status.equalsIgnoreCase("Requested")){
                        // Context.getColor(int) exists only from API 23 (M). On older devices the
                        // status keeps the default colour restored just above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sentRequestsViewHolder.txtStatus.setTextColor(mContext.getColor(R.color.blue_color));}
                    }else if(status.equalsIgnoreCase("Accepted")){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sentRequestsViewHolder.txtStatus.setTextColor(mContext.getColor(R.color.green));}
                    }else if(status.equalsIgnoreCase("Rejected")){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sentRequestsViewHolder.txtStatus.setTextColor(mContext.getColor(R.color.red_color));}}
                }
                // The text is set even when status is null, which leaves the status view blank.
                sentRequestsViewHolder.txtStatus.setText(status);

            } else{
                MyTenItemViewHolder itemViewHolder = (MyTenItemViewHolder) holder;
                itemViewHolder.bind(assignRequests,myTenUserClickListners);
                itemViewHolder.txtName.setText(assignRequests.getName());
                itemViewHolder.txtPhoneNumber.setText(assignRequests.getPhoneNumber());
                // All three visibilities are set on every bind, so a recycled holder never keeps a
                // state from a previous binding.
                itemViewHolder.btnAssign.setVisibility(View.GONE);
                itemViewHolder.imageCall.setVisibility(View.VISIBLE);
                itemViewHolder.imageProfile.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (totalUsers != null) {
            return totalUsers.size();
        } else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The base class result is discarded and the item's own type is returned. For example, an
        // item with type 3 is given a SentRequestsViewHolder by onCreateViewHolder.
        super.getItemViewType(position);
        return totalUsers.get(position).getType();
    }

    public class MyTenItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtPhoneNumber;
        Button btnAssign;
        ImageView imageCall;
        ImageView imageProfile;

        public MyTenItemViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_assign_name);
            txtPhoneNumber = itemView.findViewById(R.id.txt_assign_phone_number);
            btnAssign = itemView.findViewById(R.id.btn_assign);
            imageCall = itemView.findViewById(R.id.imge_call);
            imageProfile = itemView.findViewById(R.id.ic_user_image);
        }

        /**
         * Sets the row's click, long-click and call-icon listeners so they capture this item. A
         * tap passes phone and name, a long press passes the view and phone, and the call icon
         * uses the adapter's callListener field, not a parameter.
         */
        public void bind(final MyTenAssgined assignedUser, final MyTenUserClickListners myTenUserClickListners) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myTenUserClickListners != null) {
                        myTenUserClickListners.clickOnMyTenItem(assignedUser.getPhoneNumber(),assignedUser.getName());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (myTenUserClickListners != null) {
                        myTenUserClickListners.onLongItemOnRv(v,assignedUser.getPhoneNumber());
                    }
                    // Returning true consumes the long press, so the normal click does not
                    // fire after it.
                    return true;
                }
            });
            imageCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callListener != null) {
                        callListener.callListener(assignedUser.getPhoneNumber());
                    }
                }
            });
        }
    }


    /**
     * Holder for pending requests, with Approve and Reject buttons as well as the name and phone
     * fields.
     */
    public class RequestViews extends RecyclerView.ViewHolder {
        TextView txtPendingName;
        TextView txtPendingPhone;
        ImageView imgProfile;
        Button btnApprove, btnReject;
        LinearLayout mButtonLinearLayout;
        ImageView imgSideArrow;

        public RequestViews(View itemView) {
            super(itemView);
            txtPendingName = itemView.findViewById(R.id.txt_pending_name);
            txtPendingPhone = itemView.findViewById(R.id.txt_pending_phone_number);
            imgProfile = itemView.findViewById(R.id.img_pending_approval);
            btnApprove = itemView.findViewById(R.id.btn_approve);
            btnReject = itemView.findViewById(R.id.btn_reject);
            mButtonLinearLayout = itemView.findViewById(R.id.btns_layout);
            imgSideArrow = itemView.findViewById(R.id.img_side_arrow);

        }

        /**
         * A row tap opens the request by phone number. Approve always goes through a confirmation
         * dialog, but Reject reports "Declined" straight away with no dialog.
         */
        public void bind(final MyTenAssgined assignRequests, final MyTenPendingRequestLisenters myTenPendingRequestLisenters) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myTenPendingRequestLisenters != null) {
                        myTenPendingRequestLisenters.clickOnItem(assignRequests.getPhoneNumber());
                    }
                }
            });
            btnApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an owner whose name is non-null and non-empty, the user is asked about
                    // shifting teams. A null owner, a null name or an empty name gets the plain
                    // join question instead. Both dialogs report "Accepted" in the same way.
                    if(assignedUser!=null && assignedUser.getName()!=null && !assignedUser.getName().isEmpty()){
                        showUserTeamDialogAlertDialog(mContext,assignRequests);
                    }else {
                        showUserDialogAlertDialog(mContext,assignRequests);
                    }
                 }
            });
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myTenPendingRequestLisenters != null) {
                        myTenPendingRequestLisenters.clickOnButtons(assignRequests.getPhoneNumber(), "Declined");
                    }
                }
            });
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView ;

        public SectionViewHolder(View itemView) {
            super(itemView);
            textView =itemView.findViewById(R.id.txt_header);
        }

    }
    public class SentRequestsViewHolder extends RecyclerView.ViewHolder{
        private TextView txtName,txtPhoneNumber,txtStatus;
        private ImageView imageCall;
        private int defaultStatusColor;

        public SentRequestsViewHolder(View itemView) {
            super(itemView);
            txtName=itemView.findViewById(R.id.txt_assign_name);
            txtPhoneNumber=itemView.findViewById(R.id.txt_assign_phone_number);
            txtStatus=itemView.findViewById(R.id.txt_status);
            // Read before any bind recolours the text, so it holds the layout's own colour.
            // onBindViewHolder restores it first, so a recycled row never keeps an earlier status
            // colour.
            defaultStatusColor=txtStatus.getCurrentTextColor();
            imageCall=itemView.findViewById(R.id.imge_call);
        }
        /**
         * Row taps reuse the pending-request listener's clickOnItem, the same callback pending
         * rows use. The call icon goes to callListener, and both send the phone number captured
         * here.
         */
        public void bind(final MyTenAssgined assignedUser){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myTenPendingRequestLisenters!=null){
                        myTenPendingRequestLisenters.clickOnItem(assignedUser.getPhoneNumber());
                    }
                }
            });
            imageCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callListener != null) {
                        callListener.callListener(assignedUser.getPhoneNumber());
                    }
                }
            });
        }
    }
    /**
     * Builds the profile image URL for userId through VolunteerUtils, then has Glide load it,
     * cropped to a circle, into imageView using the adapter's context.
     */
    public void loadImageFromUserId(String userId, ImageView imageView) {
        String profileImageUrl = VolunteerUtils.getFBProfileImageUrl250(userId);
        Glide.with(mContext).load(profileImageUrl).apply(RequestOptions.circleCropTransform()).into(imageView);
    }


    /**
     * The message reads assignedUser.getName(), so this dialog is only reached after the Approve
     * handler has found a non-empty name. Yes reports "Accepted" to the pending-request listener
     * if there is one, and No just dismisses the dialog.
     */
    public void showUserTeamDialogAlertDialog(Context myContext, final MyTenAssgined assignRequests) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if(myTenPendingRequestLisenters!=null){
                            myTenPendingRequestLisenters.clickOnButtons(assignRequests.getPhoneNumber(),"Accepted");

                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }

            }
        };

        new AlertDialog.Builder(myContext).setMessage(
                "Do you want to shift from " + assignedUser.getName() + "'s'  team to '" + assignRequests.getName() + "'s team?").setPositiveButton(
                "Yes", listener).setNegativeButton("No", listener).show();
    }
    /**
     * Same Yes and No handling as the team dialog, but the message names only the requester, for a
     * user who has no current team owner.
     */
    public void showUserDialogAlertDialog(Context myContext, final MyTenAssgined assignRequests) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if(myTenPendingRequestLisenters!=null){
                            myTenPendingRequestLisenters.clickOnButtons(assignRequests.getPhoneNumber(),"Accepted");

                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialogInterface.dismiss();
                        break;
                }
            }
        };

        new AlertDialog.Builder(myContext).setMessage("You want to become '" + assignRequests.getName() + "'s team?").setPositiveButton(
                "Yes", listener).setNegativeButton("No", listener).show();
    }
}
