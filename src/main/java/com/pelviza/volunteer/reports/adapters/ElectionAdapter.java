/*
 * Edits a caller-owned list of ElectionsComm entries inside a RecyclerView. Every row except the
 * last shows a saved entry as disabled fields with a delete icon. The last row is an entry form
 * with an add icon. Adding validates the form, writes a filled item in place of the form item and
 * appends a blank item, which then binds as the new form row. lastViewHolder and lastPosition
 * track the form row so that getElectionListIst can copy its typed but unsaved text into the list;
 * the delete handler calls it before removing a row.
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
import com.pelviza.volunteer.reports.data.ElectionsComm;

import java.util.List;

public class ElectionAdapter extends RecyclerView.Adapter<ElectionAdapter.ViewHolder> {


    /**
     * Used here only to show validation toasts.
     */
    private Context mContext;
    /**
     * Shared with the caller by reference; add, delete and getElectionListIst change it directly,
     * and its last item is whatever the form row shows.
     */
    private List<ElectionsComm> electionsCommList;
    /**
     * Holder that is currently bound as the form row; it becomes null once that holder is rebound
     * to an earlier position, and getElectionListIst then skips its work.
     */
    private ViewHolder lastViewHolder;
    /**
     * Index of the form row at its most recent bind; it is not reset when lastViewHolder is
     * cleared.
     */
    private int lastPosition;


    /**
     * With an empty list there are no rows and so no form, so the list needs at least one item,
     * such as a blank one, before anything can be entered.
     */
    public ElectionAdapter(Context context, List<ElectionsComm> electionsCommList) {
        this.mContext = context;
        this.electionsCommList = electionsCommList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elections_comm_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ElectionsComm electionsComm = electionsCommList.get(position);

        // only the last row is editable; earlier rows are saved entries that can be deleted
        if (position == electionsCommList.size() - 1) {
            // Records which holder and index hold the form, so that getElectionListIst can read
            // its fields later without a position argument.
            lastViewHolder = holder;
            lastPosition = position;

            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
            holder.mEdtDes.setEnabled(true);
            holder.mEdtDepartment.setEnabled(true);
            holder.mRdGroup.setEnabled(true);
            holder.mRdBtnYes.setEnabled(true);
            holder.mRdBtnNo.setEnabled(true);
        } else {
            // A recycled holder that used to be the form now shows a saved entry; clearing the
            // reference stops getElectionListIst from reading that row's fields as form input.
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mEdtDes.setEnabled(false);
            holder.mEdtDepartment.setEnabled(false);
            holder.mRdGroup.setEnabled(false);
            holder.mRdBtnYes.setEnabled(false);
            holder.mRdBtnNo.setEnabled(false);

            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }
        // Values are written after enabling, so a recycled row shows this item's data instead of
        // what it held before.
        holder.mEdName.setText(electionsComm.getName());
        holder.mEdtPhoneNumber.setText(electionsComm.getPhoneNumber());
        holder.mEdtDes.setText(electionsComm.getPosition());
        holder.mEdtDepartment.setText(electionsComm.getDepartment());
        if (electionsComm.getSupported()) {
            holder.mRdBtnYes.setChecked(true);
        } else {
            holder.mRdBtnNo.setChecked(true);
        }


        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes by the position captured at bind time, so it relies on
                // notifyDataSetChanged rebinding every row before the next click.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getElectionListIst();
                // Example: with [A, B, form], deleting A first folds the form text into index 2,
                // then removes index 0 to give [B, form], and the rebind makes index 1 the form.
                electionsCommList.remove(position);
                notifyDataSetChanged();

            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the form row shows the add icon, so these are the form's current values.
                String name = holder.mEdName.getText().toString();
                String designation = holder.mEdtDes.getText().toString();
                String phoneNumber = holder.mEdtPhoneNumber.getText().toString();
                String department = holder.mEdtDepartment.getText().toString();

                // Checks run in order: name, designation, phone, department. The first empty field
                // gets a toast and an inline error, and the list stays unchanged.
                if (name != null && !name.isEmpty()) {

                    if (designation != null && !designation.isEmpty()) {

                        if (phoneNumber != null && !phoneNumber.isEmpty()) {

                            if (department != null && !department.isEmpty()) {

                                // Example: with three items and the form at index 2, index 2
                                // becomes the filled entry and a blank item is appended at index
                                // 3, which becomes the next form row.
                                electionsCommList.remove(position);

                                ElectionsComm elections = new ElectionsComm();

                                elections.setName(name);
                                elections.setPosition(designation);
                                elections.setPhoneNumber(phoneNumber);
                                elections.setDepartment(department);


                                // Any checked id other than rb_yes, including -1 when nothing is
                                // checked, is stored as not supported.
                                int selectedId = holder.mRdGroup.getCheckedRadioButtonId();
                                if (selectedId == R.id.rb_yes) {
                                    elections.setSupported(true);
                                } else {
                                    elections.setSupported(false);
                                }
                                electionsCommList.add(position, elections);
                                ElectionsComm emptyItem = new ElectionsComm();
                                electionsCommList.add(emptyItem);
                                // The full rebind turns the old form row into a disabled saved row
                                // and moves lastViewHolder and lastPosition to the new last row.
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "Please enter Department.", Toast.LENGTH_SHORT).show();
                                holder.mEdtDepartment.setError("Please enter Department..");
                            }

                        } else {
                            Toast.makeText(mContext, "Please enter mobile number.", Toast.LENGTH_SHORT).show();
                            holder.mEdtPhoneNumber.setError("Please enter mobile number.");
                        }

                    } else {
                        Toast.makeText(mContext, "Please enter designation name", Toast.LENGTH_SHORT).show();
                        holder.mEdtDes.setError("Please enter designation name.");
                    }
                } else {
                    Toast.makeText(mContext, "Please enter  name.", Toast.LENGTH_SHORT).show();
                    holder.mEdName.setError("Please enter  name.");
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return electionsCommList == null ? 0 : electionsCommList.size();
    }

    /**
     * Returns the live list after folding in the form row's current text. If name and phone are
     * filled, the item at lastPosition is replaced by one built from all four fields and the radio
     * choice, even when designation or department is empty. Otherwise that item is reset to a
     * blank ElectionsComm, dropping partial input. When no form holder is bound, the list is
     * returned untouched. The form item is still the last element of the returned list.
     */
    public List<ElectionsComm> getElectionListIst() {
        try {
            if (lastViewHolder != null) {

                String name = lastViewHolder.mEdName.getText().toString();
                String designation = lastViewHolder.mEdtDes.getText().toString();
                String phoneNumber = lastViewHolder.mEdtPhoneNumber.getText().toString();
                String department = lastViewHolder.mEdtDepartment.getText().toString();

                // Only name and phone are required here, which is looser than the four checks made
                // by the add icon.
                if (name != null && !name.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()) {


                    ElectionsComm elections = new ElectionsComm();

                    elections.setName(name);
                    elections.setPosition(designation);
                    elections.setPhoneNumber(phoneNumber);
                    elections.setDepartment(department);

                    int selectedId = lastViewHolder.mRdGroup.getCheckedRadioButtonId();
                    if (selectedId == R.id.rb_yes) {
                        elections.setSupported(true);
                    } else {
                        elections.setSupported(false);
                    }

                    electionsCommList.remove(lastPosition);
                    electionsCommList.add(lastPosition, elections);
                } else {
                    electionsCommList.set(lastPosition, new ElectionsComm());
                }

            }
        } catch (Exception e) {
            // Any failure while reading the fields or replacing the item is only printed, and the
            // list is still returned in whatever state it reached.
            e.printStackTrace();
        }

        return electionsCommList;
    }

    /**
     * Looks up a row's four edit texts, its add and delete icons and its yes/no radio controls
     * once per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdName, mEdtDes, mEdtPhoneNumber, mEdtDepartment;
        private ImageView mImgAdd, mImgDelete;
        private RadioGroup mRdGroup;
        private RadioButton mRdBtnYes, mRdBtnNo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEdName = itemView.findViewById(R.id.edt_name);
            mEdtDes = itemView.findViewById(R.id.edt_occ);
            mEdtPhoneNumber = itemView.findViewById(R.id.edt_phone);
            mEdtDepartment = itemView.findViewById(R.id.edt_department);
            mImgAdd = itemView.findViewById(R.id.img_add);
            mImgDelete = itemView.findViewById(R.id.img_delete);

            mRdGroup = itemView.findViewById(R.id.rg_type);
            mRdBtnYes = itemView.findViewById(R.id.rb_yes);
            mRdBtnNo = itemView.findViewById(R.id.rb_no);

        }

    }
}
