/*
 * Shows one list of task entries in a recycler, or a no-records message when the list is null or
 * empty, and opens an entry when it is tapped. The owner calls setData before the view is created,
 * and onCreateView then builds the adapter from the stored list, with this fragment as the click
 * listener. A tap does one of two things: if the matching platform login flag is set, it loads the
 * entry's link into this page's WebView; otherwise it clears the activity's fragments and opens
 * the home tabs at that platform.
 */
package com.pelviza.volunteer.fragments.fragtaskdetails;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.TaskDetailsAdapter;
import com.pelviza.volunteer.data.feedsdata.twitterinfo.TwitterResponse;
import com.pelviza.volunteer.fragments.FragmentHomeTabs;
import com.pelviza.volunteer.listeners.TaskRvClick;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import java.util.List;

public class FragTaskDetailsTab1 extends Fragment implements TaskRvClick {
    private static final String TAG = FragTaskDetailsTab1.class.getSimpleName();
    private List<TwitterResponse> mPending;
    private RecyclerView mRvTabOne;
    private Context mContext;
    private TextView mTxtNoRecords;
    private int type;
    private WebView webView;
    private VolunteerPrefernces volunteerPrefernces;
    private TaskRvClick mTaskRvClick;
    private String userId;
    private int likeOrComment;

    /**
     * Call this before onCreateView, because the stored list is read only there; calling it after
     * the view exists does not change the rows already shown.
     */
    public void setData(List<TwitterResponse> mPending, int type, int likeOrComment) {
        this.mPending = mPending;
        this.type = type;
        this.likeOrComment = likeOrComment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_details_tab1, container, false);
        // The activity is kept as the context because it is used both to build the adapter and to
        // reach HomeActivity methods when a row is tapped.
        mContext = getActivity();
        mTaskRvClick = this;
        volunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = volunteerPrefernces.getUserId();
        webView = (WebView) view.findViewById(R.id.web_view);
        mRvTabOne = (RecyclerView) view.findViewById(R.id.rv_task_details);
        mTxtNoRecords = (TextView) view.findViewById(R.id.txt_no_ranks);
        // The list stored by setData becomes the recycler content here; with no earlier setData
        // call, mPending is null and the no-records text is shown.
        setRefApiList(mPending);
        return view;
    }

    private void setRefApiList(List<TwitterResponse> response) {
        // Returns without touching views when the fragment is detached or the recycler was not
        // found.
        if (getActivity() == null || mRvTabOne == null)
            return;
        // A null list and an empty list both hide the recycler and show the no-records text.
        if (response == null || response.size() == 0) {
            mRvTabOne.setVisibility(View.GONE);
            mTxtNoRecords.setVisibility(View.VISIBLE);
        } else {
            // This fragment is passed as the TaskRvClick, so row taps come back to clickOnRvItem;
            // type is handed to the adapter unchanged.
            TaskDetailsAdapter adapter = new TaskDetailsAdapter(mContext, response, mTaskRvClick, type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvTabOne.setLayoutManager(layoutManager);
            mRvTabOne.setItemAnimator(new DefaultItemAnimator());
            mRvTabOne.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mRvTabOne.setVisibility(View.VISIBLE);
            mTxtNoRecords.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickOnRvItem(TwitterResponse twitterResponse, int pos) {
        if (volunteerPrefernces != null) {
            // pos is compared with the platform codes in FragTaskDetailsTabs: 0 (FACEBOOK) reads
            // the Facebook login flag, and any other value reads the Twitter flag.
            boolean loginType = pos == FragTaskDetailsTabs.FACEBOOK
                    ? volunteerPrefernces.getIsFacebookLogin()
                    : volunteerPrefernces.getIsTwitterLogin();
            if (loginType) {
                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl, so it is already in effect when the linked
                // page loads in this WebView.
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setJavaScriptEnabled(true);
                webView.loadUrl(twitterResponse.getLink());
            } else {
                ((HomeActivity) mContext).setActionBarTitle(getString(R.string.app_name));
                ((HomeActivity) mContext).clearFragments();
                // This page is gone once the fragments are cleared, so the activity gives the title.
                ((HomeActivity) mContext).launchTabsFragment(new FragmentHomeTabs(),
                        mContext.getString(R.string.media), pos);
            }
        }
    }
}
