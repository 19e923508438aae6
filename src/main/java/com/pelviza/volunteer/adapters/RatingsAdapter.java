/*
 * Binds the top-profile ranking list. Each row shows name, points, rank, state, constituency, a
 * combined constituency-district line and a profile image. The image is loaded from the photo URL
 * through VolunteerUtils.loadPicassoImage when there is one, and otherwise a round initial is
 * drawn. The list may be null, in which case getItemCount reports 0 and nothing is bound.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.topprofiles.Response;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list, used directly; both onBindViewHolder and getItemCount accept a null list.
     */
    private List<Response> mUserDetailses;
    private Context mContext;

    public RatingsAdapter(Context context, List<Response> profiles) {
        this.mContext = context;
        this.mUserDetailses = profiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_item_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (mUserDetailses != null) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            Response userDetails = mUserDetailses.get(position);

            if (userDetails != null) {

                String userName = userDetails.getName();
                // Example: total points 120 and rank 3 give "Points: 120" and "Rank: 3".
                String points = "Points: " + userDetails.getTotalPoints();
                itemViewHolder.txtState.setText(": "+userDetails.getState());
                itemViewHolder.txtConst.setText(": "+ userDetails.getConstancy());

                // The combined line is set only when both parts exist; otherwise it is
                // cleared.
                if(userDetails.getDistrict() != null && userDetails.getConstancy() != null){
                    // For constituency "North" and district "East" the line reads "North - East".
                    itemViewHolder.txtDis.setText(userDetails.getConstancy() + " - "+ userDetails.getDistrict());
                } else {
                    itemViewHolder.txtDis.setText("");
                }

                String userRank = "Rank: " + userDetails.getRank();

                itemViewHolder.txtRatingName.setText(userName);
                itemViewHolder.txtPoints.setText(points);
                itemViewHolder.txtStateRank.setText(userRank);

                // A non-empty photo URL takes priority over the initial avatar.
                if (userDetails.getPhotoUrl() != null && !userDetails.getPhotoUrl().isEmpty()) {

                    VolunteerUtils.loadPicassoImage(mContext, userDetails.getPhotoUrl(), itemViewHolder.imgRatingProfile);

                } else {

                    // With neither a photo URL nor a name, this bind sets nothing on the image
                    // view.
                    if (userDetails.getName() != null && userDetails.getName().length() > 0) {

                        // Only the first character is drawn, in its own case, on the colour
                        // resolved through ContextCompat.
                        TextDrawable drawable = TextDrawable.builder().buildRound(userDetails.getName().charAt(0) + "", ContextCompat.getColor(mContext, R.color.colorPrimaryDark));

                        itemViewHolder.imgRatingProfile.setImageDrawable(drawable);

                    }

                }

            }

        }

    }

    @Override
    public int getItemCount() {

        if (mUserDetailses != null) {
            return mUserDetailses.size();
        } else {
            return 0;
        }
    }

    /**
     * View references are resolved once for each inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtRatingName, txtPoints, txtStateRank, txtState, txtDis, txtConst;

        ImageView imgRatingProfile;

        public ItemViewHolder(View view) {
            super(view);

            txtRatingName = (TextView) view.findViewById(R.id.txt_rating_name);
            txtPoints = (TextView) view.findViewById(R.id.txt_points);
            imgRatingProfile = (ImageView) view.findViewById(R.id.img_rating_profile);

            txtState = (TextView) view.findViewById(R.id.txt_state);
            txtDis = (TextView) view.findViewById(R.id.txt_district);
            txtConst = (TextView) view.findViewById(R.id.txt_constituency);
            txtStateRank = (TextView) view.findViewById(R.id.txt_state_rank);

        }
    }


}
