/*
 * Shows reward entries with name, number and points, and hides the name or number view when that
 * field is null. It also offers two lookups by phone number. checkExistOrNot queries the app's
 * RegisterationProvider for a stored invite name, and contactDisplayName asks the device contacts
 * through PhoneLookup. Each lookup opens a Cursor and closes it before returning.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.rewardsdetails.RewardDetails;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import java.util.List;

public class RewardDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RewardDetails> mRewardDetails;
    private Context mContext;

    public RewardDetailsAdapter(Context contex, List<RewardDetails> rewardDetailses) {
        this.mContext = contex;
        this.mRewardDetails = rewardDetailses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_details_item_layout, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        RewardDetails rewardDetails = mRewardDetails.get(position);

        // A null entry is skipped and no views are changed for it.
        if (rewardDetails != null) {

            // Visibility is set in both branches because holders are recycled: a view hidden for
            // one entry must reappear for the next.
            if (rewardDetails.getRewardName() != null) {
                itemViewHolder.mTxtName.setText(rewardDetails.getRewardName());
                itemViewHolder.mTxtName.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mTxtName.setVisibility(View.GONE);
            }

            if (rewardDetails.getRewardNumber() != null) {

                String mNumber = rewardDetails.getRewardNumber();

                itemViewHolder.mTxtNumber.setText(mNumber);

                itemViewHolder.mTxtNumber.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mTxtNumber.setVisibility(View.GONE);
            }
            // Points are turned into text by concatenation, so 50 shows "50"; passing a bare int
            // to setText would be read as a resource id.
            itemViewHolder.mTxtPoints.setText("" + rewardDetails.getPoints());

        }

    }

    @Override
    public int getItemCount() {

        if (mRewardDetails != null) {
            return mRewardDetails.size();
        } else {
            return 0;
        }
    }

    /**
     * Removes every "+91" and space from the number, e.g. "+91 12 34" becomes "1234". It then
     * queries the provider URI built from RegisterationProvider.URI_INVITE_DATA_PATTERN with the
     * encoded number. When several rows match, the name from the last row is returned; no rows
     * gives null.
     */
    public String checkExistOrNot(String inviteNumber) {

        if (inviteNumber != null) {
            inviteNumber = inviteNumber.replace("+91", "").replace(" ", "");
        }

        Cursor c = null;

        String inviteName = null;

        c = mContext.getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_INVITE_DATA_PATTERN, Uri.encode(inviteNumber))), null, null, null, null);

        if (c != null && c.getCount() != 0) {

            Log.d("XXXXX", " number true " + inviteNumber);

            // Moves to before the first row so that the loop's first moveToNext lands on row 0.
            c.moveToPosition(-1);
            while (c.moveToNext()) {

                inviteName = c.getString(c.getColumnIndex("name"));

            }

            if (c != null) {
                c.close();
            }

            return inviteName;

        } else {
            Log.d("XXXXX", " number flase " + inviteNumber);

            if (c != null) {
                c.close();
            }
            return null;

        }
    }


    /**
     * Returns the display name of the first device contact matching the number, or null when none
     * matches; the finally block closes the cursor even on the early return.
     */
    public String contactDisplayName(Context ctx, String mMobileNumber) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mMobileNumber));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = ctx.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            if (cur.moveToFirst()) {
                return cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } finally {
            if (cur != null)
                cur.close();
        }
        return null;
    }

    /**
     * Holds the three text views of a reward row, looked up once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtName, mTxtNumber, mTxtPoints;

        public ItemViewHolder(View view) {
            super(view);

            mTxtName = (TextView) view.findViewById(R.id.txt_reward_name);

            mTxtNumber = (TextView) view.findViewById(R.id.txt_reward_number);

            mTxtPoints = (TextView) view.findViewById(R.id.txt_reward_points);
        }

    }

}
