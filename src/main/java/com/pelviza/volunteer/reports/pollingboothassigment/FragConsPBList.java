/*
 * Shows the polling booths of one constituency in a searchable list, with tap-to-open and
 * tap-to-call actions on each row. onCreateView reads the district and constituency names from the
 * arguments and resolves them to an id in acid through setList. It then starts
 * GetPollingBoothsList, whose result reaches setDataToRecyecleView and the RecyclerView, filtered
 * by the search field. Tapping a row opens FragListUsers over this fragment, and the call callback
 * dials only once CALL_PHONE is granted. Every progress dialog shown is kept in mShownDialogs so
 * onDestroyView can dismiss any still open.
 */
package com.pelviza.volunteer.reports.pollingboothassigment;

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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.reports.assigned.ClickOnAssignLin;
import com.pelviza.volunteer.reports.assigned.FragListUsers;
import com.pelviza.volunteer.reports.assigned.PollingAsignedAdapter;
import com.pelviza.volunteer.reports.assigned.PollingBoothData;
import com.pelviza.volunteer.reports.assigned.PollingList;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragConsPBList extends Fragment implements ClickOnAssignLin, CallListener {
    private static final String TAG = "FragConsPBList";
    /**
     * Null until the first non-empty response arrives; replaced on every reload, so the search
     * watcher and setDataToRecyecleView always work on the latest instance.
     */
    PollingAsignedAdapter pollingBoothAdapter;
    private RecyclerView mRvPollingBooth;
    private TextView mTxtNoPollingBooths;
    private EditText mEdtSearch;
    /**
     * Holds each progress dialog from onPreExecute until onPostExecute removes it. Whatever is
     * left when the view is destroyed is dismissed there.
     */
    private final List<ProgressDialog> mShownDialogs = new ArrayList<>();

    private Context mContext;
    /**
     * Constituency id found by setList. It stays null if no district and constituency pair
     * matches. The fetch task, the reload check in onPrepareOptionsMenu and the arguments for
     * FragListUsers all read it.
     */
    private String acid;
    private String district;
    private String con;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_cons_pb_list, container, false);
        mContext = getActivity();
        mRvPollingBooth = (RecyclerView) rootView.findViewById(R.id.rv_polling_booth);
        mTxtNoPollingBooths = (TextView) rootView.findViewById(R.id.txt_no_voter_found);
        mEdtSearch = (EditText) rootView.findViewById(R.id.edt_pb);
        district = getArguments().getString("district");
        con = getArguments().getString("con");
        // setList must run before the task starts, because doInBackground reads the acid field
        // rather than a task parameter.
        setList(district, con);
        // Started with no parameters; the id comes from the field set just above.
        new GetPollingBoothsList().execute();
        // The menu's preparation sets the title and reloads the list on coming back from FragListUsers.
        setHasOptionsMenu(true);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing can arrive before the first response has built an adapter. Filtering is
                // skipped until then; the field's text is applied when the adapter is built.
                if (pollingBoothAdapter != null) {
                    pollingBoothAdapter.alertFilter("" + s);
                    pollingBoothAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    /**
     * Builds a fresh adapter and layout manager on every call. A reload replaces the old list and
     * applies the search text still in the field to the new adapter.
     */
    public void setDataToRecyecleView(List<PollingBoothData> pollingBoothList) {
        // A null list and an empty list both take the else branch, which shows the "no booths"
        // text instead of the list.
        if (pollingBoothList != null && pollingBoothList.size() != 0) {
            // The fragment is passed twice, once as the row-click handler and once as the call
            // handler, matching the two interfaces it implements.
            pollingBoothAdapter = new PollingAsignedAdapter(mContext, pollingBoothList, this, this);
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

    public void showRv() {
        mRvPollingBooth.setVisibility(View.VISIBLE);
        mTxtNoPollingBooths.setVisibility(View.GONE);
    }

    public void hideRv() {
        mRvPollingBooth.setVisibility(View.GONE);
        mTxtNoPollingBooths.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Dismisses dialogs whose task never reached onPostExecute's dismissal, for example when
        // the activity was gone by then. This keeps a dialog from outliving the view it was shown
        // over.
        for (ProgressDialog dialog : mShownDialogs) {
            dialog.dismiss();
        }
        mShownDialogs.clear();
        super.onDestroyView();
    }


    @Override
    public void clickOnLinstener(PollingBoothData response) {
        // FragListUsers receives the same district and constituency names this fragment got, plus
        // the resolved acid and the tapped row under "DATA".
        Bundle args = new Bundle();
        args.putString("district", district);
        args.putString("con", con);
        args.putString("ACID", acid);
        args.putSerializable("DATA", response);
        FragListUsers fragment = new FragListUsers();
        final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The new fragment is added and this one hidden rather than replaced, so this view and its
        // list stay alive. Popping the back stack shows them again.
        fragmentTransaction.add(R.id.fragment, fragment, getString(R.string.committe));
        fragmentTransaction.hide(FragConsPBList.this);
        // Setting arguments after add() still works because nothing is attached until the
        // transaction commits.
        fragment.setArguments(args);

        fragmentTransaction.addToBackStack(null);
        // Commits even if the activity's state has already been saved, instead of throwing in that
        // case.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void callListener(String mobile) {
        // When the permission is missing, checkPermission starts the request and returns false, so
        // no call is placed. The grant callback only reports a denial and does not dial, so the
        // user has to tap again after granting.
        if (checkPermission()) {
            dialingNumber(mobile);
        }
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it starts the system request
     * with code 5001 and returns false.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Only CALL_PHONE is checked, so the list holds zero or one entry.
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Requesting through the fragment sends the result to this fragment's callback.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 5001);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5001) {
            // Pre-filling CALL_PHONE as granted means an empty permissions array produces no
            // toast. For example, permissions {CALL_PHONE} with grantResults {PERMISSION_DENIED}
            // overwrites that entry, the comparison below fails, and the toast appears.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // Check for CALL_PHONE
            if (perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Call_Phone permission was NOT granted.", Toast.LENGTH_SHORT).show();

            }
        } else {
            // Request codes other than 5001 go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * If the permission is missing, checkPermission makes the request itself through the fragment
     * and this method does nothing more. If it is already granted, a second request for CALL_PHONE
     * is sent through the activity, so its result goes to the activity's callback rather than this
     * fragment's.
     */
    public void askCallPermission() {
        if (checkPermission()) {
            String[] permissions = {Manifest.permission.CALL_PHONE};
            ActivityCompat.requestPermissions(getActivity(), permissions, 5001);
        }
    }

    public void dialingNumber(String pNumber) {
        // action for phone call
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is appended as given, so "12345" becomes the URI "tel:12345".
        intent.setData(Uri.parse("tel:" + pNumber));
        // The permission is checked again here because dialingNumber is public and can be reached
        // without going through callListener. Without the grant it returns silently.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mContext.startActivity(intent);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity) mContext).setActionBarTitle("Polling Booths");

        // A reload runs only with connectivity and a resolved acid. Otherwise the list keeps
        // whatever it last showed.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (acid != null) {
                // The acid passed here is ignored, because doInBackground reads the field. Passing
                // it or not gives the same request.
                new GetPollingBoothsList().execute(acid);
            }

        }
    }

    /**
     * An inner, non-static task, so it reads acid, mContext and mShownDialogs from the fragment
     * instance that started it. Each execution shows its own dialog and rebuilds the list once the
     * response arrives.
     */
    public class GetPollingBoothsList extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Uses mContext from onCreateView, so the task must not be started before the view
            // exists.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            mShownDialogs.add(mProgressDialog);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpHelper httpHelper = new HttpHelper();
            // The network call runs off the main thread. A null return is treated as a failure in
            // onPostExecute.
            String response = httpHelper.getPollingBoothsNames(acid);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while the fragment is still attached. If the activity
            // is gone, it stays in mShownDialogs for onDestroyView to dismiss.
            if (getActivity() != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mShownDialogs.remove(mProgressDialog);
                }
            }

            Log.d(TAG, " result " + result);
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    PollingList addPollingBoothResp = gson.fromJson(result, PollingList.class);
                    // Only status 200 fills the list. Any other status shows the empty state, the
                    // same as a failed request.
                    if (addPollingBoothResp.getStatus() == 200) {
                        List<PollingBoothData> mPollingBoothData = addPollingBoothResp.getResponse();
                        setDataToRecyecleView(mPollingBoothData);
                    } else {
                        setDataToRecyecleView(null);
                    }
                } catch (Exception jse) {
                    setDataToRecyecleView(null);
                    jse.printStackTrace();
                }

            } else {

                setDataToRecyecleView(null);
            }

        }
    }

    /**
     * Maps a district name and a constituency name to an id using the embedded table, and stores
     * the match in acid. Both names are compared ignoring case, and a failed lookup leaves acid
     * unchanged.
     */
    public void setList(String district, String constituency) {
        try {
            // An array of districts, each with a "key" holding the district name and a "value"
            // array of objects holding a constituency "name" and an "id" string. The same
            // constituency name can appear under two districts, as "Gannavaram" does, so the
            // district filter decides which id is chosen.
            String data = "[{\"key\":\"Srikakulam\",\"value\":[{\"name\":\"Ichchapuram\",\"id\":\"1\"},{\"name\":\"Palasa\",\"id\":\"2\"},{\"name\":\"Tekkali\",\"id\":\"3\"},{\"name\":\"Pathapatnam\",\"id\":\"4\"},{\"name\":\"Srikakulam\",\"id\":\"5\"},{\"name\":\"Amadalavalasa\",\"id\":\"6\"},{\"name\":\"Etcherla\",\"id\":\"7\"},{\"name\":\"Narasannapeta\",\"id\":\"8\"},{\"name\":\"Rajam\",\"id\":\"9\"},{\"name\":\"Palakonda\",\"id\":\"10\"}]},{\"key\":\"Vizianagaram\",\"value\":[{\"name\":\"Kurupam\",\"id\":\"11\"},{\"name\":\"Parvathipuram\",\"id\":\"12\"},{\"name\":\"Salur\",\"id\":\"13\"},{\"name\":\"Bobbili\",\"id\":\"14\"},{\"name\":\"Cheepurupalle\",\"id\":\"15\"},{\"name\":\"Gajapathinagaram\",\"id\":\"16\"},{\"name\":\"Nellimarla\",\"id\":\"17\"},{\"name\":\"Vizianagaram\",\"id\":\"18\"},{\"name\":\"Srungavarapukota\",\"id\":\"19\"}]},{\"key\":\"Visakhapatnam\",\"value\":[{\"name\":\"Bhimli\",\"id\":\"20\"},{\"name\":\"Visakhapatnam East\",\"id\":\"21\"},{\"name\":\"Visakhapatnam South\",\"id\":\"22\"},{\"name\":\"Visakhapatnam North\",\"id\":\"23\"},{\"name\":\"Visakhapatnam West\",\"id\":\"24\"},{\"name\":\"Gajuwaka\",\"id\":\"25\"},{\"name\":\"Chodavaram\",\"id\":\"26\"},{\"name\":\"Madugula\",\"id\":\"27\"},{\"name\":\"Araku Valley\",\"id\":\"28\"},{\"name\":\"Paderu\",\"id\":\"29\"},{\"name\":\"Anakapalle\",\"id\":\"30\"},{\"name\":\"Pendurthi\",\"id\":\"31\"},{\"name\":\"Yelamanchili\",\"id\":\"32\"},{\"name\":\"Payakaraopet\",\"id\":\"33\"},{\"name\":\"Narsipatnam\",\"id\":\"34\"}]},{\"key\":\"East Godavari\",\"value\":[{\"name\":\"Tuni\",\"id\":\"35\"},{\"name\":\"Prathipadu\",\"id\":\"36\"},{\"name\":\"Pithapuram\",\"id\":\"37\"},{\"name\":\"Kakinada Rural\",\"id\":\"38\"},{\"name\":\"Peddapuram\",\"id\":\"39\"},{\"name\":\"Anaparthy\",\"id\":\"40\"},{\"name\":\"Kakinada Urban\",\"id\":\"41\"},{\"name\":\"Ramachandrapuram\",\"id\":\"42\"},{\"name\":\"Mummidivaram\",\"id\":\"43\"},{\"name\":\"Amalapuram\",\"id\":\"44\"},{\"name\":\"Razole\",\"id\":\"45\"},{\"name\":\"Gannavaram\",\"id\":\"46\"},{\"name\":\"Kothapeta\",\"id\":\"47\"},{\"name\":\"Mandapeta\",\"id\":\"48\"},{\"name\":\"Rajanagaram\",\"id\":\"49\"},{\"name\":\"Rajahmundry City\",\"id\":\"50\"},{\"name\":\"Rajahmundry Rural\",\"id\":\"51\"},{\"name\":\"Jaggampeta\",\"id\":\"52\"},{\"name\":\"Rampachodavaram\",\"id\":\"53\"}]},{\"key\":\"West Godavari\",\"value\":[{\"name\":\"Kovvur\",\"id\":\"54\"},{\"name\":\"Nidadavole\",\"id\":\"55\"},{\"name\":\"Achanta\",\"id\":\"56\"},{\"name\":\"Palacole\",\"id\":\"57\"},{\"name\":\"Narasapuram\",\"id\":\"58\"},{\"name\":\"Bhimavaram\",\"id\":\"59\"},{\"name\":\"Undi\",\"id\":\"60\"},{\"name\":\"Tanuku\",\"id\":\"61\"},{\"name\":\"Tadepalligudem\",\"id\":\"62\"},{\"name\":\"Unguturu\",\"id\":\"63\"},{\"name\":\"Denduluru\",\"id\":\"64\"},{\"name\":\"Eluru\",\"id\":\"65\"},{\"name\":\"Gopalapuram\",\"id\":\"66\"},{\"name\":\"Polavaram\",\"id\":\"67\"},{\"name\":\"Chintalapudi\",\"id\":\"68\"}]},{\"key\":\"Krishna\",\"value\":[{\"name\":\"Tiruvuru\",\"id\":\"69\"},{\"name\":\"Nuzvid\",\"id\":\"70\"},{\"name\":\"Gannavaram\",\"id\":\"71\"},{\"name\":\"Gudivada\",\"id\":\"72\"},{\"name\":\"Kaikalur\",\"id\":\"73\"},{\"name\":\"Pedana\",\"id\":\"74\"},{\"name\":\"Machilipatnam\",\"id\":\"75\"},{\"name\":\"Avanigadda\",\"id\":\"76\"},{\"name\":\"Pamarru\",\"id\":\"77\"},{\"name\":\"Penamaluru\",\"id\":\"78\"},{\"name\":\"Vijayawada West\",\"id\":\"79\"},{\"name\":\"Vijayawada Central\",\"id\":\"80\"},{\"name\":\"Vijayawada East\",\"id\":\"81\"},{\"name\":\"Mylavaram\",\"id\":\"82\"},{\"name\":\"Nandigama\",\"id\":\"83\"},{\"name\":\"Jaggayyapeta\",\"id\":\"84\"}]},{\"key\":\"Guntur\",\"value\":[{\"name\":\"Pedakurapadu\",\"id\":\"85\"},{\"name\":\"Tadikonda\",\"id\":\"86\"},{\"name\":\"Mangalagiri\",\"id\":\"87\"},{\"name\":\"Ponnur\",\"id\":\"88\"},{\"name\":\"Vemuru\",\"id\":\"89\"},{\"name\":\"Repalle\",\"id\":\"90\"},{\"name\":\"Tenali\",\"id\":\"91\"},{\"name\":\"Bapatla\",\"id\":\"92\"},{\"name\":\"Prathipadu\",\"id\":\"93\"},{\"name\":\"Guntur West\",\"id\":\"94\"},{\"name\":\"Guntur East\",\"id\":\"95\"},{\"name\":\"Chilakaluripet\",\"id\":\"96\"},{\"name\":\"Narasaraopet\",\"id\":\"97\"},{\"name\":\"Sattenapalle\",\"id\":\"98\"},{\"name\":\"Vinukonda\",\"id\":\"99\"},{\"name\":\"Gurazala\",\"id\":\"100\"},{\"name\":\"Macherla\",\"id\":\"101\"}]},{\"key\":\"Prakasam\",\"value\":[{\"name\":\"Yerragondapalem\",\"id\":\"102\"},{\"name\":\"Darsi\",\"id\":\"103\"},{\"name\":\"Parchur\",\"id\":\"104\"},{\"name\":\"Addanki\",\"id\":\"105\"},{\"name\":\"Chirala\",\"id\":\"106\"},{\"name\":\"Santhanuthala Padu\",\"id\":\"107\"},{\"name\":\"Ongole\",\"id\":\"108\"},{\"name\":\"Kandukur\",\"id\":\"109\"},{\"name\":\"Kondapi\",\"id\":\"110\"},{\"name\":\"Markapuram\",\"id\":\"111\"},{\"name\":\"Giddalur\",\"id\":\"112\"},{\"name\":\"Kanigiri\",\"id\":\"113\"}]},{\"key\":\"Sri Potti Sriramulu Nellore\",\"value\":[{\"name\":\"Kavali\",\"id\":\"114\"},{\"name\":\"Atmakur\",\"id\":\"115\"},{\"name\":\"Kovur\",\"id\":\"116\"},{\"name\":\"Nellore City\",\"id\":\"117\"},{\"name\":\"Nellore Rural\",\"id\":\"118\"},{\"name\":\"Sarvepalli\",\"id\":\"119\"},{\"name\":\"Gudur\",\"id\":\"120\"},{\"name\":\"Sullurpeta\",\"id\":\"121\"},{\"name\":\"Venkatagiri\",\"id\":\"122\"},{\"name\":\"Udayagiri\",\"id\":\"123\"}]},{\"key\":\"Kadapa\",\"value\":[{\"name\":\"Badvel (SC)\",\"id\":\"124\"},{\"name\":\"Rajampet\",\"id\":\"125\"},{\"name\":\"YSR Kadapa\",\"id\":\"126\"},{\"name\":\"Kodur\",\"id\":\"127\"},{\"name\":\"Rayachoti\",\"id\":\"128\"},{\"name\":\"Pulivendla\",\"id\":\"129\"},{\"name\":\"Kamalapuram\",\"id\":\"130\"},{\"name\":\"Jammalamadugu\",\"id\":\"131\"},{\"name\":\"Proddatur\",\"id\":\"132\"},{\"name\":\"Mydukur\",\"id\":\"133\"}]},{\"key\":\"Kurnool\",\"value\":[{\"name\":\"Allagadda\",\"id\":\"134\"},{\"name\":\"Srisailam\",\"id\":\"135\"},{\"name\":\"Nandikotkur\",\"id\":\"136\"},{\"name\":\"Kurnool\",\"id\":\"137\"},{\"name\":\"Panyam\",\"id\":\"138\"},{\"name\":\"Nandyal\",\"id\":\"139\"},{\"name\":\"Banaganapalle\",\"id\":\"140\"},{\"name\":\"Dhone\",\"id\":\"141\"},{\"name\":\"Pattikonda\",\"id\":\"142\"},{\"name\":\"Kodumur\",\"id\":\"143\"},{\"name\":\"Yemmiganur\",\"id\":\"144\"},{\"name\":\"Mantralayam\",\"id\":\"145\"},{\"name\":\"Adoni\",\"id\":\"146\"},{\"name\":\"Alur\",\"id\":\"147\"}]},{\"key\":\"Anantapur\",\"value\":[{\"name\":\"Rayadurg\",\"id\":\"148\"},{\"name\":\"Uravakonda\",\"id\":\"149\"},{\"name\":\"Guntakal\",\"id\":\"150\"},{\"name\":\"Tadpatri\",\"id\":\"151\"},{\"name\":\"Singanamala\",\"id\":\"152\"},{\"name\":\"Anantapur\",\"id\":\"153\"},{\"name\":\"Kalyandurg\",\"id\":\"154\"},{\"name\":\"Raptadu\",\"id\":\"155\"},{\"name\":\"Madakasira\",\"id\":\"156\"},{\"name\":\"Hindupur\",\"id\":\"157\"},{\"name\":\"Penukonda\",\"id\":\"158\"},{\"name\":\"Puttaparthi\",\"id\":\"159\"},{\"name\":\"Dharmavaram\",\"id\":\"160\"},{\"name\":\"Kadiri\",\"id\":\"161\"}]},{\"key\":\"Chittoor\",\"value\":[{\"name\":\"Thamballapalle\",\"id\":\"162\"},{\"name\":\"Pileru\",\"id\":\"163\"},{\"name\":\"Madanapalle\",\"id\":\"164\"},{\"name\":\"Punganur\",\"id\":\"165\"},{\"name\":\"Chandragiri\",\"id\":\"166\"},{\"name\":\"Tirupati\",\"id\":\"167\"},{\"name\":\"Srikalahasti\",\"id\":\"168\"},{\"name\":\"Satyaveedu\",\"id\":\"169\"},{\"name\":\"Nagari\",\"id\":\"170\"},{\"name\":\"GangadharaNellore\",\"id\":\"171\"},{\"name\":\"Chittoor\",\"id\":\"172\"},{\"name\":\"Puthalapattu\",\"id\":\"173\"},{\"name\":\"Palamaner\",\"id\":\"174\"},{\"name\":\"Kuppam\",\"id\":\"175\"}]}]";
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String dist = jsonObject.getString("key");
                Log.d(TAG, " district " + dist);
                // Matching is done on both levels. For district "krishna" and constituency
                // "GANNAVARAM", only the Krishna entry passes this check, and its inner loop sets
                // acid to "71" rather than East Godavari's "46".
                if (dist.equalsIgnoreCase(district)) {
                    JSONArray subArray = jsonObject.getJSONArray("value");
                    for (int j = 0; j < subArray.length(); j++) {
                        JSONObject subObject = subArray.getJSONObject(j);
                        String name = subObject.getString("name");
                        String coID = subObject.getString("id");
                        // The inner loop does not stop at the first match, so if a name appeared
                        // twice in one district, the last id would win.
                        if (name.equalsIgnoreCase(constituency)) {
                            acid = coID;
                        }

                    }
                }

            }
        } catch (Exception e) {
            // A parse failure is only logged and leaves acid as it was, null on first use, so the
            // fetch then runs without a resolved id.
            e.printStackTrace();
        }
    }

}
