/*
 * Lets the user pick a from date and a to date, both starting at today in yyyy-MM-dd form, and
 * then opens an active-user list chosen by the stored role. Both date fields share one picker
 * routine, which writes the chosen date into the tapped field and into mStFromDate or mStToDate.
 * goToTaskList puts those strings and location values from preferences into a bundle. It then adds
 * the chosen fragment over this one, hiding this screen and keeping it on the back stack.
 */
package com.pelviza.volunteer.fragments.activeusers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.fragpendapproved.FragmentCBNTeam;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 select the day and go to the active user list
 */
public class FragActiveDays extends android.support.v4.app.Fragment implements View.OnClickListener {
    public static final String TAG = "FragDays";

    private Context mContext;

    private TextView mTxtFromDate;
    private TextView mTxtToDate;

    private Button mBtnGet;

    private VolunteerPrefernces mVolunteerPrefernces;

    /**
     * These are kept as yyyy-MM-dd strings and passed on unchanged as from_date and to_date.
     */
    private String mStFromDate, mStToDate;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_days_layout, container, false);
        mTxtFromDate = view.findViewById(R.id.txt_from_date);
        mTxtToDate = view.findViewById(R.id.txt_to_date);
        mBtnGet = view.findViewById(R.id.btn_get);

        mTxtFromDate.setOnClickListener(this);
        mTxtToDate.setOnClickListener(this);
        mBtnGet.setOnClickListener(this);

        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        // getSupportActionBar is used with no null check, so the host must have an action bar;
        // setHasOptionsMenu lets the two menu callbacks below run.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        // Both dates default to today, so pressing Get right away asks for a single day.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String itemDate = df.format(c.getTime());
        mStFromDate = itemDate;
        mStToDate = itemDate;
        mTxtFromDate.setText(mStFromDate);
        mTxtToDate.setText(mStToDate);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_from_date:
                getDateDialog(mTxtFromDate);
                break;
            case R.id.txt_to_date:
                getDateDialog(mTxtToDate);
                break;
            case R.id.btn_get:
                goToTaskList();
                break;
        }
    }

    //get the date
    public void getDateDialog(final TextView mTxtDate) {
        // The picker always opens on today, not on the date the field already shows.
        Calendar mCurrentDate = Calendar.getInstance();
        int mYear = mCurrentDate.get(Calendar.YEAR);
        int mMonth = mCurrentDate.get(Calendar.MONTH);
        int mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(mContext,
                R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                Calendar mCurrentDate = Calendar.getInstance();
                // The month is zero-based as DatePicker reports it, which Calendar.set expects;
                // the formatter adds one when it prints MM.
                mCurrentDate.set(selectedyear, selectedmonth, selectedday);
                Date itemDate = mCurrentDate.getTime();
                Log.d(TAG, " date " + itemDate);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String itemDateStr = df.format(itemDate);
                mTxtDate.setText(itemDateStr);
                // The field id decides which stored date changes; any field other than the from
                // field updates the to date.
                if (mTxtDate.getId() == R.id.txt_from_date) {
                    mStFromDate = itemDateStr;
                } else {
                    mStToDate = itemDateStr;
                }
                // The colour change marks a field the user has set.
                mTxtDate.setTextColor(getResources().getColor(R.color.profile_green));
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }

    public void goToTaskList() {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("from_date", mStFromDate);
        bundle.putString("to_date", mStToDate);
        // Branches are tested in order and each role takes the first match: 9, 10, 11 and 18 hit
        // the first, 7 and 12–17 the second, and both open FragDisActiveUsers with only the dates.
        int userRole = mVolunteerPrefernces.getUserRole();
        FragmentCBNTeam fragmentTeam = new FragmentCBNTeam();

        // the user's role decides which level of the active user list is shown
        if (userRole == 18 || userRole == 11 || userRole == 10 || userRole == 9) {
            fragment = new FragDisActiveUsers();

        } else if (userRole == 7 || (userRole >= 10 && userRole <= 17)) {
            fragment = new FragDisActiveUsers();


        } else if (userRole == 28 || (userRole >= 21 && userRole <= 27)) {
            // Roles 21–28 open FragConActiveUsers with the district added.
            fragment = new FragConActiveUsers();
            bundle.putString("district", mVolunteerPrefernces.getUserDis());

        } else if (userRole == 38 || (userRole >= 31 && userRole <= 37)) {
            // Roles 31–38 also pass con.
            fragment = new FragManActiveUsers();
            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());

        } else if (userRole == 48 || (userRole >= 41 && userRole <= 47)) {
            // Roles 41–48 also pass mandal.
            fragment = new FragVillageActiveUser();
            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());
            bundle.putString("mandal", mVolunteerPrefernces.getUserMandal());

        } else if (userRole == 58 || (userRole >= 51 && userRole <= 57)) {
            // Roles 51–58 also pass village; 0 and 6 pass district, con and mandal but no village.
            fragment = new FragVillageActiveUser();
            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());
            bundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
            bundle.putString("village", mVolunteerPrefernces.getUserVillage());

        } else if (userRole == 6 || userRole == 0) {
            fragment = new FragVillageActiveUser();
            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());
            bundle.putString("mandal", mVolunteerPrefernces.getUserMandal());

        } else {
            // Every other value, such as 19 or 60, ends here with all four location values.
            fragment = new FragVillageActiveUser();
            bundle.putString("district", mVolunteerPrefernces.getUserDis());
            bundle.putString("con", mVolunteerPrefernces.getUserCon());
            bundle.putString("mandal", mVolunteerPrefernces.getUserMandal());
            bundle.putString("village", mVolunteerPrefernces.getUserVillage());

        }
        android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // fragment is non-null here because every branch, including the last, assigns it.
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment, fragment, getString(R.string.cbn_army_team));
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, though it may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The bar is shown again and retitled each time the menu is prepared.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((HomeActivity) mContext).setActionBarTitle("Active User List");
    }
}
