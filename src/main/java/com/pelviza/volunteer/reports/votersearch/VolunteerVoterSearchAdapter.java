/*
 * Feeds a RecyclerView with one row per VolunteerVote from the list given at construction.
 * onCreateViewHolder inflates the row layout, and ItemViewHolder caches its views.
 * onBindViewHolder writes the labelled lines and the status line, then bind attaches click
 * handlers tied to that row's voter. Row taps and the two icon taps go to the VoterLisenter, while
 * a tap on the address starts navigation from mContext using the con prefix.
 */
package com.pelviza.volunteer.reports.votersearch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;

import java.util.List;

public class VolunteerVoterSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VoterListAdapter";
    /**
     * Held as the caller's reference, so later changes to that list show up only when the adapter
     * is refreshed; a null list gives zero rows.
     */
    private List<VolunteerVote> voterPojoList;
    private Context mContext;
    private VoterLisenter voterLisenter;
    /**
     * Text placed before the polling-station address in the navigation query.
     */
    private String con;


    public VolunteerVoterSearchAdapter(Context context,List<VolunteerVote> voterPojoList, VoterLisenter voterLisenter,String con) {
        this.mContext = context;
        this.voterPojoList = voterPojoList;
        this.voterLisenter = voterLisenter;
        this.con = con;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vote_list_item_ap, parent, false);
        // Only one view type exists, so viewType is ignored.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        VolunteerVote votterPojo = voterPojoList.get(position);
        if (votterPojo != null) {

            String fullName = votterPojo.getVoterNameen();
            // The surname is added only when non-null: "A" with surname "B" gives "Name : A B".
            if (votterPojo.getVoterSurNameen() != null)
                fullName = fullName + " " + votterPojo.getVoterSurNameen();

            itemViewHolder.txtPB.setText("PB No         : " + votterPojo.getBooth());
            itemViewHolder.txtSNo.setText("S.No            : " + votterPojo.getVotersl());
            itemViewHolder.txtVoterId.setText("Voter id       : " + votterPojo.getVIDNo());
            itemViewHolder.txtName.setText("Name          : " + fullName);
            itemViewHolder.txtRelation.setText("F/M/H/W   : " + votterPojo.getRelationNameen());
            itemViewHolder.txtHouseNo.setText("H.No            : " + votterPojo.getHouseNo());
            itemViewHolder.txtAge.setText("Age              : " + votterPojo.getAge());
            itemViewHolder.txtGender.setText("Gender        : " + votterPojo.getSex());
            // Joins the address and the booth name, so "X" and "Y" give "PS Address : X, Y".
            itemViewHolder.txtPSAddress.setText("PS Address : " + votterPojo.getPollingStAddressen() + ", " + votterPojo.getBoothNameen());
            String statusType = votterPojo.getStatusType();
            // Same rule as the detail screen: only "D", in either case, shows the line; any other
            // value hides it so a recycled row does not keep an earlier status.
            if (statusType != null) {
                if (statusType.equalsIgnoreCase("D")) {
                    itemViewHolder.txtStatus.setText("Status         : Deleted");
                    itemViewHolder.txtStatus.setVisibility(View.VISIBLE);
                } else itemViewHolder.txtStatus.setVisibility(View.GONE);
            } else
                itemViewHolder.txtStatus.setVisibility(View.GONE);

        }
        // Runs on every bind because holders are recycled; this replaces the earlier listeners
        // with ones that capture the current voter.
        itemViewHolder.bind(votterPojo, voterLisenter);
    }

    @Override
    public int getItemCount() {
        if (voterPojoList != null)
            return voterPojoList.size();
        return 0;
    }

    /**
     * Inner (non-static) class, so its click handlers can reach the adapter's mContext and con.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtPB;
        TextView txtSNo;
        TextView txtVoterId;
        TextView txtName;
        TextView txtRelation;
        TextView txtHouseNo;
        TextView txtAge;
        TextView txtGender;
        TextView txtPSAddress;
        ImageView imageWhatsApp;
        ImageView imageTxtMessage;
        TextView txtStatus;


        public ItemViewHolder(View itemView) {
            super(itemView);
            txtPB = itemView.findViewById(R.id.txt_pb_number);
            txtSNo = itemView.findViewById(R.id.txt_sno);
            txtVoterId = itemView.findViewById(R.id.txt_vid_no);
            txtName = itemView.findViewById(R.id.txt_voter_name);
            txtRelation = itemView.findViewById(R.id.txt_relation_name);
            txtHouseNo = itemView.findViewById(R.id.txt_house_no);
            txtAge = itemView.findViewById(R.id.txt_age);
            txtGender = itemView.findViewById(R.id.txt_gender);
            txtPSAddress = itemView.findViewById(R.id.txt_polling_station);
            txtStatus = itemView.findViewById(R.id.txt_status);
            imageTxtMessage=itemView.findViewById(R.id.img_text_message);
            imageWhatsApp=itemView.findViewById(R.id.img_what_message);

        }

        /**
         * Parameters are final so the anonymous listeners below can capture them.
         */
        public void bind(final VolunteerVote voterPojo, final VoterLisenter voterLisenter) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the listener with no null check, so rows need a non-null listener; the
                    // icon taps below skip silently when it is null.
                    voterLisenter.clickVoterItem(voterPojo);
                }
            });

            txtPSAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With con "X" and address "Y", the query becomes "google.navigation:q=X,
                    // Y,&mode=w", the query encoded so that & or # in the address stay part of it.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(con + ", " + voterPojo.getPollingStAddressen() + ",") + "&mode=w");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricts the intent to that one package instead of letting the system
                    // choose an app.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    try {
                        mContext.startActivity(mapIntent);
                    } catch (ActivityNotFoundException ignored) {
                    }

                }

            });

            imageTxtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(voterLisenter !=null)
                        voterLisenter.clickOnTxtMessage(voterPojo);
                }
            });
            imageWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(voterLisenter !=null)
                        voterLisenter.clickOnWhatsAppMessage(voterPojo);
                }
            });
        }
    }

}
