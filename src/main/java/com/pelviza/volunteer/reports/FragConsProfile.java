/*
 * Shows and submits a constituency profile form: each party's candidate name and caste, total and
 * gender voter counts, polling booths, and voter counts by category and caste. The district and
 * constituency come from saved preferences, and two cursor loaders fill the spinners and reselect
 * those values. Selecting a district restarts the constituency loader, so the spinners load in
 * that order, with the shared district and constitunecy fields carrying the current choice.
 * Submitting checks connectivity, builds a ConProfilePojo from the form, serializes it with Gson
 * and posts it on a background task, going back to the previous screen when the server reports
 * status 200.
 */
package com.pelviza.volunteer.reports;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.data.ConProfilePojo;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Fragment that is also its own loader callback, so one onCreateLoader and onLoadFinished pair
 * serves both the district and the constituency queries, told apart by loader id.
 */
public class FragConsProfile extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "FragConsProfile";
    /**
     * Loader ids. onCreateLoader and onLoadFinished switch on these, so each needs its own value
     * for the right URI and the right spinner to be used.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private Context mContext;
    private Spinner mSpDis, mSpCon;
    /**
     * The state is fixed and goes into every loader query. district and constitunecy start from
     * preferences, are changed by the spinner listeners, and are read by setUserValues,
     * validatingConProfile and GetConsProfile.
     */
    private String state = "ANDHRA PRADESH", district, constitunecy;
    private VolunteerPrefernces mPrefs;
    private EditText mEdtTdpCanName, mEdtYSRCPCanName, mEdtJanaSenaCanName, mEdtBJPCanName, mEdtCongressCanName, mEdtOthersName;
    private Spinner mSpTdpCanCaste, mSpYSRCPCanCaste, mSpJanaSenaCanCaste, mSpBJPCanCaste, mSpCongressCaste, mSpOtherCaste;
    private EditText mEdtTotalVoters, mEdtMale, mEdtFemale, mEdtTransGender, mEdtTotalPollingBooth, mEdtOC,
    mEdtBC, mEdtSC, mEdtST, mEdtMinority, mEdtTotalOthers, mEdtBraminis, mEdtKapu, mEdtKamma, mEdtMuslim,
    mEdtReddy, mEdtRaju, mEdtMala, mEdtMadiga, mEdtRajaka, mEdtYadava, mEdtYasya, mEdtVellama, mEdtValmki,
    mEdtGowda, mEdtSettiBalijja, mEdtVaddara, mEdtCasteOthers;
/**
 * Holds this fragment so the anonymous spinner listeners can pass it to restartLoader, where a
 * bare this would refer to the listener.
 */
private LoaderManager.LoaderCallbacks mLoaderCallbacks;
private Button mBtnSubmit;
    /**
     * Inflates the form, picks the saved district and constituency, and starts the district loader
     * before the views are wired. The loader result arrives later through onLoadFinished, so the
     * spinners are empty until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_cons_profile, container,
false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
mLoaderCallbacks = this;
        mSpDis = (Spinner) v.findViewById(R.id.spn_district_cbn_army);
        mSpCon = (Spinner) v.findViewById(R.id.spn_constituency_cbn_army);
// ACM users take their location from the ACM preference keys and every other user from the user
// keys. Both must be set before the loader finishes, because setUserValues matches the loaded rows
// against them.
if (mPrefs.getIsACM()) {
    district = mPrefs.getACMDis();
    constitunecy = mPrefs.getACMCon();
} else {
    district = mPrefs.getUserDis();
    constitunecy = mPrefs.getUserCon();
}
Bundle args = new Bundle();
args.putString("state", state);
// restartLoader rather than initLoader, so a recreated view always runs a fresh query with the
// current args.
getLoaderManager().restartLoader(GET_STATE_DISTRICT, args, mLoaderCallbacks);
        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    // The spinner's items are cursor rows from the district adapter, so the
                    // selected item is the cursor moved to that row. The listener also recolours
                    // the shown text of child 0, which assumes the spinner has already laid out a
                    // child view.
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    district = cursor.getString(cursor
                            .getColumnIndex("district_name"));
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", district);
                    // Each district selection reloads the constituency list for that state and
                    // district. setConDataSpinner then tries to reselect the saved constituency,
                    // which only matches when it belongs to the new district.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    // Only the field changes here. No loader follows, since the constituency is
                    // the last level.
                    constitunecy = cursor.getString(cursor
                            .getColumnIndex("constituency"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // ACM users can change neither spinner. For other users the role number decides which
        // spinners are enabled.
        if (mPrefs.getIsACM()) {
            mSpDis.setEnabled(false);
            mSpCon.setEnabled(false);
        } else {
            // the user role decides which of the two spinners can be changed
            int role = mPrefs.getUserRole();
            // Roles 9, 10 and 11 to 18 can change both. Roles 21 to 28 can change only the
            // constituency, and any other value, such as 19 or 29, can change neither. For
            // example, role 15 enables both spinners, and role 22 leaves the district fixed.
            if (role == 10 || role == 9 ||
                    (role <= 18 && role >= 11)) {
                mSpDis.setEnabled(true);
                mSpCon.setEnabled(true);
            } else if (role <= 28 && role >= 21) {
                mSpDis.setEnabled(false);
                mSpCon.setEnabled(true);
            } else {
                mSpDis.setEnabled(false);
                mSpCon.setEnabled(false);
            }
        }
        initViews(v);
        return v;
    }
    /**
     * Looks up every form view, sets up the submit button, and fills the six candidate caste
     * spinners with caste choices. validatingConProfile and setData depend on all of these fields
     * being set here first.
     */
    public void initViews(View v) {
        //TDP
        mEdtTdpCanName = (EditText) v.findViewById(R.id.edt_tdp_can_name);
        mSpTdpCanCaste = (Spinner) v.findViewById(R.id.edt_tdp_can_caste);

        //YSRCP
        mEdtYSRCPCanName = (EditText) v.findViewById(R.id.edt_ysrcp_can_name);
        mSpYSRCPCanCaste = (Spinner) v.findViewById(R.id.edt_ysrcp_can_caste);

        //JANASENA
        mEdtJanaSenaCanName = (EditText) v.findViewById(R.id.edt_janasena_can_name);
        mSpJanaSenaCanCaste = (Spinner) v.findViewById(R.id.edt_janasena_can_caste);

        //BJP
        mEdtBJPCanName = (EditText) v.findViewById(R.id.edt_bjp_can_name);
        mSpBJPCanCaste = (Spinner) v.findViewById(R.id.edt_bjp_can_caste);

        //CONGRESS
        mEdtCongressCanName = (EditText) v.findViewById(R.id.edt_congress_can_name);
        mSpCongressCaste = (Spinner) v.findViewById(R.id.edt_congress_can_caste);

        //OTHERS
        mEdtOthersName = (EditText) v.findViewById(R.id.edt_others_can_name);
        mSpOtherCaste = (Spinner) v.findViewById(R.id.edt_others_can_caste);

        //Voters List
        mEdtTotalVoters = (EditText) v.findViewById(R.id.edt_total_voters);
        mEdtMale = (EditText) v.findViewById(R.id.edt_male_voters);
        mEdtFemale = (EditText) v.findViewById(R.id.edt_female_voters);
        mEdtTransGender = (EditText) v.findViewById(R.id.edt_transgender);
        mEdtTotalPollingBooth = (EditText) v.findViewById(R.id.edt_total_polling_booth);
        mEdtOC = (EditText) v.findViewById(R.id.edt_oc);
        mEdtBC = (EditText) v.findViewById(R.id.edt_bc);
        mEdtSC = (EditText) v.findViewById(R.id.edt_sc);
        mEdtST = (EditText) v.findViewById(R.id.edt_st);
        mEdtMinority = (EditText) v.findViewById(R.id.edt_minority);
        mEdtTotalOthers = (EditText) v.findViewById(R.id.edt_others_voters);

        //VOTERS LIST SUB
        mEdtBraminis = (EditText) v.findViewById(R.id.edt_braminis);
        mEdtKapu= (EditText) v.findViewById(R.id.edt_kapu);
        mEdtKamma = (EditText) v.findViewById(R.id.edt_kamma);
        mEdtMuslim = (EditText) v.findViewById(R.id.edt_muslims);
        mEdtReddy = (EditText) v.findViewById(R.id.edt_reddy);
        mEdtRaju = (EditText) v.findViewById(R.id.edt_rajulu);
        mEdtMala = (EditText) v.findViewById(R.id.edt_mala);
        mEdtMadiga = (EditText) v.findViewById(R.id.edt_madiga);
        mEdtRajaka = (EditText) v.findViewById(R.id.edt_rajakalu);
        mEdtYadava = (EditText) v.findViewById(R.id.edt_yadava);
        mEdtYasya = (EditText) v.findViewById(R.id.edt_vasaya);
        mEdtVellama = (EditText) v.findViewById(R.id.edt_velama);
        mEdtValmki = (EditText) v.findViewById(R.id.edt_valmaki);
        mEdtGowda = (EditText) v.findViewById(R.id.edt_gowda);
        mEdtSettiBalijja = (EditText) v.findViewById(R.id.edt_setti_balija);
        mEdtVaddara = (EditText) v.findViewById(R.id.edt_vaddara);
        mEdtCasteOthers = (EditText) v.findViewById(R.id.edt_caste_others);

        mBtnSubmit = (Button) v.findViewById(R.id.btn_submit);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission requires a network connection. With none, only a toast is shown and
                // the form is left as it is.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    ConProfilePojo profile = validatingConProfile();
                    // A null profile means validation already showed its own toast, so nothing is
                    // posted.
                    if (profile != null) {
                        PostConProfileTask task = new PostConProfileTask();
                        task.execute(new Gson().toJson(profile));
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        VolunteerUtils.setCasteSpinner(mSpTdpCanCaste, mContext);
        VolunteerUtils.setCasteSpinner(mSpYSRCPCanCaste, mContext);
        VolunteerUtils.setCasteSpinner(mSpJanaSenaCanCaste, mContext);
        VolunteerUtils.setCasteSpinner(mSpBJPCanCaste, mContext);
        VolunteerUtils.setCasteSpinner(mSpCongressCaste, mContext);
        VolunteerUtils.setCasteSpinner(mSpOtherCaste, mContext);
    }
    /**
     * Reads the whole form into a new ConProfilePojo for submission. District, constituency and
     * creator phone are always set first. A count field that is left empty is not set on the pojo.
     * A non-numeric count makes Integer.valueOf throw, and the catch below then shows a toast and
     * returns null, so no partly filled profile is posted.
     */
    public ConProfilePojo validatingConProfile() {
        ConProfilePojo profilePojo = new ConProfilePojo();
        try {
            profilePojo.setDistrict(district);
            profilePojo.setConstituency(constitunecy);
            profilePojo.setCreatedBy(mPrefs.getPhoneNumber());
           String tdpLeaderName = mEdtTdpCanName.getText().toString();
            // getSelectedItem returns null when a caste spinner has no items, and the toString
            // call then throws. The catch below reports this with the same invalid numbers toast.
            String tdpLeaderCaste = mSpTdpCanCaste.getSelectedItem().toString();
            String ysrcpLeaderName = mEdtYSRCPCanName.getText().toString();
            String ysrcpLeaderCaste = mSpYSRCPCanCaste.getSelectedItem().toString();
            String janasenaLeaderName = mEdtJanaSenaCanName.getText().toString();
            String janasenaLeaderCaste = mSpJanaSenaCanCaste.getSelectedItem().toString();
            String bjpLeaderName = mEdtBJPCanName.getText().toString();
            String bjpLeaderCaste = mSpBJPCanCaste.getSelectedItem().toString();
            String congressLeaderName = mEdtCongressCanName.getText().toString();
            String congressLeaderCaste = mSpCongressCaste.getSelectedItem().toString();
            String othersLeaderName = mEdtOthersName.getText().toString();
            String othersLeaderCaste = mSpOtherCaste.getSelectedItem().toString();
            String totalVoters = mEdtTotalVoters.getText().toString();
            // Integer.valueOf accepts an optional sign and digits only. For example "1200" sets
            // 1200, while "1,200", "12 " or a value above 2147483647 throws NumberFormatException
            // and the whole profile is dropped.
            if (totalVoters != null && !totalVoters.isEmpty()) {
                profilePojo.setTotalVoters(Integer.valueOf(totalVoters));
            }
            String male = mEdtMale.getText().toString();
            if (male != null && !male.isEmpty()) {
                profilePojo.setMale(Integer.valueOf(male));
            }
            String female = mEdtFemale.getText().toString();
            if (female != null && !female.isEmpty()) {
                profilePojo.setFemale(Integer.valueOf(female));
            }
            String transgender = mEdtTransGender.getText().toString();
            if (transgender != null && !transgender.isEmpty()) {
                profilePojo.setTransgender(Integer.valueOf(transgender));
            }
            String totalPollingBooth = mEdtTotalPollingBooth.getText().toString();
            if (totalPollingBooth != null && !totalPollingBooth.isEmpty()) {
                profilePojo.setTotalPollingBooths(Integer.valueOf(totalPollingBooth));
            }
            String oc = mEdtOC.getText().toString();
            if (oc != null && !oc.isEmpty()) {
                profilePojo.setTotalOCVoters(Integer.valueOf(oc));
            }
            String bc = mEdtBC.getText().toString();
            if (bc != null && !bc.isEmpty()) {
                profilePojo.setTotalBCVoters(Integer.valueOf(bc));
            }
            String sc = mEdtSC.getText().toString();
            if (sc != null && !sc.isEmpty()) {
                profilePojo.setTotalSCVoters(Integer.valueOf(sc));
            }
            String st = mEdtST.getText().toString();
            if (st != null && !st.isEmpty()) {
                profilePojo.setTotalSTVoters(Integer.valueOf(st));
            }
            String minority = mEdtMinority.getText().toString();
            if (minority != null && !minority.isEmpty()) {
                profilePojo.setTotalMinorityVoters(Integer.valueOf(minority));
            }
            String ototalVoters = mEdtTotalOthers.getText().toString();
            if (ototalVoters != null && !ototalVoters.isEmpty()) {
                profilePojo.setOtherVoters(Integer.valueOf(ototalVoters));
            }
            String braminis = mEdtBraminis.getText().toString();
            if (braminis != null && !braminis.isEmpty()) {
                profilePojo.setTotalBrahmins(Integer.valueOf(braminis));
            }
            String kapu= mEdtKapu.getText().toString();
            if (kapu != null && !kapu.isEmpty()) {
                profilePojo.setTotalKapus(Integer.valueOf(kapu));
            }
            String kamma = mEdtKamma.getText().toString();
            if (kamma != null && !kamma.isEmpty()) {
                profilePojo.setTotalKammas(Integer.valueOf(kamma));
            }
            String muslim = mEdtMuslim.getText().toString();
            if (muslim != null && !muslim.isEmpty()) {
                profilePojo.setTotalMuslims(Integer.valueOf(muslim));
            }
            String reddy = mEdtReddy.getText().toString();
            if (reddy != null && !reddy.isEmpty()) {
                profilePojo.setTotalReddys(Integer.valueOf(reddy));
            }
            String raju = mEdtRaju.getText().toString();
            if (raju != null && !raju.isEmpty()) {
                profilePojo.setTotalRajus(Integer.valueOf(raju));
            }
            String mala = mEdtMala.getText().toString();
            if (mala != null && !mala.isEmpty()) {
                profilePojo.setTotalMala(Integer.valueOf(mala));
            }
            String madiga= mEdtMadiga.getText().toString();
            if (madiga != null && !madiga.isEmpty()) {
                profilePojo.setMadiga(Integer.valueOf(madiga));
            }
            String rajaka = mEdtRajaka.getText().toString();
            if (rajaka != null && !rajaka.isEmpty()) {
                profilePojo.setTotalRajakul(Integer.valueOf(rajaka));
            }
            String yadava = mEdtYadava.getText().toString();
            if (yadava != null && !yadava.isEmpty()) {
                profilePojo.setTotalYadavas(Integer.valueOf(yadava));
            }
            String yasya = mEdtYasya.getText().toString();
            if (yasya != null && !yasya.isEmpty()) {
                profilePojo.setTotalVishyas(Integer.valueOf(yasya));
            }
            String vellama = mEdtVellama.getText().toString();
            if (vellama != null && !vellama.isEmpty()) {
                profilePojo.setTotalVelama(Integer.valueOf(vellama));
            }
            String valmki = mEdtValmki.getText().toString();
            if (valmki != null && !valmki.isEmpty()) {
                profilePojo.setTotalValmikis(Integer.valueOf(valmki));
            }
            String gowda = mEdtGowda.getText().toString();
            if (gowda != null && !gowda.isEmpty()) {
                profilePojo.setTotalGowdas(Integer.valueOf(gowda));
            }
            String settiBalijja = mEdtSettiBalijja.getText().toString();
            if (settiBalijja != null && !settiBalijja.isEmpty()) {
                profilePojo.setTotalBalijas(Integer.valueOf(settiBalijja));
            }
            String vaddara = mEdtVaddara.getText().toString();
            if (vaddara != null && !vaddara.isEmpty()) {
                profilePojo.setTotalVaddera(Integer.valueOf(vaddara));
            }
            String casteOthers = mEdtCasteOthers.getText().toString();
            if (casteOthers != null && !casteOthers.isEmpty()) {
                profilePojo.setOtherCasts(Integer.valueOf(casteOthers));
            }
            // A candidate's caste is sent only together with a name, so a caste picked with the
            // name field left blank is ignored.
            if (tdpLeaderName != null && !tdpLeaderName.isEmpty()) {
                profilePojo.setTDPLeaderName(tdpLeaderName);
                if (tdpLeaderCaste != null && !tdpLeaderCaste.isEmpty()) {
                    profilePojo.setTDPLeaderCaste(tdpLeaderCaste);
                }
            }
            if (ysrcpLeaderName != null && !ysrcpLeaderName.isEmpty()) {
                profilePojo.setYSRCPLeaderName(ysrcpLeaderName);
                if (ysrcpLeaderCaste != null && !ysrcpLeaderCaste.isEmpty()) {
                    profilePojo.setYSRCPLeaderCaste(ysrcpLeaderCaste);
                }
            }
            if (janasenaLeaderName != null && !janasenaLeaderName.isEmpty()) {
                profilePojo.setJanasenaLeaderName(janasenaLeaderName);
                if (janasenaLeaderCaste != null && !janasenaLeaderCaste.isEmpty()) {
                    profilePojo.setJanasenaLeaderCaste(janasenaLeaderCaste);
                }
            }

            if (bjpLeaderName != null && !bjpLeaderName.isEmpty()) {
                profilePojo.setBJPLeaderName(bjpLeaderName);
                if (bjpLeaderCaste != null && !bjpLeaderCaste.isEmpty()) {
                    profilePojo.setBJPLeaderCaste(bjpLeaderCaste);
                }
            }

            if (congressLeaderName != null && !congressLeaderName.isEmpty()) {
                profilePojo.setCongressLeaderName(congressLeaderName);
                if (congressLeaderCaste != null && !congressLeaderCaste.isEmpty()) {
                    profilePojo.setCongressLeaderCaste(congressLeaderCaste);
                }
            }

            if (othersLeaderName != null && !othersLeaderName.isEmpty()) {
                profilePojo.setOthersLeaderName(othersLeaderName);
                if (othersLeaderCaste != null && !othersLeaderCaste.isEmpty()) {
                    profilePojo.setOthersLeaderCaste(othersLeaderCaste);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Please enter valid numbers", Toast.LENGTH_SHORT).show();
            return null;
        }
        return profilePojo;
    }
    /**
     * Builds the query URI by filling the provider's format template. Uri.encode escapes the
     * values, so the space in the state name becomes %20 in the path. An id other than the two
     * constants returns a null loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case GET_STATE_DISTRICT:
                loader = new CursorLoader(
                        mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,
                                Uri.encode(args.getString("state")))), null, null,
                        null, null);
                break;
            case GET_STATE_DIS_CON:
                loader = new CursorLoader(
                        mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                                Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")))), null, null,
                        null, null);
                break;
        }
        return loader;
    }
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case GET_STATE_DISTRICT:
                // A null cursor leaves the spinner as it was. Each non-null result creates a new
                // adapter rather than swapping the cursor in an existing one.
                if (cursor != null) {
                    setDistrictDataSpinner(cursor);
                }
                break;
            case GET_STATE_DIS_CON:
                if (cursor != null) {
                    setConDataSpinner(cursor);
                }
                break;
        }
    }
    /**
     * Binds the constituency column to the spinner rows, then selects the constituency held in
     * constitunecy if it appears in the result.
     */
    private void setConDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] fromColumns = {"constituency"};
        int[] toViews = {android.R.id.text1}; // The TextView in simple_spinner_item
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, fromColumns,
                toViews, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(adapter);
        // Selection runs after setAdapter, so the row positions used by setUserValues match the
        // spinner's item positions.
        setUserValues(cursor, "constituency", constitunecy);
    }

    /**
     * Binds the district_name column to the spinner rows, then selects the saved district. That
     * selection goes through the district listener, which in turn starts the constituency load.
     */
    private void setDistrictDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] fromColumns = {"district_name"};
        int[] toViews = {android.R.id.text1}; // The TextView in simple_spinner_item
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, fromColumns,
                toViews, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(adapter);
        setUserValues(cursor, "district_name", district);
    }

    /**
     * Scans the whole cursor for a row whose column, chosen by spinnerName, equals value ignoring
     * case, and selects that row in the matching spinner. setSelection is passed false so no
     * animation runs. The loop does not stop at a match, so with duplicate names the last matching
     * row is selected. A null value, or no match, leaves the spinner at its adapter default.
     */
    void setUserValues(Cursor cursor, String spinnerName, String value) {
        // Rewinds to before the first row, because the adapter and earlier reads may have left the
        // cursor anywhere, and moveToNext then starts at row 0.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (spinnerName.equalsIgnoreCase("district_name")) {
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor
                        .getColumnIndex("district_name")))) {
                    mSpDis.setSelection(cursor.getPosition(), false);
                }
            } else if (spinnerName.equalsIgnoreCase("constituency")) {
                // Logs each constituency name while scanning, which shows why a saved value did
                // not match.
                Log.d(TAG, "cooo:"+ cursor.getString(cursor
                        .getColumnIndex("constituency")));
                if (value != null && value.equalsIgnoreCase(cursor.getString(cursor
                        .getColumnIndex("constituency")))) {
                    mSpCon.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }
    /**
     * Copies a profile into the form. Candidate names go into the text fields, and each count is
     * turned into text by string concatenation, so 0 is shown as "0" rather than an empty field.
     */
    public void setData(ConProfilePojo profilePojo) {
        try {
            String tdpLeaderName = profilePojo.getTDPLeaderName();
            mEdtTdpCanName.setText(tdpLeaderName);
            // The caste values are read into locals here but not applied to the caste spinners, so
            // those spinners keep their current selection.
            String tdpCaste = profilePojo.getTDPLeaderCaste();

            String ysrcpLeaderName = profilePojo.getYSRCPLeaderName();
            mEdtYSRCPCanName.setText(ysrcpLeaderName);
            String ysrcpCaste = profilePojo.getYSRCPLeaderCaste();
            String janesenaLeaderName = profilePojo.getJanasenaLeaderName();
            mEdtJanaSenaCanName.setText(janesenaLeaderName);
            String janesenaCaste = profilePojo.getJanasenaLeaderCaste();
            String bjpLeaderName = profilePojo.getBJPLeaderName();
            mEdtBJPCanName.setText(bjpLeaderName);
            String bjpCaste = profilePojo.getBJPLeaderCaste();
            String conLeaderName = profilePojo.getCongressLeaderName();
            mEdtCongressCanName.setText(conLeaderName);
            String conCaste = profilePojo.getCongressLeaderCaste();
            String othersLeaderName = profilePojo.getOthersLeaderName();
            mEdtOthersName.setText(othersLeaderName);
            String othersCaste = profilePojo.getOthersLeaderCaste();

            int totalVoters = profilePojo.getTotalVoters();
            mEdtTotalVoters.setText(totalVoters+ "");

            mEdtMale.setText(""+profilePojo.getMale());
            mEdtFemale.setText(""+profilePojo.getFemale());
            mEdtTransGender.setText(""+profilePojo.getTransgender());
            mEdtTotalPollingBooth.setText(""+profilePojo.getTotalPollingBooths());
            mEdtOC.setText(""+profilePojo.getTotalOCVoters());
            mEdtBC.setText(""+profilePojo.getTotalBCVoters());
            mEdtSC.setText(""+profilePojo.getTotalSCVoters());
            mEdtST.setText(""+profilePojo.getTotalSTVoters());
            mEdtMinority.setText(""+profilePojo.getTotalMinorityVoters());
            mEdtTotalOthers.setText(""+profilePojo.getOtherVoters());


            //VOTERS LIST SUB
            mEdtBraminis.setText(""+profilePojo.getTotalBrahmins());
            mEdtKapu.setText(""+profilePojo.getTotalKapus());
            mEdtKamma.setText(""+profilePojo.getTotalKammas());
            mEdtMuslim.setText(""+profilePojo.getTotalMuslims());
            mEdtReddy.setText(""+profilePojo.getTotalReddys());
            mEdtRaju.setText(""+profilePojo.getTotalRajus());
            mEdtMala.setText(""+profilePojo.getTotalMala());
            mEdtMadiga.setText(""+profilePojo.getMadiga());
            mEdtRajaka.setText(""+profilePojo.getTotalRajakul());
            mEdtYadava.setText(""+profilePojo.getTotalYadavas());
            mEdtYasya.setText(""+profilePojo.getTotalVishyas());
            mEdtVellama.setText(""+profilePojo.getTotalVelama());
            mEdtValmki.setText(""+profilePojo.getTotalValmikis());
            mEdtGowda.setText(""+profilePojo.getTotalGowdas());
            mEdtSettiBalijja.setText(""+profilePojo.getTotalBalijas());
            mEdtVaddara.setText(""+profilePojo.getTotalVaddera());
            mEdtCasteOthers.setText(""+profilePojo.getOtherCasts());

        } catch (Exception e) {
            // Any exception stops the copy partway through. Fields filled before it keep their new
            // text, and the rest keep their old text.
            e.printStackTrace();
        }
    }
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Fetches the profile for the current district and constituency in the background while a
     * progress dialog is shown. onPostExecute only dismisses the dialog, and the returned string
     * is not used.
     */
    private class GetConsProfile extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Reads the shared fields on the background thread, so the query uses whatever
            // district and constituency are selected when the task runs.
            return new HttpHelper().getConsProfile(district, constitunecy, "1");
        }

        @Override
        protected void onPostExecute(String result) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Posts the JSON string passed to execute and handles the server reply on the UI thread.
     */
    private class PostConProfileTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
            // request.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... postdataparam) {
            // Only the first parameter is sent. onClick always passes exactly one JSON string.
            return new HttpHelper().postConsProfile(postdataparam[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + result);
            JSONObject json = null;
            try {
                // The reply must be a JSON object with an int Status and a string Description. If
                // it is not valid JSON or lacks either key, an exception is thrown and caught
                // below, so neither the toast nor the back navigation happens.
                json = new JSONObject(result);
                int status = json.getInt("Status");
                String description = json.getString("Description");
                // A status of 200 closes the form by calling onBackPressed on the host. This
                // requires the host activity to be a HomeActivity, because the cast would
                // otherwise fail and be caught.
                if (status == 200) {
                    ((HomeActivity)mContext).onBackPressed();
                }
                // The server's description is shown for every status that parsed, including 200,
                // so the user sees both success and error messages.
                Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
