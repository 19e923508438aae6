package com.pelviza.volunteer.fragments.nranri;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.data.feedsdata.NRIDataPojo;
import com.pelviza.volunteer.fragments.nranri.data.NRIPojo;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Adds or edits an NRI (non-resident Indian) contact: the NRI twin of FragUploadNRA. Opened by
 * FragNRIDetails with a row's NRIPojo as the Serializable "data" argument (edit) or with none
 * (create). The home place is picked from the ap_list cascade, starting at the user's own place or
 * the record's.
 */
public class FragConnectNRI extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The loader id of the districts; each lower level of the home place adds one. COLUMNS holds
     * each level's column.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final String[] COLUMNS = {"district_name", "constituency", "mandal", "village"};

    private Context mContext;
    private VolunteerPrefernces mPrefs;
    private final String state = "ANDHRA PRADESH";
    /**
     * The home place: district, constituency, mandal and village, as last chosen.
     */
    private String[] place = new String[4];
    private Spinner[] mPlaceSpinners;
    private Spinner mSpRelation, mSpParty, mSpCaste;
    private EditText mEdtFMGName, mEdtFMGNumber, mEdtNRIName, mEdtNRINumber, mEdtEmail;
    private EditText mEdtCountry, mEdtStateOrCity, mEdtAddress, mEdtParty, mEdtCaste;
    private ScrollView mScrollView;
    private String[] userRelation, userParty, userCasteArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_connect_nri, container, false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        place = new String[]{mPrefs.getUserDis(), mPrefs.getUserCon(), mPrefs.getUserMandal(), mPrefs.getUserVillage()};
        mScrollView = view.findViewById(R.id.parent_scroll_view);
        mEdtFMGName = view.findViewById(R.id.edt_nri_f_m_g_name);
        mEdtFMGNumber = view.findViewById(R.id.edt_nri_f_m_g_number);
        mEdtNRIName = view.findViewById(R.id.edt_nri_name);
        mEdtNRINumber = view.findViewById(R.id.edt_nri_number);
        mEdtEmail = view.findViewById(R.id.edt_nri_email);
        mEdtCountry = view.findViewById(R.id.edt_nri_country);
        mEdtStateOrCity = view.findViewById(R.id.edt_nri_state_city);
        mEdtAddress = view.findViewById(R.id.edt_nri_address);
        mEdtParty = view.findViewById(R.id.edt_party);
        mEdtCaste = view.findViewById(R.id.edt_caste);
        userRelation = getResources().getStringArray(R.array.user_relation);
        userParty = getResources().getStringArray(R.array.user_party);
        userCasteArray = getResources().getStringArray(R.array.caste);
        mSpRelation = setSpinner(view, R.id.spn_relation, userRelation, null);
        mSpParty = setSpinner(view, R.id.spn_party, userParty, mEdtParty);
        mSpCaste = setSpinner(view, R.id.spn_caste, userCasteArray, mEdtCaste);
        mPlaceSpinners = new Spinner[]{view.findViewById(R.id.spn_district), view.findViewById(R.id.spn_constituency),
                view.findViewById(R.id.spn_mandal), view.findViewById(R.id.spn_village)};
        for (int i = 0; i < mPlaceSpinners.length; i++) {
            final int level = i;
            mPlaceSpinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    if (getActivity() == null) return;
                    Cursor row = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    place[level] = row.getString(row.getColumnIndex(COLUMNS[level]));
                    if (level < 3) {
                        loadLevel(level + 1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        setData(getNRIArguments());
        loadLevel(0);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Fills a spinner with the items; when "Other" is chosen, the free-text field shows.
     */
    private Spinner setSpinner(View view, int id, String[] items, final EditText other) {
        Spinner spinner = view.findViewById(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (other != null) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    other.setVisibility("Other".equalsIgnoreCase(parent.getItemAtPosition(position).toString()) ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        return spinner;
    }

    /**
     * The chosen item, or the typed text when it is "Other".
     */
    private String chosen(Spinner spinner, EditText other) {
        String item = spinner.getSelectedItem().toString();
        return item.equalsIgnoreCase("Other") ? other.getText().toString() : item;
    }

    /**
     * Checks the required fields in form order (guardian name and number, NRI name and number),
     * reporting only the first empty one, then posts a new record or the edited one.
     */
    private void submit() {
        EditText[] required = {mEdtFMGName, mEdtFMGNumber, mEdtNRIName, mEdtNRINumber};
        String[] messages = {"Please enter father/mother/guardian name.", "Please enter father/mother/guardian number.",
                "Please enter NRI name.", "Please enter NRI number."};
        for (int i = 0; i < required.length; i++) {
            if (required[i].getText().toString().isEmpty()) {
                mScrollView.smoothScrollTo(0, required[i].getTop());
                Toast.makeText(mContext, messages[i], Toast.LENGTH_SHORT).show();
                required[i].setError(messages[i]);
                return;
            }
        }
        NRIDataPojo dataPojo = new NRIDataPojo();
        dataPojo.setUserId(mPrefs.getUserId());
        dataPojo.setUserDist(place[0]);
        dataPojo.setUserCon(place[1]);
        dataPojo.setUserMandal(place[2]);
        dataPojo.setUserVillage(place[3]);
        dataPojo.setFatherOrMotherName(mEdtFMGName.getText().toString());
        dataPojo.setFatherOrMotherNumber(mEdtFMGNumber.getText().toString());
        dataPojo.setRelation(mSpRelation.getSelectedItem().toString());
        dataPojo.setnRIName(mEdtNRIName.getText().toString());
        dataPojo.setnRIMobileNumber(mEdtNRINumber.getText().toString());
        dataPojo.setnRIEmail(optional(mEdtEmail));
        dataPojo.setnRICountry(optional(mEdtCountry));
        dataPojo.setnRIStateOrCity(optional(mEdtStateOrCity));
        dataPojo.setnRIAddress(optional(mEdtAddress));
        // The list reads the party under "party", the details under "Party".
        dataPojo.setParty(chosen(mSpParty, mEdtParty));
        dataPojo.setSmallParty(dataPojo.getParty());
        dataPojo.setCaste(chosen(mSpCaste, mEdtCaste));
        if (!VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        if (getNRIArguments() != null) {
            dataPojo.setId(getNRIArguments().getId());
        }
        new SubmitNRIDataTask().execute(new Gson().toJson(dataPojo));
    }

    /**
     * A blank field is left out of the record.
     */
    private static String optional(EditText field) {
        String text = field.getText().toString();
        return text.isEmpty() ? null : text;
    }

    /**
     * Fills the form from the record being edited; the home place is preselected as its lists load.
     */
    private void setData(NRIPojo pojo) {
        if (pojo == null) return;
        place = new String[]{pojo.getUserDist(), pojo.getUserCon(), pojo.getUserMandal(), pojo.getUserVillage()};
        mEdtFMGName.setText(pojo.getFatherOrMotherName());
        mEdtFMGNumber.setText(pojo.getFatherOrMotherNumber());
        mEdtNRIName.setText(pojo.getNriName());
        mEdtNRINumber.setText(pojo.getNRIMobileNumber());
        mEdtEmail.setText(pojo.getNRIEmail());
        mEdtCountry.setText(pojo.getNRICountry());
        mEdtStateOrCity.setText(pojo.getNRIStateOrCity());
        mEdtAddress.setText(pojo.getNRIAddress());
        select(mSpRelation, userRelation, pojo.getRelation(), null);
        select(mSpParty, userParty, pojo.getParty(), mEdtParty);
        select(mSpCaste, userCasteArray, pojo.getCaste(), mEdtCaste);
    }

    /**
     * Selects the value's item, or "Other" with the value typed in when it is not one of them.
     */
    private void select(Spinner spinner, String[] items, String value, EditText other) {
        if (value == null || value.isEmpty()) return;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equalsIgnoreCase(value)) {
                spinner.setSelection(i);
                return;
            }
        }
        if (other != null) {
            spinner.setSelection(Arrays.asList(items).indexOf("Other"));
            other.setText(value);
            other.setVisibility(View.VISIBLE);
        }
    }

    public NRIPojo getNRIArguments() {
        return getArguments() == null ? null : (NRIPojo) getArguments().getSerializable("data");
    }

    /**
     * Loads the places of one level (0 districts ... 3 villages) under the ones chosen above it.
     */
    private void loadLevel(int level) {
        getLoaderManager().restartLoader(GET_STATE_DISTRICT + level, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] formats = {RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL};
        int level = id - GET_STATE_DISTRICT;
        Object[] parts = new Object[level + 1];
        parts[0] = Uri.encode(state);
        for (int i = 0; i < level; i++) {
            parts[i + 1] = Uri.encode(place[i]);
        }
        return new CursorLoader(mContext, Uri.parse(String.format(formats[level], parts)), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data == null) return;
        int level = loader.getId() - GET_STATE_DISTRICT;
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data,
                new String[]{COLUMNS[level]}, new int[]{android.R.id.text1}, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPlaceSpinners[level].setAdapter(adapter);
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            if (place[level] != null && place[level].equalsIgnoreCase(data.getString(data.getColumnIndex(COLUMNS[level])))) {
                mPlaceSpinners[level].setSelection(data.getPosition(), false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.nri_connect));
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a new record (postNRIData) or the edited one (postUpdateNRINRAUser "nri"), shows the
     * server's Description and goes back once it is saved.
     */
    public class SubmitNRIDataTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            if (getNRIArguments() == null) {
                return new HttpHelper().postNRIData(param[0]);
            }
            return new HttpHelper().postUpdateNRINRAUser(FragNRIDetails.TYPE_NRI, param[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null && mProgressDialog != null)
                mProgressDialog.dismiss();
            if (result != null) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    Toast.makeText(mContext, jObject.getString("Description"), Toast.LENGTH_SHORT).show();
                    if (jObject.getInt("Status") != 200)
                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Unable to submit. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(mContext, "Unable to submit. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        }
    }
}
