/*
 * Backs an editable list of issue and public-response pairs. Only the bottom row accepts input;
 * every row above it is read-only and has a delete icon. Binding the bottom row records its holder
 * and index. The add icon checks both fields, stores them in place of the bottom item and appends
 * a blank item for the next entry. getIssues, also called by the delete path, copies the bottom
 * row's typed text into the list before the list is read or its rows shift.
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
import com.pelviza.volunteer.reports.data.ListOfIssue;

import java.util.List;

public class SchamesAdapter extends RecyclerView.Adapter<SchamesAdapter.ViewHolder> {
    private Context mContext;
    private List<ListOfIssue> listOfIssueList;
    /**
     * Holder bound to the bottom row. It is cleared when that holder is recycled to another index,
     * and getIssues then leaves the list untouched.
     */
    private ViewHolder lastViewHolder;
    /**
     * Index of the bottom row from its last bind. It stays valid only until an item is removed,
     * which is why the delete path calls getIssues before remove.
     */
    private int lastPosition;

    public SchamesAdapter(Context mContext, List<ListOfIssue> listOfIssueList) {
        this.mContext = mContext;
        this.listOfIssueList = listOfIssueList;
    }

    @NonNull
    @Override
    public SchamesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.issues_item_layout, parent, false);
        return new SchamesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SchamesAdapter.ViewHolder holder, int position) {
        final ListOfIssue listOfIssue = listOfIssueList.get(position);
        final int pos = position;

        // Only the last index, for example 4 in a list of 5, becomes the enabled entry row with
        // add shown.
        if (position == listOfIssueList.size() - 1) {
            lastViewHolder = holder;
            lastPosition = position;
            holder.mImgAdd.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.GONE);

            holder.mEdtIssue.setEnabled(true);
            holder.mEdtResponse.setEnabled(true);
        } else {
            if (holder == lastViewHolder) {
                lastViewHolder = null;
            }
            holder.mEdtIssue.setEnabled(false);
            holder.mEdtResponse.setEnabled(false);
            holder.mImgAdd.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }

        String iss = listOfIssue.getActivity();
        String res = listOfIssue.getPublicResponse();

        // Both texts are rewritten on each bind, so a recycled holder never keeps an earlier row's
        // text.
        holder.mEdtIssue.setText(iss);
        holder.mEdtResponse.setText(res);

        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured at bind time; notifyDataSetChanged rebinds all rows so
                // the captured indices stay current.
                // Folds the entry row's typed text into its item, so the rebind below keeps it.
                getIssues();
                listOfIssueList.remove(pos);
                notifyDataSetChanged();
            }
        });

        holder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String issue = holder.mEdtIssue.getText().toString();
                String response = holder.mEdtResponse.getText().toString();

                // Issue is validated before response, so one tap flags at most one field.
                if (issue == null || issue.isEmpty()) {
                    Toast.makeText(mContext, "Please enter Issue.", Toast.LENGTH_SHORT).show();
                    holder.mEdtIssue.setError("Please enter Issue.");
                } else if (response == null || response.isEmpty()) {

                    Toast.makeText(mContext, "Please enter Response", Toast.LENGTH_SHORT).show();
                    holder.mEdtResponse.setError("Please enter Response.");

                } else {
                    listOfIssueList.remove(pos);

                    ListOfIssue listOfIssue1 = new ListOfIssue();
                    listOfIssue1.setActivity(issue);
                    listOfIssue1.setPublicResponse(response);
                    listOfIssueList.add(pos, listOfIssue1);

                    ListOfIssue listOfIssue = new ListOfIssue();
                    listOfIssueList.add(listOfIssue);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listOfIssueList == null ? 0 : listOfIssueList.size();
    }


    public List<ListOfIssue> getIssues() {
        try {
            if (lastViewHolder != null) {
                String issue = lastViewHolder.mEdtIssue.getText().toString();
                String response = lastViewHolder.mEdtResponse.getText().toString();

                // Only null checks guard this copy, so whatever is typed, including empty text,
                // replaces the bottom item with a new object.
                if (issue != null && response != null && issue != null && response != null) {
                    ListOfIssue listOfIssue1 = new ListOfIssue();
                    listOfIssue1.setActivity(issue);
                    listOfIssue1.setPublicResponse(response);

                    listOfIssueList.remove(lastPosition);
                    listOfIssueList.add(lastPosition, listOfIssue1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listOfIssueList;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EditText mEdtIssue, mEdtResponse;
        private ImageView mImgAdd, mImgDelete;

        public ViewHolder(View view) {
            super(view);
            mEdtIssue = view.findViewById(R.id.edt_issue);
            mEdtResponse = view.findViewById(R.id.edt_response);
            mImgAdd = view.findViewById(R.id.img_add);
            mImgDelete = view.findViewById(R.id.img_delete);

        }
    }
}
