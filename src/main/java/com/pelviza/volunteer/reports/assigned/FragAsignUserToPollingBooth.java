/*
 * Lets a user pick a district and constituency, lists that constituency's polling booths, and
 * opens the user list for a tapped booth. setList parses an embedded JSON array into a map from
 * district name to constituencies and fills the district spinner. Choosing a district fills the
 * constituency spinner. Choosing a constituency resolves its numeric id into acid, clears the list
 * and starts GetPollingBoothsList, whose Gson-parsed reply goes to setDataToRecyecleView. Text in
 * the search box filters the adapter built there. The fields district, con and acid carry the
 * current selection to clickOnLinstener, to the refresh in onPrepareOptionsMenu and to the
 * assignment post; call requests pass a CALL_PHONE runtime check before dialing.
 */
package com.pelviza.volunteer.reports.assigned;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.votersearch.ConList;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so the adapter can call back here for booth taps and phone
 * calls; it is passed as both listeners when the adapter is built in setDataToRecyecleView.
 */
public class FragAsignUserToPollingBooth extends Fragment implements ClickOnAssignLin, CallListener {

    private static final String TAG = "FragPollingBooth";
    private Context mContext;
    private RecyclerView mRvPollingBooth;
    /**
     * Current selection, written by the spinner listeners and read when a booth is tapped or an
     * assignment is posted; acid stays null until the first constituency is selected, which is
     * what onPrepareOptionsMenu tests before refreshing.
     */
    private String con;
    private String district;
    private String acid;
    /**
     * Null until the first non-empty booth list arrives, so the search watcher checks it before
     * filtering.
     */
    PollingAsignedAdapter pollingBoothAdapter;
    private TextView mTxtNoPollingBooths;
    private VolunteerPrefernces mPrefs;
    /**
     * Kept as a field so PostAssignPollingBooth can close the dialog once the server accepts the
     * assignment.
     */
    private AlertDialog alertDialog;
    private Spinner mSpDist;
    private Spinner mSpCon;
    /**
     * Constituencies of the selected district, in spinner order; the constituency listener
     * searches it to turn the selected name into an id.
     */
    private ArrayList<ConList> conListArrayList;
    /**
     * District name to its constituencies, built once by setList; its key set is the district
     * spinner's list, so any selected district is a key here.
     */
    private HashMap<String, ArrayList<ConList>> voterDistrictSearch;
    private EditText mEdtSearch;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_asign_user_to_polling_booth, container, false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mSpDist = (Spinner) view.findViewById(R.id.spn_dis);
        mSpCon = (Spinner) view.findViewById(R.id.spn_constituency);
        mRvPollingBooth = (RecyclerView) view.findViewById(R.id.rv_polling_booth);
        mTxtNoPollingBooths = (TextView) view.findViewById(R.id.txt_no_voter_found);
        mEdtSearch = (EditText) view.findViewById(R.id.edt_pb);

        // Spinner access depends on the user's role level
        int userRole = mPrefs.getUserRole();
        // Roles 9, 10 and 11 to 18 may change both spinners, roles 21 to 28 only the constituency,
        // and every other role neither. For example, role 15 enables both, role 25 enables only
        // the constituency, and role 19 enables neither. Disabled spinners still show the user's
        // stored district and constituency, which setList and the district listener preselect.
        if (userRole == 10 || userRole == 9 || (userRole <= 18 && userRole >= 11)) {
            mSpDist.setEnabled(true);
            mSpCon.setEnabled(true);
        } else {
            if (userRole <= 28 && userRole >= 21) {
                mSpDist.setEnabled(false);
                mSpCon.setEnabled(true);
            } else {
                mSpDist.setEnabled(false);
                mSpCon.setEnabled(false);
            }
        }

        // Without this, onPrepareOptionsMenu and onOptionsItemSelected below are never called for
        // this fragment.
        setHasOptionsMenu(true);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first list has loaded there is nothing to filter; the text typed so
                // far is applied later when setDataToRecyecleView builds the adapter.
                if (pollingBoothAdapter != null) {
                    pollingBoothAdapter.alertFilter(s + "");
                    pollingBoothAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fills voterDistrictSearch and the district spinner; the district listener below reads
        // that map, so it must already be built when a district is selected.
        setList();

        mSpDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                conListArrayList = new ArrayList<>();
                // The selected text came from voterDistrictSearch's key set, so the lookup finds
                // that district's list.
                district = mSpDist.getSelectedItem().toString();
                conListArrayList = voterDistrictSearch.get(district);
                ArrayList<String> conList = new ArrayList<>();
                // Names are added in the same order as conListArrayList, so a spinner position
                // matches the list index.
                for (int con = 0; con < conListArrayList.size(); con++) {
                    conList.add(conListArrayList.get(con).getName());
                }

                ArrayAdapter<String> constituencyAdapter = new ArrayAdapter<>
                        (mContext, android.R.layout.simple_spinner_item, conList);
                constituencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpCon.setAdapter(constituencyAdapter);
                // indexOf returns -1 when the stored constituency is not in this district's list;
                // the spinner then keeps its first constituency (a selection of -1 has no item).
                int selection = conList.indexOf(mPrefs.getUserCon());
                if (selection >= 0) {
                    mSpCon.setSelection(selection);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the old district's or constituency's booths straight away and shows the
                // empty text until the new request returns.
                setDataToRecyecleView(null);
                con = mSpCon.getSelectedItem().toString();
                // Stays 0 if no entry matches the selected name, in which case the request is sent
                // with acid "0". Constituency names repeat across districts (Gannavaram appears
                // twice), but only the selected district's list is searched.
                int acidNum = 0;
                for (ConList conList : conListArrayList) {
                    if (con == conList.getName()) {
                        acidNum = Integer.parseInt(conList.getId());
                    }
                }

                acid = acidNum + "";
                boolean isInternetPresent = VolunteerUtils.checkForNetworkConnectivity(mContext);
                // With no connection, no request is made and no message is shown; the list stays
                // hidden from the clear above.
                if (isInternetPresent) {
                    new GetPollingBoothsList().execute(acid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Builds a new adapter on every non-empty result rather than updating the old one, and applies
     * the filter text already typed to the new list.
     */
    public void setDataToRecyecleView(List<PollingBoothData> pollingBoothData) {
        // A null or empty list hides the RecyclerView and shows the no-booths text; every failure
        // path in GetPollingBoothsList ends here with null.
        if (pollingBoothData != null && pollingBoothData.size() != 0) {
            pollingBoothAdapter = new PollingAsignedAdapter(mContext, pollingBoothData, this, this);
            // Reapplies any text already typed, so the new list matches the search box straight
            // away.
            pollingBoothAdapter.alertFilter("" + mEdtSearch.getText());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRvPollingBooth.setLayoutManager(layoutManager);
            mRvPollingBooth.setItemAnimator(new DefaultItemAnimator());
            mRvPollingBooth.setAdapter(pollingBoothAdapter);
            pollingBoothAdapter.notifyDataSetChanged();
            showRv();

        } else {
            hideRv();
        }
    }

    public void setList() {
        try {
            // Array of objects, each with a district under "key" and an array of {name, id}
            // constituencies under "value"; ids are strings that the constituency listener parses
            // with Integer.parseInt.
            JSONArray jsonArray = new JSONArray("[{\"key\":\"Srikakulam\",\"value\":[{\"name\":\"Ichchapuram\",\"id\":\"1\"},{\"name\":\"Palasa\",\"id\":\"2\"},{\"name\":\"Tekkali\",\"id\":\"3\"},{\"name\":\"Pathapatnam\",\"id\":\"4\"},{\"name\":\"Srikakulam\",\"id\":\"5\"},{\"name\":\"Amadalavalasa\",\"id\":\"6\"},{\"name\":\"Etcherla\",\"id\":\"7\"},{\"name\":\"Narasannapeta\",\"id\":\"8\"},{\"name\":\"Rajam\",\"id\":\"9\"},{\"name\":\"Palakonda\",\"id\":\"10\"}]},{\"key\":\"Vizianagaram\",\"value\":[{\"name\":\"Kurupam\",\"id\":\"11\"},{\"name\":\"Parvathipuram\",\"id\":\"12\"},{\"name\":\"Salur\",\"id\":\"13\"},{\"name\":\"Bobbili\",\"id\":\"14\"},{\"name\":\"Cheepurupalle\",\"id\":\"15\"},{\"name\":\"Gajapathinagaram\",\"id\":\"16\"},{\"name\":\"Nellimarla\",\"id\":\"17\"},{\"name\":\"Vizianagaram\",\"id\":\"18\"},{\"name\":\"Srungavarapukota\",\"id\":\"19\"}]},{\"key\":\"Visakhapatnam\",\"value\":[{\"name\":\"Bhimli\",\"id\":\"20\"},{\"name\":\"Visakhapatnam East\",\"id\":\"21\"},{\"name\":\"Visakhapatnam South\",\"id\":\"22\"},{\"name\":\"Visakhapatnam North\",\"id\":\"23\"},{\"name\":\"Visakhapatnam West\",\"id\":\"24\"},{\"name\":\"Gajuwaka\",\"id\":\"25\"},{\"name\":\"Chodavaram\",\"id\":\"26\"},{\"name\":\"Madugula\",\"id\":\"27\"},{\"name\":\"Araku Valley\",\"id\":\"28\"},{\"name\":\"Paderu\",\"id\":\"29\"},{\"name\":\"Anakapalle\",\"id\":\"30\"},{\"name\":\"Pendurthi\",\"id\":\"31\"},{\"name\":\"Yelamanchili\",\"id\":\"32\"},{\"name\":\"Payakaraopet\",\"id\":\"33\"},{\"name\":\"Narsipatnam\",\"id\":\"34\"}]},{\"key\":\"East Godavari\",\"value\":[{\"name\":\"Tuni\",\"id\":\"35\"},{\"name\":\"Prathipadu\",\"id\":\"36\"},{\"name\":\"Pithapuram\",\"id\":\"37\"},{\"name\":\"Kakinada Rural\",\"id\":\"38\"},{\"name\":\"Peddapuram\",\"id\":\"39\"},{\"name\":\"Anaparthy\",\"id\":\"40\"},{\"name\":\"Kakinada Urban\",\"id\":\"41\"},{\"name\":\"Ramachandrapuram\",\"id\":\"42\"},{\"name\":\"Mummidivaram\",\"id\":\"43\"},{\"name\":\"Amalapuram\",\"id\":\"44\"},{\"name\":\"Razole\",\"id\":\"45\"},{\"name\":\"Gannavaram\",\"id\":\"46\"},{\"name\":\"Kothapeta\",\"id\":\"47\"},{\"name\":\"Mandapeta\",\"id\":\"48\"},{\"name\":\"Rajanagaram\",\"id\":\"49\"},{\"name\":\"Rajahmundry City\",\"id\":\"50\"},{\"name\":\"Rajahmundry Rural\",\"id\":\"51\"},{\"name\":\"Jaggampeta\",\"id\":\"52\"},{\"name\":\"Rampachodavaram\",\"id\":\"53\"}]},{\"key\":\"West Godavari\",\"value\":[{\"name\":\"Kovvur\",\"id\":\"54\"},{\"name\":\"Nidadavole\",\"id\":\"55\"},{\"name\":\"Achanta\",\"id\":\"56\"},{\"name\":\"Palacole\",\"id\":\"57\"},{\"name\":\"Narasapuram\",\"id\":\"58\"},{\"name\":\"Bhimavaram\",\"id\":\"59\"},{\"name\":\"Undi\",\"id\":\"60\"},{\"name\":\"Tanuku\",\"id\":\"61\"},{\"name\":\"Tadepalligudem\",\"id\":\"62\"},{\"name\":\"Unguturu\",\"id\":\"63\"},{\"name\":\"Denduluru\",\"id\":\"64\"},{\"name\":\"Eluru\",\"id\":\"65\"},{\"name\":\"Gopalapuram\",\"id\":\"66\"},{\"name\":\"Polavaram\",\"id\":\"67\"},{\"name\":\"Chintalapudi\",\"id\":\"68\"}]},{\"key\":\"Krishna\",\"value\":[{\"name\":\"Tiruvuru\",\"id\":\"69\"},{\"name\":\"Nuzvid\",\"id\":\"70\"},{\"name\":\"Gannavaram\",\"id\":\"71\"},{\"name\":\"Gudivada\",\"id\":\"72\"},{\"name\":\"Kaikalur\",\"id\":\"73\"},{\"name\":\"Pedana\",\"id\":\"74\"},{\"name\":\"Machilipatnam\",\"id\":\"75\"},{\"name\":\"Avanigadda\",\"id\":\"76\"},{\"name\":\"Pamarru\",\"id\":\"77\"},{\"name\":\"Penamaluru\",\"id\":\"78\"},{\"name\":\"Vijayawada West\",\"id\":\"79\"},{\"name\":\"Vijayawada Central\",\"id\":\"80\"},{\"name\":\"Vijayawada East\",\"id\":\"81\"},{\"name\":\"Mylavaram\",\"id\":\"82\"},{\"name\":\"Nandigama\",\"id\":\"83\"},{\"name\":\"Jaggayyapeta\",\"id\":\"84\"}]},{\"key\":\"Guntur\",\"value\":[{\"name\":\"Pedakurapadu\",\"id\":\"85\"},{\"name\":\"Tadikonda\",\"id\":\"86\"},{\"name\":\"Mangalagiri\",\"id\":\"87\"},{\"name\":\"Ponnur\",\"id\":\"88\"},{\"name\":\"Vemuru\",\"id\":\"89\"},{\"name\":\"Repalle\",\"id\":\"90\"},{\"name\":\"Tenali\",\"id\":\"91\"},{\"name\":\"Bapatla\",\"id\":\"92\"},{\"name\":\"Prathipadu\",\"id\":\"93\"},{\"name\":\"Guntur West\",\"id\":\"94\"},{\"name\":\"Guntur East\",\"id\":\"95\"},{\"name\":\"Chilakaluripet\",\"id\":\"96\"},{\"name\":\"Narasaraopet\",\"id\":\"97\"},{\"name\":\"Sattenapalle\",\"id\":\"98\"},{\"name\":\"Vinukonda\",\"id\":\"99\"},{\"name\":\"Gurazala\",\"id\":\"100\"},{\"name\":\"Macherla\",\"id\":\"101\"}]},{\"key\":\"Prakasam\",\"value\":[{\"name\":\"Yerragondapalem\",\"id\":\"102\"},{\"name\":\"Darsi\",\"id\":\"103\"},{\"name\":\"Parchur\",\"id\":\"104\"},{\"name\":\"Addanki\",\"id\":\"105\"},{\"name\":\"Chirala\",\"id\":\"106\"},{\"name\":\"Santhanuthala Padu\",\"id\":\"107\"},{\"name\":\"Ongole\",\"id\":\"108\"},{\"name\":\"Kandukur\",\"id\":\"109\"},{\"name\":\"Kondapi\",\"id\":\"110\"},{\"name\":\"Markapuram\",\"id\":\"111\"},{\"name\":\"Giddalur\",\"id\":\"112\"},{\"name\":\"Kanigiri\",\"id\":\"113\"}]},{\"key\":\"Sri Potti Sriramulu Nellore\",\"value\":[{\"name\":\"Kavali\",\"id\":\"114\"},{\"name\":\"Atmakur\",\"id\":\"115\"},{\"name\":\"Kovur\",\"id\":\"116\"},{\"name\":\"Nellore City\",\"id\":\"117\"},{\"name\":\"Nellore Rural\",\"id\":\"118\"},{\"name\":\"Sarvepalli\",\"id\":\"119\"},{\"name\":\"Gudur\",\"id\":\"120\"},{\"name\":\"Sullurpeta\",\"id\":\"121\"},{\"name\":\"Venkatagiri\",\"id\":\"122\"},{\"name\":\"Udayagiri\",\"id\":\"123\"}]},{\"key\":\"Kadapa\",\"value\":[{\"name\":\"Badvel (SC)\",\"id\":\"124\"},{\"name\":\"Rajampet\",\"id\":\"125\"},{\"name\":\"YSR Kadapa\",\"id\":\"126\"},{\"name\":\"Kodur\",\"id\":\"127\"},{\"name\":\"Rayachoti\",\"id\":\"128\"},{\"name\":\"Pulivendla\",\"id\":\"129\"},{\"name\":\"Kamalapuram\",\"id\":\"130\"},{\"name\":\"Jammalamadugu\",\"id\":\"131\"},{\"name\":\"Proddatur\",\"id\":\"132\"},{\"name\":\"Mydukur\",\"id\":\"133\"}]},{\"key\":\"Kurnool\",\"value\":[{\"name\":\"Allagadda\",\"id\":\"134\"},{\"name\":\"Srisailam\",\"id\":\"135\"},{\"name\":\"Nandikotkur\",\"id\":\"136\"},{\"name\":\"Kurnool\",\"id\":\"137\"},{\"name\":\"Panyam\",\"id\":\"138\"},{\"name\":\"Nandyal\",\"id\":\"139\"},{\"name\":\"Banaganapalle\",\"id\":\"140\"},{\"name\":\"Dhone\",\"id\":\"141\"},{\"name\":\"Pattikonda\",\"id\":\"142\"},{\"name\":\"Kodumur\",\"id\":\"143\"},{\"name\":\"Yemmiganur\",\"id\":\"144\"},{\"name\":\"Mantralayam\",\"id\":\"145\"},{\"name\":\"Adoni\",\"id\":\"146\"},{\"name\":\"Alur\",\"id\":\"147\"}]},{\"key\":\"Anantapur\",\"value\":[{\"name\":\"Rayadurg\",\"id\":\"148\"},{\"name\":\"Uravakonda\",\"id\":\"149\"},{\"name\":\"Guntakal\",\"id\":\"150\"},{\"name\":\"Tadpatri\",\"id\":\"151\"},{\"name\":\"Singanamala\",\"id\":\"152\"},{\"name\":\"Anantapur\",\"id\":\"153\"},{\"name\":\"Kalyandurg\",\"id\":\"154\"},{\"name\":\"Raptadu\",\"id\":\"155\"},{\"name\":\"Madakasira\",\"id\":\"156\"},{\"name\":\"Hindupur\",\"id\":\"157\"},{\"name\":\"Penukonda\",\"id\":\"158\"},{\"name\":\"Puttaparthi\",\"id\":\"159\"},{\"name\":\"Dharmavaram\",\"id\":\"160\"},{\"name\":\"Kadiri\",\"id\":\"161\"}]},{\"key\":\"Chittoor\",\"value\":[{\"name\":\"Thamballapalle\",\"id\":\"162\"},{\"name\":\"Pileru\",\"id\":\"163\"},{\"name\":\"Madanapalle\",\"id\":\"164\"},{\"name\":\"Punganur\",\"id\":\"165\"},{\"name\":\"Chandragiri\",\"id\":\"166\"},{\"name\":\"Tirupati\",\"id\":\"167\"},{\"name\":\"Srikalahasti\",\"id\":\"168\"},{\"name\":\"Satyaveedu\",\"id\":\"169\"},{\"name\":\"Nagari\",\"id\":\"170\"},{\"name\":\"GangadharaNellore\",\"id\":\"171\"},{\"name\":\"Chittoor\",\"id\":\"172\"},{\"name\":\"Puthalapattu\",\"id\":\"173\"},{\"name\":\"Palamaner\",\"id\":\"174\"},{\"name\":\"Kuppam\",\"id\":\"175\"}]}]");
            voterDistrictSearch = new HashMap<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObj = jsonArray.getJSONObject(index);
                String key = jsonObj.getString("key");
                Log.d(TAG, " district " + key);
                ArrayList<ConList> conListArrayList = new ArrayList<>();
                JSONArray jsonArrayCon = jsonObj.getJSONArray("value");
                for (int subIndex = 0; subIndex < jsonArrayCon.length(); subIndex++) {
                    JSONObject jsonObject = jsonArrayCon.getJSONObject(subIndex);
                    String name = jsonObject.getString("name");
                    String id = jsonObject.getString("id");
                    ConList conList = new ConList();
                    conList.setId(id);
                    conList.setName(name);
                    conListArrayList.add(conList);
                }
                // A repeated key would overwrite the earlier district; each district appears once
                // in the literal.
                voterDistrictSearch.put(key, conListArrayList);
            }
            //creating district arraylist and sorting
            ArrayList<String> listOfDis = new ArrayList<>(voterDistrictSearch.keySet());
            Collections.sort(listOfDis);

            //setting values for district spinner
            ArrayAdapter<String> districtAdapter = new ArrayAdapter<>
                    (mContext, android.R.layout.simple_spinner_item, listOfDis);
            districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpDist.setAdapter(districtAdapter);
            // Opens the spinner on the district stored for the user, which in turn triggers the
            // district listener that loads its constituencies.
            int selection = listOfDis.indexOf(mPrefs.getUserDis());
            mSpDist.setSelection(selection);

        } catch (Exception e) {
            // A JSON error is only printed; the map then holds only the districts parsed before
            // the error, and the district spinner gets no adapter.
            e.printStackTrace();
        }
    }

    /**
     * showRv and hideRv always set the list and the empty-text view to opposite visibilities.
     */
    public void showRv() {
        mRvPollingBooth.setVisibility(View.VISIBLE);
        mTxtNoPollingBooths.setVisibility(View.GONE);
    }

    public void hideRv() {
        mRvPollingBooth.setVisibility(View.GONE);
        mTxtNoPollingBooths.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the constituency id as its only argument, fetches on a background thread and updates
     * the views on the UI thread. AsyncTask instances run once, so each refresh creates a new task
     * and a new progress dialog.
     */
    public class GetPollingBoothsList extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().getPollingBoothsNames(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dismiss is skipped once the fragment is no longer attached to an activity.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + s);

            // A null reply, a status other than 200 and a parse exception all end in
            // setDataToRecyecleView(null), which shows the no-booths text.
            if (s != null) {
                try {
                    Gson gsonHandler = new Gson();
                    PollingList pollingBoothResponseModel = gsonHandler.fromJson(s, PollingList.class);

                    // A 200 reply with an empty response list is also shown as no booths by
                    // setDataToRecyecleView.
                    if (pollingBoothResponseModel.getStatus() == 200) {
                        setDataToRecyecleView(pollingBoothResponseModel.getResponse());

                    } else {
                        setDataToRecyecleView(null);
                    }
                } catch (Exception ex) {
                    setDataToRecyecleView(null);
                    ex.printStackTrace();
                }
            } else {
                setDataToRecyecleView(null);
            }
        }
    }

    @Override
    public void clickOnLinstener(PollingBoothData PollingBoothData) {
        // Hands the current district, constituency, constituency id and tapped booth to the next
        // screen under these keys.
        Bundle bundle = new Bundle();
        bundle.putString("district", district);
        bundle.putString("con", con);
        bundle.putString("ACID", acid);
        bundle.putSerializable("DATA", PollingBoothData);
        FragListUsers fragListUsers = new FragListUsers();
        // Adding the new fragment and hiding this one, rather than replacing it, keeps this
        // fragment and its loaded list. Popping the back stack shows it again. Arguments are set
        // before commit, which is when the transaction runs, and commitAllowingStateLoss lets the
        // commit go through even after the activity has saved its state.
        FragmentTransaction mft = getFragmentManager().beginTransaction();
        mft.add(R.id.fragment, fragListUsers, getString(R.string.committe));
        mft.hide(this);
        fragListUsers.setArguments(bundle);
        mft.addToBackStack(null);
        mft.commitAllowingStateLoss();
    }

    /**
     * Builds a non-cancelable dialog for a name and phone number. Confirm checks only that each
     * field is non-empty, name first, then posts the assignment as JSON. The dialog stays open
     * until PostAssignPollingBooth gets status 200, or until Cancel is pressed.
     */
    private void showAssignAlertDialog(PollingBoothData PollingBoothData) {
        LayoutInflater linf = LayoutInflater.from(mContext);
        final View inflator = linf.inflate(R.layout.polling_asign_dialog, null);

        final EditText mEdtName = (EditText) inflator.findViewById(R.id.edt_name);
        final EditText mEdtPhoneNumber = (EditText) inflator.findViewById(R.id.edt_phone_number);
        Button mBtnConfirm = (Button) inflator.findViewById(R.id.btn_confirm);
        Button mBtnCancel = (Button) inflator.findViewById(R.id.btn_cancel);

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(inflator);
        // Stored in the field before the listeners are attached, because both Cancel and the
        // post's success handler dismiss it through the field.
        alertDialog = dialog.create();
        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        // Makes the dialog fill the screen instead of the default wrap-content size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mEdtName.getText().toString();
                String phoneNumber = mEdtPhoneNumber.getText().toString();

                // Fields are checked in order: with both empty, only the name error is shown.
                if (name == null || name.isEmpty()) {
                    mEdtName.setError("Please enter name");
                    Toast.makeText(mContext, "Please enter name", Toast.LENGTH_SHORT).show();
                } else {
                    if (phoneNumber == null || phoneNumber.isEmpty()) {
                        mEdtPhoneNumber.setError("Please enter phone number");
                        Toast.makeText(mContext, "Please enter valid phone number", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean isInternetPresent = VolunteerUtils.checkForNetworkConnectivity(mContext);
                        if (isInternetPresent) {
                            // The posted object carries the booth number, the assignee's name and
                            // phone, the logged-in user's phone number under setAssignedByName,
                            // and the fragment's current acid, which is set last and so is the
                            // value sent.
                            PollingBoothData pb = new PollingBoothData();
                            pb.setAcId(PollingBoothData.getAcId());
                            pb.setPbNumber(PollingBoothData.getPbNumber());
                            pb.setAssignedByName(mPrefs.getPhoneNumber());
                            pb.setAssignedName(name);
                            pb.setAssignedPhoneNumber(phoneNumber);
                            pb.setAcId(acid);
                            Gson gson = new Gson();
                            new PostAssignPollingBooth().execute(gson.toJson(pb));
                        } else {
                            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Posts the JSON built in the assign dialog and, on status 200, closes the dialog and reloads
     * the booth list.
     */
    public class PostAssignPollingBooth extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpHelper().postAssignPollingBooth(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " Post polling booth " + s);

            try {
                // A null or non-JSON reply throws here and is only printed; a status other than
                // 200 is ignored. In both cases the dialog stays open so the user can retry. This
                // reply uses capitalised "Status" and "Description" keys.
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("Status");
                if (status == 200) {
                    if(alertDialog != null){
                        alertDialog.dismiss();
                    }

                    if(VolunteerUtils.checkForNetworkConnectivity(mContext)){
                        // Reloads the same constituency's booths so the new assignment appears in
                        // the list.
                        new GetPollingBoothsList().execute(acid);
                    }
                    Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button is handled as a back press in the host activity, which pops back
        // to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void callListener(String phoneNumber) {
        // When the permission is missing, a request is started and this call is dropped; the user
        // has to tap again after granting it.
        if (checkPermission()) {
            dialingNumber(phoneNumber);
        }
    }

    //Runtime permission check for phone calls
    private boolean checkPermission() {
        boolean isGranted = false;
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Calling the fragment's requestPermissions, not the activity's, makes the result
            // arrive in this fragment's onRequestPermissionsResult with the same code 5001.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 5001);
            isGranted = false;
        } else {
            isGranted = true;
        }

        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Call phone permission
        if (requestCode == 5001) {
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            if (!(perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void askCallPermission() {
        if (checkPermission()) {
            String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 5001);
        }
    }

    public void dialingNumber(String str) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + str));
        // ACTION_CALL needs CALL_PHONE, so without it the method returns silently instead of
        // starting the call.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Sets the title each time the menu is prepared, and also reloads the booth list then once
        // a constituency has been chosen; before that acid is null and nothing is fetched.
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle("Polling Booths");

        boolean isInternetPresent = VolunteerUtils.checkForNetworkConnectivity(mContext);
        if(isInternetPresent && acid != null){
            new GetPollingBoothsList().execute(acid);
        }
    }
}
