/*
 * Renders content-bank cursor rows showing type, impact, source and date, with ContentData reading
 * the fields of the current row.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.sqliteproviders.data.ContentData;
import com.pelviza.volunteer.utils.VolunteerUtils;

public class ContentBankAdapter extends CursorAdapter {
    private Context context;

    public ContentBankAdapter(Context context, Cursor c) {
        super(context, c, 0);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.content_bank_item_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView txtType = (TextView) view.findViewById(R.id.txt_content_type);
        TextView txtImpact = (TextView) view.findViewById(R.id.txt_content_impact);
        TextView txtWho = (TextView) view.findViewById(R.id.txt_content_who);
        TextView txtDate = (TextView) view.findViewById(R.id.txt_content_date);

        // Built from the cursor at its current position, so it has to be created inside bindView
        // for each row.
        ContentData contentData = new ContentData(cursor);
        txtType.setText(contentData.contentType);
        String impact = contentData.contentImpact;
        if (impact != null) {
            txtImpact.setText(impact);

            // The comparison ignores case, and any impact other than positive, such as negative or
            // neutral, is shown in red. When impact is null, the text is cleared on this bind
            // instead.
            if (impact.equalsIgnoreCase("positive")) {
                txtImpact.setTextColor(context.getResources().getColor(R.color.profile_green));

            } else {
                txtImpact.setTextColor(context.getResources().getColor(R.color.red_color));
            }

        } else {
            txtImpact.setText("");
        }
        txtWho.setText(contentData.contentWho);

        String date = contentData.contentDate;
        // Formatted by VolunteerUtils.getYearMonthDay; a missing date removes the field from
        // layout instead of leaving an empty gap.
        if (date != null) {

            txtDate.setText(VolunteerUtils.getYearMonthDay(date));
            txtDate.setVisibility(View.VISIBLE);
        } else {
            txtDate.setVisibility(View.GONE);
        }
    }
}
