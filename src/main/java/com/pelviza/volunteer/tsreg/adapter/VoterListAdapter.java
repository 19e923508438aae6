/*
 * Renders VoterPojo records as vote_list_item rows, each showing the serial number, voter id, full
 * name, relation name, house number, age, gender and polling-station address after fixed text
 * labels. onCreateViewHolder always builds an ItemViewHolder, and onBindViewHolder casts back to
 * it. bind then wires three taps per row. Tapping the address opens walking navigation in a maps
 * app through the adapter's Context. The two message icons hand the whole record to VoterLisenter.
 */
package com.pelviza.volunteer.tsreg.adapter;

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
import com.pelviza.volunteer.tsreg.data.VoterPojo;
import com.pelviza.volunteer.tsreg.listeners.VoterLisenter;

import java.util.List;

public class VoterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "VoterListAdapter";
    /**
     * Used only by the address tap, to start the navigation activity.
     */
    private Context mContext;
    private List<VoterPojo> voterPojoList;
    private VoterLisenter voterLisenter;

    public VoterListAdapter(Context mContext, List<VoterPojo> voterPojoList, VoterLisenter voterLisenter) {
        this.mContext = mContext;
        this.voterPojoList = voterPojoList;
        this.voterLisenter = voterLisenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an ItemViewHolder for every viewType.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        VoterPojo voterPojo = voterPojoList.get(position);

        if (voterPojo != null) {
            String voterFullName;

            // The surname is optional. Given name X and surname Y show as "X Y", and a null
            // surname shows just "X", without a trailing "null".
            if (voterPojo.getVoterSurName() != null) {
                voterFullName = voterPojo.getVoterName() + " " + voterPojo.getVoterSurName();
            } else {
                voterFullName = voterPojo.getVoterName();
            }

            // The spaces after each label are part of the shown text. Each value is joined by
            // string concatenation, so a null getter result appears as "null".
            itemHolder.txtSNo.setText("S.No            : " + voterPojo.getId());
            itemHolder.txtVoterId.setText("Voter id       : " + voterPojo.getVidNo());
            itemHolder.txtName.setText("Name          : " + voterFullName);
            itemHolder.txtRelation.setText("F/M/H/W   : " + voterPojo.getReationName());
            itemHolder.txtHouseNo.setText("H.No            : " + voterPojo.getHouseNo());
            itemHolder.txtAge.setText("Age              : " + voterPojo.getAge());
            itemHolder.txtGender.setText("Gender        : " + voterPojo.getSex());
            itemHolder.txtPSAddress.setText("PS Address : " + voterPojo.getPollingStAddress());
        }


        // Listeners are reset on every bind because they capture this position's record, so a
        // recycled row acts on its new voter.
        itemHolder.bind(voterPojo, voterLisenter);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (voterPojoList != null) {
            return voterPojoList.size();
        } else {
            return 0;
        }
    }


    /**
     * The class is non-static so its click handlers can reach the adapter's mContext.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtSNo;
        TextView txtVoterId;
        TextView txtName;
        TextView txtRelation;
        TextView txtHouseNo;
        TextView txtAge;
        TextView txtGender;
        TextView txtPSAddress;

        ImageView imageTxtMessage;
        ImageView imageWhatsApp;


        /**
         * Finds every view once per inflated row, so each bind only sets text and listeners.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            txtSNo = itemView.findViewById(R.id.txt_sno);
            txtVoterId = itemView.findViewById(R.id.txt_vid_no);
            txtName = itemView.findViewById(R.id.txt_voter_name);
            txtRelation = itemView.findViewById(R.id.txt_relation_name);
            txtHouseNo = itemView.findViewById(R.id.txt_house_no);
            txtAge = itemView.findViewById(R.id.txt_age);
            txtGender = itemView.findViewById(R.id.txt_gender);
            txtPSAddress = itemView.findViewById(R.id.txt_polling_station);
            imageTxtMessage = itemView.findViewById(R.id.img_text_message);
            imageWhatsApp = itemView.findViewById(R.id.img_what_message);

        }

        /**
         * The anonymous listeners below capture both parameters, which must therefore be final or
         * effectively final.
         */
        public void bind(final VoterPojo voterPojo, final VoterLisenter voterLisenter) {

            // Opens walking navigation to the polling station in Google Maps
            txtPSAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is encoded, so characters such as & or # in it stay part of
                    // the query; mode=w asks for walking directions.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(voterPojo.getPollingStAddress()) + "&mode=w");
                    Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Pinning the package makes startActivity throw if that maps app is not
                    // installed; the tap is then ignored.
                    intent.setPackage("com.google.android.apps.maps");
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });

            imageTxtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null VoterLisenter, both message icons do nothing.
                    if (voterLisenter != null) {
                        voterLisenter.clickOnTxtMessage(voterPojo);
                    }
                }
            });

            imageWhatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (voterLisenter != null) {
                        voterLisenter.clickOnWhatsAppMessage(voterPojo);
                    }
                }
            });
        }
    }
}
