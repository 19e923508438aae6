/*
 * Shows a list of bitmaps as image cells in a RecyclerView, with one gv_item cell per bitmap in
 * list order. The list is kept by reference, so the owner changes it and then notifies the
 * adapter.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelviza.volunteer.R;

import java.util.ArrayList;

public class NRIImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * A null list counts as zero items in getItemCount, so no cell is bound while it is null.
     */
    private ArrayList<Bitmap> mBitmaps;

    public NRIImageAdapter(Context mContext, ArrayList<Bitmap> mBitmaps) {
        this.mContext = mContext;
        this.mBitmaps = mBitmaps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemViews = LayoutInflater.from(parent.getContext()).inflate(R.layout.gv_item, parent, false);
        return new ItemViewHolder(itemViews);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each bind replaces the image, so a recycled cell never shows a previous position's
        // bitmap.
        itemViewHolder.imageView.setImageBitmap(mBitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        if (mBitmaps != null) {
            return mBitmaps.size();
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivGallery);
        }
    }
}
