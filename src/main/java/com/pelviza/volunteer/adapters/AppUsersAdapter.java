/*
 * Shows contacts with their name and phone number and lets the user toggle each one in or out of a
 * selection map, which callers read back through getAppUsersList. The map is keyed by a converted
 * number. The constructor copies the initial selection into a new HashMap owned by the adapter, so
 * toggles change only that copy. Binding decides from the map which of the two row controls is
 * visible. Both controls flip the map entry and swap visibility directly, without rebinding. Rows
 * with no phone number cannot be selected.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberDetails;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.HashMap;
import java.util.List;

public class AppUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Maps the number returned by VolunteerUtils.getNumberChange to the contact name; the
     * constructor always assigns a non-null map and nothing reassigns it, so the null checks below
     * always pass.
     */
    private HashMap<String, String> mListFreinds;
    private List<UserNumberDetails> userNumberDetailsList;


    public AppUsersAdapter(Context mContext, List<UserNumberDetails> userNumberDetailsList,
                           HashMap<String, String> mListFreinds) {
        this.mContext = mContext;
        // A fresh map is created even when the argument is null or empty, so the adapter starts
        // with either an empty selection or a copy of the given one.
        this.mListFreinds = new HashMap<>();
        this.userNumberDetailsList = userNumberDetailsList;
        if (mListFreinds != null && mListFreinds.size() != 0) {
            this.mListFreinds.putAll(mListFreinds);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contatcts_selection_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder assignedUserHolder = (AppUsersAdapter.ItemViewHolder) holder;
        UserNumberDetails details = userNumberDetailsList.get(position);
        final String modifyNumber;
        final String phoneNumber = details.getPhoneNumber();
        final String name = details.getName();
        // Rows with a null phone number show no number, offer no selection and have their
        // listeners cleared.
        if (phoneNumber != null) {
            // The map key is the converted number, not the raw number shown on screen; stored
            // selections match a row only if they were keyed with the same conversion.
            modifyNumber  = VolunteerUtils.getNumberChange(phoneNumber);
            assignedUserHolder.txtNumber.setText(phoneNumber);
            assignedUserHolder.txtName.setText(name);

            // A selected contact shows the image and hides the button, and an unselected one shows
            // the button and hides the image, so exactly one control is visible and tapping it
            // flips the state.
            if (mListFreinds != null) {
                if (mListFreinds.containsKey(modifyNumber)) {
                    assignedUserHolder.image.setVisibility(View.VISIBLE);
                    assignedUserHolder.btnSelection.setVisibility(View.INVISIBLE);
                } else {
                    assignedUserHolder.image.setVisibility(View.INVISIBLE);
                    assignedUserHolder.btnSelection.setVisibility(View.VISIBLE);
                }
            }

            // This is the toggle. If the key is present, it is removed and the button reappears.
            // Otherwise the name is stored under the key and the image replaces the button. Views
            // are updated in place rather than through notifyItemChanged.
            assignedUserHolder.btnSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListFreinds != null) {
                        if (mListFreinds.containsKey(modifyNumber)) {
                            assignedUserHolder.image.setVisibility(View.INVISIBLE);
                            assignedUserHolder.btnSelection.setVisibility(View.VISIBLE);
                            mListFreinds.remove(modifyNumber);
                        } else {
                            assignedUserHolder.image.setVisibility(View.VISIBLE);
                            assignedUserHolder.btnSelection.setVisibility(View.INVISIBLE);
                            mListFreinds.put(modifyNumber, name);
                        }
                    }
                }
            });

            // Same toggle as the button, so tapping the visible image undoes a selection.
            assignedUserHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListFreinds != null) {
                        if (mListFreinds.containsKey(modifyNumber)) {
                            assignedUserHolder.image.setVisibility(View.INVISIBLE);
                            assignedUserHolder.btnSelection.setVisibility(View.VISIBLE);
                            mListFreinds.remove(modifyNumber);
                        } else {
                            assignedUserHolder.image.setVisibility(View.VISIBLE);
                            assignedUserHolder.btnSelection.setVisibility(View.INVISIBLE);
                            mListFreinds.put(modifyNumber, name);
                        }
                    }
                }
            });
        } else {
            // Both listeners are cleared because views are recycled; a listener left over from an
            // earlier row would otherwise toggle that row's number.
            assignedUserHolder.txtNumber.setText("");
            assignedUserHolder.txtName.setText(name);
            assignedUserHolder.image.setVisibility(View.INVISIBLE);
            assignedUserHolder.btnSelection.setVisibility(View.INVISIBLE);
            assignedUserHolder.btnSelection.setOnClickListener(null);
            assignedUserHolder.image.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        if (userNumberDetailsList != null) {
            return userNumberDetailsList.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtNumber;
        Button btnSelection;
        ImageView image;

        public ItemViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txt_selction_name);
            txtNumber = view.findViewById(R.id.txt_selection_phone_number);
            btnSelection = view.findViewById(R.id.btn_selection);
            image = view.findViewById(R.id.imge_invited);
        }
    }

    /**
     * Returns the adapter's own map rather than a copy, so later toggles are visible to the caller
     * and changes made by the caller affect how rows bind.
     */
    public HashMap<String, String> getAppUsersList() {


        return mListFreinds;
    }


}
