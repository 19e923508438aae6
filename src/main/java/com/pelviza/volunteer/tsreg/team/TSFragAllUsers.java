/*
 * Fetches every TS user from the server and shows them in a list, or shows a no-data text when the
 * list is empty or the fetch fails. onCreateView starts GetAllTSUsers, and its onPostExecute
 * parses the reply with Gson and hands the user list to setDataRv. The adapter reports row taps to
 * clickOnItem and call taps to callListener, both on this fragment. Row taps and the home icon
 * both go through goToFragment, which stacks the next screen over this one in the same container
 * so that Back returns here.
 */
package com.pelviza.volunteer.tsreg.team;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.adapter.TSalluserAdapter;
import com.pelviza.volunteer.tsreg.data.TSAllUsersList;
import com.pelviza.volunteer.tsreg.data.UserTSInfo;
import com.pelviza.volunteer.tsreg.frag.TSMenuList;
import com.pelviza.volunteer.tsreg.listeners.UserListener;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TSFragAllUsers extends Fragment implements UserListener, CallListener {

    private Context mContext;
    private RecyclerView mRvTsAllUsers;
    private TextView mTxtNoDataFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_frag_all_users, container, false);
        mContext = getActivity();
        mRvTsAllUsers = view.findViewById(R.id.rv_ts_all_users);
        mTxtNoDataFound = view.findViewById(R.id.txt_no_data_found);
        // The call permission is checked once here, before any row is shown, and again in
        // callListener before each dial.
        VolunteerUtils.checkCallPermission(getActivity());
        // The fetch starts before the views hold any data; setDataRv later fills them, or shows
        // the no-data text, from onPostExecute on the UI thread.
        new GetAllTSUsers().execute();
        // The up icon and the options menu are set only when the host has a support action bar;
        // without setHasOptionsMenu the fragment would not receive onOptionsItemSelected.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
            setHasOptionsMenu(true);
        }
        return view;
    }


    /**
     * Null and an empty list are treated alike, hiding the list and showing the no-data text. A
     * non-empty list gets a fresh adapter on each call, with this fragment as both its item
     * listener and its call listener.
     */
    void setDataRv(ArrayList<UserTSInfo> tsAllUserInfos) {
        if(tsAllUserInfos != null && tsAllUserInfos.size() != 0) {
            TSalluserAdapter adapter = new TSalluserAdapter(mContext, tsAllUserInfos, this, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvTsAllUsers.setLayoutManager(layoutManager);
            mRvTsAllUsers.setItemAnimator(new DefaultItemAnimator());
            mRvTsAllUsers.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mRvTsAllUsers.setVisibility(View.VISIBLE);
            mTxtNoDataFound.setVisibility(View.GONE);
        } else {
            mRvTsAllUsers.setVisibility(View.GONE);
            mTxtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the user's details on top of this list, as the committee's rows do. */
    @Override
    public void clickOnItem(UserTSInfo tsAllUserInfo) {
        FragTSUserDetails details = new FragTSUserDetails();
        Bundle bundle = new Bundle();
        // The details screen receives only the phone number, under the key "phoneNumber".
        bundle.putString("phoneNumber", tsAllUserInfo.getPhoneNumber());
        details.setArguments(bundle);
        goToFragment(details);
    }

    /** The list icon opens the TS menu, as on the TS home. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToFragment(new TSMenuList());
        }
        // Super still runs after the transaction and its value is returned, so the home item is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    /** Adds the fragment on top in the TS host and hides this one; Back returns here. */
    private void goToFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Add plus hide, rather than replace, keeps this fragment and its loaded list alive under
        // the new one, so popping the back stack shows it again without a new fetch.
        transaction.add(R.id.ts_fragment, fragment);
        transaction.hide(this);
        transaction.addToBackStack(null);
        // The transaction goes through even after the state has been saved, but it can then be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Fetches every TS user and shows them through setDataRv; a null reply, a status other than
     * 200 or a parse failure shows the no-data text.
     */
    public class GetAllTSUsers extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The dialog is built on mContext, which onCreateView sets, so the task must not start
            // before that.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().getTSAllUsers();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is attached, because getActivity()
            // returns null once it is detached.
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();
            try {
                // Gson returns null for a null reply string, so a failed request reaches
                // setDataRv(null) through the else branch rather than the catch.
                TSAllUsersList tsAllUsersList = new Gson().fromJson(s, TSAllUsersList.class);
                if (tsAllUsersList != null && tsAllUsersList.getStatus() == 200)
                    setDataRv(tsAllUsersList.getResponse());
                else
                    setDataRv(null);
            } catch (Exception e) {
                setDataRv(null);
                e.printStackTrace();
            }

        }
    }

    @Override
    public void callListener(String phoneNumber) {
        // The number is dialed only when the permission check passes; otherwise the tap does
        // nothing further here.
        if (VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, phoneNumber);
        }
    }
}
