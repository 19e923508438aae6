package com.pelviza.volunteer.reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

/**
 * The ACM reports menu, opened by Frag2019's ACM row and the home list's reports card: the
 * constituency profile, daily report and village profile forms. Each form lets every user in and
 * locks the area by role itself (an ACM keeps the ACM area, roles 9 to 18 may change the district,
 * 21 to 28 the constituency), so all three are listed.
 */
public class FragReportsMain extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_reports_main, container, false);
        view.findViewById(R.id.linear_cons_profile).setOnClickListener(this);
        view.findViewById(R.id.linear_daily_reports).setOnClickListener(this);
        view.findViewById(R.id.linear_village_profile).setOnClickListener(this);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.linear_cons_profile:
                fragment = new FragConsProfile();
                break;
            case R.id.linear_daily_reports:
                fragment = new FragDailyReports();
                break;
            default:
                fragment = new FragVillageProfile();
                break;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment, fragment, getString(R.string.reports));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) getActivity()).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity) getActivity()).setActionBarTitle(getString(R.string.acm_reports));
    }
}
