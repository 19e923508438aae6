/*
 * Shows a searchable list of pending users, each row with name, phone, a round initial avatar and
 * approve/reject buttons. Button taps and whole-row taps go to the ConfirmOrDeleteListener along
 * with the row's Response, and the adapter changes no data itself on approve or reject.
 * mPendingLists is the displayed list and is the caller's own object, while filterList is a
 * private copy taken at construction. alertFilter rebuilds the displayed list from that copy, so
 * entries added to the caller's list after construction are dropped by the next search.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.listeners.ConfirmOrDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class PendingApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list being shown, which is the same object the caller passed in, so alertFilter clears
     * and refills the caller's list in place.
     */
    private List<Response> mPendingLists;
    /**
     * Copy of the entries at construction time, used as the unfiltered source for every search;
     * nothing in this class changes it afterwards.
     */
    private List<Response> filterList;
    private Context mContext;

    /**
     * Receives approve, reject and row-click events; the button handlers skip the call when it is
     * null.
     */
    private ConfirmOrDeleteListener confirmOrDeleteListener;

    public PendingApprovalAdapter(Context context, List<Response> pendingUsers, ConfirmOrDeleteListener confirmOrDeleteListener) {
        this.mContext = context;
        this.mPendingLists = pendingUsers;
        this.confirmOrDeleteListener = confirmOrDeleteListener;

        this.filterList = new ArrayList<Response>();
        this.filterList.addAll(pendingUsers);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // position indexes the displayed, possibly filtered, list, which matches what getItemCount
        // reports.
        final Response pendingUser = mPendingLists.get(position);

        final String pendingName = pendingUser.getName();

        itemViewHolder.txtPendingName.setText(pendingName);
        itemViewHolder.txtPendingPhone.setText(pendingUser.getPhoneNumber());
        itemViewHolder.mButtonLinearLayout.setVisibility(View.VISIBLE);

        // Handle item clicks here.

        itemViewHolder.btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the id as a string plus the literal status "Approved", and the
                // buttons are hidden once the call returns.
                if (confirmOrDeleteListener != null) {

                    // The button row is hidden only on approve; bind sets it visible again for
                    // each entry.
                    confirmOrDeleteListener.confrimOrDeleteListener(pendingUser.getId().toString(),"Approved",pendingUser);
                    itemViewHolder.mButtonLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        itemViewHolder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reject sends the status "Rejected" but, unlike approve, leaves the button row
                // visible.
                if (confirmOrDeleteListener != null) {

                    if (confirmOrDeleteListener != null) {
                        // handle reject click
                        confirmOrDeleteListener.confrimOrDeleteListener(pendingUser.getId().toString(),"Rejected",pendingUser);
                    }

                }

            }
        });

        // The initial avatar is drawn only for a non-empty name; otherwise the image is cleared.
        if (pendingName != null && pendingName.length() > 0) {

            // Only the first character is used and its case is kept, e.g. the name "maple" draws
            // "m" on the colorPrimaryDark colour.
            TextDrawable drawable = TextDrawable.builder().buildRound(pendingName.charAt(0) + "",mContext.getResources().getColor(R.color.colorPrimaryDark));

            itemViewHolder.imgProfile.setImageDrawable(drawable);

        } else {
            itemViewHolder.imgProfile.setImageDrawable(null);
        }

        // Attaches the whole-row click, which reports the entry through onItemClick.
        itemViewHolder.bind(pendingUser,confirmOrDeleteListener);
    }

    @Override
    public int getItemCount() {
        return mPendingLists.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtPendingName, txtPendingPhone;

        ImageView imgProfile;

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

        }

        /**
         * Called on every bind so that a recycled holder's row click refers to the entry it now
         * shows.
         */
        public void bind(final Response pendingUser, final ConfirmOrDeleteListener confirmOrDeleteListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmOrDeleteListener.onItemClick(pendingUser);
                }
            });
        }
    }

    /**
     * Rebuilds the displayed list from filterList. Empty text restores all entries; otherwise an
     * entry stays when its lower-cased name or phone number contains the lower-cased text, and an
     * entry with a null name is matched by phone only. Example: "98" keeps a user whose phone
     * starts "9876" whatever the name.
     */
    public void alertFilter(String charText) {

        // Lower-casing both the query and the fields makes the match case-insensitive.
        charText = charText.toLowerCase();

        if (mPendingLists != null) {
            mPendingLists.clear();
        }
        if (charText.length() == 0) {
            mPendingLists.addAll(filterList);
        } else {
            for (Response model : filterList) {
                if ((model.getName() != null && model.getName().toLowerCase().contains(charText)) ||

                model.getPhoneNumber().toLowerCase().contains(charText)) {
                    mPendingLists.add(model);
                }
            }
        }
        // Any number of rows may have changed, so the whole list is rebound.
        notifyDataSetChanged();
    }
}
