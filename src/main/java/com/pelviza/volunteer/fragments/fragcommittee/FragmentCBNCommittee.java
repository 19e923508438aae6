/*
 * Shows the committee menu, a search box that looks up people by name or phone number, and a list
 * of name matches that replaces the committee menu when results come back. A search with any
 * lowercase letter runs GetSearchByName, whose result fills the name list through
 * setDataToRecyecleView. Any other text runs CheckNumberExistOrNot, which opens
 * FragUserCommDetails for a registered number. Every screen opened from here is added over
 * R.id.fragment while this fragment is hidden and the change is put on the back stack, so Back
 * brings this view back unchanged. Both tasks use the fragment's context and views from their
 * main-thread callbacks.
 */
package com.pelviza.volunteer.fragments.fragcommittee;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.NamesSearchAdapter;
import com.pelviza.volunteer.data.feedsdata.namesearch.NamesData;
import com.pelviza.volunteer.data.feedsdata.namesearch.NamesSearch;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberCheck;
import com.pelviza.volunteer.listeners.ClickRVItem;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.List;

public class FragmentCBNCommittee extends Fragment implements View.OnClickListener, ClickRVItem {
    private LinearLayout mLinearMandalComittee;
    /**
     * Holds the four committee entries; hidden while name matches are listed and shown again when
     * a name search finds nothing.
     */
    private LinearLayout mLinearCommittesLayout;
    private LinearLayout mLinearVillageCommitte;
    private LinearLayout mLineStateCommittee;
    private LinearLayout mLineDisCommittee;
    private Context mContext;
    private Button mBtnSearch;
    private RelativeLayout mRelativeLayout;
    private VolunteerPrefernces mVolunteerPrefernces;
    private EditText mEditNumber;
    /**
     * Name matches from GetSearchByName; kept hidden until a search returns at least one entry.
     */
    private RecyclerView mRvNamesSuggestions;
    /**
     * Points at this fragment and is handed to NamesSearchAdapter so a tapped name calls
     * clickOnRVItem.
     */
    private ClickRVItem clickRVItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commitee_layout, container, false);
        mContext = getActivity();
        clickRVItem = this;
        mBtnSearch = (Button) view.findViewById(R.id.btn_search);
        mEditNumber = (EditText) view.findViewById(R.id.edt_contacts_search);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.linear_search);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mRvNamesSuggestions = (RecyclerView) view.findViewById(R.id.rv_name_suggestions);
        mLinearCommittesLayout = (LinearLayout) view.findViewById(R.id.linear_committes_layout);

        mLineStateCommittee = (LinearLayout) view.findViewById(R.id.layout_cbn_army_state_committe);
        mLineDisCommittee = (LinearLayout) view.findViewById(R.id.layout_cbn_army_dis_committe);
        mLinearMandalComittee = (LinearLayout) view.findViewById(R.id.layout_cbn_army_man_committe);
        mLinearVillageCommitte = (LinearLayout) view.findViewById(R.id.layout_cbn_army_vill_committe);

        // The role first hides the higher-level committees, for example role 33 hides the state
        // and district entries and role 52 also hides the mandal entry.
        int mUserRole = mVolunteerPrefernces.getUserRole();
        Log.d("XXXXX ", " XXXX " + mUserRole);
        // Roles 1, 9 and 10 to 17 leave all four entries as they are.
        if (mUserRole == 1 || mUserRole == 10 || mUserRole == 9 || (mUserRole >= 11 && mUserRole <= 17)) {
            // these roles keep every committee visible
        } else if (mUserRole == 2 || (mUserRole >= 21 && mUserRole <= 27)) {
            mLineStateCommittee.setVisibility(View.GONE);
        } else if (mUserRole == 3 || (mUserRole >= 31 && mUserRole <= 37)) {
            mLineStateCommittee.setVisibility(View.GONE);
            mLineDisCommittee.setVisibility(View.GONE);
        } else if (mUserRole == 4 || (mUserRole >= 41 && mUserRole <= 47)) {
            mLineStateCommittee.setVisibility(View.GONE);
            mLineDisCommittee.setVisibility(View.GONE);
        } else if (mUserRole == 5 || (mUserRole >= 51 && mUserRole <= 57)) {
            mLineStateCommittee.setVisibility(View.GONE);
            mLineDisCommittee.setVisibility(View.GONE);
            mLinearMandalComittee.setVisibility(View.GONE);
        }

        // This check sets all four entries to visible or all to gone, so what the user finally
        // sees depends on this result and not on the role branches above.
        if (VolunteerUtils.checkUserPhoneNumbers(mVolunteerPrefernces.getPhoneNumber())) {
            mLineStateCommittee.setVisibility(View.VISIBLE);
            mLineDisCommittee.setVisibility(View.VISIBLE);
            mLinearMandalComittee.setVisibility(View.VISIBLE);
            mLinearVillageCommitte.setVisibility(View.VISIBLE);
        } else {
            mLineStateCommittee.setVisibility(View.GONE);
            mLineDisCommittee.setVisibility(View.GONE);
            mLinearMandalComittee.setVisibility(View.GONE);
            mLinearVillageCommitte.setVisibility(View.GONE);
        }

        // All four entries share onClick, which tells them apart by view id.
        mLineStateCommittee.setOnClickListener(this);
        mLineDisCommittee.setOnClickListener(this);
        mLinearMandalComittee.setOnClickListener(this);
        mLinearVillageCommitte.setOnClickListener(this);

        // The up arrow and options menu are enabled only when the activity has a support action
        // bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
            // fragment.
            setHasOptionsMenu(true);
        }
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before the text is checked, so it closes even when the
                // input is empty or there is no network.
                String numberText = mEditNumber.getText().toString();

                if (getActivity() != null) {
                    if (getActivity().getCurrentFocus() != null) {
                        VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                    }
                }
                if (numberText != null && !numberText.isEmpty()) {
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        // Any lowercase letter means a name search: "abc" and "a1" go to
                        // GetSearchByName, while "98" and "ABC" go to the number check.
                        if (numberText.matches(".*[a-z].*")) {
                            Log.d("XXXX  ", " contanis characters ");
                            new GetSearchByName().execute(numberText);
                        } else {
                            new CheckNumberExistOrNot().execute(numberText);
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty box starts no request and only shows this message.
                    Toast.makeText(mContext, "Please enter number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the keyboard and then calls the activity's back handling, which pops
        // the screen this fragment sits under.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                if (getActivity().getCurrentFocus() != null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }
            }

            ((HomeActivity) mContext).onBackPressed();
        }
        // Also reached for the up arrow, so the superclass sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // State and village committees share FragmentComitteeDetails and differ only by title and
        // type 1 or 4; district and mandal have their own fragments.
        switch (view.getId()) {
            case R.id.layout_cbn_army_state_committe:
                lanuchFragment(mContext.getResources().getString(R.string.state_committee), 1);
                break;
            case R.id.layout_cbn_army_dis_committe:
                goToDisCommitte();
                break;
            case R.id.layout_cbn_army_man_committe:
                goToManCommitte();
                break;
            case R.id.layout_cbn_army_vill_committe:
                lanuchFragment(mContext.getResources().getString(R.string.village_committee), 4);
                break;
        }
    }


    /**
     * Passes the title and type to FragmentComitteeDetails, adds it over R.id.fragment, hides this
     * fragment and records the change on the back stack so Back restores this view.
     */
    public void lanuchFragment(String title, int type) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putInt("type", type);
        Fragment mFragment = new FragmentComitteeDetails();
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragment.setArguments(mBundle);
        mFragmentTransaction.add(R.id.fragment, mFragment, getString(R.string.committe));
        mFragmentTransaction.hide(this);
        mFragmentTransaction.addToBackStack(null);
        // Commits even after the activity has saved its state; in that case the change may be lost
        // if the activity is recreated.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the district committee with no arguments, using the same add, hide and back-stack
     * steps as lanuchFragment.
     */
    public void goToDisCommitte() {
        Fragment mFragment = new FragmentDistrictCommitee();
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fragment, mFragment, getString(R.string.committe));
        mFragmentTransaction.hide(this);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same steps as goToDisCommitte, but for the mandal committee.
     */
    public void goToManCommitte() {
        Fragment mFragment = new FragmentMandalCommitee();
        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fragment, mFragment, getString(R.string.committe));
        mFragmentTransaction.hide(this);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * The title follows the same phone-number check that decides whether the committee entries are
     * shown.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        if (VolunteerUtils.checkUserPhoneNumbers(mVolunteerPrefernces.getPhoneNumber())) {
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.committe));
        } else {
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.find_a_number));
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs the name lookup off the main thread with a progress dialog and passes the matches, or
     * null on any failure, to setDataToRecyecleView.
     */
    public class GetSearchByName extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // The typed text is sent as it was entered.
            String result = new HttpHelper().getSearchName(strings[0]);
            return result;
        }


        protected void onPostExecute(String result) {
            // The dialog is dismissed first, so it closes for every result, including failures;
            // nothing more is shown once the user has left this screen.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(result);
            if (!isAdded()) return;
            if (result != null) {
                NamesSearch mList = VolunteerUtils.fromJsonOrNull(result, NamesSearch.class);
                // Only status 200 counts as a result; any other status, or a body that is not
                // JSON, is treated like no response.
                if (mList != null && mList.getStatus().intValue() == 200) {
                    setDataToRecyecleView(mContext, mList.getResponse());
                } else {
                    setDataToRecyecleView(mContext, null);
                }
            } else {
                setDataToRecyecleView(mContext, null);
            }
        }
    }


    /**
     * Checks whether a number is registered and, when it is, opens FragUserCommDetails for it.
     */
    public class CheckNumberExistOrNot extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        private String phoneNumber;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            response = new HttpHelper().getIsRegister(strings[0]);
            // Saved here so onPostExecute can pass the same number on; AsyncTask makes this write
            // visible to that main-thread callback.
            phoneNumber = strings[0];
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("XXXXX ", "result " + s);
            // The dialog is dismissed before any outcome is handled, so it also closes on a failed
            // request; nothing more is shown once the user has left this screen.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            if (!isAdded()) return;

            if (s != null) {

                UserNumberCheck mUserNumberCheck = VolunteerUtils.fromJsonOrNull(s, UserNumberCheck.class);
                // Status 200 means the number was found; any other status, or a body that parses
                // to null or is not JSON, shows the not-found dialog.
                if (mUserNumberCheck != null && mUserNumberCheck.getStatus() == 200) {
                    // go to next page
                    if (getActivity() != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("phoneNumber", phoneNumber);
                        Fragment mFragment = new FragUserCommDetails();
                        FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
                        mFragmentTransaction.add(R.id.fragment, mFragment, getString(R.string.ranking));
                        mFragmentTransaction.hide(FragmentCBNCommittee.this);
                        // Arguments are set before the commit, so FragUserCommDetails has the
                        // number when it is created.
                        mFragment.setArguments(mBundle);
                        mFragmentTransaction.addToBackStack(null);
                        mFragmentTransaction.commitAllowingStateLoss();
                        if (getActivity().getCurrentFocus() != null) {
                            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                        }
                    }

                } else {
                    // show alert dialog
                    showAlertDialog(mContext, "No User found with given Number.");
                }
            } else {
                // A null body means the request gave no response, which is reported differently
                // from an unknown number.
                Toast.makeText(mContext, "This Service is not available. Please contact Network Admin. ", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Builds a dialog with a centred custom title that can be closed only with its Okay button,
     * because both the builder and the dialog are set not cancelable.
     */
    public void showAlertDialog(Context mContext, String msg) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        TextView title = new TextView(mContext);
        title.setText("CBN Army");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(android.R.color.black));
        title.setPadding(10, 10, 10, 10);
        title.setTextSize(23);
        mBuilder.setCustomTitle(title);
        mBuilder.setMessage(msg);
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        Dialog mDialog = mBuilder.create();
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only forwards to the superclass; being hidden or shown again does not refresh anything
        // here.
        super.onHiddenChanged(hidden);
    }

    /**
     * A non-empty list replaces the committee entries with the matches; a null or empty list shows
     * the not-found dialog and brings the committee entries back.
     */
    public void setDataToRecyecleView(Context mContext, List<NamesData> mList) {
        if (mList != null && mList.size() != 0) {
            NamesSearchAdapter mAdapter = new NamesSearchAdapter(mContext, mList, clickRVItem);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRvNamesSuggestions.setLayoutManager(mLayoutManager);
            mRvNamesSuggestions.setItemAnimator(new DefaultItemAnimator());
            mRvNamesSuggestions.setAdapter(mAdapter);
            // The adapter is new on every call, so earlier matches are replaced, not merged.
            mAdapter.notifyDataSetChanged();
            mRvNamesSuggestions.setVisibility(View.VISIBLE);
            mLinearCommittesLayout.setVisibility(View.GONE);
        } else {
            showAlertDialog(mContext, "No User found with given name.");
            mRvNamesSuggestions.setVisibility(View.GONE);
            mLinearCommittesLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickOnRVItem(String phoneNumber) {

        // A tapped name opens its details only when the network is up; otherwise only the
        // connection message is shown.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (getActivity() != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("phoneNumber", phoneNumber);
                Fragment mFragment = new FragUserCommDetails();
                FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
                // Uses the same add, hide and back-stack steps as a successful number check, but
                // with its own fragment tag.
                mFragmentTransaction.add(R.id.fragment, mFragment, "users pending");
                mFragmentTransaction.hide(this);
                mFragment.setArguments(mBundle);
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commitAllowingStateLoss();
                if (getActivity().getCurrentFocus() != null) {
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                }

            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
