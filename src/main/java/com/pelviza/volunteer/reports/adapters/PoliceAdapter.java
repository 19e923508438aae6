/*
 * Backs a RecyclerView list of police contacts, each holding a name, a designation, a phone number
 * and a yes/no supported choice. Only the last row is an editable form with an add icon; earlier
 * rows are disabled and show a delete icon. A valid add fills the form's slot, appends a blank
 * item and refreshes every row, so a new form appears at the end. The adapter changes the caller's
 * list in place. getPoliceLIst uses lastViewHolder and lastPosition, recorded when the last row
 * binds, to save the form's current input into its slot before the list is read or a row is
 * deleted.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.PoliceStation;

import java.util.List;

public class PoliceAdapter extends RecyclerView.Adapter<PoliceAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, edited directly; its last item backs the form row.
     */
    private List<PoliceStation> policeStationList;
    /**
     * Index of the form row at its latest bind. It is 0 until the last row first binds.
     */
    private int lastPosition;
    /**
     * Holder of the form row. It is null before the last row's first bind, and again after that
     * holder is rebound to an earlier row.
     */
    private ViewHolder lastViewHolder;

    public PoliceAdapter(Context mContext, List<PoliceStation> policeStationList) {
        this.mContext = mContext;
        this.policeStationList = policeStationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.police_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final PoliceStation policeStation = policeStationList.get(position);

        // Only the last row is editable and offers "add"; earlier rows can only be deleted
        if(position == policeStationList.size()-1){
            lastViewHolder = holder;
            lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
            holder.mEdtDes.setEnabled(true);
            // The group and both buttons are toggled together, since disabling a RadioGroup does
            // not disable the buttons inside it.
            holder.mRdGroup.setEnabled(true);
            holder.mRdBtnYes.setEnabled(true);
            holder.mRdBtnNo.setEnabled(true);

        }else{
            // Prevents getPoliceLIst from saving a saved row's input over the form's slot when the
            // recycled form holder is reused for an earlier row.
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mEdtDes.setEnabled(false);
            holder.mRdGroup.setEnabled(false);
            holder.mRdBtnYes.setEnabled(false);
            holder.mRdBtnNo.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        holder.mEdName.setText(policeStation.getName());
        holder.mEdtPhoneNumber.setText(policeStation.getPhoneNumber());
        holder.mEdtDes.setText(policeStation.getPosition());
        // Checking one button of the group unchecks the other, so each bind sets the choice afresh
        // and a reused holder keeps no earlier row's selection.
        if(policeStation.getSupported()){
            holder.mRdBtnYes.setChecked(true);
        }else{
            holder.mRdBtnNo.setChecked(true);
        }


        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the bound position; the full refresh afterwards gives each handler its
                // current index.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getPoliceLIst();
                policeStationList.remove(position);
                // Example: in [P, Q, form], deleting row 0 gives [Q, form], which rebinds with the
                // form at index 1.
                notifyDataSetChanged();
            }
        });
        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation goes name, designation, phone. The first empty field gets a toast and
                // an error mark, and the list is not changed.
                String name = holder.mEdName.getText().toString();
                String des = holder.mEdtDes.getText().toString();
                String phoneNumber = holder.mEdtPhoneNumber.getText().toString();
                if(name == null || name.isEmpty()){
                    Toast.makeText(mContext, "Please enter  name.", Toast.LENGTH_SHORT).show();
                    holder.mEdName.setError("Please enter  name.");
                }else if(des == null || des.isEmpty()){
                    Toast.makeText(mContext, "Please enter designation name", Toast.LENGTH_SHORT).show();
                    holder.mEdtDes.setError("Please enter designation name.");
                }else if(phoneNumber == null || phoneNumber.isEmpty()){
                    Toast.makeText(mContext, "Please enter mobile number.", Toast.LENGTH_SHORT).show();
                    holder.mEdtPhoneNumber.setError("Please enter mobile number.");
                }else{
                    // Removing and then re-adding at the same index swaps the form's blank item
                    // for the filled one without shifting later items.
                    policeStationList.remove(position);
                    PoliceStation policeStation = new PoliceStation();
                    policeStation.setName(name);
                    policeStation.setPosition(des);
                    policeStation.setPhoneNumber(phoneNumber);
                    // Any id other than rb_yes stores supported as false, including the -1
                    // returned when nothing is selected.
                    int checkedId = holder.mRdGroup.getCheckedRadioButtonId();
                    if(checkedId == R.id.rb_yes){
                        policeStation.setSupported(true);
                    }else{
                        policeStation.setSupported(false);
                    }
                    // Example: [P, form] with valid input becomes [P, new, blank], and after the
                    // refresh the blank item at index 2 is the form.
                    policeStationList.add(position,policeStation);

                    PoliceStation emptyItem = new PoliceStation();
                    policeStationList.add(emptyItem);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. An empty list shows no form row.
        return policeStationList == null ? 0 : policeStationList.size();
    }

    /**
     * Stores the entry row only when name and phone are both non-empty; an empty designation is
     * accepted here, unlike in the add handler. With no name or phone, the slot holds a blank
     * item. Exceptions are printed and the list is still returned.
     */
    public List<PoliceStation> getPoliceLIst(){

        try {
            // With no recorded form holder, the list is returned unchanged.
            if (lastViewHolder != null) {
                String enteredName = lastViewHolder.mEdName.getText().toString();
                String des = lastViewHolder.mEdtDes.getText().toString();
                String phoneNumber = lastViewHolder.mEdtPhoneNumber.getText().toString();
                if (enteredName != null && !enteredName.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()) {
                    PoliceStation policeStation = new PoliceStation();
                    policeStation.setName(enteredName);
                    policeStation.setPosition(des);
                    policeStation.setPhoneNumber(phoneNumber);
                    // The radio choice is read the same way as in the add handler: only rb_yes
                    // counts as supported.
                    int checkedId = lastViewHolder.mRdGroup.getCheckedRadioButtonId();
                    if(checkedId == R.id.rb_yes){
                        policeStation.setSupported(true);
                    }else{
                        policeStation.setSupported(false);
                    }

                    policeStationList.remove(lastPosition);
                    policeStationList.add(lastPosition, policeStation);
                } else {
                    // set replaces the item in one step. The blank item discards anything typed
                    // when only one of name or phone was filled.
                    policeStationList.set(lastPosition, new PoliceStation());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return  policeStationList;
    }

    /**
     * Holds the row's three text fields, two icons, and the supported radio group with its two
     * buttons, all looked up once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdtPhoneNumber, mEdName,mEdtDes;
        private ImageView mImgAdd, mImgDelete;
        private RadioGroup mRdGroup;
        private RadioButton mRdBtnYes,mRdBtnNo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mEdName = (EditText)itemView.findViewById(R.id.edt_name);
            mEdtDes = (EditText)itemView.findViewById(R.id.edt_occ);
            mEdtPhoneNumber = (EditText) itemView.findViewById(R.id.edt_phone);
            mImgAdd = (ImageView) itemView.findViewById(R.id.img_add);
            mImgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
            mRdGroup = (RadioGroup)itemView.findViewById(R.id.rg_type);
            mRdBtnYes = (RadioButton)itemView.findViewById(R.id.rb_yes);
            mRdBtnNo = (RadioButton)itemView.findViewById(R.id.rb_no);
        }
    }
}
