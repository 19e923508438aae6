/*
 * Edits a caller-owned list of ElectronicMedia contacts (name, designation, phone, channel or
 * paper, supported) in a RecyclerView. Saved entries bind as disabled rows with a delete icon, and
 * the last item binds as an editable form with an add icon. A valid add swaps the form item for a
 * filled one and appends a blank item to act as the next form. lastViewHolder and lastPosition
 * remember the form row so getElectronicList can write its pending text back into the list; delete
 * calls it first so that text is kept.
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
import com.pelviza.volunteer.reports.data.ElectronicMedia;

import java.util.List;

public class ElectronicAdapter extends RecyclerView.Adapter<ElectronicAdapter.ViewHolder> {


    /**
     * Used here only to show validation toasts.
     */
    private Context mContext;
    /**
     * The caller's list itself, changed in place by add, delete and getElectronicList; its final
     * item backs the form row.
     */
    private List<ElectronicMedia> electronicMediaList;
    /**
     * The holder bound as the form row, or null after that holder was recycled for an earlier
     * position.
     */
    private ViewHolder lastViewHolder;
    /**
     * Position of the form row when it was last bound; getElectronicList writes there.
     */
    private int lastPosition;


    /**
     * An empty list binds no rows and therefore no form, so at least one item, such as a blank
     * ElectronicMedia, is needed for entry.
     */
    public ElectronicAdapter(Context context, List<ElectronicMedia> mediaList) {
        this.mContext = context;
        this.electronicMediaList = mediaList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.electronic_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ElectronicMedia media = electronicMediaList.get(position);

        // only the last row is editable; earlier rows are saved entries that can be deleted
        if (position == electronicMediaList.size() - 1) {

            // Kept so getElectronicList can find the form's fields and its list index outside of
            // binding.
            lastPosition = position;
            lastViewHolder = holder;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
            holder.mEdtDes.setEnabled(true);
            holder.mEdtChannel.setEnabled(true);
            holder.mRdGroup.setEnabled(true);
            holder.mRdBtnYes.setEnabled(true);
            holder.mRdBtnNo.setEnabled(true);
        } else {
            // This holder was the form before being recycled; clearing the reference keeps
            // getElectronicList from treating a saved row's fields as form input.
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mEdtDes.setEnabled(false);
            holder.mEdtChannel.setEnabled(false);
            holder.mRdGroup.setEnabled(false);
            holder.mRdBtnYes.setEnabled(false);
            holder.mRdBtnNo.setEnabled(false);

            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }
        // The radio choice and the texts below are set on every bind, so a recycled row does not
        // keep another item's values.
        if (media.getSupported()) {
            holder.mRdBtnYes.setChecked(true);
        } else {
            holder.mRdBtnNo.setChecked(true);
        }
        holder.mEdName.setText(media.getName());
        holder.mEdtPhoneNumber.setText(media.getPhoneNumber());
        holder.mEdtDes.setText(media.getPosition());
        holder.mEdtChannel.setText(media.getChannelOrPaper());



        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the bind-time position, which stays valid only because notifyDataSetChanged
                // rebinds all rows after each change.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getElectronicList();
                // Example: with [A, form], deleting A first folds the form text into index 1, then
                // removes index 0 to leave [form], which rebinds as the only and editable row.
                electronicMediaList.remove(position);
                notifyDataSetChanged();

            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read from this holder because only the form row shows the add icon.
                String name = holder.mEdName.getText().toString();
                String designation = holder.mEdtDes.getText().toString();
                String phoneNumber = holder.mEdtPhoneNumber.getText().toString();
                String chaneel = holder.mEdtChannel.getText().toString();

                // Validation order is name, designation, phone, channel; the first empty field
                // gets a toast and an error marker, and nothing is added.
                if (name != null && !name.isEmpty()) {

                    if (designation != null && !designation.isEmpty()) {

                        if (phoneNumber != null && !phoneNumber.isEmpty()) {

                            if (chaneel != null && !chaneel.isEmpty()) {

                                // Example: with the form at index 1 of two items, index 1 becomes
                                // the saved contact and a blank item is appended at index 2, which
                                // becomes the new form.
                                electronicMediaList.remove(position);

                                ElectronicMedia electronicMedia = new ElectronicMedia();

                                electronicMedia.setName(name);
                                electronicMedia.setPosition(designation);
                                electronicMedia.setPhoneNumber(phoneNumber);
                                electronicMedia.setChannelOrPaper(chaneel);


                                // Only rb_yes counts as supported; no selection (-1) or the No
                                // button stores false.
                                int selectedId = holder.mRdGroup.getCheckedRadioButtonId();
                                if (selectedId == R.id.rb_yes) {
                                    electronicMedia.setSupported(true);
                                } else {
                                    electronicMedia.setSupported(false);
                                }
                                electronicMediaList.add(position, electronicMedia);
                                ElectronicMedia emptyItem = new ElectronicMedia();
                                electronicMediaList.add(emptyItem);
                                // The full rebind makes the previous form row a disabled saved row
                                // and records the new last row as the form.
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "Please enter channel", Toast.LENGTH_SHORT).show();
                                holder.mEdtChannel.setError("Please enter  chaneel.");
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
        // A null list yields zero rows.
        return electronicMediaList == null ? 0 : electronicMediaList.size();
    }

    /**
     * Returns the live list with the form row's text merged in. When name and phone are non-empty,
     * the item at lastPosition becomes a new ElectronicMedia holding all four fields and the radio
     * choice, even if designation or channel is empty. Otherwise that item is reset to a blank
     * one, discarding partial text. With no bound form holder, the list is returned as is.
     */
    public List<ElectronicMedia> getElectronicList() {
        try {
            if (lastViewHolder != null) {

                String name = lastViewHolder.mEdName.getText().toString();
                String designation = lastViewHolder.mEdtDes.getText().toString();
                String phoneNumber = lastViewHolder.mEdtPhoneNumber.getText().toString();
                String chaneel = lastViewHolder.mEdtChannel.getText().toString();
                // Only name and phone are required, fewer than the add icon demands.
                if (name != null && !name.isEmpty() && phoneNumber != null && !phoneNumber.isEmpty()) {

                    ElectronicMedia electronicMedia = new ElectronicMedia();

                    electronicMedia.setName(name);
                    electronicMedia.setPosition(designation);
                    electronicMedia.setPhoneNumber(phoneNumber);
                    electronicMedia.setChannelOrPaper(chaneel);


                    int selectedId = lastViewHolder.mRdGroup.getCheckedRadioButtonId();
                    if (selectedId == R.id.rb_yes) {
                        electronicMedia.setSupported(true);
                    } else {
                        electronicMedia.setSupported(false);
                    }
                    electronicMediaList.remove(lastPosition);
                    electronicMediaList.add(lastPosition, electronicMedia);
                } else {
                    electronicMediaList.set(lastPosition, new ElectronicMedia());
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the list is returned in whatever state it reached.
            e.printStackTrace();
        }

        return electronicMediaList;
    }

    /**
     * Finds the row's four edit texts, its add and delete icons and its yes/no radio controls once
     * per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdName, mEdtDes, mEdtPhoneNumber, mEdtChannel;
        private ImageView mImgAdd, mImgDelete;
        private RadioGroup mRdGroup;
        private RadioButton mRdBtnYes, mRdBtnNo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEdName = itemView.findViewById(R.id.edt_name);
            mEdtDes = itemView.findViewById(R.id.edt_occ);
            mEdtPhoneNumber = itemView.findViewById(R.id.edt_phone);
            mEdtChannel = itemView.findViewById(R.id.edt_channel);
            mImgAdd = itemView.findViewById(R.id.img_add);
            mImgDelete = itemView.findViewById(R.id.img_delete);

            mRdGroup = itemView.findViewById(R.id.rg_type);
            mRdBtnYes = itemView.findViewById(R.id.rb_yes);
            mRdBtnNo = itemView.findViewById(R.id.rb_no);

        }

    }
}
