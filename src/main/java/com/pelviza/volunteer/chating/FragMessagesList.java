/*
 * Shows the user's chat inbox: five fixed group rows built from the user's stored district,
 * constituency, mandal and village, plus one row per contact found under the user's phone-number
 * node in Firebase Realtime Database. A persistent value listener on that node rebuilds the row
 * list on each change, then fires one single-shot query per contact for its latest message. Once
 * the shared count reaches the number of contacts, the list is sorted and handed to a new
 * MessageContatcsAdapter. The count field and the identity of the current list tie those async
 * callbacks together. Clicks open group or one-to-one chat screens, and a local CursorLoader only
 * triggers adapter refreshes.
 */
package com.pelviza.volunteer.chating;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.MessageContatcsAdapter;
import com.pelviza.volunteer.chating.data.FriendlyMessage;
import com.pelviza.volunteer.chating.data.MessListContactsData;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragMessagesList extends Fragment implements MessageListListener, ImageClickListener
, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FragMessagesList";
    /**
     * Intent extra key that carries the group key string to GroupChatingActivity.
     */
    public static final String GROUP_NAME = "group_name";
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private RecyclerView mRv;
    private MessageContatcsAdapter messageContatcsAdapter;
    private android.widget.ProgressBar progressBar;
    /**
     * Prefixes of the group keys built in onDataChange; lower levels append the user's district,
     * constituency, mandal and village, joined by double underscores.
     */
    public static String STATE_MESSAGES_CBN_AMRY = "state_cbn_army_messages";
    public static String CON_MESSAGES_CBN_AMRY = "constituency";
    public static String DISTRICT_MESSAGES_CBN_AMRY = "district";
    public static String STATE = "state";
    public static String MANDAL_MESSAGES_CBN_AMRY = "mandal";
    public static String VILLAGE_MESSAGES_CBN_ARMY = "village";
    /**
     * Number of finished last-message callbacks for the current snapshot; compared with
     * listOfNumbers.size() to decide when to publish, and reset to 0 after each publish.
     */
    private int count = 0;
    /**
     * Child keys of the user's node, used as contact phone numbers; rebuilt on every data change.
     */
    private ArrayList<String> listOfNumbers;
    /**
     * Rows for the current snapshot; replaced with a new list on each change, so callbacks still
     * holding the old list can tell they are stale.
     */
    private ArrayList<MessListContactsData> messListContactsDataArrayList;
    private TextView mTxtNoDataFound;
    private DatabaseReference mDataBaseInstanceRef;
    private DatabaseReference mContactsRef;
    private ValueEventListener mContactsListener;
    /**
     * Loader id for the local discussion-data query.
     */
    private static final int LOAD_MESSAGE_COUNT = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_my_ten, container, false);

        // The activity is kept as the context for later callbacks, intents and the phonebook
        // lookup.
        mContext = getActivity();

        mRv = view.findViewById(R.id.rv_my_ten);

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);

        progressBar = (ProgressBar) view.findViewById(R.id.message_progress_bar);

        // The spinner stays visible until setUsersList or onCancelled hides it.
        progressBar.setVisibility(View.VISIBLE);


        mDataBaseInstanceRef = FirebaseDatabase.getInstance().getReference();

        // Keeps the data at the root reference synced in the local cache.
        mDataBaseInstanceRef.keepSynced(true);

        // The node named by the user's own phone number; its direct children are the contacts.
        mContactsRef = mDataBaseInstanceRef.child(mVolunteerPrefernces.getPhoneNumber());
        // The listener stays registered until onDestroyView, so onDataChange runs on the first
        // load and again on every later change under this node.
        mContactsListener = mContactsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Fresh lists each time; pending getLastMessage callbacks compare their captured
                // list with the current one and drop their results if it changed.
                listOfNumbers = new ArrayList<>();
                messListContactsDataArrayList = new ArrayList<>();

                // Group rows come first. Example: district "D1" and constituency "C1" give the key
                // "constituency__D1__C1".
                messListContactsDataArrayList.add(groupRow(STATE_MESSAGES_CBN_AMRY));
                messListContactsDataArrayList.add(groupRow(DISTRICT_MESSAGES_CBN_AMRY+"__"+mVolunteerPrefernces.getUserDis()));
                messListContactsDataArrayList.add(groupRow(CON_MESSAGES_CBN_AMRY+"__"+mVolunteerPrefernces.getUserDis()+"__"+mVolunteerPrefernces.getUserCon()));
                messListContactsDataArrayList.add(groupRow(MANDAL_MESSAGES_CBN_AMRY+"__"+mVolunteerPrefernces.getUserDis()+"__"+mVolunteerPrefernces.getUserCon()+"__"+mVolunteerPrefernces.getUserMandal()));
                messListContactsDataArrayList.add(groupRow(VILLAGE_MESSAGES_CBN_ARMY+"__"+mVolunteerPrefernces.getUserDis()+"__"+mVolunteerPrefernces.getUserCon()+"__"+mVolunteerPrefernces.getUserMandal()+"__"+mVolunteerPrefernces.getUserVillage()));


                try {


                    // With no contacts no lookup will run to trigger publishing, so the five group
                    // rows are shown directly.
                    if(dataSnapshot.getChildrenCount() == 0)
                    {
                        setUsersList(messListContactsDataArrayList);
                        count = 0;
                    }else {

                        // All keys are gathered before the first lookup, so the target size that
                        // callbacks compare against is already final.
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            count = 0;
                            String phoneNumber = postSnapshot.getKey();
                            listOfNumbers.add(phoneNumber);

                        }

                        // Each lookup adds its own row from its callback; the returned row is not
                        // used here.
                        for (String number : listOfNumbers) {
                            getLastMessage(number);

                        }


                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                // Only the spinner is hidden; the list is left as it was.
                progressBar.setVisibility(View.GONE);
            }
        });


        // The host activity must be an AppCompatActivity for these casts; when it has an action
        // bar, the bar is shown with an up arrow and an options menu.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }

            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        // restartLoader discards any earlier loader with this id, so each new view starts a fresh
        // query.
        getLoaderManager().restartLoader(LOAD_MESSAGE_COUNT,null,this);

        return  view;
    }


    /**
     * Sorts the list in place with MessListContactsData.timeComparator and installs a new adapter
     * and layout manager on every call. Both callers here pass messListContactsDataArrayList,
     * which already holds the five group rows; an empty or null list shows the no-data text
     * instead.
     */
    private void setUsersList(List<MessListContactsData> myTenList) {

        if (myTenList != null && myTenList.size() != 0) {

            Collections.sort(myTenList,MessListContactsData.timeComparator);

            // The fragment is passed twice, as both the message-click and the image-click
            // listener.
            messageContatcsAdapter= new MessageContatcsAdapter(mContext, myTenList,this,mVolunteerPrefernces,this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);

            mRv.setLayoutManager(mLayoutManager);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(messageContatcsAdapter);
            messageContatcsAdapter.notifyDataSetChanged();
            mRv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);

        } else {
            progressBar.setVisibility(View.GONE);
            mRv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickOnMessageListItem(String phoneNumberOrGroupName, boolean isGroup,String receiverFbUserId) {


        // Group rows open the group chat with their key; contact rows open a one-to-one chat with
        // this user as sender and the tapped number as receiver.
        if(isGroup){
            Intent intent = new Intent(mContext, GroupChatingActivity.class);
            intent.putExtra(GROUP_NAME, phoneNumberOrGroupName);
            startActivity(intent);
        }else{
            Intent intent = new Intent(mContext,OneToOneChating.class);
            // The extra keys come from FragMyAppContatcs, so OneToOneChating gets the same extras
            // from both entry points.
            intent.putExtra(FragMyAppContatcs.SENDER,mVolunteerPrefernces.getPhoneNumber());
            intent.putExtra(FragMyAppContatcs.RECEVIER,phoneNumberOrGroupName);
            intent.putExtra(FragMyAppContatcs.FB_USER_ID,receiverFbUserId);
            startActivity(intent);
        }


    }

    /**
     * Builds a group row whose number field holds the group key and whose time is the current time
     * from VolunteerUtils.getMessageTime.
     */
    public MessListContactsData groupRow(String groupKey)
    {
        MessListContactsData messListContactsData = new MessListContactsData();
        messListContactsData.setNumber(groupKey);
        messListContactsData.setGroupOrNot(true);
        messListContactsData.setMessageTime(VolunteerUtils.getMessageTime());
        return messListContactsData;
    }


    /**
     * Does nothing before the first publish, while the adapter is still null.
     */
    public  void beginSearch(String text) {
        if (messageContatcsAdapter != null) {
            messageContatcsAdapter.alertFilter(text);
            messageContatcsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the number, URL-encoded, into the provider's URI template and returns the "name"
     * column of the first row. If the cursor is null or empty, the number itself is returned. The
     * query runs synchronously on the calling thread.
     */
    public String getNameFromNumber(String number)
    {
        String name = number;

        ContentResolver phonebookContentResolver = mContext.getContentResolver();
        Cursor phonebookCursor;

        phonebookCursor = phonebookContentResolver.query(
                Uri.parse(String.format (RegisterationProvider.URI_MY_TEN_CHECK_PHONE_NUMBER, Uri.encode(number))), null, null, null, null);

        if(phonebookCursor != null && phonebookCursor.getCount() != 0){
            phonebookCursor.moveToFirst();
            name = phonebookCursor.getString(phonebookCursor.getColumnIndex("name"));
        }

        if (phonebookCursor != null) {
            phonebookCursor.close();
        }

        return name;
    }

    @Override
    public void clickOnImage(String imgUrl) {
        goToImageView(imgUrl);

    }

    public void goToImageView(String imgUrl)
    {
        Intent intent = new Intent(mContext, ImageViewActivity.class);
        intent.putExtra(MessageType.ARG_IMAGE_URL,imgUrl);
        startActivity(intent);
    }

    /**
     * Returns a row at once, holding the number, the phonebook name and the current time. The
     * Firebase callback later fills in the text, photo, sent time and partner id, then adds the
     * row to the list captured in passList.
     */
    public MessListContactsData getLastMessage(final String s){

        final MessListContactsData messListContactsData = new MessListContactsData();
        final ArrayList<MessListContactsData> passList = messListContactsDataArrayList;
        messListContactsData.setNumber(s);
        messListContactsData.setNameFromPhoneBook(getNameFromNumber(s));
        messListContactsData.setMessageTime(VolunteerUtils.getMessageTime());


        // Path <own number>/<contact>, ordered by priority and limited to the last child, so the
        // snapshot holds at most one message.
        mDataBaseInstanceRef.child(mVolunteerPrefernces.getPhoneNumber()).child(s).orderByPriority().limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A newer onDataChange has replaced the list, so this result is dropped and count
                // is left untouched.
                if (passList != messListContactsDataArrayList) {
                    return;
                }

                Log.d(TAG,"XXXXXXXXXX key "+dataSnapshot.getKey());
                Log.d(TAG,"XXXXXXXXXX value "+dataSnapshot.getValue());

                // Runs at most once. count grows only when a message exists, so a contact with no
                // messages still adds its row but does not advance count.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    count = count+1;
                    FriendlyMessage friendlyMessage = postSnapshot.getValue(FriendlyMessage.class);


                    // The preview text depends on the type code; an unknown code leaves the text
                    // unset.
                    if(friendlyMessage.getMessageType() == MessageType.MESSAGE_TEXT)
                    {
                        messListContactsData.setMessageText(friendlyMessage.getMessageText());
                    }else if(friendlyMessage.getMessageType() == MessageType.MESSAGE_IMAGE)
                    {
                        messListContactsData.setMessageText("Image");
                    }else if(friendlyMessage.getMessageType() == MessageType.MESSAGE_VIDEO)
                    {
                        messListContactsData.setMessageText("Video");

                    }else if(friendlyMessage.getMessageType() == MessageType.MESSAGE_PDF)
                    {
                        messListContactsData.setMessageText("Pdf");
                    }
                    else if(friendlyMessage.getMessageType() == MessageType.MESSAGE_AUDIO)
                    {
                        messListContactsData.setMessageText("Audio");
                    }
                    messListContactsData.setPhotoUrl(friendlyMessage.getPhotoUrl());
                    // The sent time replaces the placeholder time, so sorting follows the latest
                    // message.
                    messListContactsData.setMessageTime(friendlyMessage.getSentTime());


                    String number = friendlyMessage.getPhoneNumber();
                    // If this user sent the last message, the partner is its receiver; otherwise
                    // the partner is its sender. Example: own number "A" and message number "a"
                    // match (case is ignored), so receiverFbUserId is used.
                    if(number != null && number.equalsIgnoreCase(mVolunteerPrefernces.getPhoneNumber())){
                        messListContactsData.setReceiverFbUserId(friendlyMessage.getReceiverFbUserId());
                    }else {
                        messListContactsData.setReceiverFbUserId(friendlyMessage.getSenderFbUserId());
                    }


                }

                messListContactsDataArrayList.add(messListContactsData);

                // Example: with 3 contacts each holding one message, count goes 1, 2, 3; the third
                // callback publishes every row added so far and resets count to 0.
                if(count == listOfNumbers.size())
                {
                    setUsersList(messListContactsDataArrayList);
                    count = 0;
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

                if (passList != messListContactsDataArrayList) {
                    return;
                }

                // A cancelled lookup still counts toward the total, so the list is published
                // without this contact's row.
                count = count+1;
                if(count == listOfNumbers.size())
                {
                    setUsersList(messListContactsDataArrayList);
                    count = 0;
                }
            }
        });

        // Returned before the query completes, so its message fields are still empty here.
        return messListContactsData;
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener stops onDataChange from touching views after they are destroyed.
        if (mContactsRef != null && mContactsListener != null) {
            mContactsRef.removeEventListener(mContactsListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the current rows when the fragment returns to the foreground.
        if(messageContatcsAdapter != null) {
            messageContatcsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG," XXXXX pause ");

        if(messageContatcsAdapter != null) {
            messageContatcsAdapter.notifyDataSetChanged();
        }


    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {

        // Only LOAD_MESSAGE_COUNT is handled; any other id yields null.
        switch (i) {
            case LOAD_MESSAGE_COUNT:
                return new CursorLoader(getActivity(),
                        RegisterationProvider.URI_DISCUSSION_DATA_ALL,
                        null,
                        null,
                        null,
                        null);
        }

        return null;

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {

        // The cursor is not read; a finished load only redraws the existing adapter.
        if(messageContatcsAdapter!=null)
            messageContatcsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }
}
