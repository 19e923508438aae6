/*
 * Backs a RecyclerView list of leaders in which only the last row is an entry form, while earlier
 * rows show saved entries that can be deleted. A valid add turns the form's slot into a filled
 * item, appends a blank one and refreshes every row, so the form moves down one place. The adapter
 * edits the caller's list in place. lastViewHolder and lastPosition are recorded when the last row
 * binds, and getNotMeetedLeaders uses them to copy the form's current text into its slot before
 * the list is read or a delete runs.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.OurLeaders;

import java.util.List;

public class OurLeaderAdapter extends RecyclerView.Adapter<OurLeaderAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, edited directly by add and delete. Its last item backs the form row.
     */
    private List<OurLeaders> ourLeadersList;
    private ArrayAdapter casteAdapter;
    /**
     * Index of the form row at its latest bind. It is 0 until the last row first binds.
     */
    private int lastPosition;
    /**
     * Set when the last row binds and never cleared here. getNotMeetedLeaders instead checks that
     * this holder still sits at lastPosition before reading it.
     */
    private ViewHolder lastViewHolder;



    public OurLeaderAdapter(Context mContext, List<OurLeaders> ourLeadersList) {
        this.mContext = mContext;
        this.ourLeadersList = ourLeadersList;
        casteAdapter = new ArrayAdapter<>(mContext,android.R.layout.select_dialog_item,mContext.getResources().getStringArray(R.array.caste_array));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.not_meeted_leaders_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final OurLeaders leaders = ourLeadersList.get(position);

        // Only the last row is editable and offers "add"; earlier rows can only be deleted
        if(position == ourLeadersList.size()-1){
            lastViewHolder = holder;
            lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtLeaderName.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
            holder.mEdtReason.setEnabled(true);

        }else{
            holder.mEdtLeaderName.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mEdtReason.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        final String name = leaders.getName();
        final String phoneNumber = leaders.getPhoneNumber();
        // Position and caste have no fields in this row. They are read from the bound item and
        // carried into the item the add handler builds.
        final String des = leaders.getPosition();
        final String caste = leaders.getCaste();
        final String reason = leaders.getReason();

        holder.mEdtLeaderName.setText(name);
        // Set on every bind because holders are recycled, so no row shows another row's leftover
        // text.
        holder.mEdtPhoneNumber.setText(phoneNumber);
        holder.mEdtReason.setText(reason);


        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes by the position captured at bind; the full refresh rebinds every row
                // with its new index.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getNotMeetedLeaders();
                ourLeadersList.remove(position);
                // Example: with [A, B, form], deleting row 1 gives [A, form]. The refresh makes
                // index 1 the form and sets lastPosition to 1.
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = holder.mEdtLeaderName.getText().toString();
                String phoneNumber = holder.mEdtPhoneNumber.getText().toString();
                String reason = holder.mEdtReason.getText().toString();

                // Only name and phone are required, with name checked first. An empty reason is
                // accepted and stored as an empty string.
                if(name == null || name.isEmpty()){
                    Toast.makeText(mContext, "Please enter leader name.", Toast.LENGTH_SHORT).show();
                    holder.mEdtLeaderName.setError("Please enter leader name.");
                }
                else if(phoneNumber == null || phoneNumber.isEmpty()){
                    Toast.makeText(mContext, "Please enter mobile number.", Toast.LENGTH_SHORT).show();
                    holder.mEdtPhoneNumber.setError("Please enter mobile number.");
                }
                else{

                    // Swaps the form's item for a filled one at the same index and appends a blank
                    // item to serve as the next form. Example: [A, form] becomes [A, new, blank].
                    ourLeadersList.remove(position);
                    OurLeaders leaders = new OurLeaders();
                    leaders.setName(name);
                    leaders.setPosition(des);
                    leaders.setPhoneNumber(phoneNumber);
                    leaders.setCaste(caste);
                    leaders.setReason(reason);
                    ourLeadersList.add(position,leaders);

                    OurLeaders emptyItem = new OurLeaders();
                    ourLeadersList.add(emptyItem);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows. An empty list shows no form at all.
        return ourLeadersList == null ? 0 : ourLeadersList.size();
    }

    /**
     * Copies the form row's non-empty name, phone and reason into a new item at lastPosition.
     * Empty fields stay unset, and position and caste are not copied. Exceptions are printed and
     * the list is returned anyway.
     */
    public List<OurLeaders> getNotMeetedLeaders(){

        try {
            // getLayoutPosition reflects the latest layout pass. If the stored holder now shows
            // another row, or has no position, the check fails and the list is left as it is.
            if (lastViewHolder != null && lastViewHolder.getLayoutPosition() == lastPosition) {

                String enteredName = lastViewHolder.mEdtLeaderName.getText().toString();
                String phoneNumber = lastViewHolder.mEdtPhoneNumber.getText().toString();
                String reason = lastViewHolder.mEdtReason.getText().toString();

                OurLeaders leaders = new OurLeaders();
                if (enteredName != null && !enteredName.isEmpty()) {
                    leaders.setName(enteredName);
                }
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    leaders.setPhoneNumber(phoneNumber);
                }
                if (reason != null && !reason.isEmpty()) {
                    leaders.setReason(reason);
                }
                // Remove then add at one index keeps the list's size and order.
                ourLeadersList.remove(lastPosition);
                ourLeadersList.add(lastPosition, leaders);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return  ourLeadersList;
    }







    /**
     * Caches the row's three text fields and two icons, looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdtLeaderName,mEdtPhoneNumber,mEdtReason;
        private ImageView mImgAdd,mImgDelete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEdtLeaderName = (EditText)itemView.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (EditText)itemView.findViewById(R.id.edt_phone);
            mEdtReason = (EditText)itemView.findViewById(R.id.edt_reason);
            mImgAdd = (ImageView)itemView.findViewById(R.id.img_add);
            mImgDelete = (ImageView)itemView.findViewById(R.id.img_delete);

        }
    }
}
