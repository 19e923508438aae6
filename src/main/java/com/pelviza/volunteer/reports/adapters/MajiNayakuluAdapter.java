/*
 * Backs a RecyclerView form of MajiNayakulu entries with name, phone, occupation, caste and
 * influence capacity. Each row except the last shows a saved item, locked and with a delete icon,
 * and the last row is the editable entry row with an add icon. Add stores the entry row's fields
 * in a new item at its index and appends a blank item as the next entry row. Delete first folds
 * the entry row's text into the list through getNeutralList. Each change ends with
 * notifyDataSetChanged, which rebinds the rows and refreshes the index each listener captured.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.MajiNayakulu;

import java.util.List;

public class MajiNayakuluAdapter extends RecyclerView.Adapter<MajiNayakuluAdapter.ViewHolder> {

    private List<MajiNayakulu> majiNayakuluList;

    private Context mContext;
    /**
     * Caste suggestions, read once from the caste_array resource and set on the
     * AutoCompleteTextView of each row.
     */
    private ArrayAdapter casteAdapter;

    public MajiNayakuluAdapter(Context mContext, List<MajiNayakulu> majiNayakuluList) {
        this.mContext = mContext;
        this.majiNayakuluList = majiNayakuluList;
        String[] casteArray = mContext.getResources().getStringArray(R.array.caste_array);
        casteAdapter = new ArrayAdapter(mContext, android.R.layout.select_dialog_item, casteArray);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.neutral_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MajiNayakulu majiNayakulu = majiNayakuluList.get(position);

        // The last index is the entry row. With 2 items, index 1 is editable with the add icon and
        // index 0 is locked with the delete icon. Binding the entry row records the holder and
        // index that getNeutralList reads.
        if (position == majiNayakuluList.size() - 1) {
            this.lastViewHolder = holder;
            this.lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtLeaderName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
            holder.mEdtOcc.setEnabled(true);
            holder.mEdtCaste.setEnabled(true);
            holder.mEdtCapacity.setEnabled(true);
        } else {
            // lastViewHolder is left as it is when a former entry holder is rebound to a locked
            // row. The adapter-position check in getNeutralList is what stops it from reading such
            // a holder.
            holder.mEdtLeaderName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mEdtOcc.setEnabled(false);
            holder.mEdtCaste.setEnabled(false);
            holder.mEdtCapacity.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        holder.mEdtCaste.setAdapter(casteAdapter);

        // Binding overwrites the fields from the item, so typed text that was not folded into the
        // list is replaced on rebind.
        holder.mEdtLeaderName.setText(majiNayakulu.getName());
        holder.mEdtPhoneNumber.setText(majiNayakulu.getPhoneNumber());
        holder.mEdtOcc.setText(majiNayakulu.getProffession());
        holder.mEdtCaste.setText(majiNayakulu.getCaste());
        holder.mEdtCapacity.setText(majiNayakulu.getInfluencecapacity());

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the bound position; this holds only because notifyDataSetChanged
                // rebinds every row, which refreshes the captured indexes.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getNeutralList();
                majiNayakuluList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = holder.mEdtLeaderName.getText().toString();
                String phoneNo = holder.mEdtPhoneNumber.getText().toString();
                String degn = holder.mEdtOcc.getText().toString();
                String casteInput = holder.mEdtCaste.getText().toString();
                String capacity = holder.mEdtCapacity.getText().toString();

                // Name, phone, occupation and capacity are checked in that order. The first empty
                // one gets a toast and a field error, and the list stays unchanged. Caste is not
                // required.
                if (name != null && !name.isEmpty()) {
                    if (phoneNo != null && !phoneNo.isEmpty()) {
                        if (degn != null && !degn.isEmpty()) {
                            if (capacity != null && !capacity.isEmpty()) {
                                // With 2 items and the entry at index 1, index 1 gets the filled
                                // item and a blank item is appended at index 2. After the rebind,
                                // index 2 becomes the entry row.
                                majiNayakuluList.remove(position);
                                MajiNayakulu leaders = new MajiNayakulu();
                                leaders.setName(name);
                                leaders.setProffession(degn);
                                leaders.setPhoneNumber(phoneNo);
                                leaders.setCaste(casteInput);
                                leaders.setInfluencecapacity(capacity);
                                majiNayakuluList.add(position, leaders);
                                MajiNayakulu majiNayakulu = new MajiNayakulu();
                                majiNayakuluList.add(majiNayakulu);
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "Please enter Influence Capacity", Toast.LENGTH_SHORT).show();
                                holder.mEdtCapacity.setError("Please enter Influence Capacity.");
                            }
                        } else {
                            Toast.makeText(mContext, "Please enter Occupation.", Toast.LENGTH_SHORT).show();
                            holder.mEdtOcc.setError("Please enter Occupation.");
                        }

                    } else {
                        Toast.makeText(mContext, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                        holder.mEdtPhoneNumber.setError("Please enter mobile number.");
                    }

                } else {
                    Toast.makeText(mContext, "Please enter leader name.", Toast.LENGTH_SHORT).show();
                    holder.mEdtLeaderName.setError("Please enter leader name.");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return majiNayakuluList == null ? 0 : majiNayakuluList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdtLeaderName;
        public EditText mEdtPhoneNumber;
        public EditText mEdtOcc;
        public EditText mEdtCapacity;
        private AutoCompleteTextView mEdtCaste;
        private ImageView mImgAdd;
        private ImageView mImgDelete;

        public ViewHolder(View v) {
            super(v);
            mEdtLeaderName = (EditText) v.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (EditText) v.findViewById(R.id.edt_phone);
            mEdtCaste = (AutoCompleteTextView) v.findViewById(R.id.edt_caste);
            mEdtOcc = (EditText) v.findViewById(R.id.edt_occ);
            mEdtCapacity = (EditText) v.findViewById(R.id.edt_capacity);
            mImgAdd = (ImageView) v.findViewById(R.id.img_add);
            mImgDelete = (ImageView) v.findViewById(R.id.img_delete);
        }
    }

    private ViewHolder lastViewHolder ;
    private int lastPosition ;
    /**
     * Folds the entry row's text into the item at lastPosition and returns the adapter's own list,
     * so callers see the same object it edits. Text typed into the entry row reaches the list only
     * here or through the add icon.
     */
    public List<MajiNayakulu> getNeutralList(){
        try {
            // The holder is read only while it is still bound at lastPosition. If it was recycled
            // to another row, or a data set change is pending and getAdapterPosition gives
            // NO_POSITION (-1), nothing is stored.
            if(lastViewHolder != null && lastViewHolder.getAdapterPosition() == lastPosition) {
                String name = lastViewHolder.mEdtLeaderName.getText().toString();
                String phoneNo = lastViewHolder.mEdtPhoneNumber.getText().toString();
                String degn = lastViewHolder.mEdtOcc.getText().toString();
                String caste = lastViewHolder.mEdtCaste.getText().toString();
                String capacity = lastViewHolder.mEdtCapacity.getText().toString();

                // With an empty name, the entry item is reset to a blank MajiNayakulu and the
                // other typed fields are dropped. Otherwise all five fields are stored, even when
                // empty.
                if (name != null && !name.isEmpty()) {
                    MajiNayakulu currentleaders = new MajiNayakulu();
                    currentleaders.setName(name);
                    currentleaders.setProffession(degn);
                    currentleaders.setPhoneNumber(phoneNo);
                    currentleaders.setCaste(caste);
                    currentleaders.setInfluencecapacity(capacity);
                    // Removing and then inserting at one index keeps the list size, so
                    // lastPosition still marks the entry row.
                    majiNayakuluList.remove(lastPosition);
                    majiNayakuluList.add(lastPosition, currentleaders);

                } else {
                    majiNayakuluList.set(lastPosition, new MajiNayakulu());
                }
            }
        }catch (Exception e) {
            // Any exception, such as lastPosition falling outside the list, is printed, and the
            // list is returned in the state it reached.
            e.printStackTrace();
        }
        return majiNayakuluList;
    }
}
