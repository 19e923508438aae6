/*
 * Backs a RecyclerView list of opposing leaders. Every row but the last shows a saved entry that
 * can only be deleted, and the last row is a blank form for the next entry. Adding validates the
 * form, writes its values into the last slot, appends a fresh blank item and refreshes all rows,
 * so the new last row becomes the form. The adapter edits the caller's list in place.
 * lastViewHolder and lastPosition are recorded while the last row binds, and getLeadersList uses
 * them to copy text still being typed back into that slot before the list is read or a row is
 * deleted.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.OppositeLeaders;

import java.util.List;

public class OppsoiteLeadersAdapter extends RecyclerView.Adapter<OppsoiteLeadersAdapter.ViewHolder> {

    /**
     * The caller's list, held by reference: every add and delete changes it directly, so the
     * caller sees the result. The item at its last index backs the form row.
     */
    private List<OppositeLeaders> oppositeLeadersList;
    private Context mContext;
    /**
     * Index of the form row as of its latest bind. It stays 0, with lastViewHolder null, until the
     * last row is first bound.
     */
    private int lastPosition;
    /**
     * Holder showing the form row. It is cleared when that holder is rebound to an earlier row, so
     * getLeadersList never reads a saved row's text as form input.
     */
    private ViewHolder lastViewHolder;

    public OppsoiteLeadersAdapter(Context mContext, List<OppositeLeaders> oppositeLeadersList) {
        this.mContext = mContext;
        this.oppositeLeadersList = oppositeLeadersList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the layout's own width and height parameters take effect.
        View view = layoutInflater.inflate(R.layout.meeted_leaders_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final OppositeLeaders leaders = oppositeLeadersList.get(position);

        // Only the last row is editable and offers "add"; earlier rows can only be deleted
        if(position == oppositeLeadersList.size()-1){
            lastViewHolder = holder;
            lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtLeaderName.setEnabled(true);
            holder.mEdtReason.setEnabled(true);
            holder.mEdtPhoneNumber.setEnabled(true);
        }else{
            // A recycled holder that last showed the form may now show a saved row. Dropping the
            // reference keeps getLeadersList from copying that row's text over the form's slot.
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdtLeaderName.setEnabled(false);
            holder.mEdtReason.setEnabled(false);
            holder.mEdtPhoneNumber.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        String name = leaders.getName();
        String phoneNumber = leaders.getPhoneNumber();
        String reason = leaders.getReason();

        // Text is set on every bind because holders are reused, so a recycled holder never keeps
        // another row's input.
        holder.mEdtLeaderName.setText(name);
        holder.mEdtReason.setText(reason);
        holder.mEdtPhoneNumber.setText(phoneNumber);

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every row,
                // so each handler gets a fresh position after any change.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getLeadersList();
                oppositeLeadersList.remove(position);
                // Example: in [A, B, form], deleting position 0 leaves [B, form]. The refresh
                // rebinds the form at index 1, which also updates lastPosition to 1.
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add icon is visible only on the form row, so these are the form's current
                // values.
                String name = holder.mEdtLeaderName.getText().toString();
                String phoneNumber = holder.mEdtPhoneNumber.getText().toString();
                String description = holder.mEdtReason.getText().toString();
                // Checks run in the order name, reason, phone. Only the first empty field gets a
                // toast and an error mark, and the list is left unchanged.
                if(name == null || name.isEmpty()){
                    Toast.makeText(mContext, "Please enter నాయకుడి పేరు.", Toast.LENGTH_SHORT).show();
                    holder.mEdtLeaderName.setError("Please enter నాయకుడి పేరు.");
                }else if(description == null || description.isEmpty()){
                    Toast.makeText(mContext, "Please enter కారణం", Toast.LENGTH_SHORT).show();
                    holder.mEdtReason.setError("Please enter కారణం.");
                }else if(phoneNumber == null || phoneNumber.isEmpty()){
                    Toast.makeText(mContext, "Please enter ఫోన్ నెంబర్.", Toast.LENGTH_SHORT).show();
                    holder.mEdtPhoneNumber.setError("Please enter ఫోన్ నెంబర్.");
                }else{
                    // Replaces the form's blank item at its index with a filled one, then appends
                    // a new blank item. Example: [A, form] with name X becomes [A, X, blank], and
                    // after the refresh index 2 is the new form.
                    oppositeLeadersList.remove(position);
                    OppositeLeaders leaders = new OppositeLeaders();
                    leaders.setName(name);
                    leaders.setPhoneNumber(phoneNumber);
                    leaders.setReason(description);
                    oppositeLeadersList.add(position,leaders);

                    OppositeLeaders emptyItem = new OppositeLeaders();
                    oppositeLeadersList.add(emptyItem);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. An empty list also shows no rows, and so no form, until
        // an item is added to it from outside.
        return oppositeLeadersList == null ? 0 : oppositeLeadersList.size();
    }

    /**
     * Builds a new item holding only the non-empty typed values, so fields left blank are never
     * set on it, and puts it at lastPosition. Does nothing if no form holder is recorded. Any
     * exception is printed and swallowed, and the same list object is returned either way.
     */
    public List<OppositeLeaders> getLeadersList(){
        try {
            if (lastViewHolder != null) {
                String enteredName = lastViewHolder.mEdtLeaderName.getText().toString();
                String phoneNumber = lastViewHolder.mEdtPhoneNumber.getText().toString();
                String description = lastViewHolder.mEdtReason.getText().toString();

                OppositeLeaders leaders = new OppositeLeaders();
                if (enteredName != null && !enteredName.isEmpty()) {
                    leaders.setName(enteredName);
                }
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    leaders.setPhoneNumber(phoneNumber);
                }
                if (description != null && !description.isEmpty()) {
                    leaders.setReason(description);
                }
                // Removing and adding at the same index keeps the list's length and order
                // unchanged.
                oppositeLeadersList.remove(lastPosition);
                oppositeLeadersList.add(lastPosition, leaders);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  oppositeLeadersList;
    }



    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their text,
     * state and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgAdd,mImgDelete;
        public EditText mEdtLeaderName,mEdtPhoneNumber,mEdtReason;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEdtLeaderName = (EditText)itemView.findViewById(R.id.edt_leader_name);
            mEdtPhoneNumber = (EditText)itemView.findViewById(R.id.edt_phone);
            // The layout's edt_reason must be an AutoCompleteTextView for this cast to succeed. It
            // is then kept through its EditText type.
            mEdtReason = (AutoCompleteTextView)itemView.findViewById(R.id.edt_reason);
            mImgAdd = (ImageView)itemView.findViewById(R.id.img_add);
            mImgDelete = (ImageView)itemView.findViewById(R.id.img_delete);

        }


    }
}
