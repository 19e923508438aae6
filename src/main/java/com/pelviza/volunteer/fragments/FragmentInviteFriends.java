/*
 * Lists stored contacts whose is_app_user column is 0, lets the user filter them by name or
 * number, and invites them one at a time or several at once. Setup in onCreateView checks
 * READ_CONTACTS and starts a loader. onCreateLoader builds the matching query, and onLoadFinished
 * copies the rows into mList, which the ContactsListAdapter shares. Single invites arrive through
 * inviteFriend and bulk invites through the send menu item. Both record numbers with insertFriends
 * and post them through InviteFriendsTask, which then clears the checkboxes and reloads the list
 * with the current search text.
 */
package com.pelviza.volunteer.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.ContactsListAdapter;
import com.pelviza.volunteer.data.feedsdata.ContactData;
import com.pelviza.volunteer.data.feedsdata.InviteFriends;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.InviteFreindsListerner;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment serves as its own loader callbacks and is handed to the adapter, which calls back
 * into inviteFriend and callListener.
 */
public class FragmentInviteFriends extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, InviteFreindsListerner, TextView.OnEditorActionListener, CallListener {
    private static final String TAG = "FragmentInviteFriends";
    /**
     * Request code for READ_CONTACTS, matched in onRequestPermissionsResult; the two loader ids
     * below share one set of callbacks, and the id passed to initLoader or restartLoader picks the
     * query in onCreateLoader.
     */
    private static final int REQUEST_PERMISSION_CONTACTS = 2001;
    private static final int LOAD_CONTACTS = 2002;
    private static final int  SEARCH_CONTACTS = 2003;
    private Context mContext;
    private RecyclerView mRvInviteFriends;
    /**
     * Holds this fragment so that code inside the anonymous TextWatcher and the AsyncTask, where
     * this means another object, can pass the fragment as loader callbacks.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private LinearLayoutManager mLayoutManager;
    /**
     * Shared by reference with contactsListAdapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private ArrayList<ContactData> mList;
    private Cursor mCursor;
    private ListView mListView;
    private ContactsListAdapter contactsListAdapter;
    private ProgressDialog mProgressDialog;
    private EditText mEditText;
    private MaterialSearchView searchView;
    private VolunteerPrefernces mVolunteerPrefernces;
    private String userId;
    private Menu menu;
    /**
     * Last text typed into mEditText; null until the first keystroke and an empty string after
     * clearing, in which case later reloads run SEARCH_CONTACTS with the pattern %%, which matches
     * every non-null name.
     */
    private String serachString;
    private List<InviteFriends> mListFriends = new ArrayList<>();
    /**
     * Request code for CALL_PHONE; the request is made through the activity, so its result goes to
     * the activity rather than to this fragment.
     */
    private static int CALL_SETTINGS = 1003;

    public FragmentInviteFriends() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        mContext =getActivity();
        mLoaderCallbacks = this;
        // The loading dialog stays up until onLoadFinished dismisses it, or the contacts permission is denied.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Loading contacts...");
        mProgressDialog.show();
        setHasOptionsMenu(true);
        mRvInviteFriends = (RecyclerView) rootView.findViewById(R.id.rv_invite_friends);
        mListView = (ListView)rootView.findViewById(R.id.list_invite_friends);
        mList = new ArrayList<>();
        mEditText = (EditText)rootView.findViewById(R.id.contacts_search);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();

        //Notify the chages in search view for close open
        searchView = (MaterialSearchView) getActivity().findViewById(R.id.search_view);
        searchView.setHint(getString(R.string.search));
        searchView.setOnSearchViewListener(searchViewListenerlistner);
        //Notify the text chages to search view
        searchView.setOnQueryTextListener(textChnageListner);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
            setHasOptionsMenu(true);
        }
        //checking contacts Permission
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            //permission granted... load the contacts.
            getLoaderManager().initLoader(LOAD_CONTACTS, null, this);


        } else {
            //permission not granted... ask permission to user.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PERMISSION_CONTACTS);
        }

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d(TAG," search " + charSequence);
                serachString = charSequence.toString();
                if(charSequence.toString().isEmpty()){
                    getLoaderManager().restartLoader(LOAD_CONTACTS, null, mLoaderCallbacks);
                }else{

                    Bundle bundle = new Bundle();
                    bundle.putString("search",charSequence.toString());
                    getLoaderManager().restartLoader(SEARCH_CONTACTS, bundle, mLoaderCallbacks);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mLayoutManager = new LinearLayoutManager(mContext);
        mRvInviteFriends.setLayoutManager(mLayoutManager);
        mRvInviteFriends.setHasFixedSize(true);

        // The adapter gets the shared mList and this fragment twice, once for each listener
        // interface it calls back.
        contactsListAdapter = new ContactsListAdapter(mContext,mList,FragmentInviteFriends.this,this);
        mRvInviteFriends.setAdapter(contactsListAdapter);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loader starts only when this request's first result is a grant; a denial or an empty
        // result array just dismisses the loading dialog.
        if(requestCode == REQUEST_PERMISSION_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            getLoaderManager().initLoader(LOAD_CONTACTS,null,this);
        }else{
            if(requestCode == REQUEST_PERMISSION_CONTACTS){
                hideProgressDialog();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.action_search:
                searchView.setMenuItem(item);
                break;
            // The adapter's map keys are used as phone numbers and its values as names; the keys
            // are joined into one comma-separated string for a single server request.
            case R.id.action_send:

                Toast.makeText(mContext,"Invitations sent successfully.",Toast.LENGTH_SHORT).show();
                if(contactsListAdapter != null){
                    HashMap<String,String> conatctsList = contactsListAdapter.getConatctsList();
                    List<String> inviteList = new ArrayList<>();
                    inviteList.addAll(conatctsList.keySet());
                    StringBuffer stringBuffer = new StringBuffer();
                    if(inviteList.size() != 0){
                        for (int i = 0; i < inviteList.size();i++){
                            String phoneNumber = inviteList.get(i);
                            // Keeps only the last ten characters, e.g. +919876543210 (13
                            // characters) becomes 9876543210.
                            if(phoneNumber != null && phoneNumber.length() > 10){
                                phoneNumber = phoneNumber.substring((phoneNumber.length() - 10));
                            }
                            // Null or empty numbers are skipped, and a comma goes in only before
                            // the second and later entries, so there is no leading or trailing
                            // comma.
                            if(phoneNumber != null && !phoneNumber.isEmpty()) {
                                if(stringBuffer.length() != 0){
                                    stringBuffer.append(",");
                                }
                                stringBuffer.append(phoneNumber);
                            }

                        }
                    }
                    // Nothing is sent or stored when no usable number remains or the network check
                    // fails.
                    if(stringBuffer.length() != 0){
                        if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            Log.d(TAG, " invite friends list "+stringBuffer.toString());
                            new InviteFriendsTask().execute(stringBuffer.toString());
                            if(inviteList.size() != 0){
                                for(int i = 0; i < inviteList.size();i++){
                                    String phoneNumber = inviteList.get(i);
                                    // Stores the untrimmed key together with its name from the
                                    // map, so the local record keeps the number as the adapter
                                    // supplied it.
                                    insertFriends(phoneNumber, conatctsList.get(phoneNumber));
                                }
                            }
                        }else{
                            Toast.makeText(mContext,"Please check internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            // Adds the home list on top and hides this fragment instead of replacing it; the
            // back-stack entry lets Back return here with the list state intact.
            case android.R.id.home:
                FragmentHomeList fragmentHomeList = new FragmentHomeList();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragmentHomeList, getString(R.string.fragment_home_list));
                transaction.hide(FragmentInviteFriends.this);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            // Turns on checkboxes, reloads with the current search text so the rows are bound
            // again, and reveals the send item; menu is set in onCreateOptionsMenu.
            case R.id.action_select_multiple:
                if(contactsListAdapter != null){
                    contactsListAdapter.setCheckBox(true);
                }

                if(serachString != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("search",serachString);
                    getLoaderManager().restartLoader(SEARCH_CONTACTS, bundle, this);

                }else {
                    getLoaderManager().restartLoader(LOAD_CONTACTS, null, this);
                }
                if(menu != null){
                    menu.findItem(R.id.action_send).setVisible(true);
                }

                break;
        }
        return super.onOptionsItemSelected(item);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so action_select_multiple can later make the send item visible.
        this.menu = menu;
        getActivity().getMenuInflater().inflate(R.menu.setting_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)mContext).setActionBarTitle(this.getString(R.string.invite_friends));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
     CursorLoader cursorLoader = null;
        switch (id){
            case LOAD_CONTACTS:
                // The 0 is passed as the string argument "0" for the is_app_user placeholder.
                String [] searchInviteDataArgs = {String.valueOf(0)};
                cursorLoader = new CursorLoader(mContext,RegisterationProvider.URI_MY_TEN_DATA_ALL_WITHOUT_NOTIFIY,null,
                        "is_app_user=? ",searchInviteDataArgs,"name");
                break;
            case SEARCH_CONTACTS:
                String searchString = args.getString("search");
                // Only rows with is_app_user equal to 0 whose name or number matches.
                String searchInviteData = "is_app_user=? " + "AND (" + "name" +
                        " LIKE ?" + " OR " + "mobile_number" +
                        " LIKE ?)" ;
                // For search text ra the arguments are {"0", "%ra%", "%ra%"}, matching ra anywhere
                // in the name or the mobile number.
                String [] searchInviteDataArg = {String.valueOf(0), "%" + searchString + "%", "%" + searchString + "%"};

                cursorLoader = new CursorLoader(mContext,RegisterationProvider.URI_MY_TEN_DATA_ALL_WITHOUT_NOTIFIY,null,
                        searchInviteData,searchInviteDataArg,"name");
                break;

        }

        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Cleared first so an empty or null cursor leaves an empty list rather than stale rows.
        mList.clear();
        if(data != null && data.getCount() != 0){
            // Rewinds before iterating because a loader can deliver the same cursor again after it
            // has already been read.
            data.moveToPosition(-1);
            while(data.moveToNext()){
                String phoneNumber = data.getString(data.getColumnIndex("mobile_number"));
                String name = data.getString(data.getColumnIndexOrThrow("name"));
                String contactId = data.getString(data.getColumnIndex("facebook_userid"));
                ContactData contactData = new ContactData();
                contactData.setName(name);
                contactData.setPhoneNumber(phoneNumber);
                contactData.setContactId(contactId);
                mList.add(contactData);
                contactsListAdapter.notifyDataSetChanged();
            }
        }
        contactsListAdapter.notifyDataSetChanged();
        // Runs after every load, including empty ones, so the dialog from onCreateView goes away.
        hideProgressDialog();
    }

    /**
     * Dismisses only the fragment's loading dialog; InviteFriendsTask manages its own separate
     * dialog.
     */
    public void hideProgressDialog(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void inviteFriend(String phoneNumber, String name,String mContactId) {
           if(phoneNumber != null && !phoneNumber.isEmpty()){
               if (VolunteerUtils.isAppAvailable(mContext.getApplicationContext(), "com.whatsapp")) {
                    openWhatsApp(phoneNumber);
               }
               String invitePhoneNumber = phoneNumber.replace("+91" , "");
               invitePhoneNumber = invitePhoneNumber.replace(" ","");
               if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                   insertFriends(phoneNumber,name);
                   new InviteFriendsTask().execute(invitePhoneNumber);
               }else{
                   Toast.makeText(mContext,"Please check internet connection", Toast.LENGTH_SHORT).show();
               }
           }


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
    /**
     * Both callbacks report the event as handled without filtering; list filtering is driven by
     * mEditText instead.
     */
    MaterialSearchView.OnQueryTextListener textChnageListner = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return true;
        }
    };
    /**
     * When the search view opens, it is made visible with voice search and a white cursor
     * drawable.
     */
    MaterialSearchView.SearchViewListener searchViewListenerlistner = new MaterialSearchView.SearchViewListener() {
        @Override
        public void onSearchViewShown() {
            Log.d("FragmentInviteFriends", "search view open");
            searchView.setVisibility(View.VISIBLE);
            searchView.setVoiceSearch(true);
            searchView.setCursorDrawable(R.drawable.color_cursor_white);

        }

        @Override
        public void onSearchViewClosed() {


        }
    };
    @Override
    public void callListener(String mobileNumber) {
        if (checkPermission()) {
            dialingNumber(mobileNumber);
        }
    }

    public void dialingNumber(String number) {
        // ACTION_CALL places the call without a dialer confirmation, so the permission is checked
        // again just before starting it.
        Intent dial = new Intent(Intent.ACTION_CALL);
        dial.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(dial);
    }

    /**
     * Returns true only when CALL_PHONE is held; otherwise it starts a request and returns false.
     */
    private boolean checkPermission() {

        int callSms = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> requestPermision = new ArrayList<>();
        if (callSms != PackageManager.PERMISSION_GRANTED) {
            requestPermision.add(Manifest.permission.CALL_PHONE);
        }
        if (!requestPermision.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), requestPermision.toArray(new String[requestPermision.size()]), CALL_SETTINGS);
            return false;
        } else {
            return true;
        }
    }

    //showing progressDialog before adding Contacts to server
    public class InviteFriendsTask extends AsyncTask<String,String,String>{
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
            Log.d(TAG,"doInBackground: "+params[0]);
           String result = new HttpHelper().postInviteFreinds(userId, params[0]);
           return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if(mProgressDialog != null){
                mProgressDialog.dismiss();
            }
            super.onPostExecute(result);
            // The fragment may have detached while the request ran; the checkbox reset and reload
            // are then skipped because getLoaderManager needs an attached fragment.
            if(getActivity() != null) {
                if(contactsListAdapter != null){
                    contactsListAdapter.setCheckBox(false);
                }

                // Reloads with the same filter the user last typed, so the visible list stays
                // filtered after inviting.
                if(serachString != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("search",serachString);
                    getLoaderManager().restartLoader(SEARCH_CONTACTS, bundle, mLoaderCallbacks);

                }else {
                    getLoaderManager().restartLoader(LOAD_CONTACTS, null, mLoaderCallbacks);
                }

            }

            Log.d(TAG," result "+result); }
    }
    /**
     * Looks up the invite table by the URL-encoded number and inserts only when the query returns
     * zero rows, so repeated invites of the same number are stored once; a null cursor means no
     * insert.
     */
    public void insertFriends(String phoneNumber,String name){
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor = contentResolver.query(Uri.parse(String.format(RegisterationProvider.URI_INVITE_DATA_PATTERN,
                Uri.encode(phoneNumber))),null,null,null,null);
        if(cursor != null && cursor.getCount() <= 0){
            //Values for insert to table
            ContentValues value =  new ContentValues();
            value.put("phone_number",phoneNumber);
            value.put("name",name);
            contentResolver.insert(RegisterationProvider.URI_INVITE_INSERT_DATA_SINGLE,value);

        }
        if(cursor != null){
            cursor.close();
        }
    }

    public void openWhatsApp(String mobileNuber){
        try {
            // A number with no leading plus gets +91 prepended, e.g. 9876543210 becomes
            // +919876543210.
            if(!mobileNuber.startsWith("+") && !mobileNuber.startsWith("+91")){
                mobileNuber = "+91"+ mobileNuber;
            }
            String inviteMessage = "Hi your friend " + mVolunteerPrefernces.getUserName() + " is invited you to download CBN ARMY app using the android link https://play.google.com/store/apps/details?id=com.pelviza.volunteer for iOS  https://itunes.apple.com/us/app/cbn-army/id1350753538?mt=8";

            // The message is URL-encoded into the query; any exception, such as no activity to
            // handle the link, is printed and swallowed.
            Intent latestIntent = new Intent(Intent.ACTION_VIEW);
            // The message text is URL encoded into the query.
            latestIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+mobileNuber+"&text="+Uri.encode(inviteMessage)));
            startActivity(latestIntent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
