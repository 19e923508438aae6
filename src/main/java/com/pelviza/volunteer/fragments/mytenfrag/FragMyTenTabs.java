/*
 * Hosts a two-tab pager, my_ten and my_contatcs, whose pages come from MyTenTapsAdapters on the
 * child fragment manager. When its view is created it shows FragMyTenTour as a dialog while
 * isMytenTour is false, keeps tab and pager selection in step, and turns on the up arrow. While
 * isClearMyTenData is false it also resets the assigned flag of all my-ten rows to 0, then sets
 * that preference so later views skip the reset.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.MyTenTapsAdapters;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

public class FragMyTenTabs extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members_tabs, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_members_layout);
        viewPager = (ViewPager) view.findViewById(R.id.members_pager);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        if (!mVolunteerPrefernces.isMytenTour()){
            // The tour dialog is shown in a transaction that also hides this fragment and goes on
            // the back stack, so popping it shows the tabs again. The tour preference is not set
            // here, so the tour returns each time the view is built until isMytenTour is true.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            FragMyTenTour fragMyTenTour = new FragMyTenTour();
            ft.hide(FragMyTenTabs.this);
            ft.addToBackStack(null);
            DialogFragment dialog = fragMyTenTour;
            dialog.show(ft, "dialog");
            dialog.setCancelable(true);
        }
        Resources resources = getActivity().getResources();
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.my_ten)).setTag(resources.getString(R.string.my_ten)));
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.my_contatcs)).setTag(resources.getString(R.string.my_contatcs)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tab count, so the adapter receives 2 and must supply a
        // fragment for each tab.
        MyTenTapsAdapters adapter = new MyTenTapsAdapters(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes update the selected tab, and the listener below moves the pager when a tab is
        // tapped, keeping both in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if( !((AppCompatActivity) getActivity()).getSupportActionBar().isShowing() )
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();

            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);

        }
        // The reset runs before the flag is saved; once setClearMyTen(true) is stored, later calls
        // to onCreateView skip it.
        if (!mVolunteerPrefernces.isClearMyTenData()){
            UpdateMyTenResetStatus();
            mVolunteerPrefernces.setClearMyTen(true);
        }




        return view;
    }



    @Override
    public void onResume() {

        ((HomeActivity)mContext).setActionBarTitle(getString(R.string.my_ten));

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only up is handled, by forwarding to HomeActivity.onBackPressed; the superclass result
        // is still returned.
        if (itemId == android.R.id.home) {
            // this id is a predefined options provided by the internal ActionBar
            // up button is mapped to back button
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void UpdateMyTenResetStatus(){
        // Sets is_aggined to 0 through URI_MY_TEN_UPDATE_ALL_RESET with a null selection.
        // GetAssinedUser in FragMyTen sets it back to 1 for each number the server returns.
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_aggined", 0);
        mContext.getContentResolver().update(RegisterationProvider.URI_MY_TEN_UPDATE_ALL_RESET, contentValues, null, null);
    }
}
