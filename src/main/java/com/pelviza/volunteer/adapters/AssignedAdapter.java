/*
 * Shows a team-member list that mixes section headers with user rows, each user row having a
 * status button, a call icon and a profile picture, plus a text filter over name and phone number.
 * getItemViewType marks headers as type 1 and users as type 0, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills a user row and attaches its listeners through
 * ItemViewHolder.bind. Row clicks, the status button, the call icon and the profile image report
 * to the listeners passed to the constructor, with status 0 and 1 going through a confirmation
 * dialog first. alertFilter rebuilds the displayed list from a snapshot taken at construction.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.AssignedUser;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MyTenUserClickListners;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.ArrayList;
import java.util.List;

public class AssignedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final String TAG = "AssignedAdapter";
    private Context mContext;
    /**
     * assignedUsers is the caller's list and is the one displayed; alertFilter changes it in
     * place. filterList is a separate copy of its initial contents that filtering draws from.
     */
    private List<AssignedUser> assignedUsers, filterList;
    /**
     * When true, every row shows the call icon in place of the status button.
     */
    private boolean isAsign;
    private CallListener callListener;
    private ImageClickListener imageClickListener;
    private MyTenUserClickListners myTenUserClickListners;


    public AssignedAdapter(Context mContext, List<AssignedUser> assignedUsers,
                           MyTenUserClickListners myTenUserClickListners, boolean isAsign,
                           CallListener callListener, ImageClickListener imageClickListener) {
        this.assignedUsers = assignedUsers;
        this.isAsign = isAsign;
        this.myTenUserClickListners = myTenUserClickListners;
        this.callListener = callListener;
        this.imageClickListener = imageClickListener;
        this.mContext = mContext;
        filterList = new ArrayList<>();
        // Only the entries present at this moment are kept; alertFilter refills the displayed list
        // from this copy alone.
        filterList.addAll(assignedUsers);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // The view type comes from getItemViewType: 0 is a user row and any other value is a
        // section header.
        if (i == 0) {
            // create an item view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.assined_user_item_layout, parent, false);
            return new ItemViewHolder(view);
        } else {
            // create a Section view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sections_items, parent, false);
            return new SectionViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final AssignedUser assignedUser = assignedUsers.get(position);
        if (assignedUser != null) {
            // This cast relies on getItemViewType having used the same isHeader test to choose the
            // holder type.
            if (assignedUser.isHeader()) {
                ((SectionViewHolder) holder).textView.setText(assignedUser.getName());
            } else {

                final ItemViewHolder assignedUserHolder = (ItemViewHolder) holder;
                assignedUserHolder.bind(assignedUser, myTenUserClickListners);
                assignedUserHolder.txtName.setText(assignedUser.getName());
                assignedUserHolder.txtPhoneNumber.setText(assignedUser.getPhoneNumber());
                // Status codes: 0 shows Invite in white, 2 Requested in green, 3 Declined in red,
                // and 1 Assigned in a profile green. Any other value leaves the button text and
                // color from the row's last binding.
                if (assignedUser.getRequestedStatus() == 0) {
                    assignedUserHolder.btnAssign.setText("Invite");
                    assignedUserHolder.btnAssign.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (assignedUser.getRequestedStatus() == 2) {
                    assignedUserHolder.btnAssign.setText("Requested");
                    assignedUserHolder.btnAssign.setTextColor(mContext.getResources().getColor(R.color.green));
                } else if (assignedUser.getRequestedStatus() == 3) {
                    assignedUserHolder.btnAssign.setText("Declined");
                    assignedUserHolder.btnAssign.setTextColor(mContext.getResources().getColor(R.color.red_color));
                } else if (assignedUser.getRequestedStatus() == 1) {
                    assignedUserHolder.btnAssign.setText("Assigned");
                    assignedUserHolder.btnAssign.setTextColor(mContext.getResources().getColor(R.color.profile_green));
                }
                // The image is made visible on every bind and then filled either from the Facebook
                // id via Glide or with the default drawable, so a recycled row gets a picture for
                // its current user.
                assignedUserHolder.imageProfile.setVisibility(View.VISIBLE);
                if (assignedUser.getFbUserId() != null ) {
                    loadImageFromUserId(assignedUser.getFbUserId(), assignedUserHolder.imageProfile);
                }else {
                    assignedUserHolder.imageProfile.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_cbn_army));
                }

                // isAsign is fixed at construction and applies to every row alike.
                if (isAsign) {
                    assignedUserHolder.btnAssign.setVisibility(View.INVISIBLE);
                    assignedUserHolder.imageCall.setVisibility(View.VISIBLE);

                } else {
                    assignedUserHolder.btnAssign.setVisibility(View.VISIBLE);
                    assignedUserHolder.imageCall.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        if (assignedUsers != null) {
            return assignedUsers.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtPhoneNumber;
        Button btnAssign;
        ImageView imageCall, imageProfile;

        public ItemViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_assign_name);
            txtPhoneNumber = view.findViewById(R.id.txt_assign_phone_number);
            btnAssign = view.findViewById(R.id.btn_assign);
            imageCall = view.findViewById(R.id.imge_call);
            imageProfile = view.findViewById(R.id.ic_user_image);
        }

        /**
         * bind is called on each bind so every listener captures the current AssignedUser; the
         * status button reads getRequestedStatus at tap time and acts on the status the object
         * holds then.
         */
        public void bind(final AssignedUser assignedUser, final MyTenUserClickListners myTenUserClickListners) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myTenUserClickListners != null) {
                        myTenUserClickListners.clickOnMyTenItem(assignedUser.getPhoneNumber(), assignedUser.getName());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (myTenUserClickListners != null) {
                        myTenUserClickListners.onLongItemOnRv(v, assignedUser.getPhoneNumber());
                    }
                    // Returning true consumes the long press so no ordinary click follows.
                    return true;
                }
            });

            btnAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 asks whether to request an already-assigned user again and status 0
                    // asks to confirm an invite; both confirmations lead to clickOnAssignButton,
                    // while 2 and 3 only show a toast.
                    if (assignedUser.getRequestedStatus() == 1) {
                        showAlertDialog(mContext, assignedUser, myTenUserClickListners);
                    } else if (assignedUser.getRequestedStatus() == 0) {
                        showInviteAlertDialog(mContext, assignedUser, myTenUserClickListners);
                    } else if (assignedUser.getRequestedStatus() == 2) {
                        Toast.makeText(mContext, "Already you requested.", Toast.LENGTH_SHORT).show();
                    } else if (assignedUser.getRequestedStatus() == 3) {
                        Toast.makeText(mContext, "Already your request declined by this user.", Toast.LENGTH_SHORT).show();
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

            imageProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a Facebook id, a toast is shown. With one, the full profile image
                    // URL built from it is passed to imageClickListener, if that listener is set.
                    String fbPrifleId = assignedUser.getFbUserId();
                    if(fbPrifleId != null) {
                        if (imageClickListener != null) {
                            String url = VolunteerUtils.getFBProfileImageUrl(fbPrifleId);
                            imageClickListener.clickOnImage(url);
                        }
                    }else {
                        Toast.makeText(mContext, mContext.getString(R.string.no_profile_pic), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SectionViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.txt_header);
        }
    }

    /**
     * Lower-cases the query, clears the displayed list and refills it from filterList. An empty
     * query restores every entry; otherwise an entry is kept when its lower-cased name or phone
     * number contains the query. For example, "An" becomes "an" and keeps a user named "Joanna".
     * Headers are matched the same way, so a header stays only if its own name matches.
     * notifyDataSetChanged then redraws all rows.
     */
    public void alertFilter(String text) {
        String textQuery = text.toLowerCase();
        if (assignedUsers != null) {
            assignedUsers.clear();
        }

        if (textQuery.length() == 0) {
            assignedUsers.addAll(filterList);
        } else {
            for (AssignedUser assignedUser : filterList) {
                if ((assignedUser.getName() != null && assignedUser.getName().toLowerCase().contains(textQuery))
                        || (assignedUser.getPhoneNumber() != null && assignedUser.getPhoneNumber().toLowerCase().contains(textQuery))) {
                    assignedUsers.add(assignedUser);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Confirms re-requesting a user who is already assigned. Yes forwards the user's phone number
     * and name to clickOnAssignButton when that listener is set, and No dismisses the dialog.
     */
    public void showAlertDialog(Context context, final AssignedUser assignedUser,
                                final MyTenUserClickListners myTenUserClickListners) {
        DialogInterface.OnClickListener alertDialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (myTenUserClickListners != null) {
                            myTenUserClickListners.clickOnAssignButton(assignedUser.getPhoneNumber(), assignedUser.getName());
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder alertbox = new AlertDialog.Builder(context)
                .setMessage(assignedUser.getName() + " is already assigned. Do you still want to request him to join your team?").setPositiveButton("Yes", alertDialogClickListener)
                .setNegativeButton("No", alertDialogClickListener);
        alertbox.show();

    }

    /**
     * Same flow as showAlertDialog but with an invite message; both buttons share one listener
     * that switches on which.
     */
    public void showInviteAlertDialog(Context context, final AssignedUser assignedUser,
                                      final MyTenUserClickListners myTenUserClickListners) {
        DialogInterface.OnClickListener alertDialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (myTenUserClickListners != null) {
                            myTenUserClickListners.clickOnAssignButton(assignedUser.getPhoneNumber(), assignedUser.getName());
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder alertbox = new AlertDialog.Builder(context)
                .setMessage("Do you want to request '" + assignedUser.getName()
                        + " to Join your team'?").setPositiveButton("Yes", alertDialogClickListener)
                .setNegativeButton("No", alertDialogClickListener);
        alertbox.show();

    }

    @Override
    public int getItemViewType(int position) {
        // The base result is discarded; the type depends only on isHeader.
        super.getItemViewType(position);

        // This has to agree with onCreateViewHolder and onBindViewHolder: 0 means a user row is
        // inflated and bound, and 1 means a header.
        if (!assignedUsers.get(position).isHeader())
            return 0;
        else
            return 1;
    }


    /**
     * Builds the URL from the Facebook id with getFBProfileImageUrl250 and has Glide load it into
     * the given view, cropped to a circle; Glide.with(mContext) ties the request to that context.
     */
    public void loadImageFromUserId(String userId, ImageView imageView) {
        String url = VolunteerUtils.getFBProfileImageUrl250(userId);
        Glide.with(mContext).load(url)
                .apply(RequestOptions.circleCropTransform()).into(imageView);
    }

}
