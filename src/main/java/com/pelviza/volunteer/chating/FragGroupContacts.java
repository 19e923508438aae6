/*
 * Shows a paged list of contacts filtered by the user's location level, and opens a chat or an
 * image when a row or image is tapped. onCreateView reads the group type, starts the first page
 * load and adds a scroll listener; when the user nears the end of the list, onLoadMore starts a
 * follow-up request. Both AsyncTasks build their query from getUriAppending and append the parsed
 * ContactsData to contactsDataList, the list handed to the adapter. The loading flag is set by the
 * scroll listener and cleared by setLoaded, so only one follow-up request starts at a time.
 */
package com.pelviza.volunteer.chating;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.DataAdapter;
import com.pelviza.volunteer.chating.data.ContactsData;
import com.pelviza.volunteer.chating.data.ContactsListData;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.listeners.OnLoadMoreListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load-more, image-click and message-click listener; the three listener fields
 * below are pointed back at this instance in onCreateView.
 */
public class FragGroupContacts extends Fragment implements OnLoadMoreListener, ImageClickListener, MessageListListener {
    private static final String TAG = "FragGroupContacts";

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DataAdapter mAdapter;

    private List<ContactsData> contactsDataList;
    private Context mContext;
    /**
     * True from the moment a follow-up page is requested until setLoaded runs; the scroll listener
     * starts no new request while it is set.
     */
    private boolean loading;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private int visibleThreshold = 10;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    private ImageClickListener imageClickListener;
    private MessageListListener messageListListener;
    private VolunteerPrefernces mPrefs;

    private TextView tvEmptyView;

    /**
     * Location level from the fragment arguments; 1 to 5 choose how many filters getUriAppending
     * adds, and any other value gets the state-only query.
     */
    private int type=0;

    /**
     * Kept so onDestroyView can reach its progress dialog.
     */
    private LoadContacFirstTime firstLoadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_group_contacts,container,false);
        mContext=getActivity();
        mPrefs=new VolunteerPrefernces(mContext);
        messageListListener=this;
        imageClickListener=this;
        onLoadMoreListener=this;
        // getArguments is read without a null check, so the fragment must be created with a
        // GROUP_TYPE bundle, as FragActivityContacts does.
        type=getArguments().getInt(GroupChatingActivity.GROUP_TYPE);
        tvEmptyView=(TextView)view.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.my_recycler_view);
        contactsDataList=new ArrayList<>();
        // The task's onPostExecute runs on the main thread, so it cannot run before this method
        // has created the adapter below.
        loadData();
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new DataAdapter(mContext, contactsDataList,this,messageListListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG, " loading " + loading + " totalItemCount "
                        + totalItemCount + " lastviableitem " + visibleThreshold);
                // Example: with 20 rows and row 10 the last visible one, 20 <= 10 + 10 holds, so
                // the next page is requested as soon as onScrolled fires.
                if (!loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    Log.d(TAG, "inside loading "+ loading
                            + " totalItemCount " + totalItemCount + " lastviableitem " + visibleThreshold);

                    // Set before onLoadMore, which clears it again when it skips the request.
                    loading = true;

                    if (onLoadMoreListener != null)
                        onLoadMoreListener.onLoadMore();
                }
            }
        });
        return view;
    }

    /**
     * Starts the first page only when a connection is present; otherwise a toast is shown and the
     * list stays empty, which also makes later onLoadMore calls return early.
     */
    private void loadData(){
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)){
            firstLoadTask = new LoadContacFirstTime();
            firstLoadTask.execute();
        } else {
            Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // LoadContactsList reads the last contact's id, so nothing is requested for an empty list;
        // clearing the flag lets a later scroll try again.
        if (contactsDataList.isEmpty()) {
            setLoaded();
            return;
        }
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)){
            new LoadContactsList().execute();
        } else {
            Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
            setLoaded();
        }
    }

    /**
     * Clears the loading flag so the scroll listener may request another page.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public void clickOnImage(String imageUrl) {
        goToImageView(imageUrl);
    }

    public void goToImageView(String imageUrl) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);
        startActivity(intent);
    }

    /**
     * A group opens GroupChatingActivity with only the group name; a single user opens
     * OneToOneChating with the own phone number from prefs as child_1, the tapped id as child_2,
     * and the user id.
     */
    @Override
    public void clickOnMessageListItem(String child_2, boolean isGroup, String mUserId) {
        if (isGroup){
            Intent intent=new Intent(mContext,GroupChatingActivity.class);
            intent.putExtra("group_name",child_2);
            startActivity(intent);
        } else {
            Intent intent=new Intent(mContext,OneToOneChating.class);
            intent.putExtra("child_1",mPrefs.getPhoneNumber());
            intent.putExtra("child_2",child_2);
            intent.putExtra("fb_userId",mUserId);
            startActivity(intent);
        }
    }

    /**
     * Loads the first page: shows a progress dialog, requests the filtered contacts with index=20,
     * and on status 200 appends every returned contact and sets a new adapter over the list.
     */
    public class LoadContacFirstTime extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog =new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            // The query is the location filter followed by &index=20; for type 1 that is the
            // encoded state filter plus &index=20.
            return new HttpHelper().getGetContacts(getUriAppending()+"&index="+20);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed here while still attached; after detach onDestroyView has
            // already dismissed it.
            if (getActivity()!=null){
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
            if (s!=null){
                try {
                    // A body that fails to parse or has no response list throws here, and the
                    // catch still updates the empty view.
                    ContactsListData contactsListData=new Gson().fromJson(s,ContactsListData.class);
                    // Any other status adds nothing, so visbile shows the empty view when no rows
                    // exist yet.
                    if (contactsListData.getStatus() == 200){
                        for (ContactsData member : contactsListData.getResponse()) {
                            contactsDataList.add(member);
                        }
                        mAdapter = new DataAdapter(mContext, contactsDataList, imageClickListener,messageListListener);
                        mRecyclerView.setAdapter(mAdapter);
                        visbile();
                    } else {
                        visbile();
                    }
                } catch (Exception e){
                    visbile();
                    e.printStackTrace();
                }
            }else{
                visbile();
            }
        }
    }
    /**
     * Loads a follow-up page and appends its contacts one at a time, notifying the adapter for
     * each row; it does not call visbile, so the empty view stays as the first load left it.
     */
    public class LoadContactsList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            // The index is the last loaded contact's userId plus 20; a last userId of 57 sends
            // &index=77, and the empty check in onLoadMore keeps size - 1 in range.
            return new HttpHelper().getGetContacts(getUriAppending()+"&index="+(contactsDataList.get(contactsDataList.size() - 1).getUserId() + 20));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s!=null){
                try {
                    ContactsListData contactsListData=new Gson().fromJson(s,ContactsListData.class);
                    if (contactsListData.getStatus() == 200){
                        // A null row is inserted and removed again, each with its own adapter
                        // notification, before the real rows are added; the list length ends where
                        // it started.
                        contactsDataList.add(null);
                        mAdapter.notifyItemInserted(contactsDataList.size() - 1);
                        contactsDataList.remove(contactsDataList.size() - 1);
                        // After the removal, size equals the index the null row had, so size is
                        // the removed position; with 20 rows the null row sits at 20 and size is
                        // 20 again.
                        mAdapter.notifyItemRemoved(contactsDataList.size());
                        for (ContactsData member : contactsListData.getResponse()) {
                            contactsDataList.add(member);
                            // Each new row is reported at index size - 1, the element just added.
                            mAdapter.notifyItemInserted(contactsDataList.size() - 1);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The loading flag is cleared whether or not a body arrived.
            setLoaded();

        }
    }

    /**
     * Builds the query for the chosen level: each type from 1 to 5 adds one more encoded filter,
     * in the order state, district, constancy, mandal, village, the later ones read from prefs, so
     * type 3 sends state, district and constancy.
     */
    public String getUriAppending(){
        switch (type) {
            case 1:
                return  "?state=" + Uri.encode("ANDHRA PRADESH");
            case 2:
                return  "?state=" + Uri.encode("ANDHRA PRADESH") + "&district=" + Uri.encode(mPrefs.getUserDis());
            case 3:
                return  "?state=" + Uri.encode("ANDHRA PRADESH") + "&district=" + Uri.encode(mPrefs.getUserDis())
                        + "&constancy=" + Uri.encode(mPrefs.getUserCon());
            case 4:
                return  "?state=" + Uri.encode("ANDHRA PRADESH") + "&district=" + Uri.encode(mPrefs.getUserDis())
                        + "&constancy=" + Uri.encode(mPrefs.getUserCon())
                        + "&mandal=" + Uri.encode(mPrefs.getUserMandal());
            case 5:
                return  "?state=" + Uri.encode("ANDHRA PRADESH") + "&district=" + Uri.encode(mPrefs.getUserDis())
                        + "&constancy=" + Uri.encode(mPrefs.getUserCon())
                        + "&mandal=" + Uri.encode(mPrefs.getUserMandal())
                        + "&village=" + Uri.encode(mPrefs.getUserVillage());
            // Unknown types, including the 0 that FragActivityContacts falls back to, get the same
            // state-only query as type 1.
            default:
                return "?state=" + Uri.encode("ANDHRA PRADESH");
        }
    }

    /**
     * Casts the host context to FragActivityContacts, so the fragment must be hosted there; the
     * title is set again on each resume.
     */
    @Override
    public void onResume() {
        ((FragActivityContacts)mContext).setActionBarTitle(getString(R.string.contacts));
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closes the first-load dialog if it is still on screen when the view is torn down.
        if (firstLoadTask != null && firstLoadTask.progressDialog != null
                && firstLoadTask.progressDialog.isShowing()) {
            firstLoadTask.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Shows the empty text instead of the list when no contacts are loaded, and the list
     * otherwise; every exit from the first load calls it.
     */
    public void visbile(){
        if (contactsDataList.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }
}
