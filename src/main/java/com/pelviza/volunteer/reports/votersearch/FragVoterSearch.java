/*
 * Drives a voter search screen. A district spinner fills a constituency spinner from a built-in
 * table. The search button turns the typed voter id or name, plus an optional booth, into a JSON
 * query that runs on a background task. The reply is parsed with Gson and shown in a RecyclerView
 * whose adapter is given this fragment as its listener for detail, SMS and share actions. setList
 * runs before the listeners are attached, because the district listener reads the map it builds.
 * Changing constituency or pressing reset clears the shown results, and a failed or non-200 reply
 * shows the empty-state text.
 */
package com.pelviza.volunteer.reports.votersearch;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragVoterSearch extends Fragment implements VoterLisenter {

    /**
     * Request code passed to startActivityForResult for the contact picker and matched again in
     * onActivityResult.
     */
    static final int PICK_CONTACT = 1;
    private static final String TAG = "FragVolVoterSearch";
    private EditText mEdtVoterId;
    private EditText mEdtVoterName;
    private EditText mEdtMobileNumber;
    private Button mBtnSearch;
    private Button mBtnReset;
    private Context mContext;
    private RecyclerView mRvVoterLIst;
    private TextView mTxtNoUserFound;
    private RadioGroup mRdGroup;
    private VolunteerPrefernces mPrefs;
    /**
     * Constituency name read from the spinner on each search and handed to every new result
     * adapter.
     */
    private String mStCon;
    /**
     * Last non-empty result list; onActivityResult redraws the list from it after a contact is
     * picked.
     */
    private List<VolunteerVote> mVoterPojoList;
    /**
     * Maps each district name to its constituencies; setList fills it and the district spinner
     * listener reads it.
     */
    private HashMap<String, ArrayList<ConList>> voterDistrictSearch;
    private Spinner mSpDist;
    private Spinner mSpCon;
    private Spinner mSpBooth;
    /**
     * Constituencies of the district currently selected; the search button looks up the
     * constituency id in this list.
     */
    private ArrayList<ConList> conListArrayList;
    private ImageView imagePickContact;
    /**
     * Name of the selected district, replaced on every district selection.
     */
    private String district;
    private RelativeLayout mLayoutBoothSpinner;
    private TextView mTxtBooth;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_voter_search_ap, container, false);
        // The host activity serves as the context for adapters, dialogs, toasts and preferences
        // throughout the fragment.
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mBtnSearch = view.findViewById(R.id.btn_search);
        mBtnReset = view.findViewById(R.id.btn_reset);
        mEdtVoterName = view.findViewById(R.id.edt_voter_name);
        mEdtVoterId = view.findViewById(R.id.edt_voterid);
        mRdGroup = view.findViewById(R.id.radio_group);
        mRvVoterLIst = view.findViewById(R.id.rv_voter_list);
        mSpDist = view.findViewById(R.id.spn_dis);
        mSpCon = view.findViewById(R.id.spn_constituency);
        mSpBooth = view.findViewById(R.id.spn_booth);
        mTxtNoUserFound = view.findViewById(R.id.txt_no_voter_found);
        mTxtBooth = view.findViewById(R.id.txt_booth_no);
        mLayoutBoothSpinner = view.findViewById(R.id.layout_sp_booth);
        // Builds the district map and fills the district spinner before the listeners are
        // attached, so the first selection callback finds the map ready.
        setList();
        // On each district pick the constituency spinner is rebuilt from that district's list,
        // sorted alphabetically by name.
        mSpDist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                conListArrayList = new ArrayList<>();
                district = mSpDist.getSelectedItem().toString();
                // The keys come from the same map the district spinner was built from, so any
                // district shown has a list here.
                conListArrayList = voterDistrictSearch.get(district);
                ArrayList<String> conString = new ArrayList<>();
                for (int i = 0; i < conListArrayList.size(); i++) {
                    conString.add(conListArrayList.get(i).getName());
                }
                Collections.sort(conString);
                ArrayAdapter<String> conDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, conString);
                conDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mSpCon.setAdapter(conDataAdapter);
                // indexOf looks up the constituency saved in preferences in the already sorted
                // list, so the position matches what the adapter shows.
                mSpCon.setSelection(conString.indexOf(mPrefs.getUserCon()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // A new constituency makes earlier results stale, so passing null hides the list
                // and shows the no-voter text.
                setDataToRecyecleView(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mRdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Id mode always shows the voter id box. Name mode is allowed only with a network
                // connection; otherwise a toast appears and the visible box stays as it was.
                switch (i) {
                    case R.id.rd_voter_id:
                        mEdtVoterName.setVisibility(View.GONE);
                        mEdtVoterId.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_voter_name:
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            mEdtVoterName.setVisibility(View.VISIBLE);
                            mEdtVoterId.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        });



        // Lets this fragment receive onOptionsItemSelected, which handles the home button.
        setHasOptionsMenu(true);

        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both inputs and, by passing null, switches to the empty-state view.
                mEdtVoterName.setText(null);
                mEdtVoterId.setText(null);
                setDataToRecyecleView(null);
            }
        });


        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String voterId = mEdtVoterId.getText().toString();
                String voterName = mEdtVoterName.getText().toString();
                // Captured before validation so the adapter built from these results gets the
                // constituency that was searched.
                mStCon = mSpCon.getSelectedItem().toString();

                // Needs at least one of voter id or name to be non-empty; a booth selection alone
                // does not pass.
                if (checkValid(voterId,voterName)) {
                    try {
                        // Hides the soft keyboard only when a focused view exists to supply a
                        // window token.
                        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                            VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                        }
                        String sName = mSpCon.getSelectedItem().toString();
                        int conid = 0;
                        for (ConList conList : conListArrayList) {
                            if (sName == conList.getName())
                                conid = Integer.parseInt(conList.getId());
                        }
                        // The constituency id goes into every query, whatever else is typed.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("constituency", conid);
                        // A typed voter id wins: when one is present, name and booth are not sent.
                        // Example: id "ab123" with any name gives only constituency plus
                        // "voterId":"AB123".
                        if (!(voterId == null || voterId.isEmpty())) {
                            jsonObject.put("voterId", voterId.toUpperCase());
                        }else {
                            if (!(voterName == null || voterName.isEmpty())) {
                                jsonObject.put("name", voterName.toUpperCase());
                            }
                            // The booth spinner may have no selection, so its value is read only
                            // when an item is selected and sent only when non-empty.
                            if(mSpBooth != null && mSpBooth.getSelectedItem()!=null){
                                String booth = mSpBooth.getSelectedItem().toString();
                                if (!(booth == null || booth.isEmpty())) {
                                    jsonObject.put("booth", booth);
                                }
                            }
                        }
                        // The query runs only with a network connection, and the JSON string is
                        // the task's single parameter.
                        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                            new GetVotersList().execute(jsonObject.toString());
                        } else {
                            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while building the query is printed, and no request is
                        // sent.
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(mContext, "Please enter Voter id.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDataToRecyecleView(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        setList();

        return view;
    }

    /**
     * Shows the booth label and its spinner row together; hidePollingBooth hides both.
     */
    public void showPollingBoth() {
        mLayoutBoothSpinner.setVisibility(View.VISIBLE);
        mTxtBooth.setVisibility(View.VISIBLE);
    }

    public void hidePollingBooth() {
        mLayoutBoothSpinner.setVisibility(View.GONE);
        mTxtBooth.setVisibility(View.GONE);
    }

    /**
     * showRv and hideRv toggle the result list and the no-voter text as a pair, so exactly one of
     * them is visible after either call.
     */
    public void showRv() {
        mRvVoterLIst.setVisibility(View.VISIBLE);
        mTxtNoUserFound.setVisibility(View.GONE);
    }

    public void hideRv() {
        mRvVoterLIst.setVisibility(View.GONE);
        mTxtNoUserFound.setVisibility(View.VISIBLE);
    }


    /**
     * Null or an empty list shows the empty state and keeps the previous mVoterPojoList. A
     * non-empty list is stored and gets a fresh adapter and layout manager on each call.
     */
    public void setDataToRecyecleView(List<VolunteerVote> voterPojoList) {
        if (voterPojoList != null && voterPojoList.size() != 0) {
            mVoterPojoList = voterPojoList;
            // The adapter receives this fragment as its listener and the constituency name
            // captured at search time.
            VolunteerVoterSearchAdapter mVoterAdapter = new VolunteerVoterSearchAdapter(mContext, voterPojoList, this, mStCon);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRvVoterLIst.setLayoutManager(mLayoutManager);
            mRvVoterLIst.setItemAnimator(new DefaultItemAnimator());
            mRvVoterLIst.setAdapter(mVoterAdapter);
            mVoterAdapter.notifyDataSetChanged();
            showRv();
        } else {
            hideRv();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is forwarded to the host's back handling, which requires the host to be
        // a HomeActivity; super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void clickVoterItem(VolunteerVote voterPojo) {
        // Opens the detail screen for the chosen voter, tagged with the voter search title string.
        launchFragment(new FragVoterDetails(), getString(R.string.voter_search), voterPojo);
    }

    /**
     * The new fragment is added over this one instead of replacing it, and this one is hidden.
     * Going back pops the transaction and shows this fragment with its results still in place. The
     * voter travels in the arguments under the key "voter", so VolunteerVote must be Serializable.
     * State loss is allowed, so a commit after the activity has saved its state is not rejected.
     */
    public void launchFragment(Fragment fragment, String menuName, VolunteerVote voterPojo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("voter", voterPojo);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment, fragment, menuName);
        fragment.setArguments(bundle);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void clickOnTxtMessage(VolunteerVote voterPojo) {
        // The sms: URI carries no number, so the messaging app opens with the body filled in and
        // the recipient left to the user.
        if(voterPojo!=null){
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            smsIntent.putExtra("sms_body", getVoterMessage(voterPojo));
            startActivity(smsIntent);
        }else {
            // A null voter shows a toast instead of opening the messaging app.
            Toast.makeText(mContext,"No Data found to share",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickOnWhatsAppMessage(VolunteerVote voterPojo) {
        onClickWhatsApp(voterPojo);
    }

    /**
     * True when either string is non-null and non-empty. Example: ("", "x") gives true; (null, "")
     * gives false.
     */
    public boolean checkValid(String voterId, String voterName) {
        return (!(voterId == null || voterId.isEmpty())) || (!(voterName == null || voterName.isEmpty()));
    }

    /**
     * Full-screen dialog that asks for a mobile number and offers a button to fill it from
     * contacts. On confirm, the voter message is posted to that number in the background.
     */
    private void showSmsDialog(final VolunteerVote voterPojo) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View promptView = layoutInflater.inflate(R.layout.voter_message_dialog, null);
        Button btnConfirm = promptView.findViewById(R.id.btn_confirm);
        Button buttonCancel = promptView.findViewById(R.id.btn_cancel);
        // Kept in a field so onActivityResult can write the picked contact's number into this
        // dialog's input box.
        mEdtMobileNumber = promptView.findViewById(R.id.edt_mobile_number);
        ImageView imagePickContact = promptView.findViewById(R.id.img_pick_contact);
        imagePickContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If contacts permission is missing, the request is made and the picker is not
                // opened on this tap.
                if (checkPermission()) {
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(i, PICK_CONTACT);
                }
            }
        });
        final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setView(promptView);
        final AlertDialog alertDialog = alert.create();
        Window window = alertDialog.getWindow();
        // The window size is set after create(), when the dialog's window exists.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = mEdtMobileNumber.getText().toString();
                // Only the length is checked: exactly 10 characters, digits or not. The dialog
                // closes only after a valid number starts the send.
                if (mobileNumber != null && !mobileNumber.isEmpty() && mobileNumber.length() == 10) {
                    new GetVotersMessage().execute(mobileNumber, getVoterMessage(voterPojo));
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(mContext, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                }

            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Collects whichever of the read and write contacts permissions is not yet granted and
     * requests them together with request code 1001. Returns true only when both are already
     * granted.
     */
    private boolean checkPermission() {
        int readContacts = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        int writeContacts = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS);
        List<String> permissions = new ArrayList<>();
        if (readContacts != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (writeContacts != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[permissions.size()]), 1001);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the contact picker's request code is handled here; any other code goes only to the
        // superclass.
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    String contactId = null;
                    Uri contactData = data.getData();
                    Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        // Reads the contact's id and its HAS_PHONE_NUMBER flag from the first row;
                        // the flag is compared as the string "1".
                        contactId = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasNumber.equalsIgnoreCase("1")) {
                            // Phone rows for that contact are selected by CONTACT_ID. Column
                            // "data1" of the first row is the value of Phone.NUMBER.
                            Cursor phones =getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                            phones.moveToFirst();
                            String cNumber = phones.getString(phones.getColumnIndex("data1"));
                            phones.close();
                            System.out.println("number is:" + cNumber);
                            // The number box exists only after showSmsDialog has run, so it is
                            // checked for null before being filled.
                            if (mEdtMobileNumber != null) {
                                mEdtMobileNumber.setText(VolunteerUtils.getNumberChange(cNumber));
                            }
                            // Redraws the result list from the last results kept in
                            // mVoterPojoList.
                            setDataToRecyecleView(mVoterPojoList);
                        }

                    }
                }
                break;
        }
    }


    /**
     * Shares the voter message as plain text through a single named package, opened via a chooser
     * titled "Share with". If that package is not installed, getPackageInfo throws and a toast is
     * shown instead.
     */
    public void onClickWhatsApp(VolunteerVote voterPojo) {

        PackageManager pm = mContext.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // Throws NameNotFoundException when WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT,  getVoterMessage(voterPojo));
            startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Builds the multi-line slip text used by the SMS, share and mobile-number post. Example:
     * first name "A" with surname "B" gives the name line "A B"; with a null surname the line
     * shows just "A".
     */
    public String getVoterMessage(VolunteerVote voterPojo){
        String voterName = voterPojo.getVoterNameen();
        // The null check is on getVoterSurNameen, which is the text that gets appended.
        if (voterPojo.getVoterSurNameen() != null) {
            voterName = voterName + " "+voterPojo.getVoterSurNameen();
        }
        return  "PB No          : " + voterPojo.getBooth() + "\n"
                + "S.No            : " +voterPojo.getVotersl() + "\n"
                + "Voter id       : " +voterPojo.getVIDNo() + "\n"
                + "Name          : "+voterName  + "\n"
                + "F/M/H/W   : " +voterPojo.getRelationNameen() + "\n"
                + "H.No            : " +voterPojo.getHouseNo() + "\n"
                + "Age              : "+voterPojo.getAge() + "\n"
                + "Gender        : "+voterPojo.getSex() + "\n"
                + "PS Address : " +voterPojo.getPollingStAddressen() + ", " + voterPojo.getBoothNameen();
    }

    /**
     * Parses the built-in JSON array into voterDistrictSearch, then fills the district spinner and
     * selects the district saved in preferences. Each array element has a district "key" and a
     * "value" array of constituency objects with "name" and "id". Any parsing error is printed and
     * leaves the district spinner unfilled.
     */
    public void setList() {
        try {
            // Constituency ids are kept as strings here and are parsed to int only when the search
            // button builds a query.
            String json = "[{\"key\":\"Srikakulam\",\"value\":[{\"name\":\"Ichchapuram\",\"id\":\"1\"},{\"name\":\"Palasa\",\"id\":\"2\"},{\"name\":\"Tekkali\",\"id\":\"3\"},{\"name\":\"Pathapatnam\",\"id\":\"4\"},{\"name\":\"Srikakulam\",\"id\":\"5\"},{\"name\":\"Amadalavalasa\",\"id\":\"6\"},{\"name\":\"Etcherla\",\"id\":\"7\"},{\"name\":\"Narasannapeta\",\"id\":\"8\"},{\"name\":\"Rajam\",\"id\":\"9\"},{\"name\":\"Palakonda\",\"id\":\"10\"}]},{\"key\":\"Vizianagaram\",\"value\":[{\"name\":\"Kurupam\",\"id\":\"11\"},{\"name\":\"Parvathipuram\",\"id\":\"12\"},{\"name\":\"Salur\",\"id\":\"13\"},{\"name\":\"Bobbili\",\"id\":\"14\"},{\"name\":\"Cheepurupalle\",\"id\":\"15\"},{\"name\":\"Gajapathinagaram\",\"id\":\"16\"},{\"name\":\"Nellimarla\",\"id\":\"17\"},{\"name\":\"Vizianagaram\",\"id\":\"18\"},{\"name\":\"Srungavarapukota\",\"id\":\"19\"}]},{\"key\":\"Visakhapatnam\",\"value\":[{\"name\":\"Bhimli\",\"id\":\"20\"},{\"name\":\"Visakhapatnam East\",\"id\":\"21\"},{\"name\":\"Visakhapatnam South\",\"id\":\"22\"},{\"name\":\"Visakhapatnam North\",\"id\":\"23\"},{\"name\":\"Visakhapatnam West\",\"id\":\"24\"},{\"name\":\"Gajuwaka\",\"id\":\"25\"},{\"name\":\"Chodavaram\",\"id\":\"26\"},{\"name\":\"Madugula\",\"id\":\"27\"},{\"name\":\"Araku Valley\",\"id\":\"28\"},{\"name\":\"Paderu\",\"id\":\"29\"},{\"name\":\"Anakapalle\",\"id\":\"30\"},{\"name\":\"Pendurthi\",\"id\":\"31\"},{\"name\":\"Yelamanchili\",\"id\":\"32\"},{\"name\":\"Payakaraopet\",\"id\":\"33\"},{\"name\":\"Narsipatnam\",\"id\":\"34\"}]},{\"key\":\"East Godavari\",\"value\":[{\"name\":\"Tuni\",\"id\":\"35\"},{\"name\":\"Prathipadu\",\"id\":\"36\"},{\"name\":\"Pithapuram\",\"id\":\"37\"},{\"name\":\"Kakinada Rural\",\"id\":\"38\"},{\"name\":\"Peddapuram\",\"id\":\"39\"},{\"name\":\"Anaparthy\",\"id\":\"40\"},{\"name\":\"Kakinada Urban\",\"id\":\"41\"},{\"name\":\"Ramachandrapuram\",\"id\":\"42\"},{\"name\":\"Mummidivaram\",\"id\":\"43\"},{\"name\":\"Amalapuram\",\"id\":\"44\"},{\"name\":\"Razole\",\"id\":\"45\"},{\"name\":\"Gannavaram\",\"id\":\"46\"},{\"name\":\"Kothapeta\",\"id\":\"47\"},{\"name\":\"Mandapeta\",\"id\":\"48\"},{\"name\":\"Rajanagaram\",\"id\":\"49\"},{\"name\":\"Rajahmundry City\",\"id\":\"50\"},{\"name\":\"Rajahmundry Rural\",\"id\":\"51\"},{\"name\":\"Jaggampeta\",\"id\":\"52\"},{\"name\":\"Rampachodavaram\",\"id\":\"53\"}]},{\"key\":\"West Godavari\",\"value\":[{\"name\":\"Kovvur\",\"id\":\"54\"},{\"name\":\"Nidadavole\",\"id\":\"55\"},{\"name\":\"Achanta\",\"id\":\"56\"},{\"name\":\"Palacole\",\"id\":\"57\"},{\"name\":\"Narasapuram\",\"id\":\"58\"},{\"name\":\"Bhimavaram\",\"id\":\"59\"},{\"name\":\"Undi\",\"id\":\"60\"},{\"name\":\"Tanuku\",\"id\":\"61\"},{\"name\":\"Tadepalligudem\",\"id\":\"62\"},{\"name\":\"Unguturu\",\"id\":\"63\"},{\"name\":\"Denduluru\",\"id\":\"64\"},{\"name\":\"Eluru\",\"id\":\"65\"},{\"name\":\"Gopalapuram\",\"id\":\"66\"},{\"name\":\"Polavaram\",\"id\":\"67\"},{\"name\":\"Chintalapudi\",\"id\":\"68\"}]},{\"key\":\"Krishna\",\"value\":[{\"name\":\"Tiruvuru\",\"id\":\"69\"},{\"name\":\"Nuzvid\",\"id\":\"70\"},{\"name\":\"Gannavaram\",\"id\":\"71\"},{\"name\":\"Gudivada\",\"id\":\"72\"},{\"name\":\"Kaikalur\",\"id\":\"73\"},{\"name\":\"Pedana\",\"id\":\"74\"},{\"name\":\"Machilipatnam\",\"id\":\"75\"},{\"name\":\"Avanigadda\",\"id\":\"76\"},{\"name\":\"Pamarru\",\"id\":\"77\"},{\"name\":\"Penamaluru\",\"id\":\"78\"},{\"name\":\"Vijayawada West\",\"id\":\"79\"},{\"name\":\"Vijayawada Central\",\"id\":\"80\"},{\"name\":\"Vijayawada East\",\"id\":\"81\"},{\"name\":\"Mylavaram\",\"id\":\"82\"},{\"name\":\"Nandigama\",\"id\":\"83\"},{\"name\":\"Jaggayyapeta\",\"id\":\"84\"}]},{\"key\":\"Guntur\",\"value\":[{\"name\":\"Pedakurapadu\",\"id\":\"85\"},{\"name\":\"Tadikonda\",\"id\":\"86\"},{\"name\":\"Mangalagiri\",\"id\":\"87\"},{\"name\":\"Ponnur\",\"id\":\"88\"},{\"name\":\"Vemuru\",\"id\":\"89\"},{\"name\":\"Repalle\",\"id\":\"90\"},{\"name\":\"Tenali\",\"id\":\"91\"},{\"name\":\"Bapatla\",\"id\":\"92\"},{\"name\":\"Prathipadu\",\"id\":\"93\"},{\"name\":\"Guntur West\",\"id\":\"94\"},{\"name\":\"Guntur East\",\"id\":\"95\"},{\"name\":\"Chilakaluripet\",\"id\":\"96\"},{\"name\":\"Narasaraopet\",\"id\":\"97\"},{\"name\":\"Sattenapalle\",\"id\":\"98\"},{\"name\":\"Vinukonda\",\"id\":\"99\"},{\"name\":\"Gurazala\",\"id\":\"100\"},{\"name\":\"Macherla\",\"id\":\"101\"}]},{\"key\":\"Prakasam\",\"value\":[{\"name\":\"Yerragondapalem\",\"id\":\"102\"},{\"name\":\"Darsi\",\"id\":\"103\"},{\"name\":\"Parchur\",\"id\":\"104\"},{\"name\":\"Addanki\",\"id\":\"105\"},{\"name\":\"Chirala\",\"id\":\"106\"},{\"name\":\"Santhanuthala Padu\",\"id\":\"107\"},{\"name\":\"Ongole\",\"id\":\"108\"},{\"name\":\"Kandukur\",\"id\":\"109\"},{\"name\":\"Kondapi\",\"id\":\"110\"},{\"name\":\"Markapuram\",\"id\":\"111\"},{\"name\":\"Giddalur\",\"id\":\"112\"},{\"name\":\"Kanigiri\",\"id\":\"113\"}]},{\"key\":\"Sri Potti Sriramulu Nellore\",\"value\":[{\"name\":\"Kavali\",\"id\":\"114\"},{\"name\":\"Atmakur\",\"id\":\"115\"},{\"name\":\"Kovur\",\"id\":\"116\"},{\"name\":\"Nellore City\",\"id\":\"117\"},{\"name\":\"Nellore Rural\",\"id\":\"118\"},{\"name\":\"Sarvepalli\",\"id\":\"119\"},{\"name\":\"Gudur\",\"id\":\"120\"},{\"name\":\"Sullurpeta\",\"id\":\"121\"},{\"name\":\"Venkatagiri\",\"id\":\"122\"},{\"name\":\"Udayagiri\",\"id\":\"123\"}]},{\"key\":\"Kadapa\",\"value\":[{\"name\":\"Badvel (SC)\",\"id\":\"124\"},{\"name\":\"Rajampet\",\"id\":\"125\"},{\"name\":\"YSR Kadapa\",\"id\":\"126\"},{\"name\":\"Kodur\",\"id\":\"127\"},{\"name\":\"Rayachoti\",\"id\":\"128\"},{\"name\":\"Pulivendla\",\"id\":\"129\"},{\"name\":\"Kamalapuram\",\"id\":\"130\"},{\"name\":\"Jammalamadugu\",\"id\":\"131\"},{\"name\":\"Proddatur\",\"id\":\"132\"},{\"name\":\"Mydukur\",\"id\":\"133\"}]},{\"key\":\"Kurnool\",\"value\":[{\"name\":\"Allagadda\",\"id\":\"134\"},{\"name\":\"Srisailam\",\"id\":\"135\"},{\"name\":\"Nandikotkur\",\"id\":\"136\"},{\"name\":\"Kurnool\",\"id\":\"137\"},{\"name\":\"Panyam\",\"id\":\"138\"},{\"name\":\"Nandyal\",\"id\":\"139\"},{\"name\":\"Banaganapalle\",\"id\":\"140\"},{\"name\":\"Dhone\",\"id\":\"141\"},{\"name\":\"Pattikonda\",\"id\":\"142\"},{\"name\":\"Kodumur\",\"id\":\"143\"},{\"name\":\"Yemmiganur\",\"id\":\"144\"},{\"name\":\"Mantralayam\",\"id\":\"145\"},{\"name\":\"Adoni\",\"id\":\"146\"},{\"name\":\"Alur\",\"id\":\"147\"}]},{\"key\":\"Anantapur\",\"value\":[{\"name\":\"Rayadurg\",\"id\":\"148\"},{\"name\":\"Uravakonda\",\"id\":\"149\"},{\"name\":\"Guntakal\",\"id\":\"150\"},{\"name\":\"Tadpatri\",\"id\":\"151\"},{\"name\":\"Singanamala\",\"id\":\"152\"},{\"name\":\"Anantapur\",\"id\":\"153\"},{\"name\":\"Kalyandurg\",\"id\":\"154\"},{\"name\":\"Raptadu\",\"id\":\"155\"},{\"name\":\"Madakasira\",\"id\":\"156\"},{\"name\":\"Hindupur\",\"id\":\"157\"},{\"name\":\"Penukonda\",\"id\":\"158\"},{\"name\":\"Puttaparthi\",\"id\":\"159\"},{\"name\":\"Dharmavaram\",\"id\":\"160\"},{\"name\":\"Kadiri\",\"id\":\"161\"}]},{\"key\":\"Chittoor\",\"value\":[{\"name\":\"Thamballapalle\",\"id\":\"162\"},{\"name\":\"Pileru\",\"id\":\"163\"},{\"name\":\"Madanapalle\",\"id\":\"164\"},{\"name\":\"Punganur\",\"id\":\"165\"},{\"name\":\"Chandragiri\",\"id\":\"166\"},{\"name\":\"Tirupati\",\"id\":\"167\"},{\"name\":\"Srikalahasti\",\"id\":\"168\"},{\"name\":\"Satyaveedu\",\"id\":\"169\"},{\"name\":\"Nagari\",\"id\":\"170\"},{\"name\":\"GangadharaNellore\",\"id\":\"171\"},{\"name\":\"Chittoor\",\"id\":\"172\"},{\"name\":\"Puthalapattu\",\"id\":\"173\"},{\"name\":\"Palamaner\",\"id\":\"174\"},{\"name\":\"Kuppam\",\"id\":\"175\"}]}]";
            JSONArray jsonArray = new JSONArray(json);
            // A new map on each call, so running setList again rebuilds it from scratch instead of
            // adding to it.
            voterDistrictSearch = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String key = object.getString("key");
                Log.d(TAG, " district " + key);
                ArrayList<ConList> conListings = new ArrayList<>();
                JSONArray valueArray = object.getJSONArray("value");
                for (int j = 0; j < valueArray.length(); j++) {
                    JSONObject valueObject = valueArray.getJSONObject(j);
                    String name = valueObject.getString("name");
                    String id = valueObject.getString("id");
                    ConList conList = new ConList();
                    conList.setId(id);
                    conList.setName(name);
                    conListings.add(conList);
                }
                voterDistrictSearch.put(key, conListings);
            }

            // The spinner order follows HashMap key iteration, which is not sorted and need not
            // match the order of the JSON array.
            ArrayList<String> district = new ArrayList<>(voterDistrictSearch.keySet());
            ArrayAdapter<String> distDataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, district);
            distDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpDist.setAdapter(distDataAdapter);
            mSpDist.setSelection(district.indexOf(mPrefs.getUserDis()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Sends the voter slip message to a mobile number
    public class GetVotersMessage extends AsyncTask<String, Void, String> {
        /**
         * Progress dialog for the post, created in onPreExecute on the UI thread.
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
        protected String doInBackground(String... params) {
            // params[0] is the mobile number and params[1] the message text, in the order
            // showSmsDialog passes them.
            return new HttpHelper().postAPVoterSlip(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is still attached; the server reply
            // is only logged.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + s);
        }
    }

    // Fetches the voters matching the search
    public class GetVotersList extends AsyncTask<String, Void, String> {
        /**
         * Progress dialog for the search, created in onPreExecute on the UI thread.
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
        protected String doInBackground(String... params) {
            // params[0] is the JSON query string built by the search button.
            return new HttpHelper().getAPVoterList(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed only while the fragment is still attached to an activity.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.d(TAG, " result " + s);
            // A null reply, a status other than 200 or a parse failure all end in the empty state.
            // Only status 200 shows the response list, and an empty response list also shows the
            // empty state, because setDataToRecyecleView treats empty like null.
            if (s != null) {
                try {
                    VoterList voterList = new Gson().fromJson(s, VoterList.class);
                    if (voterList.getStatus() == 200) {
                        setDataToRecyecleView(voterList.getResponse());
                    } else {
                        setDataToRecyecleView(null);
                    }

                } catch (Exception e) {
                    setDataToRecyecleView(null);
                    e.printStackTrace();
                }
            } else {
                setDataToRecyecleView(null);
            }
        }
    }
}
