/*
 * Shows one row of page statistics per FbRes item, labelled by district or by assembly
 * constituency depending on isDistrictName. onCreateViewHolder inflates the social_media_pages
 * layout into an ItemViewHolder, and onBindViewHolder fills its text views. In constituency mode
 * only, onBindViewHolder also attaches a click that opens the item's link. getFacebookPageURL
 * picks the link form from the installed app's version code, and facebbokApp launches it as an
 * ACTION_VIEW intent. isReadMore caps the visible rows at two.
 */
package com.pelviza.volunteer.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.fbdata.FbRes;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TaskAdapter.class.getSimpleName();
    private Context mContext;
    private List<FbRes> mediaDataList;
    /**
     * Chooses the label and the click behaviour for every row: true labels rows by district and
     * leaves them inert, false labels them by constituency and makes them open the item's link.
     */
    private boolean isDistrictName;
    /**
     * When true, getItemCount reports at most two rows however long the list is.
     */
    private boolean isReadMore;

    public SocialMediaAdapter(Context mContext, List<FbRes> fbRes, boolean isReadMore, boolean isDistrictName) {
        this.mContext = mContext;
        this.isReadMore = isReadMore;
        this.mediaDataList = fbRes;
        this.isDistrictName = isDistrictName;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's root parameters apply.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_media_pages, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(mView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Views are recycled, so a null district or constituency clears the name the reused row
        // showed last.
        final FbRes pageStats = mediaDataList.get(position);
        if (isDistrictName) {

            if (pageStats.getDistrict() != null) {
                itemViewHolder.txtPageName.setText(pageStats.getDistrict());
            } else {
                itemViewHolder.txtPageName.setText("");
            }
            // Each count is concatenated with an empty string so that setText gets a String;
            // passing an int would make TextView treat it as a resource id.
            itemViewHolder.txtPageLikes.setText((pageStats.getFanCount()) + "");
            itemViewHolder.txtPageFollow.setText((pageStats.getPostsCount()) + "");
            itemViewHolder.txtPageVideos.setText((pageStats.getVideosCount()) + "");
            itemViewHolder.txtPagePosts.setText((pageStats.getPhotosCount()) + "");
        } else {
            if (pageStats.getAssemblyConstituency() != null) {
                itemViewHolder.txtPageName.setText(pageStats.getAssemblyConstituency());
            } else {
                itemViewHolder.txtPageName.setText("");
            }
            itemViewHolder.txtPageLikes.setText((pageStats.getFanCount()) + "");
            itemViewHolder.txtPageFollow.setText((pageStats.getPostsCount()) + "");
            itemViewHolder.txtPageVideos.setText((pageStats.getVideosCount()) + "");
            itemViewHolder.txtPagePosts.setText((pageStats.getPhotosCount()) + "");

        }
        // The listener is replaced on every bind, so a recycled row acts on the item it now shows;
        // pageStats is final so the anonymous class can capture it.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // District rows and rows with a null link ignore the tap without any message.
                // Connectivity is checked before launching, so an offline tap shows a toast
                // instead.
                if (!isDistrictName) {
                    if (pageStats.getFbLink() != null) {
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            facebbokApp(mContext, getFacebookPageURL(mContext, pageStats.getFbLink()));
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override

    public int getItemCount() {
        // Example: with isReadMore true, 5 items report 2 rows, 1 item reports 1 and an empty list
        // 0; with isReadMore false, 5 report 5. A null list reports 0 in either mode.
        if (mediaDataList != null) {
            if (isReadMore) {
                if (mediaDataList.size() > 1) {
                    return 2;
                } else {
                    return mediaDataList.size();
                }
            } else {
                return mediaDataList.size();
            }
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView txtPageName, txtPageLikes, txtPageFollow, txtPageVideos, txtPagePosts;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtPageName = (TextView) itemView.findViewById(R.id.txt_page_name);
            txtPageLikes = (TextView) itemView.findViewById(R.id.txt_page_likes);
            txtPageFollow = (TextView) itemView.findViewById(R.id.txt_page_followers);
            txtPagePosts = (TextView) itemView.findViewById(R.id.txt_page_posts);
            txtPageVideos = (TextView) itemView.findViewById(R.id.txt_page_videos);
        }
    }

    public String getFacebookPageURL(Context ctx, String pageUrl) {
        PackageManager packageManager = ctx.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + pageUrl;
            } else { //older versions of fb app
                return pageUrl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return pageUrl; //normal web url
        }
    }

    /**
     * Any exception while starting the activity, such as ActivityNotFoundException when nothing
     * handles the URI, is printed and turned into false; the row click here ignores the result.
     */
    public boolean facebbokApp(Context context, String pageUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pageUrl));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
