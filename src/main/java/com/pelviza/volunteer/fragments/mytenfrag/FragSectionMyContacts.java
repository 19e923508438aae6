/*
 * Shows two sections of contacts in one list: app users from the my-ten table whose is_aggined
 * value is not 1, then constituency users whose numbers are not already among those app users.
 * Loading starts only once READ_CONTACTS is granted: the app-user loader runs first and fills
 * appUserList, and its result then starts the constituency loader. The constituency result is
 * filtered against appUserList, and setUsersList merges both lists under header rows into a new
 * AssignedAdapter. Pressing a row's assign button sends a request on a background task if the
 * network is up. A status of 200 writes status 2 into both local tables and reloads the list, and
 * the search action filters whatever adapter is current.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.Manifest;
import android.content.ContentValues;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.AssignedAdapter;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.data.feedsdata.AssignedUser;
import com.pelviza.volunteer.data.feedsdata.myten.AssignedResponse;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MyTenUserClickListners;
import com.pelviza.volunteer.services.ConstituncyUserService;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to AssignedAdapter as both the row-click listener and the image-click
 * listener, so adapter callbacks land in the methods below.
 */
public class FragSectionMyContacts extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, MyTenUserClickListners ,ImageClickListener {


    private static final String TAG = "FragSectionMyContacts";
    private Context mContext;
    private RecyclerView mRv;
    private VolunteerPrefernces mVolunteerPrefernces;
    private TextView mTxtNoDataFound;
    /**
     * Loader IDs that onLoadFinished switches on; LOAD_APP_USER always runs first, and only its
     * completion starts LOAD_CON_APP_USER.
     */
    private static final int LOAD_APP_USER = 2001;
    private static final int LOAD_CON_APP_USER = 2002;
    /**
     * Filled by the first loader and read by checkDuplicateContacts while the second loader's rows
     * are processed, so it must be complete before that loader starts.
     */
    ArrayList<AssignedUser> appUserList;
    ArrayList<AssignedUser> conUserList;
    private static final int REQUEST_PERMISSION_CONTACTS = 3001;
    /**
     * Request code handed to requestPermissions in checkPermission.
     */
    private static int CONTACT_SETTINGS = 4001;
    /**
     * Stays null until the first non-empty load, and setUsersList replaces it on every load.
     */
    private AssignedAdapter assignedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_my_section_contatcs, container, false);
        mContext = getActivity();
        mRv = (RecyclerView) rootView.findViewById(R.id.rv_my_ten);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTxtNoDataFound = (TextView) rootView.findViewById(R.id.txt_no_data_found);
        // Both lists are created before loading starts because onLoadFinished and
        // checkDuplicateContacts use them.
        appUserList = new ArrayList<>();
        conUserList = new ArrayList<>();
        // If the permission is missing, this only shows the system request, and the list stays as
        // inflated.
        reloadContacts();
        // Fills the constituency table that LOAD_CON_APP_USER reads.
        mContext.startService(new Intent(mContext, ConstituncyUserService.class));
        // The up arrow and options menu are set up only when the host has a support action bar;
        // without one the search menu is never enabled.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        return  rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any ID other than the two constants returns null.
        Loader cursorLoader = null;
        switch (id) {
            case LOAD_APP_USER:
                // Both arguments are "1", so a row with is_app_user 1 and is_aggined 2 is listed,
                // while one with is_aggined 1 is left out; rows come sorted by name.
                String[] argument = new String[]{String.valueOf(1), String.valueOf(1)};
                String ORDER = "name";
                cursorLoader = new CursorLoader(mContext, RegisterationProvider.URI_MY_TEN_DATA_ALL_WITHOUT_NOTIFIY,
                        null, "is_app_user=? AND is_aggined<>?",
                        argument, ORDER);
                break;
            case LOAD_CON_APP_USER:
                // No selection or sort order, so every constituency row is returned in the
                // provider's order.
                cursorLoader = new CursorLoader(mContext, RegisterationProvider.URI_CONSTITUNCEY_DATA_ALL, null,
                        null, null, null);
                break;
        }
        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int phoneNumbwerIndex = 0;
        int shwoMyContactsIndex = 0;
        switch (loader.getId()) {
            case LOAD_APP_USER:
                // On an empty or null cursor the list keeps its earlier contents, and the
                // constituency loader is still started below.
                if (data != null && data.getCount() != 0) {
                    if (appUserList != null)
                        appUserList.clear();
                    // Rewinding to before the first row lets the moveToNext loop read every row
                    // even if this cursor was walked before.
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {
                        // Get the phone number from the contacts cursor
                        phoneNumbwerIndex = data.getColumnIndex("mobile_number");
                        String contactsPhoneNumber = data.getString(phoneNumbwerIndex);
                        // Get Name
                        int nameIndex = data.getColumnIndexOrThrow("name");
                        String contactsPhoneName = data.getString(nameIndex);

                        // Stored as the requested status, so the adapter reads one status field
                        // for rows from either table.
                        shwoMyContactsIndex = data.getColumnIndexOrThrow("is_aggined");
                        int requestedStatus = data.getInt(shwoMyContactsIndex);

                        int fbUserIdindex = data.getColumnIndex("facebook_userid");
                        String fbUserId = data.getString(fbUserIdindex);

                        AssignedUser assignedUser = new AssignedUser();
                        assignedUser.setName(contactsPhoneName);
                        assignedUser.setPhoneNumber(contactsPhoneNumber);
                        assignedUser.setRequestedStatus(requestedStatus);
                        assignedUser.setFbUserId(fbUserId);
                        appUserList.add(assignedUser);

                    }

                }
                // Starting the second loader only here keeps it from running against a half-filled
                // appUserList.
                getLoaderManager().restartLoader(LOAD_CON_APP_USER, null, this);
                break;
            case LOAD_CON_APP_USER:
                // As with app users, an empty result leaves conUserList unchanged but still
                // rebuilds the list.
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, " count " + data.getCount());
                    if (conUserList != null)
                        conUserList.clear();
                    data.moveToPosition(-1);
                    while (data.moveToNext()) {

                        // Get the phone number from the contacts cursor
                        phoneNumbwerIndex = data.getColumnIndex("phone_number");
                        String contactsPhoneNumber = data.getString(phoneNumbwerIndex);
                        // A number already in appUserList, compared without case, is skipped, so
                        // that person is listed only once, in the app section.
                        if (!checkDuplicateContacts(contactsPhoneNumber)) {
                            // Get Name
                            int nameIndex = data.getColumnIndexOrThrow("con_user_name");
                            String contactsPhoneName = data.getString(nameIndex);
                            int fbUserIdindex = data.getColumnIndex("fbuser_id");
                            String fbUserId = data.getString(fbUserIdindex);
                            int statusIndex = data.getColumnIndexOrThrow("status");
                            int requestedStatus = data.getInt(statusIndex);

                            AssignedUser assignedUser = new AssignedUser();
                            assignedUser.setName(contactsPhoneName);
                            assignedUser.setPhoneNumber(contactsPhoneNumber);
                            assignedUser.setRequestedStatus(requestedStatus);
                            assignedUser.setFbUserId(fbUserId);
                            conUserList.add(assignedUser);
                        }
                    }
                }
                // The list is always built with showMyContacs false and no CallListener.
                setUsersList(appUserList, conUserList, false, null);
                break;
        }
    }

    /**
     * Builds one flat list with a header row before each non-empty section; for example, 3 app
     * users and 2 constituency users give 7 items: header, 3 rows, header, 2 rows.
     */
    private void setUsersList(List<AssignedUser> appUsers, List<AssignedUser> conUsers, boolean showMyContacs, CallListener callListener) {
        ArrayList<AssignedUser> items = new ArrayList<>();
        if (appUsers != null && appUsers.size() != 0) {
            AssignedUser assignedUser = new AssignedUser();
            assignedUser.setHeader(true);
            assignedUser.setName("App Contatcs");
            items.add(assignedUser);
            items.addAll(appUsers);
        }

        if (conUsers != null && conUsers.size() != 0) {
            AssignedUser assignedUser = new AssignedUser();
            assignedUser.setHeader(true);
            // The header text is taken from the constituency name stored in preferences.
            assignedUser.setName(mVolunteerPrefernces.getUserCon() + " Constituency");
            items.add(assignedUser);
            items.addAll(conUsers);
        }

        if (items.size() != 0) {
            // A new adapter is created on every load rather than reusing the previous one.
            assignedAdapter = new AssignedAdapter(mContext, items, this, showMyContacs, callListener, this);
            LinearLayoutManager linManager = new LinearLayoutManager(mContext);
            mRv.setLayoutManager(linManager);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(assignedAdapter);
            assignedAdapter.notifyDataSetChanged();
            mRv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        } else {
            mRv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Also called after a successful assignment, so the list reloads with the new status.
     */
    public void reloadContacts() {
        if (checkPermission()) {
            getLoaderManager().restartLoader(LOAD_APP_USER, null, this);
        }
    }

    /**
     * Returns true only when READ_CONTACTS is already granted; otherwise it requests it and
     * returns false. A later grant does not start loading here, so reloadContacts has to
     * be called again.
     */
    private boolean checkPermission() {

        int readContactsPermissionState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);

        List<String> permissions = new ArrayList<>();
        if (readContactsPermissionState != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (!permissions.isEmpty()) {
            // Because the request goes through the activity, the result is delivered to the
            // activity's permission callback.
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[permissions.size()]), CONTACT_SETTINGS);
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                ((HomeActivity) mContext).onBackPressed();
                break;
            }

            case R.id.action_search: {
                // A new SearchView is attached each time the search item is selected.
                SearchView searchView = new SearchView(mContext);
                item.setActionView(searchView);
                item.setIcon(R.drawable.ic_action_action_search);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // The list is filtered on every text change, and submitting the query adds
                        // nothing.
                        searchPending(newText);
                        return false;
                    }
                });
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void searchPending(String newText) {
        // Before the first non-empty load there is no adapter, so the typed text is ignored.
        if (assignedAdapter != null) {
            assignedAdapter.alertFilter(newText);
            assignedAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null) {
            // Clears any existing items before inflating the main menu so they are not listed
            // twice.
            menu.clear();
        }
        getActivity().getMenuInflater().inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public void onLongItemOnRv(View v, String mobileNumber) {

    }

    @Override
    public void clickOnMyTenItem(String mobileNumber, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber",mobileNumber);
        ((HomeActivity) mContext).launchFragment(new FragUserCommDetails(),getString(R.string.my_contatcs),bundle);
    }

    @Override
    public void clickOnAssignButton(String phoneNumber, String name) {
        // Without a connection, a toast is shown and no request is sent.
        boolean isOnline = VolunteerUtils.checkForNetworkConnectivity(mContext);
        if (isOnline) {
            AssignedToUser assignedToUser = new AssignedToUser();
            // The task expects the phone number first and the status text second.
            assignedToUser.execute(phoneNumber, "Requested");
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickOnImage(String imageUrl) {
        goToImageView(imageUrl);
    }


    public void goToImageView(String imageUrl) {
        Intent openImageView = new Intent(mContext, ImageViewActivity.class);
        openImageView.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);
        startActivity(openImageView);
    }
    /**
     * Sends the assign request off the main thread and applies a successful result to the local
     * tables on the main thread.
     */
    public class AssignedToUser extends AsyncTask<String, Void, String> {
        String number;
        android.app.ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new android.app.ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait assigning.....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... assignedStatus) {
            // Kept in a field so onPostExecute knows which rows to update.
            number = assignedStatus[0];
            HttpHelper httpHelper = new HttpHelper();
            String result = httpHelper.assignUser(mVolunteerPrefernces.getUserId(), assignedStatus[0], assignedStatus[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the fragment is still attached to an activity.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + result);
            // A null result only closes the dialog: no toast and no local change.
            if (getActivity() != null && result != null) {

                Gson gson = new Gson();
                AssignedResponse assignedResponse = gson.fromJson(result, AssignedResponse.class);
                if (assignedResponse != null) {
                    // Checking for null first keeps the comparison with 200 from failing on a
                    // missing status.
                    if (assignedResponse.getStatus() != null && assignedResponse.getStatus() == 200) {

                        // 2 marks the contact as requested
                        updateAssignMyTenStatus(number, 2);
                        // A row now marked 2 still passes the is_aggined<>1 filter, so after the
                        // reload it stays in the list with its new status.
                        reloadContacts();
                    } else {
                        // Any status other than 200 shows the server's description and leaves both
                        // tables unchanged.
                        Toast.makeText(mContext, assignedResponse.getDescription(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Both updates carry the phone number in the values along with the new status.
     */
    private void updateAssignMyTenStatus(String phoneNumber, int isAssignedStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("mobile_number", phoneNumber);
        contentValues.put("is_aggined", isAssignedStatus);
        mContext.getContentResolver().update(RegisterationProvider.URI_MY_TEN_UPDATE,
                contentValues, null, null);
        // The lookup URI is built by formatting the encoded phone number into
        // URI_CON_CHECK_PHONE_NUMBER, and the constituency table is updated only when that query
        // finds rows.
        Cursor cursor = mContext.getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_CON_CHECK_PHONE_NUMBER,
                Uri.encode(phoneNumber))), null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            ContentValues conContentValues = new ContentValues();
            conContentValues.put("phone_number", phoneNumber);
            conContentValues.put("status", isAssignedStatus);
            mContext.getContentResolver().update(RegisterationProvider.URI_CON_USER_UPDATE,
                    conContentValues, null, null);
        }
        // The cursor is closed whether or not it had rows.
        if (cursor != null)
            cursor.close();
    }

    /**
     * Compares against every app user, so one constituency load does about app-count times
     * constituency-count comparisons; it returns true if any number matches.
     */
    public boolean checkDuplicateContacts(String phoneNumber) {
        boolean isMobileNumberMatch = false;
        if (appUserList != null && appUserList.size() != 0) {
            for (AssignedUser assignedUser : appUserList) {
                String mobileNumber = assignedUser.getPhoneNumber();
                // A null phoneNumber never matches, because equalsIgnoreCase returns false for a
                // null argument.
                if (mobileNumber != null && mobileNumber.equalsIgnoreCase(phoneNumber)) {
                    isMobileNumberMatch =  true;
                }
            }
        }
        return isMobileNumberMatch;
    }
}
