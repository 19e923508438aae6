/*
 * Shows an editable list of admin name and phone entries in which only the last row carries the
 * add and submit buttons. Text typed into a row's EditTexts reaches the list only when the add
 * button, the submit button or getAdiminInfo copies it into a fresh AdminInfo at that position.
 * Adding checks both fields, writes the row, appends an empty AdminInfo and rebinds every row, so
 * the new blank entry becomes the last row. Submit hands the whole list to the
 * SubmitButtonListener. getAdiminInfo lets the owner read the list with the last row's typed text
 * folded in, using lastViewHolder as tracked during binding.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.fragments.whatsapp.data.AdminInfo;
import com.pelviza.volunteer.fragments.whatsapp.data.SubmitButtonListener;

import java.util.List;

public class WhatsAppGruopAdapter extends RecyclerView.Adapter<WhatsAppGruopAdapter.ViewHolder> {

    private Context mContext;
    private List<AdminInfo> adminInfoList;
    private SubmitButtonListener submitButtonListener;
    /**
     * Holder currently bound to the final list position, or null; getAdiminInfo reads from it the
     * text typed into the last row but not yet added.
     */
    private ViewHolder lastViewHolder;

    public WhatsAppGruopAdapter(Context mContext, List<AdminInfo> adminInfoList, SubmitButtonListener submitButtonListener) {
        this.mContext = mContext;
        this.adminInfoList = adminInfoList;
        this.submitButtonListener = submitButtonListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whtas_app_created_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AdminInfo adminInfo = this.adminInfoList.get(position);

        // Only the final entry shows the add and submit controls: with three entries, position 2
        // shows them and positions 0 and 1 hide them.
        if(position == adminInfoList.size()-1)
        {
            lastViewHolder = holder;
            holder.floatingActionButton.setVisibility(View.VISIBLE);
            holder.mBtnSubmit.setVisibility(View.VISIBLE);
        }
        else
        {
            // A recycled holder that used to be the last row is now bound to another position, so
            // the reference is dropped and getAdiminInfo does not read this row's text as the last
            // entry.
            if (lastViewHolder == holder) {
                lastViewHolder = null;
            }
            holder.floatingActionButton.setVisibility(View.GONE);
            holder.mBtnSubmit.setVisibility(View.GONE);
        }

        String name = adminInfo.getName();
        String phoneNumber = adminInfo.getPhoneNumber();

        holder.mEdtName.setText(name);
        holder.mEdtNumber.setText(phoneNumber);

        holder.mImgContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(submitButtonListener != null)
                {
                    String name = holder.mEdtName.getText().toString();
                    String phone = holder.mEdtNumber.getText().toString();
                    // The entry at this position is replaced with a new AdminInfo built from the
                    // typed text, not edited in place, and the whole list then goes to the
                    // listener; unlike the add button, no field is checked for emptiness here.
                    adminInfoList.remove(position);
                    AdminInfo adminInfo1 = new AdminInfo();
                    adminInfo1.setName(name);
                    adminInfo1.setPhoneNumber(phone);
                    adminInfoList.add(position, adminInfo1);
                    submitButtonListener.clickOnSubmit(adminInfoList);
                }
            }
        });

        holder.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = holder.mEdtName.getText().toString();
                String phone = holder.mEdtNumber.getText().toString();

                // Name is checked before phone, so when both are empty only the name error is
                // shown.
                if (name == null || name.isEmpty()) {
                    Toast.makeText(mContext, "Please enter name.", Toast.LENGTH_SHORT).show();
                    holder.mEdtName.setError("Please enter name.");
                } else if (phone == null || phone.isEmpty()) {
                    Toast.makeText(mContext, "Please enter phone number.", Toast.LENGTH_SHORT).show();
                    holder.mEdtNumber.setError("Please enter phone number.");
                } else {
                    adminInfoList.remove(position);
                    AdminInfo adminInfo1 = new AdminInfo();
                    adminInfo1.setName(name);
                    adminInfo1.setPhoneNumber(phone);
                    adminInfoList.add(position, adminInfo1);

                    // The empty AdminInfo becomes the next blank row, and notifyDataSetChanged
                    // rebinds all rows so the add and submit controls move from this row to the
                    // new last one.
                    AdminInfo adminInfo = new AdminInfo();
                    adminInfoList.add(adminInfo);
                    notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return (adminInfoList == null ? 0 : adminInfoList.size());
    }

    /**
     * Returns the adapter's own list, not a copy. The last entry is first replaced with the last
     * row's typed text, but only when both fields are non-empty; otherwise it stays as it was. Any
     * exception is printed and the list is returned in whatever state it reached.
     */
    public List<AdminInfo> getAdiminInfo()
    {
        try {
            if (lastViewHolder != null) {
                String name = lastViewHolder.mEdtName.getText().toString();
                String phone = lastViewHolder.mEdtNumber.getText().toString();
                if (name != null && phone != null && !name.isEmpty() && !phone.isEmpty()) {
                    // replace the last entry with what is currently typed in it
                    adminInfoList.remove(adminInfoList.size() - 1);
                    AdminInfo adminInfo1 = new AdminInfo();
                    adminInfo1.setName(name);
                    adminInfo1.setPhoneNumber(phone);
                    // Adding at index size() appends, so the new entry takes the place of the
                    // removed last entry.
                    adminInfoList.add(adminInfoList.size(), adminInfo1);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return adminInfoList;
    }

    /**
     * Holds one row's views, looked up once when the row layout is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EditText mEdtName, mEdtNumber;
        private FloatingActionButton floatingActionButton;
        private Button mBtnSubmit;
        private ImageView mImgContact;

        public ViewHolder(View view) {
            super(view);
            mEdtName = view.findViewById(R.id.edt_name);
            mEdtNumber = view.findViewById(R.id.edt_phone_number);
            floatingActionButton = view.findViewById(R.id.float_add);
            mBtnSubmit = view.findViewById(R.id.btn_submit);
            mImgContact = view.findViewById(R.id.img_contact);
        }
    }
}
