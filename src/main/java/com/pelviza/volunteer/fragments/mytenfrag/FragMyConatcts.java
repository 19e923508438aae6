/*
 * Lists contacts from RegisterationProvider that are app users and whose is_aggined is not 1,
 * loading them with a CursorLoader once READ_CONTACTS is already granted. Each row can send an
 * assign request; on a 200 reply the row's is_aggined is set to 2 locally and the list loads
 * again. When the assigned count stored in preferences is exactly 10, FragMyTen is shown instead
 * of the list. A background fetch refreshes that count, the options menu opens the related screens
 * and filters rows, and rows can also start a phone call or open an image.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.pelviza.volunteer.data.feedsdata.myten.AssigenUserList;
import com.pelviza.volunteer.data.feedsdata.myten.AssignedResponse;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MyTenUserClickListners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.services.MyTenService;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragMyConatcts extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> ,
        MyTenUserClickListners, CallListener ,ImageClickListener{
    private TextView mTxtNoDataFound;
    private RecyclerView mRv;
    private Context mContext;
    private static final String TAG = "FragMyConatcts";
    private VolunteerPrefernces mVolunteerPrefernces;
    private AssignedAdapter assignedAdapter;
    private Menu menu;
    /**
     * Status strings for the server's assign call; this class sends only REQUESTED_ST.
     */
    public static final String ACCEPTED_ST = "Accepted";
    public static final String REQUESTED_ST = "Requested";
    public static final String DECLINED_ST = "Declined";
    private CallListener callListener;

    /**
     * Request code matched in onRequestPermissionsResult; a grant there starts MyTenService.
     */
    private static final int REQUEST_PERMISSION_CONTACTS = 3001;

    private static int CONTACT_SETTINGS = 4001;


    /**
     * Loader id; onCreateLoader and onLoadFinished act only on this id.
     */
    private static final int LOAD_APP_USER = 2001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_ten, container, false);

        // The context and preferences must be set before checkAssignedTableCount below, which
        // reads the stored count and may start the loader.
        mContext = getActivity();
        mRv = view.findViewById(R.id.rv_my_ten);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTxtNoDataFound = view.findViewById(R.id.txt_no_data_found);
        callListener = this;

        // This decision uses the count stored earlier. The fetch below updates that count
        // afterwards but does not run this check again.
        checkAssignedTableCount();

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);    // show or hide the default home button
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);    // back arrow as the home icon
            setHasOptionsMenu(true);
        }
        // When offline, the count is not refreshed and no toast is shown; the local list still
        // loads.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetAssinedUser().execute();
        }

        return view;
    }


    /**
     * Fetches the server's assigned list only to store its size; the UI does not change.
     */
    public class GetAssinedUser extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.getAssignedUsers(mVolunteerPrefernces.getUserId());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " result " + s);
            // Logs the result first, then stops if the fragment has detached.
            if (getActivity() == null)
                return;
            if (s != null) {
                Gson gson = new Gson();
                AssigenUserList assigenUserList;
                try {
                    assigenUserList = gson.fromJson(s, AssigenUserList.class);
                } catch (JsonParseException e) {
                    assigenUserList = null;
                }

                if (assigenUserList != null && assigenUserList.getStatus() == 200) {
                    if (assigenUserList.getList() != null) {
                        // The stored size decides the 10-user branch of checkAssignedTableCount
                        // the next time it runs.
                        mVolunteerPrefernces.setAssignedCount(assigenUserList.getList().size());

                    }
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CONTACTS:

                // A grant starts MyTenService. A denial, or an empty result array from a cancelled
                // request, goes to the default handling.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent msgIntent = new Intent(mContext, MyTenService.class);
                    mContext.startService(msgIntent);

                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than LOAD_APP_USER yields a null loader.
        Loader<Cursor> loader = null;
        switch (id) {
            case LOAD_APP_USER:
                // Both arguments are "1", so rows must have is_app_user equal to 1 and is_aggined
                // not equal to 1, sorted by name. For example, a row set to 2 after a successful
                // assign still matches, while a row with 1 is left out.
                String[] args1 = {String.valueOf(1), String.valueOf(1)};
                loader = new CursorLoader(mContext, RegisterationProvider.URI_MY_TEN_DATA_ALL,
                        null, "is_app_user=? AND is_aggined<>?", args1, "name");
                break;

        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == LOAD_APP_USER && cursor != null) {

            Log.d(TAG, " count " + cursor.getCount());
            // Rewinds first because the loader may hand back a cursor that has already been read
            // through.
            cursor.moveToPosition(-1);
            ArrayList<AssignedUser> userDataLocal = new ArrayList<>();

            while (cursor.moveToNext()) {
                // mobile_number is read with getColumnIndex, while name and is_aggined use
                // getColumnIndexOrThrow, which throws if the column is absent.
                String mobileNumber = cursor.getString(cursor.getColumnIndex("mobile_number"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("is_aggined"));

                AssignedUser data = new AssignedUser();
                data.setName(name);
                data.setPhoneNumber(mobileNumber);
                data.setRequestedStatus(status);
                userDataLocal.add(data);
            }
            // Passes isAll as false and a null CallListener; the adapter still gets this fragment
            // as its click and image listener.
            setUsersList(userDataLocal, false, null
            );
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void setUsersList(List<AssignedUser> userList, boolean isAll, CallListener listener) {
        // A null or empty list hides the RecyclerView and shows the no-data text. Otherwise a new
        // adapter and layout manager replace the old ones.
        if (userList != null && userList.size() != 0) {
            assignedAdapter = new AssignedAdapter(mContext, userList, this, isAll, listener, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mRv.setLayoutManager(linearLayoutManager);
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

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it asks for the
     * permission and returns false, so the caller skips loading this time.
     */
    private boolean checkPermission() {
        int permissionContact = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionContact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]),
                    REQUEST_PERMISSION_CONTACTS);
            return false;
        }

        return true;
    }

    @Override
    public void clickOnMyTenItem( String mobileNumber,String imageUrl) {

    }

    @Override
    public void onLongItemOnRv(View view, String mobileNumber) {

    }

    // Sends an assign request for the given number to the server
    public class AssignedToUser extends AsyncTask<String, Void, String> {

        /**
         * Shown while the request runs and dismissed in onPostExecute, also when the fragment
         * has detached.
         */
        ProgressDialog mProgressDialog;
        String number;

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait assigning.....");
            mProgressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] strings) {
            // Saved for onPostExecute, which updates the local row for this number.
            number = strings[0];
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.assignUser(mVolunteerPrefernces.getUserId(), strings[0],strings[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            VolunteerUtils.dismissQuietly(mProgressDialog);
            Log.d(TAG, " result " + s);
            if (getActivity() == null)
                return;
            if (s != null) {
                Gson gson = new Gson();
                AssignedResponse assignedResponse = gson.fromJson(s, AssignedResponse.class);

                if (assignedResponse != null) {
                    // getStatus can be null, so it is checked before the comparison with 200.
                    if (assignedResponse.getStatus() != null && assignedResponse.getStatus() == 200) {
                        // Marks the row with 2, then runs the count check again. The stored count
                        // is unchanged by this step, so the usual path reloads the list, and the
                        // row stays because 2 is not 1.
                        updateAssignMyTenStatus(number, 2);
                        checkAssignedTableCount();
                    }else {
                        // Any non-200 reply shows the server's Description text.
                        Toast.makeText(mContext,assignedResponse.getDescription() , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void clickOnImage(String imageUrl) {
        goToImageView(imageUrl);
    }

    /**
     * Opens ImageViewActivity with the URL under MessageType.ARG_IMAGE_URL.
     */
    public void goToImageView(String imageUrl) {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);

        startActivity(intent);
    }

    @Override
    public void clickOnAssignButton(String mobileNumber,String name) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new AssignedToUser().execute(mobileNumber,REQUESTED_ST);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callListener(String phoneNumber) {
        // Dials only if CALL_PHONE is already granted. Otherwise the permission is requested and
        // this tap does nothing more, so the user must tap again after granting.
        if (checkCallPermission()) {
            dialingNumber(phoneNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            // The new fragment is added over this one, which is hidden, not removed, so its list
            // is kept. addToBackStack lets back return here. commitAllowingStateLoss lets the
            // commit go ahead even after state has been saved.
            case R.id.item_my_requests:
                FragMyAssignedTo myAssignedTo = new FragMyAssignedTo();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment,myAssignedTo,
                        getString(R.string.ranking));
                transaction.hide(FragMyConatcts.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.item_my_assign:
                FragMyTen fragMyTen = new FragMyTen();
                FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
                transaction1.add(R.id.fragment,fragMyTen,
                        getString(R.string.ranking));
                transaction1.hide(FragMyConatcts.this);
                transaction1.addToBackStack(null);
                transaction1.commitAllowingStateLoss();
                break;
            // Each time this item is selected, a new SearchView is created and attached. Every
            // text change filters the current adapter, and submit is left to default handling.
            case R.id.action_search:
                SearchView searchView = new SearchView(mContext);
                item.setActionView(searchView);
                item.setIcon(R.drawable.ic_action_action_search);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String newText) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        searchPending(newText);
                        return false;
                    }
                });
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until a non-empty list has created an adapter.
     */
    public void searchPending(final String newText) {

        if (assignedAdapter != null) {
            assignedAdapter.alertFilter(newText);
            assignedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears the existing entries before inflating R.menu.main through the activity's
        // inflater, so items are not doubled.
        if (menu != null) {

            menu.clear();
        }
        getActivity().getMenuInflater().inflate(R.menu.main, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inserts one number and name pair through the provider's single-insert URI.
     */
    public void insertIntoAssignTable(String mobileNumber,String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("mobile_number", mobileNumber);
        contentValues.put("name",name);
        mContext.getContentResolver().insert(RegisterationProvider.URI_MY_ASSIGNS_INSERTS_DATA_SINGLE, contentValues);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps the most recently prepared menu in the field.
        this.menu = menu;
        super.onPrepareOptionsMenu(menu);
    }

    public void dialingNumber(String num) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + num));
        // ACTION_CALL needs CALL_PHONE, so the check is repeated here and the method returns
        // silently if the permission is missing.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent);
    }


    private boolean checkCallPermission() {
        int permissionCall = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCall != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]),
                    1003);
            return false;
        }

        return true;
    }


    public void checkAssignedTableCount(){
        // Only an exact count of 10 opens FragMyTen; 9 or 11 take the loader path, which also
        // needs READ_CONTACTS to be granted already.
        if(mVolunteerPrefernces.getAssignedCount()==10){
            FragMyTen fragMyTen = new FragMyTen();
            FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
            transaction1.add(R.id.fragment,fragMyTen,
                    getString(R.string.ranking));
            transaction1.hide(FragMyConatcts.this);
            transaction1.addToBackStack(null);
            transaction1.commitAllowingStateLoss();
        }else{
            if(checkPermission()) {
                getLoaderManager().restartLoader(LOAD_APP_USER, null, this);
            }
        }
    }

    /**
     * Puts the number and status into the values with no selection, so matching the row is left to
     * RegisterationProvider.
     */
    private void updateAssignMyTenStatus(String number,int status) {
        ContentValues  contentValues = new ContentValues();
        contentValues.put("mobile_number", number);
        contentValues.put("is_aggined", status);

        mContext.getContentResolver().update(RegisterationProvider.URI_MY_TEN_UPDATE, contentValues, null, null);

    }

}
