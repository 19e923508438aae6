/*
 * Lets the user pick a mandal and then a village inside a fixed state, district and constituency,
 * loads matching contacts from the server a page at a time, and posts a polling-booth assignment
 * for the contacts the user selects. The fragment is the listener for its own loaders, spinners,
 * scroll events and adapter callbacks, so control moves in a chain. First the mandal loader fills
 * the mandal spinner. A mandal selection restarts the village loader, and a village selection
 * starts the first page request. Scrolling near the end fetches further pages. The done menu item
 * posts the selection. The mandal and village fields, the contact list and the selection map are
 * shared between these steps, so the query URL always reflects the latest spinner choices.
 */
package com.pelviza.volunteer.reports.assigned;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.chating.data.ContactsData;
import com.pelviza.volunteer.chating.data.ContactsListData;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.listeners.OnLoadMoreListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements each listener itself so that a single instance can be handed to the adapter, the
 * loader manager and the scroll logic.
 */
public class FragListUsers extends Fragment implements OnLoadMoreListener, ImageClickListener, MessageListListener, LoaderManager.LoaderCallbacks<Cursor>, CallListener {
    private static final String TAG = "FragGroupContacts";
    /**
     * The same list instance is given to every adapter built here. Any change to it must be
     * followed by a notify call or an adapter swap.
     */
    private List<ContactsData> contactsDataList;
    private RecyclerView mRecyclerView;
    private UserListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private TextView tvEmptyView;
    /**
     * Set to true when a scroll triggers a page request, and cleared by setLoaded. While it is
     * true, further scroll events request nothing.
     */
    private boolean loading;
    /**
     * Paging starts once the last visible position is within this many rows of the end. For
     * example, with 30 items and last visible position 20, 30 <= 20 + 10 triggers a load.
     */
    private int visibleThreshold = 10;
    private int lastVisibleItem, totalItemCount;

    private OnLoadMoreListener onLoadMoreListener;
    private MessageListListener messageListListener;
    private ImageClickListener imageClickListener;
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;

    /**
     * Holds the selected contacts keyed by a string. The same instance is passed to every adapter,
     * so selections survive the adapter being replaced after a reload.
     */
    private LinkedHashMap<String, ContactsData> seleLinkedHashMap;
    /**
     * The state is fixed in the constructor, district, con, acid and pbNo come from the arguments,
     * and mandal and village are filled from the spinners. Until a spinner fires, mandal and
     * village are null.
     */
    private String district, village, acid, pbNo, con, mandal, state;
    private Spinner mSPMandal, mSpVillage;
    private PollingBoothData pollingBoothData;
    private VolunteerPrefernces mPrefs;
    private CallListener callListener;
    /**
     * These loader ids choose the URI template in onCreateLoader, and they decide which spinner
     * onLoadFinished fills.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private static final int REQUEST_PERMISSION_CODE = 5001;

    /**
     * Fragments need a public no-argument constructor for re-creation, so the state is set here
     * and not passed in.
     */
    public FragListUsers() {
        state = "ANDHRA PRADESH";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_list_users, container, false);
        // The host activity serves as the context. It is later cast to HomeActivity, so the
        // fragment must live in that activity.
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);

        messageListListener = this;
        imageClickListener = this;
        onLoadMoreListener = this;
        mLoaderCallbacks = this;
        callListener = this;

        tvEmptyView = (TextView) v.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        contactsDataList = new ArrayList<ContactsData>();
        seleLinkedHashMap = new LinkedHashMap<>();

        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new UserListAdapter(mContext, contactsDataList, this, messageListListener, seleLinkedHashMap, callListener);
        mRecyclerView.setAdapter(mAdapter);
        // Checks after every scroll whether the end of the list is near enough to fetch another
        // page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = mLayoutManager.getItemCount();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

                Log.d(TAG, " loading " + loading + " totalItemCount " + totalItemCount + " lastviableitem " + visibleThreshold);

                // For example, with totalItemCount 25 and lastVisibleItem 16, 25 <= 26 holds, so a
                // page is requested unless one is already in flight.
                if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    Log.d(TAG, "inside loading " + loading + " totalItemCount " + totalItemCount + " lastviableitem " + visibleThreshold);
                    // Set before the request is started so that the next scroll events, which
                    // arrive before the response, do not start duplicate requests.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

        mSPMandal = (Spinner) v.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) v.findViewById(R.id.spn_village);

        // getArguments must be non-null and carry these keys. DATA must be a PollingBoothData,
        // because assignUserPB reads its booth number and any existing assignee.
        district = getArguments().getString("district");
        con = getArguments().getString("con");
        acid = getArguments().getString("ACID");
        pbNo = getArguments().getString("PBNO");
        pollingBoothData = (PollingBoothData) getArguments().getSerializable("DATA");

        // The bundle keys state, dis and con must match the keys read in onCreateLoader for the
        // mandal query.
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("dis", district);
        bundle.putString("con", con);
        // restartLoader is used instead of initLoader so that fresh arguments always replace an
        // earlier loader with the same id.
        getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);

        mSPMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    // The spinner adapter is a SimpleCursorAdapter, so the item is its cursor
                    // moved to the selected row.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    mandal = cursor.getString(cursor.getColumnIndex("mandal"));
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", district);
                    bundle.putString("con", con);
                    bundle.putString("man", mandal);
                    // Loads the villages for the chosen mandal. onLoadFinished then gives the
                    // village spinner a new adapter, and its selection drives loadData.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    village = cursor.getString(cursor.getColumnIndex("village"));
                    // Must follow the assignment to village, because getUriAppending reads the
                    // field when the task builds its URL.
                    loadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        setHasOptionsMenu(true);
        return v;
    }

    private void loadData() {
        // Without a connection no task is started and only a toast is shown, so the current list
        // stays as it is.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new LoadContacFirstTime().execute();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new LoadContactsList().execute();
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            setLoaded();
        }
    }

    /**
     * Lets the scroll listener request pages again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public void clickOnImage(String url) {
        goToImageView(url);

    }

    public void goToImageView(String url) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, url);
        startActivity(intent);
    }

    @Override
    public void clickOnMessageListItem(String phoneNumber, boolean isGroup, String fbUserId) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the shared query string for both page tasks. The state is written literally, and each
     * value is encoded, for example "ANDHRA PRADESH" becomes "ANDHRA%20PRADESH". The parameter
     * names are sent as written.
     */
    public String getUriAppending() {
        return "?state=" + Uri.encode("ANDHRA PRADESH") + "&district=" + Uri.encode(district) + "&constancy=" + Uri.encode(con) +
                "&mandal=" + Uri.encode(mandal) + "&village=" + Uri.encode(village);
    }


    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.contacts));
        super.onResume();
    }

    /**
     * check list is null or empty toggle the views
     */
    public void visbile() {
        if (contactsDataList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            // for dist
            case GET_STATE_DISTRICT:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state")))), null, null, null, null);
                break;
            // for constency
            case GET_STATE_DIS_CON:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")))), null, null, null, null);
                break;
            // for mandal
            case GET_STATE_DIS_CON_MAN:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")))), null, null, null, null);
                break;
            // for village
            case GET_STATE_DIS_CON_MAN_VILL:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man")))), null, null, null, null);
                break;

        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the mandal and village loaders fill spinners, and a null cursor leaves the spinner
        // unchanged.
        switch (loader.getId()) {
            case GET_STATE_DIS_CON_MAN:
                if (data != null) {
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null) {
                    setVillageDataSpinner(data);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Builds a new adapter on each load that binds the village column to the standard text view.
     * As with any CursorAdapter, the cursor needs an _id column.
     */
    private void setVillageDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] mCursorColumns = new String[]{"village"};
        int[] mViewIds = new int[]{android.R.id.text1};
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, mCursorColumns, mViewIds, 0);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Setting the adapter
        mSpVillage.setAdapter(mAdapter);
        // After the adapter is set, selects the previously chosen village again if it appears in
        // the new cursor.
        setUserValues(cursor, "village", village);
    }

    private void setManDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] mCursorColumns = new String[]{"mandal"};
        int[] mViewIds = new int[]{android.R.id.text1};
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, mCursorColumns, mViewIds, 0);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Setting the adapter
        mSPMandal.setAdapter(mAdapter);
        setUserValues(cursor, "mandal", mandal);
    }

    /***
     * To set the previous user item first time when page is loading
     *
     * @param cursor spinner adapters cursor
     * @param Item   (vilalage mandal)
     * @param value  user previous values
     */
    void setUserValues(Cursor cursor, String Item, String value) {
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (Item.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                    mSPMandal.setSelection(cursor.getPosition(), false);
                }
            } else if (Item.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village")))) {
                    mSpVillage.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }

    /**
     * Builds the request with two assignee slots. If exactly one contact is selected and the booth
     * already has an assigned number, the existing assignee stays in the first slot and the new
     * one goes in the second. Otherwise the first selected contact fills the first slot and each
     * later one overwrites the second. For example, selecting A, B and C in that order sends A and
     * C.
     */
    public void assignUserPB(LinkedHashMap<String, ContactsData> map) {

        PollingBoothData assign = new PollingBoothData();
        assign.setAcId(acid);
        assign.setPbNumber(pollingBoothData.getPbNumber());
        // The sender's stored phone number is sent in the assigned-by field.
        assign.setAssignedByName(mPrefs.getPhoneNumber());

        List<ContactsData> contactsList = new ArrayList<ContactsData>();
        // LinkedHashMap values keep insertion order, which decides who lands in the first slot.
        contactsList.addAll(map.values());
        for (int i = 0; i < contactsList.size(); i++) {
            if (contactsList.size() == 1 && pollingBoothData.getAssignedPhoneNumber() != null && !pollingBoothData.getAssignedPhoneNumber().isEmpty()) {
                assign.setAssignedName(pollingBoothData.getAssignedName());
                assign.setAssignedPhoneNumber(pollingBoothData.getAssignedPhoneNumber());
                assign.setAssignedName1(contactsList.get(i).getName());
                assign.setAssignedPhoneNumber1(contactsList.get(i).getPhoneNumber());
            } else {
                if (i == 0) {
                    assign.setAssignedName(contactsList.get(i).getName());
                    assign.setAssignedPhoneNumber(contactsList.get(i).getPhoneNumber());
                } else {
                    assign.setAssignedName1(contactsList.get(i).getName());
                    assign.setAssignedPhoneNumber1(contactsList.get(i).getPhoneNumber());
                }
            }
        }
        assign.setAcId(acid);
        Gson gson = new Gson();
        // Serializes the request with Gson and posts it as the body on a background thread.
        String req = gson.toJson(assign);
        new PostAssignPollingBooth().execute(req);

    }

    /**
     * Fetches the next page. The index is the last contact's userId plus 20, so a last userId of
     * 40 requests index=60. With an empty list no request is made and the task yields null.
     */
    public class LoadContactsList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String url = null;
            if (contactsDataList != null && contactsDataList.size() != 0) {
                // Runs on the worker thread but reads the list and the mandal and village fields,
                // which the UI thread writes.
                url = getUriAppending() + "&index=" + (contactsDataList.get(contactsDataList.size() - 1).getUserId() + 20);
            }
            if (url != null)
                return new HttpHelper().getGetContacts(url);
            else
                return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    ContactsListData response = new Gson().fromJson(s, ContactsListData.class);
                    if (response.getStatus() == 200) {
                        // Adds a null row and removes it again, with matching notifications at the
                        // same position, so the list is unchanged before the new contacts are
                        // appended.
                        contactsDataList.add(null);
                        mAdapter.notifyItemInserted(contactsDataList.size() - 1);
                        contactsDataList.remove(contactsDataList.size() - 1);
                        mAdapter.notifyItemRemoved(contactsDataList.size());

                        for (ContactsData data : response.getResponse()) {
                            contactsDataList.add(data);
                            mAdapter.notifyItemInserted(contactsDataList.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs for every result, even a null one, a body that failed to parse or a non-200
            // status, so scrolling can retry.
            setLoaded();
        }
    }

    /**
     * Loads the first page, always at index=20, behind a progress dialog. It replaces the whole
     * list and the adapter.
     */
    public class LoadContacFirstTime extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getGetContacts(getUriAppending() + "&index=20");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses only while the fragment is still attached, to avoid touching a dialog
            // whose window has gone.
            if (getActivity() != null && progressDialog != null) {
                progressDialog.dismiss();
            }
            if (s != null) {
                try {
                    // The list is cleared before parsing, so a bad body or a non-200 status leaves
                    // it empty and visbile shows the empty view.
                    contactsDataList.clear();
                    ContactsListData response = new Gson().fromJson(s, ContactsListData.class);
                    if (response.getStatus() == 200) {
                        for (ContactsData data : response.getResponse()) {
                            contactsDataList.add(data);
                        }
                        // mAdapter is reassigned so that the done menu and later paging use the
                        // adapter now on screen. It gets the same list and selection map.
                        mAdapter = new UserListAdapter(mContext, contactsDataList, imageClickListener, messageListListener, seleLinkedHashMap, callListener);
                        mRecyclerView.setAdapter(mAdapter);
                        visbile();
                    } else {
                        visbile();
                    }
                } catch (Exception e) {
                    visbile();
                    e.printStackTrace();
                }
            } else {
                visbile();
            }
        }
    }

    /**
     * Posts the assignment JSON. On status 200 it leaves the screen through the activity's back
     * handling, and it shows the server's Description either way. A null or non-JSON reply throws
     * inside the try, is logged and shows a failure toast.
     */
    public class PostAssignPollingBooth extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postAssignPollingBooth(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " Post polling booth " + s);
            try {
                JSONObject object = new JSONObject(s);
                if (object.getInt("Status") == 200) {
                    ((HomeActivity) mContext).onBackPressed();
                }
                Toast.makeText(mContext, object.getString("Description"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Assignment failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater to add the assign menu to the action bar.
        getActivity().getMenuInflater().inflate(R.menu.asign_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back and then hides the keyboard for the view that has focus.
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }
                break;
            // Posts only with a connection, an adapter and at least one selected contact.
            // Otherwise a toast explains why nothing was sent.
            case R.id.action_done:
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    if (mAdapter != null) {
                        if (mAdapter.getSelectedUsers() != null && mAdapter.getSelectedUsers().size() != 0) {
                            assignUserPB(mAdapter.getSelectedUsers());
                        } else {
                            Toast.makeText(mContext, "Please select at least one member", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

        // Returns the superclass result in every case, even for handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void callListener(String phoneNumber) {
        if (checkPermission()) {
            dialingNumber(phoneNumber);
        }
    }

    /**
     * Returns true when CALL_PHONE is granted. Otherwise it requests the permission through this
     * fragment and returns false.
     */
    private boolean checkPermission() {
        int callPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_PERMISSION_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE: {
                // The map is pre-filled as granted, so a result array that lacks CALL_PHONE, such
                // as an empty array, shows no toast.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the call permission
                perms.put(android.Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Requests again only after checkPermission reports the permission as granted. When it is not
     * granted, checkPermission has already made the request itself.
     */
    public void askCallPermission() {
        if (checkPermission()) {
            String[] PERMISSIONS = {android.Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, REQUEST_PERMISSION_CODE);
        }
    }

    /***
     * @param mobile call to mobile number
     */
    public void dialingNumber(String mobile) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mobile));
        // Checks the permission again because starting ACTION_CALL without CALL_PHONE throws a
        // SecurityException. In that case it returns without calling.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(callIntent);
    }
}
