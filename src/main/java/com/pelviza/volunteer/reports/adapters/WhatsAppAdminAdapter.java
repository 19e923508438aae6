/*
 * Backs an editable list of name and phone pairs. Only the bottom row accepts input; the rows
 * above it are read-only and have a delete icon. Binding the bottom row records its holder and
 * index. The add icon validates both fields, writes them over the bottom item and appends a blank
 * item. Deleting a row first writes the typed text into the last list item in place, so the rebind
 * shows it again. getWhatsAppAdminList copies that text into the list once more before returning
 * it.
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
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.WhatsAppAdmin;

import java.util.List;

public class WhatsAppAdminAdapter extends RecyclerView.Adapter<WhatsAppAdminAdapter.ViewHolder> {
    private Context mContext;
    private List<WhatsAppAdmin> whatsAppAdminList;
    /**
     * Holder bound to the bottom row, reset to null when it is recycled to another index. Both the
     * delete path and getWhatsAppAdminList read typed text only through it.
     */
    private ViewHolder lastViewHolder;
    /**
     * Index of the bottom row from its last bind, used by getWhatsAppAdminList. The delete path
     * uses size - 1 instead.
     */
    private int lastPosition;

    public WhatsAppAdminAdapter(Context mContext, List<WhatsAppAdmin> whatsAppAdminList) {
        this.mContext = mContext;
        this.whatsAppAdminList = whatsAppAdminList;
    }

    @NonNull
    @Override
    public WhatsAppAdminAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whatsapp_admin_item_layout, parent, false);
        return new WhatsAppAdminAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WhatsAppAdminAdapter.ViewHolder holder, int position) {
        final int pos = position;
        final WhatsAppAdmin whatsAppAdmin = whatsAppAdminList.get(position);

        // The last index is the entry row. In a list of 2 only position 1 gets enabled fields and
        // the add icon.
        if (position == whatsAppAdminList.size() - 1) {
            lastViewHolder = holder;
            lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
        } else {
            // A holder leaving the bottom position no longer counts as the entry row, so its
            // read-only text is not taken as input.
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdtName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        String name = whatsAppAdmin.getName();
        String phone = whatsAppAdmin.getPhoneNumber();
        holder.mEdtName.setText(name);
        holder.mEdtPhoneNumber.setText(phone);

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastViewHolder != null) {
                    // The last item is changed in place, without validation, before the removal.
                    // With [A, B, entry] and pos 0, the typed text lands in the entry item, which
                    // after remove(0) sits at index 1 in [B, entry].
                    WhatsAppAdmin entry = whatsAppAdminList.get(whatsAppAdminList.size() - 1);
                    entry.setName(lastViewHolder.mEdtName.getText().toString());
                    entry.setPhoneNumber(lastViewHolder.mEdtPhoneNumber.getText().toString());
                }
                whatsAppAdminList.remove(pos);
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mName = holder.mEdtName.getText().toString();
                String mPhone = holder.mEdtPhoneNumber.getText().toString();

                // Name is checked before phone, so a tap marks at most one empty field.
                if (mName == null || mName.isEmpty()) {
                    Toast.makeText(mContext, "Please enter Issue.", Toast.LENGTH_SHORT).show();
                    holder.mEdtName.setError("Please enter Issue.");
                } else if (mPhone == null || mPhone.isEmpty()) {

                    Toast.makeText(mContext, "Please enter phone number.", Toast.LENGTH_SHORT).show();
                    holder.mEdtPhoneNumber.setError("Please enter phone number.");

                } else {
                    // The item is replaced and a blank one appended. [A, blank] with pos 1, name N
                    // and phone P becomes [A, N/P, blank], size 3, and the rebind makes index 2
                    // the entry row.
                    whatsAppAdminList.remove(pos);

                    WhatsAppAdmin whatsAppAdmin1 = new WhatsAppAdmin();
                    whatsAppAdmin1.setName(mName);
                    whatsAppAdmin1.setPhoneNumber(mPhone);
                    whatsAppAdminList.add(pos, whatsAppAdmin1);

                    WhatsAppAdmin whatsAppAdmin = new WhatsAppAdmin();
                    whatsAppAdminList.add(whatsAppAdmin);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return whatsAppAdminList == null ? 0 : whatsAppAdminList.size();
    }

    /**
     * Returns the live list. If the entry row has both a name and a phone typed, that text first
     * replaces the row at lastPosition, else that row is left blank; exceptions are printed and the
     * list is still returned.
     */
    public List<WhatsAppAdmin> getWhatsAppAdminList() {

        try {
            if (lastViewHolder != null) {
                String name = lastViewHolder.mEdtName.getText().toString();
                String phone = lastViewHolder.mEdtPhoneNumber.getText().toString();

                if (name != null && !name.isEmpty() && phone != null && !phone.isEmpty()) {
                    WhatsAppAdmin whatsAppAdmin = new WhatsAppAdmin();
                    whatsAppAdmin.setName(name);
                    whatsAppAdmin.setPhoneNumber(phone);

                    // A filled entry row is stored as a new object at lastPosition rather than by
                    // changing the existing item.
                    whatsAppAdminList.remove(lastPosition);
                    whatsAppAdminList.add(lastPosition, whatsAppAdmin);
                } else {
                    // Text kept over a delete counts only while both fields are still filled.
                    whatsAppAdminList.set(lastPosition, new WhatsAppAdmin());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return whatsAppAdminList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The two fields are public so the adapter can read the entry row's text through
         * lastViewHolder.
         */
        public EditText mEdtName, mEdtPhoneNumber;
        private ImageView mImgAdd, mImgDelete;

        public ViewHolder(View view) {
            super(view);
            mEdtName = view.findViewById(R.id.edt_name);
            mEdtPhoneNumber = view.findViewById(R.id.edt_phone);
            mImgAdd = view.findViewById(R.id.img_add);
            mImgDelete = view.findViewById(R.id.img_delete);

        }
    }

}
