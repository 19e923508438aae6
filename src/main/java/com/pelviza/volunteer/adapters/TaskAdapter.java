/*
 * Lists user tasks from Response items, showing each title and status plus a link whose colour
 * marks whether the task is completed. When the device is online, tapping the link of a pending
 * task either hands a user who is not logged in to the MoveListener or opens the link. Media type
 * 0 opens through an ACTION_VIEW intent with the row's WebView as fallback; other types load
 * straight into the WebView. The task last opened this way is kept in mTaskData for
 * getLastOpenedTask. Login flags come from VolunteerPrefernces, and isReadMore caps the list at
 * two rows.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.usertasks.Response;
import com.pelviza.volunteer.listeners.MoveListener;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TaskAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Null until a task link is actually opened by a click; MoveListener hand-offs do not set it.
     */
    private Response mTaskData;
    private List<Response> mListTaskData;
    private MoveListener moveListener;
    /**
     * Built from the context in the constructor; supplies the Facebook and Twitter login flags
     * read in the click handler.
     */
    private VolunteerPrefernces volunteerPrefernces;
    private boolean isReadMore;

    public TaskAdapter(Context mContext, List<Response> mListTaskData, boolean isReadMore, MoveListener moveListener) {
        this.mContext = mContext;
        this.mListTaskData = mListTaskData;
        this.isReadMore = isReadMore;
        this.moveListener = moveListener;
        volunteerPrefernces = new VolunteerPrefernces(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_link_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(mView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final Response taskData = mListTaskData.get(position);
        itemViewHolder.txtTask.setText(taskData.getTitle());
        // Any status other than "Completed", compared case-insensitively, colours the link blue;
        // only "Completed" turns it black. Because this runs on every bind, a recycled row does
        // not keep the previous item's colour.
        if (taskData == null || !taskData.getStatus().equalsIgnoreCase("Completed")) {
            itemViewHolder.txtTaskLink.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        } else {
            itemViewHolder.txtTaskLink.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // Set anew on each bind so the handler captures this row's taskData and itemViewHolder.
        itemViewHolder.txtTaskLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: connectivity, then Pending status, then listener and login.
                // Offline taps only show the internet toast; online taps on any status other than
                // Pending, including unknown ones, show the completed-task toast.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

                    if (taskData != null && taskData.getStatus().equalsIgnoreCase("Pending")) {

                        // With no MoveListener the login check is skipped and the link always
                        // loads in the WebView.
                        if (moveListener != null) {
                            boolean isLoggedIn = false;
                            if (volunteerPrefernces != null) {
                                // Media type 0 is checked against the Facebook login flag; every
                                // other value uses the Twitter flag.
                                if (taskData.getMediaType() == 0) {
                                    isLoggedIn = volunteerPrefernces.getIsFacebookLogin();
                                } else {
                                    isLoggedIn = volunteerPrefernces.getIsTwitterLogin();
                                }
                            }
                            // A user who is not logged in for that media is passed to
                            // moveListener.clickOnView, and nothing is opened or remembered.
                            if (isLoggedIn) {
                                // Short-circuit order matters: for media type 0, facebbokApp runs
                                // first and the WebView loads only if it returns false; for other
                                // types facebbokApp is never called and the raw link is loaded.
                                if (taskData.getMediaType() != 0 || !facebbokApp(mContext, getFacebookPageURL(mContext, taskData.getLink()))) {
                                    // JavaScript and UTF-8 decoding are enabled on the row's
                                    // WebView before the link is loaded.
                                    WebSettings webSettings = itemViewHolder.webView.getSettings();
                                    webSettings.setDefaultTextEncodingName("utf-8");
                                    webSettings.setJavaScriptEnabled(true);
                                    itemViewHolder.webView.loadUrl(taskData.getLink());
                                }
                                // Remembers the last opened task so that getLastOpenedTask can report it
                                // to the host later.
                                mTaskData = taskData;
                            } else {
                                moveListener.clickOnView(taskData);
                            }
                        } else {
                            // Same WebView load as the logged-in path, reached only when no
                            // MoveListener was given.
                            WebSettings webSettings = itemViewHolder.webView.getSettings();
                            webSettings.setDefaultTextEncodingName("utf-8");
                            webSettings.setJavaScriptEnabled(true);
                            itemViewHolder.webView.loadUrl(taskData.getLink());
                            mTaskData = taskData;

                        }
                    } else {
                        Toast.makeText(mContext, " These Task Already Completed ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shows the status string as stored, without the case folding the checks above use.
        itemViewHolder.txtTaskStatus.setText(taskData.getStatus());
    }

    @Override
    public int getItemCount() {
        // Example: with isReadMore true, 4 tasks report 2 rows and 1 task reports 1; without it, 4
        // report 4; a null list reports 0.
        if (mListTaskData != null) {
            if (isReadMore) {
                if (mListTaskData.size() > 1) {
                    return 2;
                } else {
                    return mListTaskData.size();
                }
            } else {
                return mListTaskData.size();
            }
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView txtTask, txtTaskLink, txtTaskStatus;
        WebView webView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtTask = (TextView) itemView.findViewById(R.id.txt_task);
            txtTaskLink = (TextView) itemView.findViewById(R.id.txt_task_link);
            txtTaskStatus = (TextView) itemView.findViewById(R.id.txt_task_status);
            webView = (WebView) itemView.findViewById(R.id.web_view);

        }
    }

    /**
     * Returns the most recent task whose link this adapter opened, or null if no link has been
     * opened since construction.
     */
    public Response getLastOpenedTask() {
        return mTaskData;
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
     * Its result drives the WebView fallback in the click handler: false, from any exception while
     * starting the activity, makes the row load the link itself.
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
