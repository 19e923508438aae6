package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.pelviza.volunteer.R;

/**
 * Shows one column of a location cursor; type picks the column: 2 district, 3 mandal, 4 village.
 */
public class ListStateDataAdapter extends CursorAdapter {

    private Context context;
    private int type;

    public ListStateDataAdapter(Context context, Cursor c, int type) {
        super(context, c, 0);
        this.context = context;
        this.type = type;
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.state_list_item, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView tvStateName = (TextView) view.findViewById(R.id.txt_state_name);
        // Any other type sets no text, so the row keeps the inflated or recycled text.
        if (type == 2) {
            // getColumnIndex returns -1 if the cursor lacks the column, and getString then throws.
            String districtName = cursor.getString(cursor.getColumnIndex("district_name"));
            tvStateName.setText(districtName);
        } else if (type == 3) {
            String mandalName = cursor.getString(cursor.getColumnIndex("mandal"));
            tvStateName.setText(mandalName);
        } else if (type == 4) {
            String villageName = cursor.getString(cursor.getColumnIndex("village"));
            tvStateName.setText(villageName);
        }

    }
}
