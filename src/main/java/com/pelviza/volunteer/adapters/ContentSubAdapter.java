/*
 * Shows a list of strings as rows and keeps one row highlighted in blue. Clicking a row sends its
 * string to the ContentListners callback and moves the highlight there. The click handler and the
 * binding code share selectedView and selectedPosition, so the highlight stays with the item as
 * views are recycled. Without a listener a click does nothing, and a null list gives zero rows.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.ContentListners;

import java.util.ArrayList;

public class ContentSubAdapter extends RecyclerView.Adapter<ContentSubAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> subList;
    /**
     * The row view that is currently blue, kept so that a click can repaint only that row white
     * instead of rebinding the whole list.
     */
    private View selectedView;
    /** The highlighted item's position; the first row until a click moves it. */
    private int selectedPosition;
    private ContentListners contentListener;

    public ContentSubAdapter(Context context, ArrayList<String> list,ContentListners listener) {
        mContext = context;
        subList = list;
        contentListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_sub_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String sub = subList.get(position);
        holder.title.setText(sub);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentListener != null) {
                    contentListener.clickOnItem(sub);
                    // Only the previously highlighted view is reset to white; binding restores each
                    // row's color from selectedPosition.
                    if (selectedView != null) {
                        selectedView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                    selectedView = holder.itemView;
                    // This takes the holder's current adapter position instead of the bound
                    // position, because the bound position can go stale once items shift after
                    // binding.
                    selectedPosition = holder.getAdapterPosition();
                    holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
                }
            }
        });
        // A recycled view may still show another item's highlight, so every bind sets the color.
        if (position == selectedPosition) {
            selectedView = holder.itemView;
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return subList == null ? 0 : subList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_header);
        }
    }

}
