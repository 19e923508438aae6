/*
 * Lets a user pick a district, a constituency and a counting round, loads that constituency's
 * parties from the server, and submits per-party vote counts. District and constituency data come
 * from a fixed JSON array that setList parses into a map. After that, spinner listeners drive the
 * flow: a district choice refills the constituency spinner, a constituency choice starts
 * GetRounds, and a round choice starts GetParties, whose result replaces the RecyclerView adapter.
 * The fields district, con, acid, roundId, conListArrayList and partiesAdapter carry the current
 * choice between these steps. The submit button serializes the adapter's list with Gson and posts
 * it through InsertVotersCount, which shows the server's Description or a failure toast.
 */
package com.pelviza.volunteer.result;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.votersearch.ConList;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosted by HomeActivity, because the menu callbacks cast the context to it for back navigation
 * and the action bar title.
 */
public class FragElectionResult extends Fragment
{
    private static final String TAG = "FragElectionResult";
    /**
     * Holds the parties for the current constituency and round. It is set to null when a parties
     * request fails or returns nothing, and the submit handler checks for that before sending.
     */
    PartiesAdapter partiesAdapter;
    Button submit;
    LinearLayout roundLayout;
    private Context mContext;
    private VolunteerPrefernces mPrefs;
    private Spinner mSpCon,mSpDist,mSpRound;
    private RecyclerView mRvParties;
    /**
     * district and con are the current names, seeded from preferences and updated by the spinners.
     * acid is the selected constituency id as a decimal string, and is "0" when no name matched.
     */
    private String con, district,acid;
    /**
     * Number parsed from the selected round label and handed to each new PartiesAdapter.
     */
    private int roundId;
    /**
     * Maps each district name to its constituency list and is built once by setList.
     */
    private HashMap<String, ArrayList<ConList>> voterDistrictSearch;
    /**
     * Constituencies of the district now selected. The constituency and round listeners search it
     * by name to find the numeric id.
     */
    private ArrayList<ConList> conListArrayList;
    public FragElectionResult()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View Vw= inflater.inflate(R.layout.frag_election_result,container,false);
        // The activity serves as context for preferences, adapters, dialogs and toasts for the
        // rest of the fragment's life.
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mSpDist = Vw.findViewById(R.id.spn_dis);
        mSpCon = Vw.findViewById(R.id.spn_constituency);
        mSpRound = Vw.findViewById(R.id.spn_round);
        roundLayout = Vw.findViewById(R.id.roundLayout);
        mRvParties=Vw.findViewById(R.id.rv_paties);
        submit = Vw.findViewById(R.id.btn_submit);

        int userRole = mPrefs.getUserRole();

        // District and constituency are seeded, and the spinners' enabled state chosen, only when
        // the election result flag is set. Otherwise both names stay null and the spinners keep
        // their default enabled state.
        if (mPrefs.getIsElectionResult()) {
            // A stored election-result constituency takes precedence; without one, the user's own
            // district and constituency are used.
            if (mPrefs.getElectionResultCon() != null) {
                district = mPrefs.getElectionResultDis();
                con = mPrefs.getElectionResultCon();
            } else {
                district = mPrefs.getUserDis();
                con = mPrefs.getUserCon();
            }
            // Roles 9, 10 and 11 to 18 may change district and constituency. For example, role 12
            // enables both spinners, while role 8 or 19 locks them to the seeded values.
            if ((userRole == 10) || (userRole == 9) || (userRole <= 18 && userRole >= 11)) {
                mSpDist.setEnabled(true);
                mSpCon.setEnabled(true);

            } else {
                mSpDist.setEnabled(false);
                mSpCon.setEnabled(false);
            }
        }

        // Needed so the fragment receives onPrepareOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);

       // Runs after district is seeded so that setList can preselect it in the district spinner.
       setList();


        // Selecting a district swaps in that district's constituency list and rebuilds the
        // constituency spinner from it.
        mSpDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                conListArrayList = new ArrayList<>();
                district = mSpDist.getSelectedItem().toString();
                // Spinner entries are the map's own keys from setList, so this lookup finds a list
                // for any district shown.
                conListArrayList = voterDistrictSearch.get(district);

                ArrayList<String> conStringArray = new ArrayList<>();
                for (int j = 0; j < conListArrayList.size(); j++) {
                    conStringArray.add(conListArrayList.get(j).getName());
                }
                // Names are sorted for display only; the ids stay in conListArrayList and are
                // found again by name.
                Collections.sort(conStringArray);

                // Constituency
                ArrayAdapter<String> conAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, conStringArray);
                conAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpCon.setAdapter(conAdapter);
                // Reselects the remembered constituency by name, since con holds the seeded or
                // last chosen name.
                mSpCon.setSelection(conStringArray.indexOf(con));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Resolves the chosen constituency name to its id and requests the round count for it.
        // Without connectivity nothing is requested and the round spinner keeps its previous
        // items.
        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                con = mSpCon.getSelectedItem().toString();

                int conId = 0;

                // The scan never stops early, so if two entries share a name the later id wins.
                // Ids are decimal strings, so an entry with id "35" gives conId 35.
                for (ConList conList : conListArrayList) {
                    if (con.equals(conList.getName())) {
                        conId = Integer.parseInt(conList.getId());
                    }
                }

                // If no constituency name matches, conId stays 0 and the request is sent with acid
                // "0".
                acid =""+conId;

               if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    new GetRounds().execute(acid);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Choosing a round resolves the constituency id again in the same way, then fetches that
        // constituency's parties.
        mSpRound.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                con = mSpCon.getSelectedItem().toString();

                int conId = 0;

                for (ConList conList : conListArrayList) {
                    if (con.equals(conList.getName())) {
                        conId = Integer.parseInt(conList.getId());

                    }
                }

                acid =""+conId;

                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    // onPostExecute runs on the UI thread after this listener returns, so roundId
                    // below is already updated when the result reaches setDataToRecyecleView.
                    new GetParties().execute(acid);
                }
                // Labels come from GetRounds as "Round n". For example, "Round 3" becomes "3" and
                // then roundId 3.
                String position = adapterView.getItemAtPosition(i).toString().replace("Round ","").trim();
                roundId = Integer.parseInt(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Submitting needs a parties adapter with a non-empty voter info list; otherwise a prompt
        // toast is shown and nothing is sent.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (partiesAdapter != null && partiesAdapter.getVoterInfoList()!= null && !partiesAdapter.getVoterInfoList().isEmpty()) {
                  Log.d(TAG, "to String " + partiesAdapter.getVoterInfoList() );
                  // The list is wrapped in InsertVotesData, so the request body is that object's
                  // JSON form rather than a bare array.
                  InsertVotesData votesData = new InsertVotesData();
                   votesData.setResult(partiesAdapter.getVoterInfoList());

                   String jsonString = new Gson().toJson(votesData);
                  Log.d(TAG, "Json Object "+jsonString);
                   // When offline, a toast with the internet connection message is shown and the
                   // entered counts stay in the adapter for a later try.
                   if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                       new InsertVotersCount().execute(new Gson().toJson(votesData));
                   } else {
                       Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                   }
               }
               else {
                   Toast.makeText(mContext, "Please enter voters count", Toast.LENGTH_SHORT).show();
               }
            }
        });

        return Vw;
    }

    /**
     * Parses the fixed JSON array of districts, each with a "key" name and a "value" list of name
     * and id pairs, into voterDistrictSearch. It then fills the district spinner with the sorted
     * names. Any parse failure is printed, and the district spinner is then left without this
     * adapter.
     */
    public void setList() {
        try {
            JSONArray races = new JSONArray("[{\"key\":\"Srikakulam\",\"value\":[{\"name\":\"Ichchapuram\",\"id\":\"1\"},{\"name\":\"Palasa\",\"id\":\"2\"},{\"name\":\"Tekkali\",\"id\":\"3\"},{\"name\":\"Pathapatnam\",\"id\":\"4\"},{\"name\":\"Srikakulam\",\"id\":\"5\"},{\"name\":\"Amadalavalasa\",\"id\":\"6\"},{\"name\":\"Etcherla\",\"id\":\"7\"},{\"name\":\"Narasannapeta\",\"id\":\"8\"},{\"name\":\"Rajam\",\"id\":\"9\"},{\"name\":\"Palakonda\",\"id\":\"10\"}]},{\"key\":\"Vizianagaram\",\"value\":[{\"name\":\"Kurupam\",\"id\":\"11\"},{\"name\":\"Parvathipuram\",\"id\":\"12\"},{\"name\":\"Salur\",\"id\":\"13\"},{\"name\":\"Bobbili\",\"id\":\"14\"},{\"name\":\"Cheepurupalle\",\"id\":\"15\"},{\"name\":\"Gajapathinagaram\",\"id\":\"16\"},{\"name\":\"Nellimarla\",\"id\":\"17\"},{\"name\":\"Vizianagaram\",\"id\":\"18\"},{\"name\":\"Srungavarapukota\",\"id\":\"19\"}]},{\"key\":\"Visakhapatnam\",\"value\":[{\"name\":\"Bhimli\",\"id\":\"20\"},{\"name\":\"Visakhapatnam East\",\"id\":\"21\"},{\"name\":\"Visakhapatnam South\",\"id\":\"22\"},{\"name\":\"Visakhapatnam North\",\"id\":\"23\"},{\"name\":\"Visakhapatnam West\",\"id\":\"24\"},{\"name\":\"Gajuwaka\",\"id\":\"25\"},{\"name\":\"Chodavaram\",\"id\":\"26\"},{\"name\":\"Madugula\",\"id\":\"27\"},{\"name\":\"Araku Valley\",\"id\":\"28\"},{\"name\":\"Paderu\",\"id\":\"29\"},{\"name\":\"Anakapalle\",\"id\":\"30\"},{\"name\":\"Pendurthi\",\"id\":\"31\"},{\"name\":\"Yelamanchili\",\"id\":\"32\"},{\"name\":\"Payakaraopet\",\"id\":\"33\"},{\"name\":\"Narsipatnam\",\"id\":\"34\"}]},{\"key\":\"East Godavari\",\"value\":[{\"name\":\"Tuni\",\"id\":\"35\"},{\"name\":\"Prathipadu\",\"id\":\"36\"},{\"name\":\"Pithapuram\",\"id\":\"37\"},{\"name\":\"Kakinada Rural\",\"id\":\"38\"},{\"name\":\"Peddapuram\",\"id\":\"39\"},{\"name\":\"Anaparthy\",\"id\":\"40\"},{\"name\":\"Kakinada Urban\",\"id\":\"41\"},{\"name\":\"Ramachandrapuram\",\"id\":\"42\"},{\"name\":\"Mummidivaram\",\"id\":\"43\"},{\"name\":\"Amalapuram\",\"id\":\"44\"},{\"name\":\"Razole\",\"id\":\"45\"},{\"name\":\"Gannavaram\",\"id\":\"46\"},{\"name\":\"Kothapeta\",\"id\":\"47\"},{\"name\":\"Mandapeta\",\"id\":\"48\"},{\"name\":\"Rajanagaram\",\"id\":\"49\"},{\"name\":\"Rajahmundry City\",\"id\":\"50\"},{\"name\":\"Rajahmundry Rural\",\"id\":\"51\"},{\"name\":\"Jaggampeta\",\"id\":\"52\"},{\"name\":\"Rampachodavaram\",\"id\":\"53\"}]},{\"key\":\"West Godavari\",\"value\":[{\"name\":\"Kovvur\",\"id\":\"54\"},{\"name\":\"Nidadavole\",\"id\":\"55\"},{\"name\":\"Achanta\",\"id\":\"56\"},{\"name\":\"Palacole\",\"id\":\"57\"},{\"name\":\"Narasapuram\",\"id\":\"58\"},{\"name\":\"Bhimavaram\",\"id\":\"59\"},{\"name\":\"Undi\",\"id\":\"60\"},{\"name\":\"Tanuku\",\"id\":\"61\"},{\"name\":\"Tadepalligudem\",\"id\":\"62\"},{\"name\":\"Unguturu\",\"id\":\"63\"},{\"name\":\"Denduluru\",\"id\":\"64\"},{\"name\":\"Eluru\",\"id\":\"65\"},{\"name\":\"Gopalapuram\",\"id\":\"66\"},{\"name\":\"Polavaram\",\"id\":\"67\"},{\"name\":\"Chintalapudi\",\"id\":\"68\"}]},{\"key\":\"Krishna\",\"value\":[{\"name\":\"Tiruvuru\",\"id\":\"69\"},{\"name\":\"Nuzvid\",\"id\":\"70\"},{\"name\":\"Gannavaram\",\"id\":\"71\"},{\"name\":\"Gudivada\",\"id\":\"72\"},{\"name\":\"Kaikalur\",\"id\":\"73\"},{\"name\":\"Pedana\",\"id\":\"74\"},{\"name\":\"Machilipatnam\",\"id\":\"75\"},{\"name\":\"Avanigadda\",\"id\":\"76\"},{\"name\":\"Pamarru\",\"id\":\"77\"},{\"name\":\"Penamaluru\",\"id\":\"78\"},{\"name\":\"Vijayawada West\",\"id\":\"79\"},{\"name\":\"Vijayawada Central\",\"id\":\"80\"},{\"name\":\"Vijayawada East\",\"id\":\"81\"},{\"name\":\"Mylavaram\",\"id\":\"82\"},{\"name\":\"Nandigama\",\"id\":\"83\"},{\"name\":\"Jaggayyapeta\",\"id\":\"84\"}]},{\"key\":\"Guntur\",\"value\":[{\"name\":\"Pedakurapadu\",\"id\":\"85\"},{\"name\":\"Tadikonda\",\"id\":\"86\"},{\"name\":\"Mangalagiri\",\"id\":\"87\"},{\"name\":\"Ponnur\",\"id\":\"88\"},{\"name\":\"Vemuru\",\"id\":\"89\"},{\"name\":\"Repalle\",\"id\":\"90\"},{\"name\":\"Tenali\",\"id\":\"91\"},{\"name\":\"Bapatla\",\"id\":\"92\"},{\"name\":\"Prathipadu\",\"id\":\"93\"},{\"name\":\"Guntur West\",\"id\":\"94\"},{\"name\":\"Guntur East\",\"id\":\"95\"},{\"name\":\"Chilakaluripet\",\"id\":\"96\"},{\"name\":\"Narasaraopet\",\"id\":\"97\"},{\"name\":\"Sattenapalle\",\"id\":\"98\"},{\"name\":\"Vinukonda\",\"id\":\"99\"},{\"name\":\"Gurazala\",\"id\":\"100\"},{\"name\":\"Macherla\",\"id\":\"101\"}]},{\"key\":\"Prakasam\",\"value\":[{\"name\":\"Yerragondapalem\",\"id\":\"102\"},{\"name\":\"Darsi\",\"id\":\"103\"},{\"name\":\"Parchur\",\"id\":\"104\"},{\"name\":\"Addanki\",\"id\":\"105\"},{\"name\":\"Chirala\",\"id\":\"106\"},{\"name\":\"Santhanuthala Padu\",\"id\":\"107\"},{\"name\":\"Ongole\",\"id\":\"108\"},{\"name\":\"Kandukur\",\"id\":\"109\"},{\"name\":\"Kondapi\",\"id\":\"110\"},{\"name\":\"Markapuram\",\"id\":\"111\"},{\"name\":\"Giddalur\",\"id\":\"112\"},{\"name\":\"Kanigiri\",\"id\":\"113\"}]},{\"key\":\"Sri Potti Sriramulu Nellore\",\"value\":[{\"name\":\"Kavali\",\"id\":\"114\"},{\"name\":\"Atmakur\",\"id\":\"115\"},{\"name\":\"Kovur\",\"id\":\"116\"},{\"name\":\"Nellore City\",\"id\":\"117\"},{\"name\":\"Nellore Rural\",\"id\":\"118\"},{\"name\":\"Sarvepalli\",\"id\":\"119\"},{\"name\":\"Gudur\",\"id\":\"120\"},{\"name\":\"Sullurpeta\",\"id\":\"121\"},{\"name\":\"Venkatagiri\",\"id\":\"122\"},{\"name\":\"Udayagiri\",\"id\":\"123\"}]},{\"key\":\"Kadapa\",\"value\":[{\"name\":\"Badvel (SC)\",\"id\":\"124\"},{\"name\":\"Rajampet\",\"id\":\"125\"},{\"name\":\"YSR Kadapa\",\"id\":\"126\"},{\"name\":\"Kodur\",\"id\":\"127\"},{\"name\":\"Rayachoti\",\"id\":\"128\"},{\"name\":\"Pulivendla\",\"id\":\"129\"},{\"name\":\"Kamalapuram\",\"id\":\"130\"},{\"name\":\"Jammalamadugu\",\"id\":\"131\"},{\"name\":\"Proddatur\",\"id\":\"132\"},{\"name\":\"Mydukur\",\"id\":\"133\"}]},{\"key\":\"Kurnool\",\"value\":[{\"name\":\"Allagadda\",\"id\":\"134\"},{\"name\":\"Srisailam\",\"id\":\"135\"},{\"name\":\"Nandikotkur\",\"id\":\"136\"},{\"name\":\"Kurnool\",\"id\":\"137\"},{\"name\":\"Panyam\",\"id\":\"138\"},{\"name\":\"Nandyal\",\"id\":\"139\"},{\"name\":\"Banaganapalle\",\"id\":\"140\"},{\"name\":\"Dhone\",\"id\":\"141\"},{\"name\":\"Pattikonda\",\"id\":\"142\"},{\"name\":\"Kodumur\",\"id\":\"143\"},{\"name\":\"Yemmiganur\",\"id\":\"144\"},{\"name\":\"Mantralayam\",\"id\":\"145\"},{\"name\":\"Adoni\",\"id\":\"146\"},{\"name\":\"Alur\",\"id\":\"147\"}]},{\"key\":\"Anantapur\",\"value\":[{\"name\":\"Rayadurg\",\"id\":\"148\"},{\"name\":\"Uravakonda\",\"id\":\"149\"},{\"name\":\"Guntakal\",\"id\":\"150\"},{\"name\":\"Tadpatri\",\"id\":\"151\"},{\"name\":\"Singanamala\",\"id\":\"152\"},{\"name\":\"Anantapur\",\"id\":\"153\"},{\"name\":\"Kalyandurg\",\"id\":\"154\"},{\"name\":\"Raptadu\",\"id\":\"155\"},{\"name\":\"Madakasira\",\"id\":\"156\"},{\"name\":\"Hindupur\",\"id\":\"157\"},{\"name\":\"Penukonda\",\"id\":\"158\"},{\"name\":\"Puttaparthi\",\"id\":\"159\"},{\"name\":\"Dharmavaram\",\"id\":\"160\"},{\"name\":\"Kadiri\",\"id\":\"161\"}]},{\"key\":\"Chittoor\",\"value\":[{\"name\":\"Thamballapalle\",\"id\":\"162\"},{\"name\":\"Pileru\",\"id\":\"163\"},{\"name\":\"Madanapalle\",\"id\":\"164\"},{\"name\":\"Punganur\",\"id\":\"165\"},{\"name\":\"Chandragiri\",\"id\":\"166\"},{\"name\":\"Tirupati\",\"id\":\"167\"},{\"name\":\"Srikalahasti\",\"id\":\"168\"},{\"name\":\"Satyaveedu\",\"id\":\"169\"},{\"name\":\"Nagari\",\"id\":\"170\"},{\"name\":\"GangadharaNellore\",\"id\":\"171\"},{\"name\":\"Chittoor\",\"id\":\"172\"},{\"name\":\"Puthalapattu\",\"id\":\"173\"},{\"name\":\"Palamaner\",\"id\":\"174\"},{\"name\":\"Kuppam\",\"id\":\"175\"}]}]");
            voterDistrictSearch = new HashMap<>();
            for (int i = 0; i < races.length(); i++) {
                JSONObject object = races.getJSONObject(i);

                String districtName = object.getString("key");
                Log.d(TAG, " district "+districtName);
                JSONArray valueArray = object.getJSONArray("value");
                // ConList objects keep the id as a string; it is parsed to an int only when a
                // constituency or round is chosen.
                ArrayList<ConList> conList = new ArrayList<>();
                for (int j = 0; j < valueArray.length(); j++) {
                    JSONObject valueObject = valueArray.getJSONObject(j);
                    String conName = valueObject.getString("name");
                    String id = valueObject.getString("id");
                    ConList constituency = new ConList();
                    constituency.setId(id);
                    constituency.setName(conName);
                    conList.add(constituency);
                }
                // put replaces any earlier entry with the same key, so each district name keeps
                // exactly one list.
                voterDistrictSearch.put(districtName, conList);
            }

            // District
            ArrayList<String> stringArray = new ArrayList<>(voterDistrictSearch.keySet());
            Collections.sort(stringArray);

            ArrayAdapter<String> distAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, stringArray);
            distAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpDist.setAdapter(distAdapter);
            // Preselects the seeded district by its name.
            mSpDist.setSelection(stringArray.indexOf(district));

          } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Set values to Recyclerview Adapter from API
   public void setDataToRecyecleView(List<PartiesData> partiesList)
   {
      // A null or empty list clears the previous adapter, so counts for an earlier round are
      // neither shown nor submitted.
      if (partiesList!=null&&partiesList.size()!=0)
      {
           // A fresh adapter is built for each response and carries the roundId in effect when the
           // list arrives.
           partiesAdapter=new PartiesAdapter(mContext,partiesList,roundId);
           LinearLayoutManager grdLayoutManager = new LinearLayoutManager(mContext);
           mRvParties.setLayoutManager(grdLayoutManager);
           mRvParties.setItemAnimator(new DefaultItemAnimator());
           mRvParties.setAdapter(partiesAdapter);

           // The adapter is new and already attached, so this call only requests a full redraw.
           partiesAdapter.notifyDataSetChanged();
      }
      else
      {
           partiesAdapter=null;
           mRvParties.setAdapter(null);
      }
   }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed to the host's back handling, and the event still goes
        // on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each menu preparation resets the host's action bar title to the election result string.
        super.onPrepareOptionsMenu(menu);
            ((HomeActivity) mContext).setActionBarTitle(getString(R.string.election_result));
    }


    /*Async Task to  Get Rounds */

    public class GetRounds extends AsyncTask<String, Void, String> {
        /**
         * GetRounds takes the constituency id as its only argument and fills the round spinner.
         * The dialog shows before the request and is dismissed on completion only while the
         * fragment is still attached.
         */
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
            // Runs off the UI thread; strings[0] is the acid passed by the constituency listener.
            return new HttpHelper().getnumberOfrounds(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + result);

            if (result != null) {
                try {

                    Gson gson = new Gson();
                    RoundsList roundsList = gson.fromJson(result, RoundsList.class);
                    // Only status 200 shows the round section and refills the spinner. Any other
                    // status, a null result or a parse error leaves the round spinner as it was.
                    if (roundsList.getStatus() == 200) {
                         roundLayout.setVisibility(View.VISIBLE);

                        // The count is read from the first response entry. An empty response list
                        // makes get(0) throw, which the catch below handles.
                        RoundsData roundObj = roundsList.getResponse().get(0);
                        Log.d(TAG, "roundscount" + roundObj.getRounds());
                        int count = roundObj.getRounds();

                        ArrayList<String> roundsArray = new ArrayList<>();
                        // Builds labels from 1 to count inclusive. For example, count 3 gives
                        // "Round 1", "Round 2" and "Round 3", and count 0 gives an empty spinner.
                        for (int j = 1; j<=count; j++ ) {

                            roundsArray.add("Round "+j);
                        }
                        ArrayAdapter<String> distAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, roundsArray);
                        distAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpRound.setAdapter(distAdapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /*GetParties*/

    public class GetParties extends AsyncTask<String, Void, String> {
        /**
         * GetParties fetches parties for a constituency id. Every outcome other than status 200
         * with a parsed list clears the list through setDataToRecyecleView(null).
         */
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
            // Runs off the UI thread; strings[0] is the acid resolved by the round listener.
            return new HttpHelper().getparties(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + result);

            if (result != null) {
                try {

                    Gson gson = new Gson();
                    PartiesList partiesList = gson.fromJson(result, PartiesList.class);
                    if (partiesList.getStatus() == 200) {
                         // A 200 reply whose response list is null or empty also clears the list,
                         // because setDataToRecyecleView checks for both.
                         setDataToRecyecleView(partiesList.getResponse());
                        }
                     else
                    {
                        setDataToRecyecleView(null);
                   }
                } catch (Exception e) {
                    setDataToRecyecleView(null);
                    e.printStackTrace();
                }

           }
         else
           {
               setDataToRecyecleView(null);
           }
        }

    }
    /*
    * insert Voters Count
    * */

    public class InsertVotersCount extends AsyncTask<String, Void, String> {
        /**
         * InsertVotersCount posts the JSON built by the submit handler and reports the reply in a
         * toast.
         */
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
            // strings[0] is the Gson JSON of InsertVotesData holding the parties list.
            return new HttpHelper().insertVotersResult(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + result);

            try {

                // A null or non-JSON result throws here. The exception is caught and a failure
                // toast is shown.
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when Status is missing or not a number, so such a reply also ends
                // in the failure toast.
                jsonObject.getInt("Status");
               // On a parsed reply, the server's Description text is shown as given, whatever the
               // Status value.
               Toast.makeText(mContext, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
                // The failure toast is skipped once the fragment is no longer attached to an
                // activity.
                if (getActivity() != null) {
                    Toast.makeText(mContext, "Failed to submit voters count", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
