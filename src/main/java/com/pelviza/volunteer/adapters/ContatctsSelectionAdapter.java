/*
 * Lists cursor rows of phone number and display name as selectable contacts, each with a select
 * button and an icon that marks a selected row. Selection is kept in a map keyed by the number as
 * returned by VolunteerUtils.getNumberChange, seeded with a copy of the entries passed to the
 * constructor. bindView uses the map to show exactly one of the button or the icon, and tapping
 * either one toggles the entry. getConatctsList hands the same map back with the final selection.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.HashMap;

public class ContatctsSelectionAdapter extends CursorAdapter {

    private Context context;
    /**
     * Created here and filled by putAll, so it starts with the caller's entries but does not see
     * later changes to the caller's map.
     */
    private HashMap<String, String> mListFreinds = new HashMap<>();

    public ContatctsSelectionAdapter(Context context, Cursor c, HashMap<String, String> mListOfSelectionConatcts) {
        super(context, c, 0);
        this.context = context;
        // A null or empty starting map leaves the selection empty.
        if (mListOfSelectionConatcts != null && mListOfSelectionConatcts.size() != 0) {
            this.mListFreinds.putAll(mListOfSelectionConatcts);
        }
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contatcts_selection_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView txtName = (TextView) view.findViewById(R.id.txt_selction_name);
        TextView txtNumber = (TextView) view.findViewById(R.id.txt_selection_phone_number);
        Button btnSelection = (Button) view.findViewById(R.id.btn_selection);
        final ImageView image = (ImageView) view.findViewById(R.id.imge_invited);

        // The raw column value is what gets shown, but map keys use the changed form, so two raw
        // spellings that change to the same value share one selection.
        final String phoneNumber = cursor.getString(cursor.getColumnIndex("data1"));
        final String modifyNumber = VolunteerUtils.getNumberChange(phoneNumber);
        final String name = cursor.getString(cursor.getColumnIndex("display_name"));
        txtNumber.setText(phoneNumber);
        txtName.setText(name);
        // The button and the icon are always in opposite states: a selected row shows the icon and
        // hides the button, keeping the button's space.
        if (mListFreinds != null) {
            if (mListFreinds.containsKey(modifyNumber)) {
                image.setVisibility(View.VISIBLE);
                btnSelection.setVisibility(View.INVISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
                btnSelection.setVisibility(View.VISIBLE);

            }
        }
        // Both listeners toggle the same way, flipping visibility in place and updating the map,
        // so the state survives the row being recycled.
        btnSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListFreinds != null) {
                    if (mListFreinds.containsKey(modifyNumber)) {
                        image.setVisibility(View.INVISIBLE);
                        btnSelection.setVisibility(View.VISIBLE);
                        mListFreinds.remove(modifyNumber);

                    } else {
                        image.setVisibility(View.VISIBLE);
                        btnSelection.setVisibility(View.INVISIBLE);
                        mListFreinds.put(modifyNumber, name);
                    }
                }
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListFreinds != null) {
                    if (mListFreinds.containsKey(modifyNumber)) {
                        image.setVisibility(View.INVISIBLE);
                        btnSelection.setVisibility(View.VISIBLE);
                        mListFreinds.remove(modifyNumber);
                    } else {
                        image.setVisibility(View.VISIBLE);
                        btnSelection.setVisibility(View.INVISIBLE);
                        mListFreinds.put(modifyNumber, name);
                    }
                }
            }
        });
    }


    public HashMap<String, String> getConatctsList() {
        return mListFreinds;
    }
}
