/*
 * Lists contacts flagged as app users in the local registration content provider and opens a
 * one-to-one chat when one is tapped. A CursorLoader, restarted each time the view is built,
 * queries the app-user rows; onLoadFinished turns each row into an AssignedUser, and setUsersList
 * installs a fresh MyChatAppUsers adapter or shows the no-data text. Its public extra keys are
 * also used by FragMessagesList when it starts OneToOneChating.
 */
package com.pelviza.volunteer.chating;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.MyChatAppUsers;
import com.pelviza.volunteer.data.feedsdata.AssignedUser;
import com.pelviza.volunteer.listeners.ImageClickListener;
import com.pelviza.volunteer.listeners.MessageListListener;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import java.util.ArrayList;
import java.util.List;

public class FragMyAppContatcs extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, MessageListListener, ImageClickListener {


    private static final String TAG = "FragMyAppContatcs";
    private static final int LOAD_APP_USER = 2001;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private RecyclerView mRv;
    public MyChatAppUsers myChatAppUsersAdapter;
    private TextView mTxtNoDataFound;
    /**
     * Intent extra keys for the chat screen: own phone number, partner phone number and partner's
     * fb user id.
     */
    public static final String SENDER = "child_1";
    public static final String RECEVIER = "child_2";
    public static final String FB_USER_ID = "fb_userId";
    /**
     * Used both as the column read for the contact name and as the sort order of the query.
     */
    public static final String NAME = "name";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_my_ten, container, false);

        mContext = getActivity();

        mRv = view.findViewById(R.id.rv_my_ten);

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        mTxtNoDataFound = (TextView) view.findViewById(R.id.txt_no_data_found);


        // restartLoader runs a fresh query each time the view is created instead of reusing an
        // earlier result.
        getLoaderManager().restartLoader(LOAD_APP_USER, null, this);


        // The host activity must be an AppCompatActivity for these casts.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }

            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }

        return view;

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Stays null for any id other than LOAD_APP_USER.
        CursorLoader cursorLoader = null;

        switch (id) {
            case LOAD_APP_USER:
                // Retrieve all contacts that are app users, sorted by name
                String[] selectionArgs = {String.valueOf(1)};

                // The selection "is_app_user=?" with the argument "1" keeps only rows whose
                // is_app_user is 1.
                cursorLoader = new CursorLoader(mContext,
                        RegisterationProvider.URI_MY_APP_DATA_ALL,
                        null,
                        "is_app_user=?",
                        selectionArgs,
                        NAME);
                break;

        }


        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {


        // Other loader ids and null cursors are ignored, leaving the current list on screen.
        if(loader.getId() == LOAD_APP_USER && cursor != null){


            Log.d(TAG," count "+cursor.getCount());

            // The loader can deliver the same cursor again after it was already read, so it is
            // rewound before the loop.
            cursor.moveToPosition(-1);
            ArrayList<AssignedUser> myTenList = new ArrayList<AssignedUser>();
            while (cursor.moveToNext()) {

                String phoneNumber =  cursor.getString(cursor.getColumnIndex("mobile_number"));
                // getColumnIndexOrThrow throws IllegalArgumentException if the name or is_aggined
                // column is absent, whereas getColumnIndex returns -1.
                String name = cursor.getString(cursor.getColumnIndexOrThrow(NAME));
                int requestedStatus = cursor.getInt(cursor.getColumnIndexOrThrow("is_aggined"));
                String fbUserId = cursor.getString(cursor.getColumnIndex("facebook_userid"));

                AssignedUser myTen = new AssignedUser();
                myTen.setName(name);
                myTen.setPhoneNumber(phoneNumber);
                myTen.setRequestedStatus(requestedStatus);
                myTen.setFbUserId(fbUserId);
                myTenList.add(myTen);

            }
            // An empty cursor yields an empty list, which shows the no-data text.
            setUsersList(myTenList);
        }






    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void setUsersList(List<AssignedUser> myTenList) {

        if (myTenList != null && myTenList.size() != 0) {

            // A new adapter is built for every load; the fragment serves as both the item-click
            // and the image-click listener.
            myChatAppUsersAdapter = new MyChatAppUsers(mContext, myTenList,this,this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);

            mRv.setLayoutManager(mLayoutManager);
            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(myChatAppUsersAdapter);
            myChatAppUsersAdapter.notifyDataSetChanged();
            mRv.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);

        } else {
            mRv.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Does nothing until the first load has created the adapter.
     */
    public  void beginSearch(String text) {
        if (myChatAppUsersAdapter != null) {
            myChatAppUsersAdapter.alertFilter(text);
            myChatAppUsersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * isGroup is not read; every tap opens a one-to-one chat with this user as sender.
     */
    @Override
    public void clickOnMessageListItem(String phoneNumberOrGroupName, boolean isGroup,String fbUserId) {

        Intent intent = new Intent(mContext,OneToOneChating.class);
        intent.putExtra(SENDER,mVolunteerPrefernces.getPhoneNumber());
        intent.putExtra(RECEVIER,phoneNumberOrGroupName);
        intent.putExtra(FB_USER_ID,fbUserId);
        startActivity(intent);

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


}
