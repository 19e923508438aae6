/*
 * Shows a menu of report tiles whose visibility depends on the role number and the ACM flag read
 * from preferences. A tap opens the matching screen by adding a new fragment into the
 * R.id.fragment container. This fragment is hidden and the change is pushed onto the back stack,
 * so pressing back brings it back. The polling-booth dashboard tile chooses among three screens by
 * role and passes the user's district, and for some roles the con value, as arguments. The action
 * bar's home button calls the host HomeActivity's back handling, and the title is set each time
 * the options menu is prepared.
 */
package com.pelviza.volunteer.reports;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.assigned.FragAsignUserToPollingBooth;
import com.pelviza.volunteer.reports.display.FragDisplayReports;
import com.pelviza.volunteer.reports.display.FragReportsAll;
import com.pelviza.volunteer.reports.pollingboothassigment.FragConsPBList;
import com.pelviza.volunteer.reports.pollingboothassigment.FragPBCons;
import com.pelviza.volunteer.reports.pollingboothassigment.FragPollingBothDistricts;
import com.pelviza.volunteer.reports.votersearch.FragVoterSearch;
import com.pelviza.volunteer.surevy.SurveyFragment;

public class Frag2019 extends Fragment implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mLinearReportsStatus;
    private LinearLayout mLineACMReports;
    private LinearLayout mLinearACMFelidReports;
    private VolunteerPrefernces mVolunteerPrefernces;
    private LinearLayout mLinearVoterSearch;
    private LinearLayout mLinearPollingBoooth;
    private LinearLayout mLinearPBDashBoard;
    private CardView mCardSurveyDashBoard;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.frag_2019_layout,container,false);
        // The host activity is kept as the context and later cast to HomeActivity, so this
        // fragment only works inside that activity.
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mLineACMReports = (LinearLayout) mView.findViewById(R.id.linear_acm_reports);
        mLinearACMFelidReports =  (LinearLayout) mView.findViewById(R.id.linear_felid_reports);
        mLinearReportsStatus = (LinearLayout) mView.findViewById(R.id.linear_reports_status);
        mLinearVoterSearch = (LinearLayout) mView.findViewById(R.id.linear_voter_search);
        mLinearPollingBoooth = (LinearLayout) mView.findViewById(R.id.linear_polling_booth);
        mLinearPBDashBoard = (LinearLayout) mView.findViewById(R.id.linear_pb_dash_board);
        mCardSurveyDashBoard = (CardView) mView.findViewById(R.id.card_survey_dash_board);
        mLineACMReports.setOnClickListener(this);
        mLinearReportsStatus.setOnClickListener(this);
        mLinearACMFelidReports.setOnClickListener(this);
        mLinearVoterSearch.setOnClickListener(this);
        mLinearPollingBoooth.setOnClickListener(this);
        mLinearPBDashBoard.setOnClickListener(this);
        mCardSurveyDashBoard.setOnClickListener(this);

        int roleId = mVolunteerPrefernces.getUserRole();
        // Roles 9, 10 and 11 to 21 together form the range 9 to 21. For example, role 15 sees the
        // field reports and status tiles, while role 22 and roles below 9 do not.
        if (roleId == 10 || roleId ==9 || (roleId <= 21 && roleId >=11)) {

            mLinearACMFelidReports.setVisibility(View.VISIBLE);
            mLinearReportsStatus.setVisibility(View.VISIBLE);
        } else {
            mLinearACMFelidReports.setVisibility(View.GONE);
            mLinearReportsStatus.setVisibility(View.GONE);
        }
        // The ACM tile shows for roles 9 to 38 or for any user with the ACM flag set, even when
        // the role is outside that range.
        if(mVolunteerPrefernces.getIsACM() || roleId ==10 || roleId ==9 || (roleId <= 38 && roleId >=11)) {
            mLineACMReports.setVisibility(View.VISIBLE);
        }else
        {
            mLineACMReports.setVisibility(View.GONE);
        }
        // The voter search tile has the widest range, roles 9 to 58.
        if( roleId ==10 || roleId ==9 || (roleId <= 58 && roleId >=11)){
            mLinearVoterSearch.setVisibility(View.VISIBLE);
        }else
        {
            mLinearVoterSearch.setVisibility(View.GONE);
        }
        // Both polling booth tiles share one rule, roles 9 to 48, so they always appear or
        // disappear together.
        if(roleId ==10 || roleId ==9 || ( roleId <= 48 && roleId >=11)) {
            mLinearPollingBoooth.setVisibility(View.VISIBLE);
            mLinearPBDashBoard.setVisibility(View.VISIBLE);

        } else {
            mLinearPollingBoooth.setVisibility(View.GONE);
            mLinearPBDashBoard.setVisibility(View.GONE);
        }
        // The survey tile has the narrowest range, roles 9 to 18.
        if(roleId ==10 || roleId ==9 || ( roleId <= 18 && roleId >=11)) {
            mCardSurveyDashBoard.setVisibility(View.VISIBLE);
        }else
        {
            mCardSurveyDashBoard.setVisibility(View.GONE);
        }
        // Without this call, onOptionsItemSelected and onPrepareOptionsMenu below are never called
        // for this fragment.
        setHasOptionsMenu(true);
        return mView;
    }

    public void onClick(View v){
        // Ids that are not listed fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.linear_acm_reports:{
                goToFragment(new FragReportsMain());
                break;
            }
            case R.id.linear_felid_reports:{
                goToFragment(new FragDisplayReports());
                break;
            }
            case R.id.linear_pb_dash_board:{
                Fragment mFragment = null;
                Bundle mBundle = new Bundle();
                int roleId = mVolunteerPrefernces.getUserRole();
                // The first two branches together send roles 7 and 9 to 18 to the district list
                // with an empty bundle. Roles 21 to 28 get FragPBCons with the district only.
                // Roles 31 to 38 and every other role, including 19, 20 and 29, get FragConsPBList
                // with both district and con. For example, role 25 goes to FragPBCons, and role 40
                // goes to FragConsPBList.
                if(roleId ==18 || roleId ==11 || roleId ==10 || roleId ==9){
                    mFragment = new FragPollingBothDistricts();

                }else if(roleId ==7 || (roleId <= 17 && roleId >=10) )
                {
                    mFragment = new FragPollingBothDistricts();
                }else if(roleId ==28 || (roleId <= 27 && roleId >=21) )
                {
                    mFragment = new FragPBCons();
                    mBundle.putString("district",mVolunteerPrefernces.getUserDis());
                }else if(roleId ==38 || (roleId <= 37 && roleId >=31) )
                {
                    mFragment = new FragConsPBList();
                    mBundle.putString("district",mVolunteerPrefernces.getUserDis());
                    mBundle.putString("con",mVolunteerPrefernces.getUserCon());
                }else
                {
                    mFragment = new FragConsPBList();
                    mBundle.putString("district",mVolunteerPrefernces.getUserDis());
                    mBundle.putString("con",mVolunteerPrefernces.getUserCon());
                }
                // The bundle is attached even when it is empty, as it is for the district list
                // roles.
                goToFragment(mFragment,mBundle);
                break;
            }
            case R.id.linear_polling_booth:{
                goToFragment(new FragAsignUserToPollingBooth());
                break;
            }
            case R.id.linear_reports_status:{
                goToFragment(new FragReportsAll());
                break;
            }
            case R.id.linear_voter_search:{
                goToFragment(new FragVoterSearch());
                break;
            }
            case R.id.card_survey_dash_board:{
                goToFragment(new SurveyFragment());
                break;
            }
        }
    }


    /**
     * Uses add rather than replace, so this fragment stays alive but hidden under the new one.
     * Arguments are set before commit, while the new fragment is not yet attached. Every screen is
     * added with the same reports tag. commitAllowingStateLoss does not throw if the activity has
     * already saved its state, but the change can then be lost when the activity is restored.
     */
    public void goToFragment(Fragment fName,Bundle mBundle){
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment,fName,getString(R.string.reports));
        transaction.hide(this);
        fName.setArguments(mBundle);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Same transaction as the overload above, but the new fragment gets no arguments.
     */
    public void goToFragment(Fragment fName){
        final FragmentManager fragmentManager = getFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment,fName,getString(R.string.reports));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                ((HomeActivity) mContext).onBackPressed();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is written again whenever the menu is prepared, so it is set back to the 2019
     * elections title each time this fragment's menu becomes active again.
     */
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle(getString(R.string.elections_2019));
    }
}
