/*
 * Fetches the volunteer's assigned users from the server and shows them in a list. From that list
 * the user can delete an entry, call a number, open a detail screen or view an image. onCreateView
 * starts GetAssinedUser. Its onPostExecute parses the JSON with Gson, sets the local assigned flag
 * of each returned phone number to 1 through updateAssignMyTenStatus, stores the count in
 * preferences and passes the list to setUsersList. A long press on a row starts the contextual
 * action mode, and its delete item opens a confirmation dialog. Confirming runs DeleteAssinedUser,
 * which on status 200 sets the flag back to 0, lowers the stored count and reloads the whole list
 * from the server.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.pelviza.volunteer.data.feedsdata.myten.AssinedUsers;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MyTenUserClickListners;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragMyTen extends Fragment implements MyTenUserClickListners,CallListener,ImageClickListener {
    private static final String TAG = "FragMyTen";
    private RecyclerView mRv;
    private AssignedAdapter assignedAdapter;
    private Context mContext;
    /**
     * Points to this fragment once onCreateView runs; setUsersList passes it to the adapter as the
     * row-click handler.
     */
    private MyTenUserClickListners myTenUserClickListners;
    private TextView mTxtNoDataFound;
    /**
     * Set by onCreateActionMode each time a long press starts the contextual mode.
     */
    private ActionMode actionMode;
    /**
     * Row view that was last long-pressed; onDestroyActionMode paints its background white again
     * when the contextual mode ends.
     */
    private View selectedView = null;
    /**
     * Also this fragment; handed to the adapter so its call buttons reach callListener below.
     */
    private CallListener callListener;
    private VolunteerPrefernces mVolunteerPrefernces;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_my_ten, container, false);

        // The host activity; later code casts it to HomeActivity, so this fragment must be hosted
        // there.
        mContext = getActivity();
        mRv = (RecyclerView) mView.findViewById(R.id.rv_my_ten);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTxtNoDataFound = (TextView)mView.findViewById(R.id.txt_no_data_found);
        // Both listener fields are set before the load starts, so when onPostExecute reaches
        // setUsersList the adapter gets non-null listeners.
        callListener = this;
        myTenUserClickListners = this;
        // Runs on every onCreateView, so recreating the view fetches the list from the server
        // again.
        loadAssignedUsers();
        // setHasOptionsMenu is called only inside this branch, so without a support action bar the
        // fragment asks for no options menu and onOptionsItemSelected is not reached.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if( !((AppCompatActivity) getActivity()).getSupportActionBar().isShowing() )
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);

        }
        return mView;
    }



   /**
    * Without connectivity only a toast is shown, no task starts, and the list keeps whatever it
    * last displayed.
    */
   public void loadAssignedUsers(){
       if (VolunteerUtils.checkForNetworkConnectivity(mContext)){
           new GetAssinedUser().execute();
       }else {
           Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
       }
   }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old adapter. A
     * null or empty list hides the RecyclerView and shows the no-data text instead. isFromMyTen
     * and callListener go straight to AssignedAdapter.
     */
    private void setUsersList(List<AssignedUser> myTenList,boolean isFromMyTen,CallListener callListener) {
        if (myTenList != null && myTenList.size() != 0) {
            assignedAdapter = new AssignedAdapter(mContext, myTenList,myTenUserClickListners,isFromMyTen,callListener,this);
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            mRv.setLayoutManager(llm);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(assignedAdapter);
            assignedAdapter.notifyDataSetChanged();
            mRv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        }else{
            mRv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    //menu icon on action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up calls HomeActivity.onBackPressed. item_my_requests opens FragMyAssignedTo. Both cases
        // still return the superclass result rather than true.
        final int itemId = item.getItemId();
        switch (itemId) {

            // this id is a predefined options provided by the internal ActionBar
            case android.R.id.home:
                // up button is mapped to back button
                ((HomeActivity) mContext).onBackPressed();
                break;

            case R.id.item_my_requests:

                // FragMyAssignedTo is added over this fragment, which is hidden rather than
                // removed. The transaction goes on the back stack, so back shows this fragment
                // again without rebuilding its view.
                FragMyAssignedTo fr2 = new FragMyAssignedTo();
                FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                ft2.add(R.id.fragment, fr2, getString(R.string.ranking));
                ft2.hide(FragMyTen.this);
                ft2.addToBackStack(null);
                // Commits even after the activity has saved its state; if that state is later
                // restored, this transaction can be lost.
                ft2.commitAllowingStateLoss();

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // action mode for deleting a user from the list
    public class Toolbar_ActionMode_Callback implements ActionMode.Callback {

        /**
         * Phone number of the long-pressed row; a new callback is built per long press, so the
         * delete item always targets the row that opened the mode.
         */
        private Context context;
        private String phoneNumber;

        public Toolbar_ActionMode_Callback(Context context,String phoneNumber) {
            this.context = context;
            this.phoneNumber = phoneNumber;
        }

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            actionMode = mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.delete_menu, menu);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Below Honeycomb the compat helper keeps the delete item in the overflow; on newer
            // versions it is always shown as an action button.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete), MenuItemCompat.SHOW_AS_ACTION_NEVER);
            } else {
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            return true;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            // Confirmation is asked only while the fragment is attached. The mode is finished in
            // both cases, which calls onDestroyActionMode and resets the row colour. The method
            // returns false even when it handled the item.
            if (id == R.id.action_delete) {
                Log.d("XXXXX ", " action delete");
                if (getActivity() != null) {
                    showAlertDialog(phoneNumber);
                }
                mode.finish(); // Action picked, so close the CAB
            }

            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // getResources needs an attached fragment, hence the getActivity check alongside the
            // null check on the view.
            if (selectedView != null && getActivity() != null) {
                selectedView.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }

    }

    // async task for get all releated user details on the list
    public class GetAssinedUser extends AsyncTask<String,Void,String> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait....");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // Runs off the UI thread; the user id is read from preferences, and a null result is
            // turned into the no-data view in onPostExecute.
            return httpHelper.getAssignedUsers(mVolunteerPrefernces.getUserId());
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, " result "+s);
            // The progress dialog is always dismissed; results arriving after the fragment is
            // detached are dropped.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if (getActivity() != null) {
                if (s != null) {
                    AssigenUserList assignedUsers = null;
                    try {
                        // A malformed response leaves assignedUsers null, which is treated like a
                        // non-200 status: the no-data text is shown.
                        assignedUsers = new Gson().fromJson(s, AssigenUserList.class);
                    } catch (JsonParseException e) {
                        Log.d(TAG, " unparsable result");
                    }
                    // A status of 200 with a null or empty list still calls setUsersList with an
                    // empty list. That shows the no-data text and leaves the stored count
                    // unchanged.
                    if (assignedUsers != null && assignedUsers.getStatus() == 200) {
                        List<AssignedUser> assignedUsers1 = new ArrayList<>();
                        if (assignedUsers.getList() != null && assignedUsers.getList().size() != 0) {
                            // The stored count equals the list size; for example, three returned
                            // users store 3, which DeleteAssinedUser later lowers by one per
                            // successful delete.
                            mVolunteerPrefernces.setAssignedCount(assignedUsers.getList().size());

                            // Copies only the name and phone number into AssignedUser objects for
                            // the adapter. For each number it also runs a provider update and
                            // query on the UI thread to set the local assigned flag to 1.
                            for (AssinedUsers users : assignedUsers.getList() ) {
                                AssignedUser assignedUser = new AssignedUser();
                                assignedUser.setName(users.getName());
                                assignedUser.setPhoneNumber(users.getPhoneNumber());
                                assignedUsers1.add(assignedUser);
                                //update assigen users status
                                updateAssignMyTenStatus(users.getPhoneNumber(),1);
                            }
                        }

                        setUsersList(assignedUsers1,true,callListener);

                    }else{
                        setUsersList(null,true,callListener);
                    }
                }else{
                    setUsersList(null,true,callListener);
                }
            }
        }
    }

    // method for delete the assigned users from the list
    public  void showAlertDialog(final String phoneNumber) {
        // Yes dismisses the dialog, checks connectivity and then starts DeleteAssinedUser with the
        // captured number. No only dismisses. Cancelling by back or an outside touch triggers
        // neither branch.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog,int which){

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        new DeleteAssinedUser().execute(phoneNumber);
                    }else {
                        Toast.makeText(mContext,getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:

                    dialog.dismiss();

                    break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure do you want delete ?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    // delete assigned user

    public class DeleteAssinedUser extends AsyncTask<String,Void,String>{
        /**
         * Saved in doInBackground so onPostExecute can update local state for the same number the
         * server was asked to delete.
         */
        String phoneNumber;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            phoneNumber = strings[0];
            HttpHelper httpHelper = new HttpHelper();
            return httpHelper.deleteAssingedUser(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response does nothing and shows no message. The body is parsed with org.json,
            // and a missing Status or Description key or bad JSON is printed and ignored, leaving
            // local state unchanged.
            if (s != null){
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    // Only status 200 changes anything; any other status is just logged.
                    if (jsonObject.getInt("Status") == 200){
                        deleteAssignedOne(phoneNumber);
                        // Lowered by one from the stored value, so 3 becomes 2. The reload started
                        // by deleteAssignedOne overwrites it with the server's list size only if
                        // that list is non-empty.
                        mVolunteerPrefernces.setAssignedCount(mVolunteerPrefernces.getAssignedCount()-1);
                        Toast.makeText(mContext, jsonObject.getString("Description"),Toast.LENGTH_SHORT).show();
                    }
                    Log.d(TAG, " s "+s);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Sets the local flag to 0 first, then refetches the whole list from the server instead of
     * removing the row locally.
     */
    public void deleteAssignedOne(String phoneNumber){
        updateAssignMyTenStatus(phoneNumber,0);
        loadAssignedUsers();

    }

    @Override
    public void onLongItemOnRv(View view , String phoneNumber) {
        // selectedView is stored before the mode starts so onDestroyActionMode can reset that row.
        selectedView = view;
        ((AppCompatActivity) getActivity()).startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(), phoneNumber));
    }

    // update assigned status of the user
   private void updateAssignMyTenStatus(String phoneNumber, int status) {
       ContentValues contentValues = new ContentValues();
       contentValues.put("mobile_number", phoneNumber);
       contentValues.put("is_aggined", status);
       mContext.getContentResolver().update(RegisterationProvider.URI_MY_TEN_UPDATE, contentValues, null, null);
       // Uri.encode makes characters such as a leading '+' into %2B, so the number fits safely
       // into the formatted path.
       Uri uri = Uri.parse(String.format(RegisterationProvider.URI_CON_CHECK_PHONE_NUMBER, Uri.encode(phoneNumber)));
       Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
       if (cursor != null && cursor.getCount() != 0) {
           ContentValues contentValues1 = new ContentValues();
           contentValues1.put("phone_number", phoneNumber);
           contentValues1.put("status", status);
           mContext.getContentResolver().update(RegisterationProvider.URI_CON_USER_UPDATE, contentValues1, null, null);
       }
       if (cursor != null) {
           cursor.close();
       }
   }

    @Override
    public void clickOnMyTenItem(String phoneNumber, String name) {
        // The detail fragment receives only the phone number, under the key "phoneNumber"; it is
        // launched through HomeActivity with the my_contatcs title.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber",phoneNumber);
        ((HomeActivity)mContext).launchFragment(new FragUserCommDetails(),getString(R.string.my_contatcs),bundle);
    }

    @Override
    public void clickOnAssignButton(String phoneNumber, String name) {

    }


    @Override
    public void callListener(String name) {
        // The argument is dialled as a phone number. If CALL_PHONE is not yet granted, a
        // permission request is raised and this call returns without dialling.
        if (checkCallPermission()){
            dialingNumber(name);
        }
    }

    public void dialingNumber(String phoneNumber){
        // ACTION_CALL places the call directly instead of opening the dialer. The second
        // permission check returns quietly if CALL_PHONE is still not granted.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent);

    }


    private boolean checkCallPermission(){
        // Returns true only when CALL_PHONE is already granted. Otherwise it requests it from the
        // host activity with request code 1003 and returns false, and the activity's permission
        // callback receives the answer.
        int call = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> permissions = new ArrayList<>();

        if (call != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[permissions.size()]), 1003);
            return false;
        }
        return true;
    }

    @Override
    public void clickOnImage(String imageUrl) {
        goToImageView(imageUrl);
    }

    public void goToImageView(String imageUrl) {
        // Opens ImageViewActivity with the tapped image URL under MessageType.ARG_IMAGE_URL.
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);
        startActivity(intent);
    }

}
