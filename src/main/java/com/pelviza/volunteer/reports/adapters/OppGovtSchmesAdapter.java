/*
 * Backs a RecyclerView list of scheme and reason pairs. The last row is the only editable entry
 * row, with an add icon, and earlier rows are locked with a delete icon. Add requires both fields,
 * stores them in a new item at the entry index and appends a blank item as the next entry row.
 * Delete first copies the entry row's text into the list through getGovtSchems and then removes
 * the row. Each change ends with notifyDataSetChanged.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.OppsGovtSchmes;

import java.util.List;

public class OppGovtSchmesAdapter extends RecyclerView.Adapter<OppGovtSchmesAdapter.ViewHolder> {

    private List<OppsGovtSchmes> oppsGovtSchmesList;

    private Context mContext;

    public OppGovtSchmesAdapter(Context mContext, List<OppsGovtSchmes> oppsGovtSchmesList) {
        this.mContext = mContext;
        this.oppsGovtSchmesList = oppsGovtSchmesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opp_govt_schem_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final OppsGovtSchmes scheme = oppsGovtSchmesList.get(position);

        String schmes, reason;

        // The last index is the entry row. Its holder and index are recorded for getGovtSchems.
        if (position == oppsGovtSchmesList.size() - 1) {
            this.lastViewHolder = holder;
            this.lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtPadhakamu.setEnabled(true);
            holder.mEdtReason.setEnabled(true);
        } else {
            // Clearing a recycled former entry holder keeps getGovtSchems from copying a locked
            // row's text over the item at lastPosition.
            if (holder == this.lastViewHolder) {
                this.lastViewHolder = null;
            }
            holder.mEdtPadhakamu.setEnabled(false);
            holder.mEdtReason.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        schmes = scheme.getScheme();
        reason = scheme.getReason();
        holder.mEdtPadhakamu.setText(schmes);
        holder.mEdtReason.setText(reason);

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index captured at bind time; notifyDataSetChanged rebinding every row keeps it
                // current.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getGovtSchems();
                oppsGovtSchmesList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pad = holder.mEdtPadhakamu.getText().toString();
                String reason = holder.mEdtReason.getText().toString();

                // The scheme is checked before the reason. Only the first empty one gets a toast
                // and an error, and the list is unchanged.
                if (pad != null && !pad.isEmpty()) {
                    if (reason != null && !reason.isEmpty()) {
                        // With 2 items and the entry at index 1, index 1 gets the filled pair and
                        // a blank item is appended at index 2. That new item becomes the entry row
                        // after the rebind.
                        oppsGovtSchmesList.remove(position);
                        OppsGovtSchmes add = new OppsGovtSchmes();
                        add.setScheme(pad);
                        add.setReason(reason);
                        oppsGovtSchmesList.add(position, add);
                        OppsGovtSchmes emptyItem = new OppsGovtSchmes();
                        oppsGovtSchmesList.add(emptyItem);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "Please enter కారణం.", Toast.LENGTH_SHORT).show();
                        holder.mEdtReason.setError("Please enter కారణం.");
                    }

                } else {
                    Toast.makeText(mContext, "Please enter పథకం", Toast.LENGTH_SHORT).show();
                    holder.mEdtPadhakamu.setError("Please enter పథకం.");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return oppsGovtSchmesList == null ? 0 : oppsGovtSchmesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdtPadhakamu;
        public EditText mEdtReason;
        private ImageView mImgAdd;
        private ImageView mImgDelete;

        public ViewHolder(View v) {
            super(v);
            mEdtPadhakamu = (EditText) v.findViewById(R.id.edt_padhakamu);
            mEdtReason = (EditText) v.findViewById(R.id.edt_reason);
            mImgAdd = (ImageView) v.findViewById(R.id.img_add);
            mImgDelete = (ImageView) v.findViewById(R.id.img_delete);
        }
    }

    private ViewHolder lastViewHolder ;
    private int lastPosition ;
    /**
     * Copies the entry row's text into the item at lastPosition and returns the adapter's own
     * list. Call it before reading the list, since typed text is not stored otherwise.
     */
    public List<OppsGovtSchmes> getGovtSchems(){
        try {
            if(lastViewHolder != null) {
                String sche = lastViewHolder.mEdtPadhakamu.getText().toString();
                String reason = lastViewHolder.mEdtReason.getText().toString();

                // toString never returns null, so this check passes whenever lastViewHolder is
                // set, and even empty text is stored. For example, with a saved item and an entry
                // row where only the scheme X is typed, deleting index 0 first stores X with an
                // empty reason at index 1. That leaves one item, which rebinds as the entry row
                // showing X.
                if (sche != null && reason != null) {
                    OppsGovtSchmes enteredScheme = new OppsGovtSchmes();
                    enteredScheme.setScheme(sche);
                    enteredScheme.setReason(reason);
                    oppsGovtSchmesList.remove(lastPosition);
                    oppsGovtSchmesList.add(lastPosition, enteredScheme);

                }
            }
        }catch (Exception e) {
            // Any exception, such as lastPosition falling outside the list, is printed, and the
            // list is returned as it stands.
            e.printStackTrace();
        }
        return oppsGovtSchmesList;
    }
}
