/*
 * Edits a caller-owned list of GovtPostiveSchme items in a RecyclerView, where each item holds one
 * scheme text. Every row but the last shows saved text in a disabled field with a delete icon. The
 * last row is an editable field with an add icon. Add checks the field, stores its text in place
 * of the last item and appends a blank item as the next entry row. getGovtPositiveSchmes uses
 * lastViewHolder and lastPosition to copy unsaved entry text into the list before it is read or
 * before a delete rebinds the rows.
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
import com.pelviza.volunteer.reports.data.GovtPostiveSchme;

import java.util.List;

public class GovtPostiveSchmesAdapter extends RecyclerView.Adapter<GovtPostiveSchmesAdapter.ViewHolder> {


    /**
     * Used here only for the empty-field toast.
     */
    private Context mContext;
    /**
     * The caller's list, changed in place by add, delete and getGovtPositiveSchmes; its last item
     * backs the entry row.
     */
    private List<GovtPostiveSchme> positiveSchemeList;
    /**
     * Holder bound as the entry row, or null after it was recycled to show a saved item.
     */
    private ViewHolder lastViewHolder;
    /**
     * Index of the entry row at its latest bind, used as the write position by
     * getGovtPositiveSchmes.
     */
    private int lastPosition;


    /**
     * An empty list gives no rows and so no entry field, so the list needs at least one item, such
     * as a blank one, first.
     */
    public GovtPostiveSchmesAdapter(Context context, List<GovtPostiveSchme> positiveSchemeList) {
        this.mContext = context;
        this.positiveSchemeList = positiveSchemeList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.govt_positve_schmes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final GovtPostiveSchme positiveScheme = positiveSchemeList.get(position);

        // only the last row is editable; earlier rows are saved entries that can be deleted
        if (position == positiveSchemeList.size() - 1) {

            // Remembered so getGovtPositiveSchmes can read the entry text and know where to write
            // it.
            lastViewHolder = holder;
            lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mEdtDetails.setEnabled(true);


        } else {

            // The recycled former entry holder now shows a saved item, so its text must not be
            // read as pending input.
            if (lastViewHolder == holder) {
                lastViewHolder = null;
            }
            holder.mEdtDetails.setEnabled(false);


            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }


        String scheme = positiveScheme.getScheme();
        // Set on every bind, so a recycled row shows this item's scheme instead of old text.
        holder.mEdtDetails.setText(scheme);


        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removal uses the position captured at bind, which stays accurate because every
                // change triggers a full rebind.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getGovtPositiveSchmes();
                // Example: with [A, B, entry], deleting B first folds the entry text into index 2,
                // then removes index 1 to leave [A, entry].
                positiveSchemeList.remove(position);
                notifyDataSetChanged();

            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String name = holder.mEdtDetails.getText().toString();


                // An empty field only raises a toast and an inline error; the list is left
                // unchanged.
                if (name != null && !name.isEmpty()) {

                    // Example: with the entry at index 0 of one item, index 0 becomes the saved
                    // scheme and a blank item at index 1 becomes the new entry row.
                    positiveSchemeList.remove(position);

                    GovtPostiveSchme enteredScheme = new GovtPostiveSchme();
                    enteredScheme.setScheme(name);

                    positiveSchemeList.add(position, enteredScheme);
                    GovtPostiveSchme emptyItem = new GovtPostiveSchme();
                    positiveSchemeList.add(emptyItem);
                    notifyDataSetChanged();

                } else {
                    Toast.makeText(mContext, "Please enter Issue.", Toast.LENGTH_SHORT).show();
                    holder.mEdtDetails.setError("Please enter Issue.");
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return positiveSchemeList == null ? 0 : positiveSchemeList.size();
    }

    /**
     * Returns the live list after writing the entry row's text to lastPosition. Non-empty text
     * becomes a new GovtPostiveSchme, and empty text resets that slot to a blank item. With no
     * bound entry holder, the list is returned untouched. The entry row's item remains last in the
     * list.
     */
    public List<GovtPostiveSchme> getGovtPositiveSchmes() {
        try {
            if (lastViewHolder != null) {

                String name = lastViewHolder.mEdtDetails.getText().toString();


                if (name != null && !name.isEmpty()) {

                    GovtPostiveSchme enteredScheme = new GovtPostiveSchme();
                    enteredScheme.setScheme(name);

                    positiveSchemeList.remove(lastPosition);
                    positiveSchemeList.add(lastPosition, enteredScheme);

                } else {
                    positiveSchemeList.set(lastPosition, new GovtPostiveSchme());
                }
            }

        } catch (Exception e) {
            // Failures are only printed; the list is returned in whatever state it reached.
            e.printStackTrace();
        }

        return positiveSchemeList;
    }

    /**
     * Finds the row's text field and its add and delete icons once per inflated view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEdtDetails;
        private ImageView mImgAdd, mImgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mEdtDetails = itemView.findViewById(R.id.edt_details);
            mImgAdd = itemView.findViewById(R.id.img_add);
            mImgDelete = itemView.findViewById(R.id.img_delete);

        }

    }
}
