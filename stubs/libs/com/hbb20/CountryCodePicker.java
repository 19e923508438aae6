/*
 * Stand-in for CountryCodePicker (com.hbb20:ccp), a country-code chooser view that is not served
 * by Maven Central: a Spinner of a few countries with their dial codes, India ("91") selected at
 * first. Called members only.
 */
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class CountryCodePicker extends LinearLayout {

    private static final String[] NAMES = {"India", "United States", "United Kingdom", "United Arab Emirates",
            "Saudi Arabia", "Singapore", "Australia", "Canada"};
    private static final String[] CODES = {"91", "1", "44", "971", "966", "65", "61", "1"};
    private static final String[] NAME_CODES = {"IN", "US", "GB", "AE", "SA", "SG", "AU", "CA"};

    private Spinner mSpinner;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] labels = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            labels[i] = NAMES[i] + " (+" + CODES[i] + ")";
        }
        mSpinner = new Spinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The dial code without "+", e.g. "91".
     */
    public String getSelectedCountryCode() {
        return CODES[mSpinner.getSelectedItemPosition()];
    }

    public String getSelectedCountryName() {
        return NAMES[mSpinner.getSelectedItemPosition()];
    }

    /** Selects the country of the given ISO code, e.g. "IN"; an unknown code leaves the choice as it is. */
    public void setCountryForNameCode(String nameCode) {
        for (int i = 0; i < NAME_CODES.length; i++) {
            if (NAME_CODES[i].equalsIgnoreCase(nameCode)) {
                mSpinner.setSelection(i);
            }
        }
    }
}
