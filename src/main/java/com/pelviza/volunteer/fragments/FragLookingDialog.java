/*
 * Dialog form that collects one record (a date, a media type, a content type, a positive or
 * negative impact, and two free-text fields) and inserts it through the app's content provider.
 * onCreateView wires the spinners, the radio group and the listeners. Tapping the date label opens
 * a picker that stores its choice in mContentDate, and submit refuses to save until that date is
 * set. insertLookingData reads every widget at that moment, inserts the values, then pops the back
 * stack and dismisses, which undoes the transaction that showed the dialog.
 */
package com.pelviza.volunteer.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.data.LookingData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragLookingDialog extends DialogFragment {

	private Button mBtnLookingSubmit;
	private Context mContext;
	private EditText mEdtWho, mEdtReach;
	private TextView mTxtLookingDate;
	/**
	 * mContentDate stays null until a date is picked and gates submission; mContentImpact starts
	 * as "positive" to match the radio button checked by default.
	 */
	private String mContentDate, mContentImpact = "positive";
	private Spinner mSpMediaType, mSpContentType;
	private RadioGroup mRGImpact;
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle bundle) {
		View view = inflater.inflate(R.layout.frag_looking_dialog, container,
				false);

		mContext = getActivity();

		mTxtLookingDate = (TextView) view.findViewById(R.id.txt_looking_date);
		mBtnLookingSubmit = (Button) view.findViewById(R.id.btn_looking_submit);
		mSpMediaType = (Spinner) view.findViewById(R.id.spn_media_type);
		mSpContentType = (Spinner) view.findViewById(R.id.spn_content_type);
		mRGImpact = (RadioGroup) view.findViewById(R.id.radio_looking_group);
		mEdtReach = (EditText) view.findViewById(R.id.edt_reach);
		mEdtWho = (EditText) view.findViewById(R.id.edt_who);

		
		// Both spinners are filled from string-array resources, so the selected item strings are
		// exactly what insertLookingData stores.
		String[] contentTypes = getResources().getStringArray(R.array.content_type);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, contentTypes);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mSpContentType.setAdapter(adapter);
		
		
	   String[] medyType = getResources().getStringArray(R.array.media_type);

		ArrayAdapter<String> adapterMedia = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, medyType);
		
		adapterMedia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mSpMediaType.setAdapter(adapterMedia);

		
		// Checking the positive button here keeps the screen in step with mContentImpact's initial
		// value, since the listener below only fires on later changes.
		mRGImpact.check(R.id.radio_positive);

		mRGImpact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {

	    	switch (checkedId) {
			case R.id.radio_positive:
				mContentImpact = "positive";
				break;
			case R.id.radio_negative:
				mContentImpact = "negative";
				break;
			// Any other checked id leaves the previous impact value unchanged.
			default:
				break;
			}
	    }

		});

		mBtnLookingSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Without a picked date nothing is saved, and the dialog stays open with a toast.
				if (mContentDate != null) {

					// A null activity means the fragment is detached, so the click is ignored and
					// the dialog is not dismissed.
					if (getActivity() != null) {
						insertLookingData();

						dismiss();
					}

				} else {
					Toast.makeText(mContext, "Please select date",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		mTxtLookingDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDateDialog(mTxtLookingDate);
			}
		});
		
		return view;
	}
	
	
	/**
	 * Opens a picker preset to today. On confirm it builds a Calendar from the chosen parts and
	 * formats it as yyyy-MM-dd. Calendar months are zero-based, so month index 0 prints as 01. It
	 * writes the string to the given TextView and to mContentDate, then turns the label green.
	 */
	public void getDateDialog(final TextView dateView) {
		Calendar calendar = Calendar.getInstance();

		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH) ;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
				R.style.MyDatePickerDialogTheme,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int mYear,
							int mMonth, int dayOfMonth) {

						Calendar c = Calendar.getInstance();
						c.set(mYear, mMonth, dayOfMonth);

						Date pickedDate = c.getTime();
						Log.d("XXXX ", " date " +pickedDate);
						
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

						String formattedDate = formatter.format(pickedDate);
						dateView.setText(formattedDate);
						mContentDate = formattedDate;
						
						dateView.setTextColor(getResources().getColor(
								R.color.profile_green));
					}

				}, year, month, day);
		
		// A minimum one second before now keeps today selectable while blocking every earlier day.
		datePickerDialog.getDatePicker().setMinDate(
				System.currentTimeMillis() - 1000);
		datePickerDialog.show();
	}

	/**
	 * Copies the current widget values into a LookingData and inserts its toValues() through the
	 * single-insert URI. The spinners must have a selected item, or getSelectedItem().toString()
	 * fails.
	 */
	public void insertLookingData() {
		LookingData mLookingData = new LookingData(mContext);

		mLookingData.lookingDate = mContentDate;
		mLookingData.lookingMedia = mSpMediaType.getSelectedItem().toString();
		mLookingData.lookingContent = mSpContentType.getSelectedItem().toString();
		mLookingData.lookingImpact = mContentImpact;
		mLookingData.lookingWho = mEdtWho.getText().toString();
		mLookingData.lookingReach = mEdtReach.getText().toString();
		
		getContext().getContentResolver().insert(
				RegisterationProvider.URI_LOOKING_INSERTS_DATA_SINGLE,
				mLookingData.toValues());

		// Popping the back stack reverses the transaction that showed this dialog, which also
		// un-hides the fragment hidden in that same transaction.
		if (getActivity() != null && getFragmentManager() != null) {
			getFragmentManager().popBackStack();
		}

		dismiss();
	}
}
