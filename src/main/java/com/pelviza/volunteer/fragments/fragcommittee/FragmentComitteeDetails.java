/*
 * Shows committees for one area level chosen by the "type" argument and lets the user search
 * areas, call members or open a member's details. Type 1 fetches a fixed state's committees at
 * once and hides the search box, while types 2, 3 and 4 search districts, mandals or villages.
 * Each typed change restarts a cursor loader over the local content provider, whose rows fill a
 * suggestion list. Picking a suggestion hides that list and fetches that area's committees over
 * HTTP in a GetCommittes task, which fills the RecyclerView. The last fetched list is kept so the
 * menu can pass it, plus one fixed contact, to FragCall, and tapping a row opens
 * FragUserCommDetails.
 */
package com.pelviza.volunteer.fragments.fragcommittee;

import android.Manifest;
import android.app.ProgressDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.CommitteeDetailsAdapter;
import com.pelviza.volunteer.adapters.ListStateDataAdapter;
import com.pelviza.volunteer.calls.CallAdapterPojo;
import com.pelviza.volunteer.calls.FragCall;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommitteNumber;
import com.pelviza.volunteer.data.feedsdata.committeedetails.CommittesList;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentComitteeDetails extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> ,
        TextWatcher,TextView.OnEditorActionListener ,CallListener ,ClickRVItem{
    private static final String TAG = FragmentComitteeDetails.class.getSimpleName();
    /**
     * Request code for the CALL_PHONE permission, matched in onRequestPermissionsResult.
     */
    private static final int CALL_SETTINGS=1001;
    /**
     * Loader id for the area-name search; onCreateLoader and onLoadFinished act only on this id.
     */
    private static final int GET_STATE_SEARCH = 1002;
    /**
     * Never assigned here, so the suggestion adapter starts with no cursor until the first load
     * finishes.
     */
    private Cursor mCursor;
    private EditText mEdtSearch;
    private ListView mListView;
    private TextView mTxtNoCommitte;
    private ListStateDataAdapter mListStateDataAdapter;
    private CallListener mCallListener;
    private RecyclerView mRvCommitteeDetails;
    private VolunteerPrefernces mVolunteerPrefernces;
    private ClickRVItem clickRVItem;
    /**
     * Area level from the arguments: 1 state, 2 district, 3 mandal, 4 village; it picks the hint,
     * the searched column and the level sent to the server.
     */
    private int type;
    private Context mContext;
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    private String title;
    /**
     * Set just before a picked suggestion is written into the search box, so the onTextChanged
     * call that setText causes skips one search and clears the flag.
     */
    private boolean selected;
    /**
     * The list last shown in the RecyclerView; the call menu reads it and shows a toast while it
     * is null or empty.
     */
    private List<CommitteNumber> committeNumberList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_committe_details, container, false);
        mContext=getActivity();
        mCallListener=this;
        mEdtSearch=(EditText)view.findViewById(R.id.edt_search_details);
        mRvCommitteeDetails=(RecyclerView)view.findViewById(R.id.rv_committee_details);
        mListView=(ListView)view.findViewById(R.id.list_search_suggestions);
        mTxtNoCommitte=(TextView)view.findViewById(R.id.txt_no_committees);
        mCallListener=this;
        clickRVItem=this;
        mVolunteerPrefernces=new VolunteerPrefernces(mContext);
        Bundle bundle=this.getArguments();
        // getArguments() is read without a null check, so this fragment must be created with a
        // bundle holding "title" and "type".
        title=bundle.getString("title");
        type=bundle.getInt("type");
        mLoaderCallbacks=this;

        if(type==1){
            mEdtSearch.setVisibility(View.GONE);
            // State level needs no search, so one fixed state is fetched straight away.
            new GetCommittes().execute("ANDHRA PRADESH","State");

        }
        else {
            if(type==2){
                mEdtSearch.setHint("Search On District");

            }
            else if(type==3){
                mEdtSearch.setHint("Search On Mandal");

            }
            else if(type==4){
                mEdtSearch.setHint("Search On Village");
                // The saved village, when there is one, is fetched at once so the list is not
                // empty before any search.
                if(mVolunteerPrefernces.getUserVillage()!=null){
                    new GetCommittes().execute(mVolunteerPrefernces.getUserVillage(),"Village");
                }


            }
            mEdtSearch.setVisibility(View.VISIBLE);
        }
        mEdtSearch.addTextChangedListener(this);
        // One adapter is reused for every search; onLoadFinished and onLoaderReset swap its
        // cursor.
        mListStateDataAdapter=new ListStateDataAdapter(mContext,mCursor,type);

        mListView.setAdapter(mListStateDataAdapter);
       mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               ListStateDataAdapter adapter=(ListStateDataAdapter)parent.getAdapter();
               // The adapter item is the cursor moved to the tapped row, so the column for the
               // current type can be read from it.
               Cursor cursor=(Cursor) adapter.getItem(position);
               String searchRecord=null;
               selected=true;

               if(type==2){
                  searchRecord= cursor.getString(cursor.getColumnIndex("district_name"));
               }
               else if(type==3){
                   searchRecord= cursor.getString(cursor.getColumnIndex("mandal"));

               }

               else if(type==4){
                   searchRecord= cursor.getString(cursor.getColumnIndex("village"));

               }
               if(getActivity()!=null && getActivity().getCurrentFocus()!=null) {
                   VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
               }

               // This setText fires onTextChanged; because selected is already true, no new
               // suggestion search starts.
               mEdtSearch.setText(searchRecord);
               setEditTextCursorPosition(mEdtSearch,searchRecord);
               mListView.setVisibility(View.GONE);
               mRvCommitteeDetails.setVisibility(View.VISIBLE);
               // The picked name is sent with the level that matches the type that chose it.
               new GetCommittes().execute(searchRecord,type==2 ? "District" : type==3 ? "Mandal" : "Village");
           }
       });

       // The activity is cast to AppCompatActivity, so this fragment must be hosted by one; the
       // options menu is enabled only when an action bar exists.
       if((((AppCompatActivity) getActivity()).getSupportActionBar()) != null){
           if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
               ((AppCompatActivity) getActivity()).getSupportActionBar().show();
           }
           ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
           setHasOptionsMenu(true);
       }
        // checkPermission, called inside, asks for CALL_PHONE itself when it is missing, so the
        // prompt can appear as soon as the screen opens.
        askCallPermission();

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch(id)
        {
            case GET_STATE_SEARCH:
                // The typed text and the column name are URI-encoded into the provider's search
                // URI template, so spaces or slashes in a name cannot change the path. For type 1
                // no column is put into args.
                cursorLoader =  new CursorLoader(mContext , Uri.parse(String.format(RegisterationProvider.URI_LIST_SEARCH_STATES, Uri.encode(args.getString("state")),Uri.encode(args.getString("column")))), null, null, null, null);
                break;

        }

        // Any id other than GET_STATE_SEARCH gets null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // Suggestions take over the screen: the list is shown and both the committee list and the
        // empty text are hidden until a suggestion is picked.
        if(loader.getId() == GET_STATE_SEARCH && data != null){
            mListStateDataAdapter.changeCursor(data);
            mListView.setVisibility(View.VISIBLE);
            mRvCommitteeDetails.setVisibility(View.GONE);
            mTxtNoCommitte.setVisibility(View.GONE);

        }


    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the old cursor when the loader is reset.
        mListStateDataAdapter.changeCursor(null);


    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle(title);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, such as a cleared box, starts no search and leaves the last suggestions as
        // they were.
        if(s!=null && !s.toString().isEmpty()) {
            Bundle args = new Bundle();
            args.putString("state", s.toString());
            if (type == 2) {
                args.putString("column", "district_name");
            }
            else if (type == 3) {
                args.putString("column", "mandal");
            }
            else if (type == 4) {
                args.putString("column", "village");
            }
            // The loader is restarted, not just initialised, so each new text runs a fresh query
            // with the new args.
            if(getActivity()!=null && !selected){
                getLoaderManager().restartLoader(GET_STATE_SEARCH, args, mLoaderCallbacks);
            }
            else{
                selected=false;
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
    @Override
    public void callListener(String phonNumber) {
        // When permission is missing, checkPermission has already asked for it and this tap does
        // not dial; the user must tap again after granting.
        if(checkPermission()){
            dialingNumber(phonNumber);
        }
    }
    private boolean checkPermission(){
        // Builds a list of missing permissions, which here can only hold CALL_PHONE.
        int callPermissionState = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (callPermissionState != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()){
            // The fragment's own requestPermissions is used, so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), CALL_SETTINGS);
            return false;
        }
        else{
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // Check that the response is for the permission request.

        switch (requestCode) {
            case CALL_SETTINGS: {

                // Build a map of permissions to results.

                Map<String, Integer> grantResultsMap = new HashMap<>();

                // Seeded as granted so that an empty result, with no permissions in the arrays,
                // shows no toast; real results overwrite this entry in the loop.
                grantResultsMap.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++) {

                    grantResultsMap.put(permissions[i], grantResults[i]);

                }

                // Check the status of each of the permissions requested.

                if (grantResultsMap.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // Denial only shows a toast; later call taps will request the permission again
                    // through checkPermission.
                    Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT).show();

                }

            }
            break;

            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    public void askCallPermission(){
        if(checkPermission()) {
            String[] acceptedPermissions = {Manifest.permission.CALL_PHONE};
            // Runs only when checkPermission returned true.
            ActivityCompat.requestPermissions(getActivity(), acceptedPermissions, CALL_SETTINGS);
        }
    }
    public void dialingNumber(String number){

        // ACTION_CALL dials straight away, unlike ACTION_DIAL, which is why CALL_PHONE is
        // required.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        // Checked again just before starting the call; without the permission the method returns
        // silently and nothing is dialled.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent);
    }
    /**
     * Fetches one area's committees: params[0] is the area name and params[1] the level ("State",
     * "District", "Mandal" or "Village"). A progress dialog covers the request, and the result
     * drives the RecyclerView or the empty text.
     */
    private class GetCommittes extends AsyncTask<String,Void,String>{
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog=new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wiat...");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper=new HttpHelper();
            // Runs on a background thread, so the network call does not block the UI.
            return httpHelper.getCommities(params[0],params[1]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed before the isAdded check so the dialog never lingers after the fragment is
            // removed.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            // Once the screen is left or its activity is gone, its views are not updated.
            if(!isAdded()) return;
            // A null response leaves the current list and empty text as they were.
            if(response!=null){
                CommittesList committesList = VolunteerUtils.fromJsonOrNull(response, CommittesList.class);
                // Both a missing list and an empty one, or a body that is not JSON, show the "no
                // committees" text instead of the list.
                if(committesList!=null && committesList.getList()!=null && committesList.getList().size()!=0) {
                    setDataToRecyecleView(mContext,committesList.getList());
                    mTxtNoCommitte.setVisibility(View.GONE);
                    mRvCommitteeDetails.setVisibility(View.VISIBLE);
                }
                else{
                    mRvCommitteeDetails.setVisibility(View.GONE);
                    mTxtNoCommitte.setVisibility(View.VISIBLE);

                }
            }



        }
    }
    public void setDataToRecyecleView(Context context,List<CommitteNumber> committeNumbers){
        // Stored so the call menu sends the same members the user sees.
        committeNumberList=committeNumbers;
        // A new adapter is built for each result, wired to this fragment for both call taps and
        // row taps.
        CommitteeDetailsAdapter committeeDetailsAdapter=new CommitteeDetailsAdapter(context,committeNumbers,mCallListener,clickRVItem);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        mRvCommitteeDetails.setLayoutManager(linearLayoutManager);
        mRvCommitteeDetails.setItemAnimator(new DefaultItemAnimator());
        mRvCommitteeDetails.setAdapter(committeeDetailsAdapter);
        committeeDetailsAdapter.notifyDataSetChanged();

    }

    public void setEditTextCursorPosition(EditText editText,String text) {
        if(text != null) {
            // Puts the cursor after the last character; for a picked name such as "ABC" the
            // selection goes to 3. Null text leaves the cursor where it is.
            editText.setSelection(text.length());
        }
    }

    @Override
    public void clickOnRVItem(String token) {
        // Without a network connection only a toast is shown, because the details screen needs
        // one.
        if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (getActivity() != null) {
                Bundle bundle=new Bundle();
                // The token the adapter passes is forwarded under the "phoneNumber" key.
                bundle.putString("phoneNumber",token);
                FragUserCommDetails fragUserCommDetails = new FragUserCommDetails();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // The details fragment is added over this one and this one hidden, not replaced,
                // so its views, search text and list remain when Back pops the entry.
                fragmentTransaction.add(R.id.fragment,fragUserCommDetails,"users pending");
                fragmentTransaction.hide(this);
                fragUserCommDetails.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after the activity saved
                // its state, at the cost that the transaction may be lost if the activity is
                // restored.
                fragmentTransaction.commitAllowingStateLoss();
                if(getActivity().getCurrentFocus()!=null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }
            }
        }
        else{
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The activity's own inflater is used instead of the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.confernce_menu,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case R.id.con_menu:
                // The call screen opens only when a fetched list exists and has members.
                if(committeNumberList!=null && committeNumberList.size()!=0) {
                    goToCallFragment(committeNumberList);
                }
                else{
                    Toast.makeText(mContext,"No users available",Toast.LENGTH_SHORT).show();
                }
                break;
            // The up arrow behaves like the Back key, popping the back stack entry that showed
            // this fragment.
            case android.R.id.home:
                ((HomeActivity)mContext).onBackPressed();
                if(getActivity()!=null && getActivity().getCurrentFocus()!=null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }
                break;


        }
        // Both handled items still fall through to the default handling, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
    public void goToCallFragment(List<CommitteNumber> list ){
        List<CallAdapterPojo> callAdapterPojoList=new ArrayList<>();

        // Each member becomes one call entry with its name and phone number; for 3 members the
        // list gets 3 entries here, and 4 once the fixed contact is appended.
        for(CommitteNumber committeNumber:list){
            CallAdapterPojo callAdapterPojo=new CallAdapterPojo();
            callAdapterPojo.setName(committeNumber.getName());
            callAdapterPojo.setNumber(committeNumber.getPhoneNumber());
            callAdapterPojoList.add(callAdapterPojo);

        }
        // A fixed extra contact is always appended to the call list
        CallAdapterPojo callAdapterPojo=new CallAdapterPojo();
        callAdapterPojo.setName("Sample Contact");
        callAdapterPojo.setNumber("5550000000");
        callAdapterPojoList.add(callAdapterPojo);
        Bundle bundle=new Bundle();
        // The list is an ArrayList, which implements Serializable, so the cast holds for the list
        // built above.
        bundle.putSerializable("bundle_call", (Serializable) callAdapterPojoList);
        FragCall fragCall=new FragCall();
        FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
        fragCall.setArguments(bundle);
        // Added with this fragment hidden and put on the back stack, like the details screen, so
        // Back returns here with the list intact.
        fragmentTransaction.add(R.id.fragment,fragCall,getString(R.string.committe));
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


}
