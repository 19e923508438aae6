/*
 * Shows ElectronicMedia records in a RecyclerView, each row holding five lines: name, phone
 * number, position, channel or paper, and a supported flag. onCreateViewHolder inflates the row
 * and the ViewHolder looks up its five TextViews once. onBindViewHolder reads the record at the
 * requested position from the constructor's list, replaces any null text field with an empty
 * string, and writes each value behind a fixed Telugu label. The supported line comes from a
 * boolean rather than from a text field.
 */
package com.pelviza.volunteer.reports.displayAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.ElectronicMedia;

import java.util.List;

public class DisSocialMediaAdapter extends RecyclerView.Adapter<DisSocialMediaAdapter.ViewHolder> {

    /**
     * The ids looked up here must all exist in the inflated social media row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mEdName;

        /**
         * mEdtDes is found by the id edt_occ and shows the record's getPosition value, not a
         * description.
         */
        public TextView mEdtDes;
        public TextView mEdtChannel;
        public TextView mEdtPhoneNumber;
        public TextView mTxtSupported;

        public ViewHolder(View v) {
            super(v);

            mEdName = (TextView) v.findViewById(R.id.edt_name);
            mEdtDes = (TextView) v.findViewById(R.id.edt_occ);
            mEdtPhoneNumber = (TextView) v.findViewById(R.id.edt_phone);
            mEdtChannel = (TextView) v.findViewById(R.id.edt_channel);
            mTxtSupported = (TextView) v.findViewById(R.id.txt_support);
        }
    }

    private List<ElectronicMedia> electronicMediaList;
    private Context mContext;

    public DisSocialMediaAdapter(Context context, List<ElectronicMedia> detailsList) {

        this.mContext = context;
        electronicMediaList = detailsList;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DisSocialMediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_social_media_item_layout, parent, false);

        DisSocialMediaAdapter.ViewHolder vh = new DisSocialMediaAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DisSocialMediaAdapter.ViewHolder viewHolder, final int position) {

        final ElectronicMedia details = electronicMediaList.get(position);


        // Each text starts empty, so a null getter leaves just the label instead of the word
        // "null" that string concatenation would produce.
        String mEdNameText = "";

        String mEdtOccText = "";
        String phoneNumnber = "";
        String channel = "";
        if (details.getName() != null) {
            mEdNameText = details.getName();
        }
        if(details.getPhoneNumber()!=null){
            phoneNumnber = details.getPhoneNumber();
        }
        if(details.getPosition()!=null){
            mEdtOccText = details.getPosition();
        }
        // The channel-or-paper value follows the same rule: null becomes empty and any other value
        // is shown unchanged.
        if(details.getChannelOrPaper()!=null){
            channel = details.getChannelOrPaper();
        }
        viewHolder.mEdName.setText("పేరు : "+mEdNameText);
        viewHolder.mEdtPhoneNumber.setText("ఫోన్ నెంబర్ : "+phoneNumnber);
        viewHolder.mEdtDes.setText("హోదా : "+mEdtOccText);
        viewHolder.mEdtChannel.setText("ఛానెల్/పేపర్ : "+channel);
        // True gives "Supported : Yes" and false gives "Supported : NO". Both branches set the
        // text, which keeps a recycled row from showing the previous record's flag.
        if(details.getSupported()){
            viewHolder.mTxtSupported.setText("Supported : Yes");
        }else {
            viewHolder.mTxtSupported.setText("Supported : NO");
        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return electronicMediaList == null ? 0 : electronicMediaList.size();
    }
}
