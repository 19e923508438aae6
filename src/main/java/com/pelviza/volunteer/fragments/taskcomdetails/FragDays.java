/*
 * Lets the user pick a date range and opens FragTaskList with a type string and from/to dates in
 * yyyy-MM-dd form. Both dates start as today. Tapping either date text opens a DatePickerDialog
 * that writes the chosen date back to that text and its field. The Today, This Week and This Month
 * cards and the Get button all go through goToTaskList, which adds FragTaskList over this fragment
 * on the back stack.
 */
package com.pelviza.volunteer.fragments.taskcomdetails;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every card, both date texts and the Get button share this fragment as click listener, and
 * onClick tells them apart by view id.
 */
public class FragDays extends Fragment implements View.OnClickListener {

    public static final String TAG = "FragDays";

    /**
     * These three values are what goToTaskList puts under DAY_TYPE.
     */
    public static final String THIS_WEEK = "This Week";
    public static final String TO_DAY = "Today";
    public static final String THIS_MONTH = "This Month";
    public static final String DAY_TYPE = "type";
    /**
     * The bundle keys must match those FragTaskList reads for the range to arrive.
     */
    public static final String BUN_FROM_DATE = "from_date";
    public static final String BUN_TO_DATE = "to_date";

    /** Date text views. */
    private TextView mTxtFromDate, mTxtToDate;

    /** get Button. */
    private Button mBtnGet;

    /** The m context. */
    private Context mContext;

    /**
     * These hold the dates that are actually sent. They are set to today in onCreateView and
     * overwritten by the date picker, while the text views only display them.
     */
    private String mStToDate, mStFromDate;

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public.
     */
    public FragDays() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_days_layout, container, false);

        // initialize views.
        CardView cardToDay = (CardView) view.findViewById(R.id.cardview_to_day);
        CardView cardWeek = (CardView) view.findViewById(R.id.cardview_week);
        CardView cardMonth = (CardView) view.findViewById(R.id.cardview_month);

        // Each of these lands in onClick, which switches on the view id.
        cardToDay.setOnClickListener(this);
        cardWeek.setOnClickListener(this);
        cardMonth.setOnClickListener(this);

        mTxtFromDate = (TextView) view.findViewById(R.id.txt_from_date);
        mTxtToDate = (TextView) view.findViewById(R.id.txt_to_date);

        mBtnGet = (Button) view.findViewById(R.id.btn_get);

        mTxtFromDate.setOnClickListener(this);
        mTxtToDate.setOnClickListener(this);
        mBtnGet.setOnClickListener(this);


        // initialize objects.
        mContext = getActivity();

        if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);

        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String showFrom = df.format(c.getTime());

        // Both ends start as today, so pressing Get without picking anything sends a one-day
        // range.
        mStToDate = mStFromDate = showFrom;

        mTxtFromDate.setText(mStFromDate);
        mTxtToDate.setText(mStToDate);


        return view;
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.cardview_to_day:
                // The Today card saves the user's picks, swaps in today's date for both ends,
                // sends, then restores the picks. This works because goToTaskList has already
                // copied the strings into the bundle, and the text views are never touched, so a
                // later Get still uses the picked dates.
                String pickedFrom = mStFromDate, pickedTo = mStToDate;
                mStFromDate = mStToDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                goToTaskList(TO_DAY);
                mStFromDate = pickedFrom;
                mStToDate = pickedTo;
                break;

            case R.id.cardview_week:
                // The week and month cards send whatever from/to dates are currently held,
                // together with their preset type.
                goToTaskList(THIS_WEEK);
                break;

            case R.id.cardview_month:
                goToTaskList(THIS_MONTH);
                break;

            case R.id.txt_from_date:
                // The picker writes its result back into the text view it was opened from.
                getDateDialog(mTxtFromDate);
                break;

            case R.id.txt_to_date:
                getDateDialog(mTxtToDate);
                break;

            case R.id.btn_get:
                // The Get button sends the TO_DAY type as well, but with whatever custom dates
                // were picked; the Today card sends today's dates, so the receiver uses the dates.
                goToTaskList(TO_DAY);

                break;
        }
    }

    /**
     * Opens a picker that starts at today's date. On confirmation it formats the chosen day as
     * yyyy-MM-dd and shows it in mTxtDate. It then stores it in the from field when that view is
     * txt_from_date, and in the to field for any other view.
     */
    public void getDateDialog(final TextView mTxtDate)
    {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed on without
        // adjustment.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                Calendar c = Calendar.getInstance();
                // set() keeps the current time of day, but only the date part reaches the
                // formatted string.
                c.set(year, month, dayOfMonth);

                Date date = c.getTime();
                Log.d(TAG, " date " + date);

                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String showFrom = df.format(date);

                mTxtDate.setText(showFrom);

                if(mTxtDate.getId() == R.id.txt_from_date)
                {
                    mStFromDate = showFrom;
                }
                else
                {
                    mStToDate = showFrom;
                }

                // Turns the text green once a date has been picked.
                mTxtDate.setTextColor(getResources().getColor(R.color.profile_green));
            }

        }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }



    /**
     * Builds the bundle from the type and the current from/to strings, then adds FragTaskList into
     * R.id.fragment and hides this fragment, on the back stack. setArguments comes after add() but
     * before commit, so the arguments are in place before the new fragment is attached.
     */
    public void goToTaskList(String weekMonth)
    {
        Bundle bundle = new Bundle();
        bundle.putString(DAY_TYPE, weekMonth);
        bundle.putString(BUN_FROM_DATE, mStFromDate);
        bundle.putString(BUN_TO_DATE, mStToDate);
        FragTaskList fragTaskList = new FragTaskList();


        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment, fragTaskList, getString(R.string.task_list));

        fragTaskList.setArguments(bundle);
        fragmentTransaction.hide(FragDays.this);
        fragmentTransaction.addToBackStack(null);
        // The commit still goes ahead if the activity has already saved its state, at the risk of
        // the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // No items are added here, as there is no onCreateOptionsMenu; this only makes sure the
        // action bar is visible and sets the fixed title each time the menu is prepared.
        super.onPrepareOptionsMenu(menu);

        if(!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((HomeActivity)mContext).setActionBarTitle("Get Tasks List");
    }
}
