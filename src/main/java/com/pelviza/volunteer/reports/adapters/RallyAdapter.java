/*
 * Backs a growing list of mandal and village pairs. Only the bottom row is an editable entry row;
 * every row above it is read-only and has a delete icon. Binding the bottom row records its holder
 * and index. The add icon validates that row, stores its text and appends a blank item, so a fresh
 * entry row appears. The delete path and getRallyData both copy the entry row's typed text into
 * the list first, so the rebind after notifyDataSetChanged does not wipe it.
 */
package com.pelviza.volunteer.reports.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.reports.data.RallyData;

import java.util.List;

public class RallyAdapter extends RecyclerView.Adapter<RallyAdapter.ViewHolder> {
    private Context mContext;
    private List<RallyData> rallyDataList;
    /**
     * Holder currently bound to the bottom row, or null once that holder is rebound to another
     * index. getRallyData reads typed text only through it.
     */
    private ViewHolder lastViewHolder;
    /**
     * Index the bottom row had at its last bind. It stays valid only until an item is removed,
     * which is why the delete path copies the text in before removing.
     */
    private int lastPostion;
    /**
     * One suggestion adapter per field, shared by every row, so all rows offer the same mandal and
     * village lists.
     */
    ArrayAdapter<String> mandalAdapter;
    ArrayAdapter<String> villageAdapter;


    public RallyAdapter(Context mContext, List<RallyData> rallyDataList, List<String> mandalsList, List<String> villageList) {
        this.mContext = mContext;
        this.rallyDataList = rallyDataList;
        this.mandalAdapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item, mandalsList);
        this.villageAdapter = new ArrayAdapter<String>(mContext, android.R.layout.select_dialog_item, villageList);
    }

    @NonNull
    @Override
    public RallyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rally_item_layout, parent, false);
        return new RallyAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RallyAdapter.ViewHolder holder, int position) {
        final int pos = position;
        final RallyData data = rallyDataList.get(position);
        // The bottom row is the entry row: editable, with add shown and delete hidden. In a list
        // of 3 items only position 2 takes this branch.
        if (position == rallyDataList.size() - 1) {
            lastViewHolder = holder;
            lastPostion = position;

            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);

            holder.mEdtMandalName.setEnabled(true);
            holder.mEdtVillageName.setEnabled(true);
            holder.mEdtMandalName.setFocusable(true);

        } else {
            // A recycled holder that used to be the entry row is dropped from lastViewHolder, so
            // getRallyData does not read a read-only row's text as new input.
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdtVillageName.setEnabled(false);
            holder.mEdtMandalName.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }
        holder.mEdtMandalName.setAdapter(mandalAdapter);
        holder.mEdtVillageName.setAdapter(villageAdapter);

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured at bind time; notifyDataSetChanged rebinds every
                // row so each listener gets its new index.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getRallyData();
                rallyDataList.remove(pos);
                notifyDataSetChanged();
            }
        });


        String mandalName = data.getMandal();
        String villageName = data.getVillage();

        // Text is set on every bind, so a recycled holder shows this item's values, not those of
        // its earlier row.
        holder.mEdtMandalName.setText(mandalName);
        holder.mEdtVillageName.setText(villageName);


        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mandal = holder.mEdtMandalName.getText().toString();
                String village = holder.mEdtVillageName.getText().toString();

                // Mandal is checked before village, so each tap flags at most one empty field.
                if (mandal == null || mandal.isEmpty()) {
                    Toast.makeText(mContext, "Please enter mandal name", Toast.LENGTH_SHORT).show();
                    holder.mEdtMandalName.setError("Please enter mandal name.");
                } else if (village == null || village.isEmpty()) {

                    Toast.makeText(mContext, "Please enter village name.", Toast.LENGTH_SHORT).show();
                    holder.mEdtVillageName.setError("Please enter village name.");

                } else {
                    // The entry item at pos is replaced by a new filled item and a blank item is
                    // appended. Example: [A, B, blank] with pos 2 and text X, Y becomes [A, B,
                    // X/Y, blank], size 4, and the rebind makes position 3 the new entry row.
                    rallyDataList.remove(pos);

                    RallyData rallyData = new RallyData();
                    rallyData.setMandal(mandal);
                    rallyData.setVillage(village);
                    rallyDataList.add(pos, rallyData);

                    RallyData rallyEmptyData = new RallyData();
                    rallyDataList.add(rallyEmptyData);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return rallyDataList == null ? 0 : rallyDataList.size();
    }

    /**
     * Returns the live list, first folding in the last row's typed text when both fields are
     * non-empty; otherwise that row is left blank. Exceptions are printed and the list
     * is still returned.
     */
    public List<RallyData> getRallyData() {

        // This must run before any removal. With [A, B, entry] and lastPostion 2, removing index 0
        // first leaves size 2, so the access at index 2 throws. The catch prints the exception and
        // the typed text is lost.
        try {
            if (lastViewHolder != null) {
                String mandal = lastViewHolder.mEdtMandalName.getText().toString();
                String village = lastViewHolder.mEdtVillageName.getText().toString();

                if (mandal != null && village != null &&
                        !mandal.isEmpty() && !village.isEmpty()) {

                    RallyData rallyData1 = new RallyData();
                    rallyData1.setMandal(mandal);
                    rallyData1.setVillage(village);

                    rallyDataList.remove(lastPostion);
                    rallyDataList.add(lastPostion, rallyData1);
                } else {
                    // If either field is empty, the bottom item becomes blank and any half-typed
                    // text is discarded.
                    rallyDataList.set(lastPostion, new RallyData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rallyDataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AutoCompleteTextView mEdtMandalName;
        public AutoCompleteTextView mEdtVillageName;
        private ImageView mImgAdd, mImgDelete;

        public ViewHolder(View view) {
            super(view);

            mEdtMandalName = view.findViewById(R.id.edt_mandal_name);
            mEdtVillageName = view.findViewById(R.id.edt_village_name);
            mImgAdd = view.findViewById(R.id.img_add);
            mImgDelete = view.findViewById(R.id.img_delete);
        }
    }
}
