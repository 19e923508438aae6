/*
 * Shows a paged list of NRA records fetched over HTTP for the signed-in user, and opens an upload
 * screen for a tapped row or from the menu. onCreateView starts GetNRADetailsFristTime, which
 * requests the first page and either fills mList or shows the no-data text. Scrolling near the end
 * then calls onLoadMore, which starts GetNRADetails to append the next page. mList is shared by
 * both tasks and the adapter, and the loading flag stops the scroll listener from starting another
 * load-more until setLoaded clears it. onDestroyView cancels both tasks and dismisses their
 * progress dialogs.
 */
package com.pelviza.volunteer.fragments.nranri;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.nranri.data.NRADetailsAdapter;
import com.pelviza.volunteer.fragments.nranri.data.NRAPojo;
import com.pelviza.volunteer.fragments.nranri.data.NRAUsers;
import com.pelviza.volunteer.fragments.nranri.data.NRIPojo;
import com.pelviza.volunteer.listeners.OnLoadMoreListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RvItemClick so the adapter built in onCreateView can call back on taps, and
 * OnLoadMoreListener so the scroll listener can ask for the next page.
 */
public class FragNRADetails extends Fragment implements RvItemClick,
        OnLoadMoreListener {

    /**
     * Type value both tasks send to HttpHelper.getNRINRAUsers.
     */
    public static final String TYPE_NRA = "nra";

    private TextView mTxtNoDataFound;
    private RecyclerView mRvDetails;
    private VolunteerPrefernces mPrefs;
    private Context mContext;
    /**
     * Rows shared with the adapter built over this list and appended to in the tasks'
     * onPostExecute; its size also sets the load-more request. It is replaced by a new empty list
     * on each onCreateView.
     */
    private List<NRAPojo> mList;
    private NRADetailsAdapter nraDetailsAdapter;
    /**
     * Rows of headroom: a load-more starts once the last visible position plus 10 reaches the item
     * count, e.g. 25 items with position 15 visible gives 25 <= 25.
     */
    private int visibleThreshold = 10;
    private int lastVisibleItem, totalItemCount;

    private LinearLayoutManager mLayoutManager;
    /**
     * True from the moment the scroll listener triggers a load-more until setLoaded runs; the
     * first-page task never sets or clears it.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Kept so onDestroyView can cancel the tasks and dismiss their dialogs; each load-more
     * replaces mLoadMoreTask with the newest task.
     */
    private GetNRADetailsFristTime mFirstTask;
    private GetNRADetails mLoadMoreTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nri_details, container, false);
        // The host activity, used for prefs, dialogs and toasts, and later cast to HomeActivity.
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mList = new ArrayList<>();
        onLoadMoreListener = this;
        mRvDetails = (RecyclerView) view.findViewById(R.id.rv_details);
        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);

        // Assumes the host is an AppCompatActivity with a support action bar; it is shown if
        // hidden and given a back arrow, whose tap arrives as android.R.id.home in
        // onOptionsItemSelected.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // With no connection only a toast appears; the list stays empty and neither showRv nor
        // hideRv is called.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            mFirstTask = new GetNRADetailsFristTime();
            mFirstTask.execute();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        mLayoutManager = new LinearLayoutManager(mContext);
        mRvDetails.setLayoutManager(mLayoutManager);
        mRvDetails.setHasFixedSize(true);
        // The first-page task may already be running, but its onPostExecute is posted to the main
        // thread and so runs after this method returns, when the adapter already exists.
        nraDetailsAdapter = new NRADetailsAdapter(mContext, mList, this);
        mRvDetails.setAdapter(nraDetailsAdapter);

        mRvDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = mLayoutManager.getItemCount();
                // findLastVisibleItemPosition gives -1 when no item is visible.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                if (!loading
                        && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Set before the request starts and cleared when it ends or cannot start.
                    loading = true;
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });


        return view;
    }

    /**
     * Swaps the list for the no-data text; the first-page task calls it for every outcome except a
     * non-empty 200 response.
     */
    public void hideRv() {
        mRvDetails.setVisibility(View.GONE);
        mTxtNoDataFound.setVisibility(View.VISIBLE);
    }

    public void showRv() {
        mRvDetails.setVisibility(View.VISIBLE);
        mTxtNoDataFound.setVisibility(View.GONE);
    }

    /**
     * Lets the scroll listener trigger the next load-more.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Opens FragUploadNRA for the tapped row, passed as a Serializable under the "data" key. The
     * new fragment is added over this one, which is hidden rather than removed, and the back stack
     * entry makes Back undo both the add and the hide.
     */
    @Override
    public void clickOnNRAItem(NRAPojo data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        Fragment fragment = new FragUploadNRA();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, fragment, getString(R.string.nra_connect));
        // Arguments are set before commit, so the new fragment has them when it is created.
        fragment.setArguments(args);
        transaction.hide(this);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw if the activity state was already saved, though
        // the transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * This fragment acts only on NRA item clicks; this callback does nothing.
     */
    @Override
    public void clickOnNRIIItem(NRIPojo data) {

    }

    /**
     * Called by the scroll listener after it sets loading; without a connection it shows a toast
     * and clears the flag at once, so a later scroll retries.
     */
    @Override
    public void onLoadMore() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            mLoadMoreTask = new GetNRADetails();
            mLoadMoreTask.execute();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            setLoaded();
        }

    }


    /**
     * Fetches the next page and appends it to mList, showing a progress dialog while it runs and
     * always calling setLoaded when it finishes.
     */
    public class GetNRADetails extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urls) {
            // The second argument is the current list size plus one, e.g. "21" once 20 rows are
            // loaded; the first-page task sends "1".
            String jsonStr = new HttpHelper().getNRINRAUsers(TYPE_NRA,
                    String.valueOf(mList.size() + 1),mPrefs.getUserId());
            return jsonStr;
        }


        @Override
        protected void onPostExecute(String s) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            super.onPostExecute(s);

            // A null body skips parsing and leaves the list unchanged.
            if (s != null) {
                Gson gson = new Gson();
                try
                {
                    NRAUsers nraUsers = gson.fromJson(s,NRAUsers.class);
                    // Any status but 200, or a body Gson parses to null, leaves the list
                    // unchanged.
                    if (nraUsers != null && nraUsers.getStatus() == 200) {
                        // A null row is appended and then removed with matching notifications, so
                        // the net change to mList is only the new rows.
                        mList.add(null);
                        nraDetailsAdapter.notifyItemInserted(mList.size() - 1);

                        mList.remove(mList.size() - 1);
                        nraDetailsAdapter.notifyItemRemoved(mList.size());
                        // Each row is appended with its own insert notification at the new last
                        // position; a null users list makes this loop throw, which the catch
                        // swallows.
                        for (NRAPojo data : nraUsers.getUsers()) {
                            mList.add(data);
                            nraDetailsAdapter.notifyItemInserted(mList.size() - 1);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Runs for any response, including null, parse failures and non-200 statuses,
            // so scrolling can ask again.
            setLoaded();
        }
    }

    /**
     * Cancels both tasks with interruption and dismisses any dialog still showing, because a
     * cancelled AsyncTask skips onPostExecute; clearing loading lets a newly created view start
     * load-more again.
     */
    @Override
    public void onDestroyView() {
        if (mFirstTask != null) {
            mFirstTask.cancel(true);
            if (mFirstTask.mProgressDialog != null) {
                mFirstTask.mProgressDialog.dismiss();
            }
        }
        if (mLoadMoreTask != null) {
            mLoadMoreTask.cancel(true);
            if (mLoadMoreTask.mProgressDialog != null) {
                mLoadMoreTask.mProgressDialog.dismiss();
            }
        }
        setLoaded();
        super.onDestroyView();
    }

    /**
     * Requires the host to be HomeActivity; the title is set again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.nra_details));
        super.onResume();
    }

    /**
     * Inflates create_menu only when action_create is absent, so repeated calls don't add
     * duplicate items.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_create) == null) {
            getActivity().getMenuInflater().inflate(R.menu.create_menu, menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The home arrow goes back through the activity; action_create opens FragUploadNRA with no
     * arguments over this hidden fragment. The super result is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        } else if (itemId == R.id.action_create) {
            Fragment fragment = new FragUploadNRA();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment, fragment, getString(R.string.nra_connect));
            transaction.hide(this);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the first page once per view; it fills the list or, on any failure, shows the no-data
     * text, and never touches the loading flag.
     */
    public class GetNRADetailsFristTime extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urls) {
            String jsonStr = new HttpHelper().getNRINRAUsers(TYPE_NRA,
                    "1",mPrefs.getUserId());
            return jsonStr;
        }


        @Override
        protected void onPostExecute(String s) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

            super.onPostExecute(s);

            if (s != null) {
                Gson gson = new Gson();
                try
                {
                    NRAUsers nraUsers = gson.fromJson(s,NRAUsers.class);
                    if (nraUsers != null && nraUsers.getStatus() == 200) {
                        // Only a 200 status with a non-empty users list shows the list; an empty
                        // or null list, another status, a null body or a parse exception all call
                        // hideRv.
                        if (nraUsers.getUsers() != null && nraUsers.getUsers().size() != 0) {
                            mList.addAll(nraUsers.getUsers());
                            // One full refresh covers the whole batch added above.
                            nraDetailsAdapter.notifyDataSetChanged();
                            showRv();
                        } else {
                            hideRv();
                        }
                    } else {
                        hideRv();
                    }
                }
                catch (Exception e)
                {
                    hideRv();
                    e.printStackTrace();
                }
            } else {
                hideRv();
            }

        }
    }
}
