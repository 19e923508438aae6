/*
 * A dialog form that creates one content record. Its date comes from a DatePickerDialog limited to
 * today onward, its type from a spinner filled from a string array, its impact from a radio group
 * that defaults to "positive", and its "who" from free text. Submit refuses to proceed until a
 * date is picked. It then inserts the record through the content resolver, pops the back stack so
 * the hidden list fragment reappears and reloads, and dismisses the dialog.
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
import com.pelviza.volunteer.sqliteproviders.data.ContentData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragContnetDialog extends DialogFragment {

    private TextView mTxtContentDate;
    private Spinner mSpContentType;
    private EditText mEdtWho;
    private Button mBtnContentSubmit;
    private RadioGroup mRGImpact;
    private Context mContext;
    /**
     * Stays null until a date is picked; submit checks it.
     */
    private String mContentDate;
    /**
     * Mirrors the radio selection. The initial value matches the button checked in onCreateView.
     */
    private String mContentImpact = "positive";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_content_dialog, container, false);
        mContext = getActivity();

        mTxtContentDate = (TextView) view.findViewById(R.id.txt_content_date);
        mBtnContentSubmit = (Button) view.findViewById(R.id.btn_content_submit);
        mSpContentType = (Spinner) view.findViewById(R.id.spn_content_type);
        mRGImpact = (RadioGroup) view.findViewById(R.id.radio_impact_group);
        mEdtWho = (EditText) view.findViewById(R.id.edt_who);
        // Checked before the listener is attached, so no change event fires for this and the field
        // keeps its initial "positive".
        mRGImpact.check(R.id.radio_positive);
        mRGImpact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_negative:
                        mContentImpact = "negative";
                        break;
                    case R.id.radio_positive:
                        mContentImpact = "positive";
                        break;
                }
            }
        });
        // The selected entry's text from this array is stored as the content type.
        final String contentType[] = getResources().getStringArray(R.array.content_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, contentType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpContentType.setAdapter(arrayAdapter);

        mBtnContentSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a picked date, only a toast is shown and nothing is inserted.
                        if (mContentDate != null) {
                            insertContentData();
                            if (getActivity() != null) {
                                dismiss();
                            }
                        } else {
                            Toast.makeText(mContext, "Please select date", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        mTxtContentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDateDialog(mTxtContentDate);
            }
        });
        return view;
    }

    //show Date picker dialog
    public void getDateDialog(final TextView dateView) {

        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayofMonth) {

                Calendar c = Calendar.getInstance();
                // The picker's month is zero-based, like Calendar's. The "MM" pattern prints it
                // one-based, so month index 2 on day 5 becomes "-03-05".
                c.set(year, month, dayofMonth);
                Date fromDate = c.getTime();
                Log.d("XXXX ", " date " + fromDate);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdf.format(fromDate);
                dateView.setText(date);
                mContentDate = date;
                dateView.setTextColor(getResources().getColor(R.color.profile_green));
            }
        }
                , year, month, day);
        // Setting the minimum one second before now keeps today selectable while blocking earlier
        // days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    public void insertContentData() {
        // The form values are copied into a ContentData, which is turned into insert values by
        // toValues.
        ContentData content = new ContentData(mContext);
        content.contentDate = mContentDate;
        content.contentType = mSpContentType.getSelectedItem().toString();
        content.contentImpact = mContentImpact;
        content.contentWho = mEdtWho.getText().toString();
        getContext().getContentResolver().insert(RegisterationProvider.URI_CONTENT_INSERTS_DATA_SINGLE, content.toValues());
        // Pops the back-stacked transaction opened by the list fragment, which undoes its hide so
        // the list refreshes.
        if (getActivity() != null && getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
        dismiss();
    }
}
