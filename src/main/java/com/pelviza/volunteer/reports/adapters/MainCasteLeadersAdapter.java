/*
 * Backs a RecyclerView form of caste leader entries. Each row except the last shows a saved item,
 * locked and with a delete icon, and the last row is the editable entry row with an add icon. Add
 * checks the entry row, puts a filled item at its index and appends a blank item as the next entry
 * row. Delete first folds the entry row's text into the list through getMainLeaders, then removes
 * the row. Both end with notifyDataSetChanged. The lastViewHolder and lastPosition values recorded
 * while binding are what getMainLeaders reads.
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
import com.pelviza.volunteer.reports.data.MainCasteLeaders;

import java.util.List;

public class MainCasteLeadersAdapter extends RecyclerView.Adapter<MainCasteLeadersAdapter.ViewHolder> {

    private List<MainCasteLeaders> mainCasteLeadersList;

    private Context mContext;
    /**
     * Suggestion source for the caste field, built once from the caste_array resource and shared
     * by the AutoCompleteTextView of each row.
     */
    private ArrayAdapter casteAdapter;

    public MainCasteLeadersAdapter(Context mContext, List<MainCasteLeaders> mainCasteLeadersList) {
        this.mContext = mContext;
        this.mainCasteLeadersList = mainCasteLeadersList;
        String[] casteArray = mContext.getResources().getStringArray(R.array.caste_array);
        casteAdapter = new ArrayAdapter(mContext, android.R.layout.select_dialog_item, casteArray);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_caste_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MainCasteLeaders mainCasteLeaders = mainCasteLeadersList.get(position);

        // The last index is the entry row. With 3 items, index 2 is editable and shows the add
        // icon, while indexes 0 and 1 are locked and show the delete icon. Binding it records the
        // holder and index that getMainLeaders reads.
        if (position == mainCasteLeadersList.size() - 1) {
            this.lastViewHolder = holder;
            this.lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtLeaderName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
            holder.mEdtDes.setEnabled(true);
            holder.mEdtCaste.setEnabled(true);
        } else {
            // A recycled holder that was the entry row can now show a saved item. Dropping the
            // reference stops getMainLeaders from copying that item's text over the entry item at
            // lastPosition.
            if (holder == this.lastViewHolder) {
                this.lastViewHolder = null;
            }
            holder.mEdtLeaderName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mEdtDes.setEnabled(false);
            holder.mEdtCaste.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }



        holder.mEdtCaste.setAdapter(casteAdapter);

        // Each bind overwrites the fields from the item. Typed text that was not folded in by add
        // or getMainLeaders is lost when the row rebinds.
        holder.mEdtLeaderName.setText(mainCasteLeaders.getName());
        holder.mEdtPhoneNumber.setText(mainCasteLeaders.getPhoneNumber());
        holder.mEdtDes.setText(mainCasteLeaders.getDes());
        holder.mEdtCaste.setText(mainCasteLeaders.getCaste());

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; this is correct only because
                // notifyDataSetChanged rebinds every row after each change.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getMainLeaders();
                mainCasteLeadersList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = holder.mEdtLeaderName.getText().toString();
                String phoneNo = holder.mEdtPhoneNumber.getText().toString();
                String degn = holder.mEdtDes.getText().toString();
                String casteInput = holder.mEdtCaste.getText().toString();

                // Name, phone and designation are checked in that order, and only the first empty
                // one gets a toast and a field error. A failed check leaves the list unchanged.
                // Caste is not required.
                if (name != null && !name.isEmpty()) {
                    if (phoneNo != null && !phoneNo.isEmpty()) {
                        if (degn != null && !degn.isEmpty()) {
                            // With 3 items and the entry at index 2, index 2 gets the filled item
                            // and a blank item is appended at index 3. After the rebind, index 3
                            // is the entry row.
                            mainCasteLeadersList.remove(position);
                            MainCasteLeaders currentleaders = new MainCasteLeaders();
                            currentleaders.setName(name);
                            currentleaders.setDes(degn);
                            currentleaders.setPhoneNumber(phoneNo);
                            currentleaders.setCaste(casteInput);
                            mainCasteLeadersList.add(position, currentleaders);
                            MainCasteLeaders mainCasteLeaders = new MainCasteLeaders();
                            mainCasteLeadersList.add(mainCasteLeaders);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "Please enter హోదా.", Toast.LENGTH_SHORT).show();
                            holder.mEdtDes.setError("Please enter హోదా.");
                        }
                    } else {
                        Toast.makeText(mContext, "Please enter ఫోన్ నెంబర్", Toast.LENGTH_SHORT).show();
                        holder.mEdtPhoneNumber.setError("Please enter ఫోన్ నెంబర్.");
                    }

                } else {
                    Toast.makeText(mContext, "Please enter పేరు.", Toast.LENGTH_SHORT).show();
                    holder.mEdtLeaderName.setError("Please enter పేరు.");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked for an item.
        return mainCasteLeadersList == null ? 0 : mainCasteLeadersList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdtLeaderName;
        public EditText mEdtPhoneNumber;
        private AutoCompleteTextView mEdtCaste;
        public EditText mEdtDes;
        private ImageView mImgAdd;
        private ImageView mImgDelete;

        public ViewHolder(View v) {
            super(v);
            mEdtLeaderName = (EditText) v.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (EditText) v.findViewById(R.id.edt_phone);
            mEdtCaste = (AutoCompleteTextView) v.findViewById(R.id.edt_caste);
            mEdtDes = (EditText) v.findViewById(R.id.edt_des);
            mImgAdd = (ImageView) v.findViewById(R.id.img_add);
            mImgDelete = (ImageView) v.findViewById(R.id.img_delete);
        }
    }

    private ViewHolder lastViewHolder ;
    private int lastPosition ;
    /**
     * Copies the entry row's current text into the item at lastPosition and returns the adapter's
     * own list object. Typed text reaches the list only here or through the add icon, so call this
     * before reading the list. When lastViewHolder is null, the list comes back as it is.
     */
    public List<MainCasteLeaders> getMainLeaders(){
        try {
            if(lastViewHolder != null) {
                String name = lastViewHolder.mEdtLeaderName.getText().toString();
                String phoneNo = lastViewHolder.mEdtPhoneNumber.getText().toString();
                String degn = lastViewHolder.mEdtDes.getText().toString();
                String casteInput = lastViewHolder.mEdtCaste.getText().toString();

                // With an empty name the last entry is left as a blank item.
                if (name != null && !name.isEmpty()) {
                    MainCasteLeaders currentleaders = new MainCasteLeaders();
                    currentleaders.setName(name);
                    currentleaders.setDes(degn);
                    currentleaders.setPhoneNumber(phoneNo);
                    currentleaders.setCaste(casteInput);
                    // Removing and then inserting at the same index keeps the size unchanged. Only
                    // a name is needed here, so phone, designation and caste are stored even when
                    // empty.
                    mainCasteLeadersList.remove(lastPosition);
                    mainCasteLeadersList.add(lastPosition, currentleaders);

                } else {
                    mainCasteLeadersList.set(lastPosition, new MainCasteLeaders());
                }
            }
        }catch (Exception e) {
            // Any exception, such as an index out of range when lastPosition no longer fits the
            // list, is printed, and the list is returned in whatever state it reached.
            e.printStackTrace();
        }
        return mainCasteLeadersList;
    }
}
