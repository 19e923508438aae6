package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.sqliteproviders.data.LookingData;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Shows one row of looking data from the cursor, with impact colored by its value.
 */
public class LookingAdapter extends CursorAdapter {

    public LookingAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.looking_item_layout, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView txtContent = (TextView) view.findViewById(R.id.txt_looking_content);
        TextView txtMedia = (TextView) view.findViewById(R.id.txt_looking_media);
        TextView txtImpact = (TextView) view.findViewById(R.id.txt_looking_impact);
        TextView txtReach = (TextView) view.findViewById(R.id.txt_looking_reach);
        TextView txtWho = (TextView) view.findViewById(R.id.txt_looking_who);
        TextView txtDate = (TextView) view.findViewById(R.id.txt_looking_date);

        // The row values are read through LookingData from the cursor's current position.
        LookingData looking = new LookingData(cursor);
        // Extract properties from cursor
        String content = looking.lookingContent;
        String media = looking.lookingMedia;
        String impact = looking.lookingImpact;
        String reach = looking.lookingReach;
        String who = looking.lookingWho;
        String date = looking.lookingDate;
        // Populate fields with extracted properties
        txtContent.setText(content);
        txtMedia.setText(media);
        // A null impact leaves the text and color from a recycled row.
        if (impact != null) {
            txtImpact.setText(impact);
            // Only "positive" in any case is shown green; every other non-null value is shown red.
            if (impact.equalsIgnoreCase("positive")) {
                // The one-argument getColor is used on all API levels here.
                txtImpact.setTextColor(context.getResources().getColor(R.color.profile_green));
            } else {
                txtImpact.setTextColor(context.getResources().getColor(R.color.red_color));
            }
        }
        txtReach.setText(reach);
        txtWho.setText(who);
        // A missing date hides the field instead of showing an empty one.
        if (date != null) {
            txtDate.setText(VolunteerUtils.getYearMonthDay(date));
            txtDate.setVisibility(View.VISIBLE);
        } else {
            txtDate.setVisibility(View.GONE);
        }

    }
}
