/*
 * Shows a long daily-report form, keeps each answer in a field or list adapter, and on submit
 * posts everything as one multipart request with an optional photo. initViews wires all widgets.
 * Radio groups write fixed answer strings into fields and show or hide reason inputs, and each
 * RecyclerView gets an adapter over a one-item list. Four location spinners are filled by cursor
 * loaders in a chain: picking a district restarts the constituency loader, a constituency the
 * mandal loader, and a mandal the village loader. The submit button copies set answers and
 * non-blank list entries into a DailyReportsPojo and turns it into Gson JSON. PostDailyReportsTask
 * uploads that JSON, adds oneImageByteArray when a photo was set, and leaves the screen on status
 * 200.
 */
package com.pelviza.volunteer.reports;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelviza.volunteer.reports.adapters.ElectionAdapter;
import com.pelviza.volunteer.reports.adapters.ElectronicAdapter;
import com.pelviza.volunteer.reports.adapters.GovtPostiveSchmesAdapter;
import com.pelviza.volunteer.reports.adapters.MainCasteLeadersAdapter;
import com.pelviza.volunteer.reports.adapters.MajiNayakuluAdapter;
import com.pelviza.volunteer.reports.adapters.OppGovtSchmesAdapter;
import com.pelviza.volunteer.reports.adapters.OppsoiteLeadersAdapter;
import com.pelviza.volunteer.reports.adapters.OurLeaderAdapter;
import com.pelviza.volunteer.reports.adapters.PoliceAdapter;
import com.pelviza.volunteer.reports.adapters.WhatsAppAdminAdapter;
import com.pelviza.volunteer.reports.data.DailyReportsPojo;
import com.pelviza.volunteer.reports.data.ElectionsComm;
import com.pelviza.volunteer.reports.data.ElectronicMedia;
import com.pelviza.volunteer.reports.data.GovtPostiveSchme;
import com.pelviza.volunteer.reports.data.MainCasteLeaders;
import com.pelviza.volunteer.reports.data.MajiNayakulu;
import com.pelviza.volunteer.reports.data.OppositeLeaders;
import com.pelviza.volunteer.reports.data.OppsGovtSchmes;
import com.pelviza.volunteer.reports.data.OurLeaders;
import com.pelviza.volunteer.reports.data.PoliceStation;
import com.pelviza.volunteer.reports.data.WhatsAppAdmin;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONObject;

/**
 * Acts as its own LoaderCallbacks, so every location query started through mLoaderCallbacks is
 * created in onCreateLoader and delivered to onLoadFinished of this same instance.
 */
public class FragDailyReports extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = FragDailyReports.class.getSimpleName();
    /**
     * Three of these lists are shown or hidden by radio groups; the rest stay visible. Every
     * list's adapter is read at submit whether its view is visible or not.
     */
    private RecyclerView mRvPostivveGovtSchmes, mRvAboutGovtSchmes, mRvNotStafiedsLeaders, mRvOppositeNotStatfiedLeaders, mRvMajiNayakulu, mRvMainCasteLeaders, mRvWhatsAppAdmin;
    private RecyclerView mRvElectronicMedia, mRvPoliceStation, mRvElections;
    /**
     * Each adapter below is rebuilt by its set method over the matching ArrayList field; the
     * submit handler reads entries back through these adapter fields, never through the lists
     * directly.
     */
    private OppGovtSchmesAdapter oppGovtSchmesAdapter;
    private ArrayList<OppsGovtSchmes> oppsGovtSchmesArrayList;
    private GovtPostiveSchmesAdapter govtPostiveSchmesAdapter;
    private ArrayList<GovtPostiveSchme> govtPostiveSchmeArrayList;
    private OurLeaderAdapter ourLeaderAdapter;
    private ArrayList<OurLeaders> ourLeadersArrayList;
    private OppsoiteLeadersAdapter oppsoiteLeadersAdapter;
    private ArrayList<OppositeLeaders> oppositeLeadersArrayList;
    private MajiNayakuluAdapter majiNayakuluAdapter;
    private ArrayList<MajiNayakulu> majiNayakuluArrayList;
    private MainCasteLeadersAdapter mainCasteLeadersAdapter;
    private ArrayList<MainCasteLeaders> mainCasteLeadersArrayList;
    private WhatsAppAdminAdapter whatsAppAdminAdapter;
    private ArrayList<WhatsAppAdmin> whatsAppAdminArrayList;
    private ElectionAdapter electionAdapter;
    private ArrayList<ElectionsComm> electionsCommArrayList;
    private PoliceAdapter policeAdapter;
    private ArrayList<PoliceStation> policeStationArrayList;
    private ElectronicAdapter electronicAdapter;
    private ArrayList<ElectronicMedia> electronicMediaArrayList;
    private Context mContext;
    private EditText mEdtFeedback;
    /**
     * Answer strings written by the radio listeners. Each stays null until its group is first
     * checked, and the submit handler skips null or empty ones, so an unanswered question is
     * simply left off the report.
     */
    private String pracharamu, doorPracharamu, stMeet, stTrust, stAboutCandaite, stSpeak, mstLocalMedia;
    /**
     * Free-text reason fields that a radio listener makes visible only for a negative choice;
     * their text is copied into the report only while they are visible.
     */
    private EditText mEdtPeopleAboutReason, mEdtHousePrachramuReason, mEdtLocalMediaReason, mEdtYuathFeedBack;
    private EditText mEdtHowManyVotesWillGet, mEdtPlanOfAction;
    private RadioGroup mRdPrachramu, mRdDoorStepPracharamu, mRdMeet, mRdSpeak, mRdTrust, mRdPepoleAboutLeader;
    private RadioGroup mRdAboutGovtSchmes, mRdNotStasfiedLeaders, mRdOppositeNotStatfiedLeaders, mRdLocalMedia;
    private Spinner mSpPracharamu;
    private RelativeLayout mRelReasonLayout;
    private ImageView mImgOne;
    /**
     * Bytes of the photo chosen for img_one. initViews sets it to an empty array, so the upload
     * task can treat length zero as no photo. setImageView replaces it after a camera or gallery
     * result.
     */
    public byte[] oneImageByteArray;
    /**
     * Id of the image view that the next camera or gallery result belongs to; the click listener
     * sets it before selectImage, and setImageView switches on it.
     */
    private int imageViewId;
    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult to choose
     * between the capture handler and the gallery handler.
     */
    private static final int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Button mBtnSubmit;
    private VolunteerPrefernces mPrefs;
    /**
     * Holds this fragment, set in initViews, and is passed to every restartLoader call in the
     * location chain.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Loader ids, one per level of the location chain; onCreateLoader picks the URI template by id
     * and onLoadFinished picks the spinner to fill.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private Spinner mSPDistrict, mSPCons, mSPMandal, mSpVillage;
    /**
     * Rebuilt from the mandal and village cursors in onLoadFinished every time those loaders
     * deliver.
     */
    private List<String> mandalList, villageList;
    /**
     * state is fixed and goes into every loader query. The other four hold the current location:
     * seeded from preferences, overwritten by spinner selections, and copied into the report on
     * submit.
     */
    private String state = "ANDHRA PRADESH", district, con, mandal, village;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching to container; the fragment manager adds the
        // returned view itself.
        View views = inflater.inflate(R.layout.frag_daily_reports, container, false);
        // Must be set before initViews, which uses mContext for adapters, preferences, loaders and
        // dialogs.
        mContext = getActivity();
        initViews(views);
        return views;
    }

    /**
     * Binds every widget in the given layout and wires all listeners. It also creates every
     * adapter the submit handler reads, so a submit can only work after this method has run once
     * on the current view.
     */
    public void initViews(View view) {
        mRelReasonLayout = (RelativeLayout) view.findViewById(R.id.rel_pracharamu);
        mSpPracharamu = (Spinner) view.findViewById(R.id.sp_pracharamu_reasons);
        // Fixed reason choices for the campaign question. The selected one is sent only when the
        // reason layout is visible, which happens after the third campaign choice.
        ArrayList<String> pracharamuReasons = new ArrayList<>();
        pracharamuReasons.add("నాయకుల సమన్వయ లోపం");
        pracharamuReasons.add("ప్రజల్లో ఆసక్తి లేకపోవడం");
        pracharamuReasons.add("అభ్యర్థి సరిగా ప్లాన్ చేసుకోకపోవడం");
        pracharamuReasons.add("OTHERS");

        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, pracharamuReasons);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner keeps its first reason selected by default, so a shown reason layout always
        // yields some reason at submit.
        mSpPracharamu.setAdapter(reasonAdapter);
        mRdPrachramu = (RadioGroup) view.findViewById(R.id.rg_pracharamu);
        mRdDoorStepPracharamu = (RadioGroup) view.findViewById(R.id.rg_house);
        mRdMeet = (RadioGroup) view.findViewById(R.id.rg_meet);
        mRdSpeak = (RadioGroup) view.findViewById(R.id.rg_speak);
        mRdTrust = (RadioGroup) view.findViewById(R.id.rg_trust);
        mRdPepoleAboutLeader = (RadioGroup) view.findViewById(R.id.rg_party_candaites);
        mRdAboutGovtSchmes = (RadioGroup) view.findViewById(R.id.rg_govt_schmes);
        mRdNotStasfiedLeaders = (RadioGroup) view.findViewById(R.id.rg_leaders_not_stasified);
        mRdOppositeNotStatfiedLeaders = (RadioGroup) view.findViewById(R.id.rg_opposite_leaders_not_stasified);
        mRdLocalMedia = (RadioGroup) view.findViewById(R.id.rg_local_media);
        mEdtHousePrachramuReason = (EditText) view.findViewById(R.id.edt_door_reason);
        mEdtLocalMediaReason = (EditText) view.findViewById(R.id.edt_local_media_reason);
        mEdtPeopleAboutReason = (EditText) view.findViewById(R.id.edt_can_reason);
        mEdtYuathFeedBack = (EditText) view.findViewById(R.id.edt_yuvtha);
        mEdtHowManyVotesWillGet = (EditText) view.findViewById(R.id.edt_how_many_votes);
        mEdtPlanOfAction = (EditText) view.findViewById(R.id.edt_plan_of_action_for_votes);
        mRvAboutGovtSchmes = (RecyclerView) view.findViewById(R.id.rv_govt_not_statified_schmes);
        mRvPostivveGovtSchmes = (RecyclerView) view.findViewById(R.id.rv_govt_postive_schmes);
        mRvNotStafiedsLeaders = (RecyclerView) view.findViewById(R.id.rv_not_stasfied_leaders);
        mRvOppositeNotStatfiedLeaders = (RecyclerView) view.findViewById(R.id.rv_opposite_not_meeted_statified);
        mRvMajiNayakulu = (RecyclerView) view.findViewById(R.id.rv_maji_nayakulu);
        mRvMainCasteLeaders = (RecyclerView) view.findViewById(R.id.rv_main_caste_leaders);
        mRvWhatsAppAdmin = (RecyclerView) view.findViewById(R.id.rv_whats_groups);

        // Each of the three choices stores its fixed answer string. Only the third shows the
        // reason layout, and the submit handler checks that visibility to decide whether the
        // spinner reason is sent.
        mRdPrachramu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_pracharamu__baga_undi:
                        pracharamu = "బాగుంది";
                        mRelReasonLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rd_pracharamu_chala_baga_undi:
                        mRelReasonLayout.setVisibility(View.GONE);
                        pracharamu = "చాల బాగుంది";
                        break;
                    case R.id.rd_prachramu_baga_ledu:
                        pracharamu = "బాగాలేదు";
                        mRelReasonLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Same three-way pattern for door-step campaigning. The third choice reveals the free-text
        // reason, and the first two hide it, so reason text typed earlier is dropped from the
        // report after switching back.
        mRdDoorStepPracharamu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_house_baga_undi:
                        doorPracharamu = "బాగుంది";
                        mEdtHousePrachramuReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd_house_chala_baga_undi:
                        doorPracharamu = "చాల బాగుంది";
                        mEdtHousePrachramuReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd_house_baga_ledu:
                        doorPracharamu = "బాగాలేదు";
                        mEdtHousePrachramuReason.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The meet, speak and trust groups only record one of two fixed strings; none of them has
        // a reason input.
        mRdMeet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_meet_no:
                        stMeet = "లేదు";
                        break;
                    case R.id.rd_meet_yes:
                        stMeet = "కలుపుకు పోతున్నారు";
                        break;
                }
            }
        });
        mRdSpeak.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_speak_no:
                        stSpeak = "లేదు";
                        break;
                    case R.id.rd_speak_yes:
                        stSpeak = "మాట్లాడుతున్నారు";
                        break;
                }
            }
        });
        mRdTrust.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_trust_no:
                        stTrust = "లేదు";
                        break;
                    case R.id.rd_trust_yes:
                        stTrust = "ఉంది";
                        break;
                }
            }
        });
        // The second choice shows the reason field and the first hides it; the submit handler
        // sends the typed reason only in the shown state.
        mRdPepoleAboutLeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_can_yes:
                        stAboutCandaite = "ఉన్నారు";
                        mEdtPeopleAboutReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd_can_no:
                        stAboutCandaite = "లేరు";
                        mEdtPeopleAboutReason.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The first option shows the list and calls setOPPositeSchmes again. That builds a new
        // adapter over the same oppsGovtSchmesArrayList and replaces oppGovtSchmesAdapter, which
        // the submit handler reads. The second option only hides the list.
        mRdAboutGovtSchmes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_govt_schme_yes:
                        mRvAboutGovtSchmes.setVisibility(View.VISIBLE);
                        setOPPositeSchmes();
                        break;
                    case R.id.rd_govt_schme_no:
                        mRvAboutGovtSchmes.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Only the visibility changes here. The leader adapters are still read at submit, so any
        // named entries are sent even while the list is hidden.
        mRdNotStasfiedLeaders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_leaders_not_stasified_yes:
                        mRvNotStafiedsLeaders.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_leaders_not_stasified_no:
                        mRvNotStafiedsLeaders.setVisibility(View.GONE);
                        break;
                }
            }
        });

        mRdOppositeNotStatfiedLeaders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_opposite_leaders_not_stasified_yes:
                        mRvOppositeNotStatfiedLeaders.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_opposite_leaders_not_stasified_no:
                        mRvOppositeNotStatfiedLeaders.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Media coverage uses three choices like the campaign questions. Only the first, in
        // declaration order here, reveals the reason field.
        mRdLocalMedia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_local_media_baga_ledu:
                        mstLocalMedia = "బాగాలేదు";
                        mEdtLocalMediaReason.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rd_local_media_baga_undi:
                        mstLocalMedia = "బాగుంది";
                        mEdtLocalMediaReason.setVisibility(View.GONE);
                        break;
                    case R.id.rd_local_chala_baga_undi:
                        mstLocalMedia = "చాల బాగుంది";
                        mEdtLocalMediaReason.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // The image view doubles as the photo button; its click listener is set near the end of
        // this method.
        mImgOne = (ImageView) view.findViewById(R.id.img_one);
        // An empty array rather than null, so PostDailyReportsTask's length check works before any
        // photo is picked.
        oneImageByteArray = new byte[0];

        mEdtFeedback = (EditText) view.findViewById(R.id.edt_comments_remarks);
        mLoaderCallbacks = this;

        mSPDistrict = (Spinner) view.findViewById(R.id.spn_district);
        mSPCons = (Spinner) view.findViewById(R.id.spn_constituency);
        mSPMandal = (Spinner) view.findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) view.findViewById(R.id.spn_village);
        // ACM users take district and constituency from their ACM values and leave mandal and
        // village null, so setUserValues pre-selects no mandal or village row for them. Other
        // users get all four from their own profile values.
        mPrefs = new VolunteerPrefernces(mContext);
        if (mPrefs.getIsACM()) {
            district = mPrefs.getACMDis();
            con = mPrefs.getACMCon();
        } else {
            district = mPrefs.getUserDis();
            con = mPrefs.getUserCon();
            mandal = mPrefs.getUserMandal();
            village = mPrefs.getUserVillage();

        }
        // Starts the location chain with the district query. Its cursor arrives in onLoadFinished,
        // which fills the district spinner and pre-selects the stored district.
        Bundle args = new Bundle();
        args.putString("state", state);
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, args, mLoaderCallbacks);

        // A district selection, by touch or by setSelection from setUserValues, stores the name
        // and restarts the constituency loader. Restarting under the same id replaces any
        // constituency load still in progress.
        mSPDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Does nothing once the fragment has no activity, since getResources and
                // getLoaderManager need an attached fragment.
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    // With a SimpleCursorAdapter the item at a position is the shared cursor moved
                    // to that row, so the name is read from its district_name column.
                    district = cursor.getString(cursor.getColumnIndex("district_name"));
                    final Bundle args = new Bundle();
                    args.putString("state", state);
                    args.putString("dis", district);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, args, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Same pattern one level down: the mandal query gets state, the current district and the
        // chosen constituency.
        mSPCons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    con = cursor.getString(cursor.getColumnIndex("constituency"));

                    final Bundle args = new Bundle();
                    args.putString("state", state);
                    args.putString("dis", district);
                    args.putString("con", con);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, args, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Picking a mandal restarts the village loader with all four location values, including
        // the mandal under key man.
        mSPMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    mandal = cursor.getString(cursor.getColumnIndex("mandal"));
                    final Bundle args = new Bundle();
                    args.putString("state", state);
                    args.putString("dis", district);
                    args.putString("con", con);
                    args.putString("man", mandal);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, args, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The village is the last level of the chain, so a pick only stores the village name and
        // starts no further loader.
        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    village = cursor.getString(cursor.getColumnIndex("village"));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each list starts with one fresh entry, so its RecyclerView shows one input row, and the
        // matching set method then builds the adapter over that list.
        mRvElectronicMedia = (RecyclerView) view.findViewById(R.id.rv_electrionic_media);
        electronicMediaArrayList = new ArrayList<>();
        ElectronicMedia electronicMedia = new ElectronicMedia();
        electronicMediaArrayList.add(electronicMedia);
        setElectronicMediaData();
        // Police and election lists follow the same seed-then-build pattern; their adapters feed
        // setPoliceDetails and setElectionOfficers at submit.
        mRvPoliceStation = (RecyclerView) view.findViewById(R.id.rv_local_police);
        policeStationArrayList = new ArrayList<>();
        PoliceStation policeStation = new PoliceStation();
        policeStationArrayList.add(policeStation);
        setPoliceStationData();

        mRvElections = (RecyclerView) view.findViewById(R.id.rv_election_commission);
        electionsCommArrayList = new ArrayList<>();
        ElectionsComm electionsComm = new ElectionsComm();
        electionsCommArrayList.add(electionsComm);
        setElectionsData();

        // The opposite-schemes adapter is built here as well as in the radio listener, so submit
        // finds a non-null adapter even if that question is never answered.
        oppsGovtSchmesArrayList = new ArrayList<>();
        OppsGovtSchmes oppsGovtSchmes = new OppsGovtSchmes();
        oppsGovtSchmesArrayList.add(oppsGovtSchmes);
        setOPPositeSchmes();


        // Unlike the opposite schemes, the positive-schemes list has no radio toggle and is always
        // shown.
        govtPostiveSchmeArrayList = new ArrayList<>();
        GovtPostiveSchme govtPostiveSchme = new GovtPostiveSchme();
        govtPostiveSchmeArrayList.add(govtPostiveSchme);
        setPositveSchmes();


        // The own-party and opposite leader lists are filled here but shown or hidden by their
        // radio groups.
        ourLeadersArrayList = new ArrayList<>();
        OurLeaders ourLeaders = new OurLeaders();
        ourLeadersArrayList.add(ourLeaders);
        setOurLeaders();


        oppositeLeadersArrayList = new ArrayList<>();
        OppositeLeaders oppositeLeaders = new OppositeLeaders();
        oppositeLeadersArrayList.add(oppositeLeaders);
        setOppositeLeaders();

        // Both of the next lists, like the leader lists, are filtered by getName at submit.
        majiNayakuluArrayList = new ArrayList<>();
        MajiNayakulu majiNayakulu = new MajiNayakulu();
        majiNayakuluArrayList.add(majiNayakulu);
        setMajiNayakulu();

        mainCasteLeadersArrayList = new ArrayList<>();
        MainCasteLeaders mainCasteLeaders = new MainCasteLeaders();
        mainCasteLeadersArrayList.add(mainCasteLeaders);
        setMainCasteLeaders();

        // The WhatsApp admin list follows the same seed-then-build pattern.
        whatsAppAdminArrayList = new ArrayList<>();
        WhatsAppAdmin whatsAppAdmin = new WhatsAppAdmin();
        whatsAppAdminArrayList.add(whatsAppAdmin);
        setWhatsAdmin();


        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);

        // Nothing is built or sent without a connection; the else branch only shows a toast.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOnline = VolunteerUtils.checkForNetworkConnectivity(mContext);
                if (isOnline) {
                    // Fields are set only for answers that exist, so skipped questions stay unset
                    // on the pojo rather than being sent as empty strings. Location and creator
                    // phone are always set.
                    DailyReportsPojo dailyReportsPojo = new DailyReportsPojo();
                    dailyReportsPojo.setCreatedBy(mPrefs.getPhoneNumber());
                    dailyReportsPojo.setDistrict(district);
                    dailyReportsPojo.setConstituency(con);
                    dailyReportsPojo.setMandal(mandal);
                    dailyReportsPojo.setVillage(village);
                    String commnets = mEdtFeedback.getText().toString();
                    // getText().toString() yields a string even for an empty field, so the isEmpty
                    // test is what decides whether comments are sent.
                    if (commnets != null && !commnets.isEmpty()) {

                        dailyReportsPojo.setComments(commnets);
                    }

                    mSpPracharamu.getSelectedItem().toString();
                    // The campaign answer is sent when chosen. Its spinner reason is added only
                    // while the reason layout is visible, which follows from the third choice.
                    if (pracharamu != null && !pracharamu.isEmpty()) {
                        dailyReportsPojo.setPartyCampaign(pracharamu);
                        if (mRelReasonLayout.getVisibility() == View.VISIBLE) {
                            dailyReportsPojo.setPartyCampaignReason(mSpPracharamu.getSelectedItem().toString());
                        }
                    }
                    if (doorPracharamu != null && !doorPracharamu.isEmpty()) {
                        dailyReportsPojo.setDoorStepCampaig(doorPracharamu);
                        // Reason text is sent whenever the field is visible. A visible but blank
                        // field sends an empty string, since it is not checked for emptiness.
                        if (mEdtHousePrachramuReason.getVisibility() == View.VISIBLE) {
                            String door = mEdtHousePrachramuReason.getText().toString();
                            Log.d(TAG, " door pracharamu " + door);
                            dailyReportsPojo.setDoorStepCampaigReason(door);
                        }
                    }
                    // The meet, trust and speak answers are plain strings with no dependent
                    // reason.
                    if (stMeet != null && !stMeet.isEmpty()) {
                        dailyReportsPojo.setMeet(stMeet);
                    }
                    if (stTrust != null && !stTrust.isEmpty()) {
                        dailyReportsPojo.setTrust(stTrust);
                    }

                    if (stSpeak != null && !stSpeak.isEmpty()) {
                        dailyReportsPojo.setSpeak(stSpeak);
                    }
                    // The candidate answer carries a reason only after the second choice, which is
                    // the one that made the reason field visible.
                    if (stAboutCandaite != null && !stAboutCandaite.isEmpty()) {
                        dailyReportsPojo.setAboutCanDiate(stAboutCandaite);
                        if (mEdtPeopleAboutReason.getVisibility() == View.VISIBLE) {
                            String can = mEdtPeopleAboutReason.getText().toString();
                            Log.d(TAG, " about candiate " + can);
                            dailyReportsPojo.setAboutCanDiateReason(can);
                        }
                    }

                    // Each adapter list is filtered the same way. Null entries and entries whose
                    // key text is null or empty are dropped, and the list is set only if something
                    // remains. For example, three rows of which only one has scheme text give a
                    // one-item list, and three blank rows set nothing.
                    List<OppsGovtSchmes> govtSchemsList = oppGovtSchmesAdapter.getGovtSchems();
                    if (govtSchemsList != null && !govtSchemsList.isEmpty()) {
                        List<OppsGovtSchmes> oppsList = new ArrayList<>();
                        for (OppsGovtSchmes obj : govtSchemsList) {
                            if (obj != null && obj.getScheme() != null && !obj.getScheme().isEmpty()) {
                                oppsList.add(obj);
                            }
                        }
                        if (oppsList.size() != 0) {
                            dailyReportsPojo.setOppsGovtSchmesList(oppsList);
                        }
                    }

                    // Positive schemes use getScheme as their key, like the opposite schemes
                    // above.
                    List<GovtPostiveSchme> govtPostiveSchmeList = govtPostiveSchmesAdapter.getGovtPositiveSchmes();
                    if (govtPostiveSchmeList != null && !govtPostiveSchmeList.isEmpty()) {
                        List<GovtPostiveSchme> postiveList = new ArrayList<>();
                        for (GovtPostiveSchme obj : govtPostiveSchmeList) {
                            if (obj != null && obj.getScheme() != null && !obj.getScheme().isEmpty()) {
                                postiveList.add(obj);
                            }
                        }
                        if (postiveList.size() != 0) {
                            dailyReportsPojo.setPositiveGovntSchemes(postiveList);
                        }
                    }
                    // From here on the lists use getName as the key instead of getScheme.
                    List<OurLeaders> ourLeadersList = ourLeaderAdapter.getNotMeetedLeaders();
                    if (ourLeadersList != null && !ourLeadersList.isEmpty()) {
                        List<OurLeaders> ourLeaderses = new ArrayList<>();
                        for (OurLeaders obj : ourLeadersList) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                ourLeaderses.add(obj);

                            }
                        }
                        if (ourLeaderses.size() != 0) {
                            dailyReportsPojo.setOurLeadersList(ourLeaderses);
                        }
                    }


                    // Opposite leaders are filtered by name and set only when at least one named
                    // entry remains.
                    List<OppositeLeaders> oppoList = oppsoiteLeadersAdapter.getLeadersList();
                    if (oppoList != null && !oppoList.isEmpty()) {
                        List<OppositeLeaders> oppositeLeaders = new ArrayList<>();
                        for (OppositeLeaders obj : oppoList) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                oppositeLeaders.add(obj);
                            }
                        }
                        if (oppositeLeaders.size() != 0) {
                            dailyReportsPojo.setOppositeLeadersList(oppositeLeaders);
                        }
                    }
                    // The neutral-list getter's entries go into setMajiNayakuluList after the same
                    // name filter.
                    List<MajiNayakulu> majiList = majiNayakuluAdapter.getNeutralList();
                    if (majiList != null && !majiList.isEmpty()) {
                        List<MajiNayakulu> nayakuluList = new ArrayList<>();
                        for (MajiNayakulu obj : majiList) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                nayakuluList.add(obj);
                            }
                        }
                        if (nayakuluList.size() != 0) {
                            dailyReportsPojo.setMajiNayakuluList(nayakuluList);
                        }
                    }


                    // Main caste leaders follow the same name filter before
                    // setMainCasteLeadersList.
                    List<MainCasteLeaders> mainCasteLeadersList = mainCasteLeadersAdapter.getMainLeaders();
                    if (mainCasteLeadersList != null && !mainCasteLeadersList.isEmpty()) {
                        List<MainCasteLeaders> mainLeaderses = new ArrayList<>();
                        for (MainCasteLeaders obj : mainCasteLeadersList) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                mainLeaderses.add(obj);

                            }
                        }
                        if (mainLeaderses.size() != 0) {
                            dailyReportsPojo.setMainCasteLeadersList(mainLeaderses);
                        }
                    }

                    // Youth feedback is optional free text sent only when non-empty.
                    String yuthaFeedBack = mEdtYuathFeedBack.getText().toString();
                    if (yuthaFeedBack != null && !yuthaFeedBack.isEmpty()) {
                        dailyReportsPojo.setYuvathaFeedBack(yuthaFeedBack);
                    }


                    // The media reason is sent only while its field is visible, which follows from
                    // the choice that showed it.
                    if (mstLocalMedia != null && !mstLocalMedia.isEmpty()) {
                        dailyReportsPojo.setMediaCoverageOnCandidate(mstLocalMedia);
                        if (mEdtLocalMediaReason.getVisibility() == View.VISIBLE) {
                            String localMedia = mEdtLocalMediaReason.getText().toString();
                            dailyReportsPojo.setMediaCoverageOnCandidateReason(localMedia);

                        }
                    }

                    // A non-numeric or out-of-range count aborts the whole submit with an error on
                    // the field. For example, both 12a and 3000000000 make parseInt throw
                    // NumberFormatException. An empty field just leaves the count unset.
                    String votesCount = mEdtHowManyVotesWillGet.getText().toString();
                    if (votesCount != null && !votesCount.isEmpty()) {
                        try {
                            dailyReportsPojo.setTdpExpectedVotes(Integer.parseInt(votesCount));
                        } catch (NumberFormatException e) {
                            mEdtHowManyVotesWillGet.setError("Enter a valid number");
                            return;
                        }
                    }

                    // The plan of action is optional free text sent only when non-empty.
                    String plan = mEdtPlanOfAction.getText().toString();
                    if (plan != null && !plan.isEmpty()) {

                        dailyReportsPojo.setToIncreaseVotes(plan);
                    }

                    // Admin entries without a name are dropped before setWhatsAppAdminList.
                    List<WhatsAppAdmin> whatsAppAdminList = whatsAppAdminAdapter.getWhatsAppAdminList();
                    if (whatsAppAdminList != null && !whatsAppAdminList.isEmpty()) {
                        List<WhatsAppAdmin> adminList = new ArrayList<>();
                        for (WhatsAppAdmin obj : whatsAppAdminList) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                adminList.add(obj);
                            }
                        }
                        if (adminList.size() != 0) {
                            dailyReportsPojo.setWhatsAppAdminList(adminList);
                        }
                    }
                    // The electronic media entries are stored on the report through
                    // setSocialMedia.
                    List<ElectronicMedia> electronicMedias = electronicAdapter.getElectronicList();
                    if (electronicMedias != null && !electronicMedias.isEmpty()) {
                        List<ElectronicMedia> mediaList = new ArrayList<>();
                        for (ElectronicMedia obj : electronicMedias) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                mediaList.add(obj);
                            }
                        }
                        if (mediaList.size() != 0) {
                            dailyReportsPojo.setSocialMedia(mediaList);
                        }
                    }
                    // Police entries without a name are dropped before setPoliceDetails.
                    List<PoliceStation> policeLIst = policeAdapter.getPoliceLIst();
                    if (policeLIst != null && !policeLIst.isEmpty()) {
                        List<PoliceStation> policeList = new ArrayList<>();
                        for (PoliceStation obj : policeLIst) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                policeList.add(obj);
                            }
                        }
                        if (policeList.size() != 0) {
                            dailyReportsPojo.setPoliceDetails(policeList);
                        }
                    }
                    // Election entries without a name are dropped before setElectionOfficers.
                    List<ElectionsComm> electionListIst = electionAdapter.getElectionListIst();
                    if (electionListIst != null && !electionListIst.isEmpty()) {
                        List<ElectionsComm> commList = new ArrayList<>();
                        for (ElectionsComm obj : electionListIst) {
                            if (obj != null && obj.getName() != null && !obj.getName().isEmpty()) {
                                commList.add(obj);
                            }
                        }
                        if (commList.size() != 0) {
                            dailyReportsPojo.setElectionOfficers(commList);
                        }
                    }

                    // Logs the same JSON that is then built again and handed to the upload task.
                    Log.d(TAG, "json result " + new Gson().toJson(dailyReportsPojo));


                    // The report goes out as one JSON string; PostDailyReportsTask adds the photo.
                    new PostDailyReportsTask().execute(new Gson().toJson(dailyReportsPojo));


                } else {
                    // Offline submits only show this message; the form keeps everything entered.
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Records which image view the result belongs to before the picker dialog opens, since
        // setImageView needs it when the result arrives.
        mImgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewId = R.id.img_one;
                selectImage();
            }
        });

        // District and constituency spinners are editable depending on the user's role
        int role = mPrefs.getUserRole();
        // ACM users can change neither spinner. Otherwise role 9, 10 or 11 to 18 can change both,
        // 21 to 28 only the constituency, and any other role neither. For example, role 15 enables
        // both, 25 only the constituency, and 19 neither. Disabled spinners keep the values
        // pre-selected from preferences.
        if (mPrefs.getIsACM()) {
            mSPDistrict.setEnabled(false);
            mSPCons.setEnabled(false);

        } else if (role == 10 || role == 9 || (role <= 18 && role >= 11)) {
            mSPDistrict.setEnabled(true);
            mSPCons.setEnabled(true);

        } else if (role <= 28 && role >= 21) {
            mSPDistrict.setEnabled(false);
            mSPCons.setEnabled(true);
        } else {
            mSPDistrict.setEnabled(false);
            mSPCons.setEnabled(false);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked here; each handler does nothing when data is null.
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "reqCode:" + requestCode + ", result:" + resultCode);
        // Request code 1 is SELECT_FILE. The camera permission request also uses 1, but its answer
        // goes to the permission callback, not here.
        switch (requestCode) {
            case REQUEST_CAMERA:
                onCaptureImageResult(data);
                break;
            case SELECT_FILE:
                onSelectFromGalleryResult(data);
                break;
        }

    }

    /**
     * Takes the thumbnail bitmap from the extras under key data, writes a JPEG copy at quality 90
     * to a new file in external storage named by the current time in milliseconds, and then shows
     * it.
     */
    private void onCaptureImageResult(Intent data) {
        if (data != null) {
            Bitmap thumbnail = null;
            try {
                thumbnail = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                // A result without a thumbnail leaves the current image and bytes unchanged.
                if (thumbnail == null) {
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File destination = new File(Environment.getExternalStorageDirectory(),
                        System.currentTimeMillis() + ".jpg");
                destination.createNewFile();
                FileOutputStream fos = new FileOutputStream(destination);
                fos.write(bytes.toByteArray());
                fos.close();
            } catch (FileNotFoundException e) {
                // The thumbnail is assigned before the file write, so a failed write is only
                // printed, and the image is still shown and kept for upload.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (thumbnail != null) {
                setImageView(imageViewId, thumbnail);
            }

        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            Uri selectedImageUri = data.getData();
            // getPath returns the text Not found when the media store gives no path. decodeFile
            // then yields null, which leads to the toast below.
            String path = getPath(getActivity().getApplicationContext(), selectedImageUri);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // Scales to exactly 512 by 512 with filtering, so non-square photos are stretched
                // to a square.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
                setImageView(imageViewId, scaledBitmap);
            } else {
                Toast.makeText(mContext, "Selected image is unable load", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Only R.id.img_one is handled; any other id leaves both the view and oneImageByteArray
     * untouched. The bytes come from VolunteerUtils.convertBitmapToBytes and are what the upload
     * task attaches.
     */
    private void setImageView(int id, Bitmap bitmap) {
        if (id == R.id.img_one) {
            mImgOne.setImageBitmap(bitmap);
            oneImageByteArray = VolunteerUtils.convertBitmapToBytes(bitmap);
        }
    }

    @SuppressWarnings("deprecation")

    private static String getPath(Context context, Uri uri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        // A null cursor, an empty result or a null column value all end up as the same fallback
        // text.
        if (res == null) {
            res = "Not found";
        }
        return res;
    }

    /**
     * Dialog rows are matched by label text, so renaming an entry in items also changes which
     * branch it takes.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // When the camera permission is missing, the permission dialog is shown
                    // instead, and the camera is not opened on this tap.
                    if (checkCameraPermission()) {
                        cameraIntent();
                    }

                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * ACTION_PICK for any image type, wrapped in a chooser; the result returns under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select image"), SELECT_FILE);

    }

    private void cameraIntent() {

        // The capture intent gets no output uri, so the camera app returns only a thumbnail in the
        // extras, which onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Returns true only when the camera permission is already granted. Otherwise it requests the
     * permission with request code 1 and returns false, so the caller opens the camera only on a
     * later tap.
     */
    public boolean checkCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    /**
     * Builds a new adapter over its list field, attaches a vertical LinearLayoutManager and the
     * default animator, and stores the adapter in the field the submit handler reads.
     */
    void setWhatsAdmin() {
        whatsAppAdminAdapter = new WhatsAppAdminAdapter(mContext, whatsAppAdminArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvWhatsAppAdmin.setLayoutManager(mLayoutManager);
        mRvWhatsAppAdmin.setItemAnimator(new DefaultItemAnimator());
        mRvWhatsAppAdmin.setAdapter(whatsAppAdminAdapter);
        whatsAppAdminAdapter.notifyDataSetChanged();
    }

    /**
     * Same setup for the main caste leaders list; submit reads getMainLeaders from the adapter
     * stored here.
     */
    void setMainCasteLeaders() {

        mainCasteLeadersAdapter = new MainCasteLeadersAdapter(mContext, mainCasteLeadersArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvMainCasteLeaders.setLayoutManager(mLayoutManager);
        mRvMainCasteLeaders.setItemAnimator(new DefaultItemAnimator());
        mRvMainCasteLeaders.setAdapter(mainCasteLeadersAdapter);
        mainCasteLeadersAdapter.notifyDataSetChanged();
    }

    /**
     * Same setup for the neutral list; submit reads getNeutralList from this adapter.
     */
    void setMajiNayakulu() {

        majiNayakuluAdapter = new MajiNayakuluAdapter(mContext, majiNayakuluArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvMajiNayakulu.setLayoutManager(mLayoutManager);
        mRvMajiNayakulu.setItemAnimator(new DefaultItemAnimator());
        mRvMajiNayakulu.setAdapter(majiNayakuluAdapter);
        majiNayakuluAdapter.notifyDataSetChanged();
    }


    /**
     * Same setup for the opposite leaders list, whose RecyclerView is shown or hidden by its radio
     * group.
     */
    public void setOppositeLeaders() {

        oppsoiteLeadersAdapter = new OppsoiteLeadersAdapter(mContext, oppositeLeadersArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvOppositeNotStatfiedLeaders.setLayoutManager(mLayoutManager);
        mRvOppositeNotStatfiedLeaders.setItemAnimator(new DefaultItemAnimator());
        mRvOppositeNotStatfiedLeaders.setAdapter(oppsoiteLeadersAdapter);
        oppsoiteLeadersAdapter.notifyDataSetChanged();

    }

    /**
     * Same setup for the own-party leaders list; submit reads getNotMeetedLeaders from this
     * adapter.
     */
    public void setOurLeaders() {
        ourLeaderAdapter = new OurLeaderAdapter(mContext, ourLeadersArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvNotStafiedsLeaders.setLayoutManager(mLayoutManager);
        mRvNotStafiedsLeaders.setItemAnimator(new DefaultItemAnimator());
        mRvNotStafiedsLeaders.setAdapter(ourLeaderAdapter);
        ourLeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Same setup for the positive schemes list, which has no visibility toggle.
     */
    public void setPositveSchmes() {
        govtPostiveSchmesAdapter = new GovtPostiveSchmesAdapter(mContext, govtPostiveSchmeArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvPostivveGovtSchmes.setLayoutManager(mLayoutManager);
        mRvPostivveGovtSchmes.setItemAnimator(new DefaultItemAnimator());
        mRvPostivveGovtSchmes.setAdapter(govtPostiveSchmesAdapter);
        govtPostiveSchmesAdapter.notifyDataSetChanged();
    }

    /**
     * Called from initViews and again from the govt-schemes radio listener. Each call replaces
     * oppGovtSchmesAdapter with a new adapter over the same oppsGovtSchmesArrayList.
     */
    public void setOPPositeSchmes() {
        oppGovtSchmesAdapter = new OppGovtSchmesAdapter(mContext, oppsGovtSchmesArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvAboutGovtSchmes.setLayoutManager(mLayoutManager);
        mRvAboutGovtSchmes.setItemAnimator(new DefaultItemAnimator());
        mRvAboutGovtSchmes.setAdapter(oppGovtSchmesAdapter);
        oppGovtSchmesAdapter.notifyDataSetChanged();

    }

    /**
     * Same setup for the election list; submit reads getElectionListIst from this adapter.
     */
    public void setElectionsData() {
        electionAdapter = new ElectionAdapter(mContext, electionsCommArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvElections.setLayoutManager(mLayoutManager);
        mRvElections.setItemAnimator(new DefaultItemAnimator());
        mRvElections.setAdapter(electionAdapter);
        electionAdapter.notifyDataSetChanged();

    }

    /**
     * Same setup for the police station list; submit reads getPoliceLIst from this adapter.
     */
    public void setPoliceStationData() {

        policeAdapter = new PoliceAdapter(mContext, policeStationArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvPoliceStation.setLayoutManager(mLayoutManager);
        mRvPoliceStation.setItemAnimator(new DefaultItemAnimator());
        mRvPoliceStation.setAdapter(policeAdapter);
        policeAdapter.notifyDataSetChanged();

    }

    /**
     * Same setup for the electronic media list, whose entries are sent as social media.
     */
    public void setElectronicMediaData() {
        electronicAdapter = new ElectronicAdapter(mContext, electronicMediaArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvElectronicMedia.setLayoutManager(mLayoutManager);
        mRvElectronicMedia.setItemAnimator(new DefaultItemAnimator());
        mRvElectronicMedia.setAdapter(electronicAdapter);
        electronicAdapter.notifyDataSetChanged();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case GET_STATE_DISTRICT:
                // The district query needs only the fixed state.
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state")))),
                        null, null,
                        null, null);
                break;
            case GET_STATE_DIS_CON:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")))),
                        null, null,
                        null, null);
                break;
            case GET_STATE_DIS_CON_MAN:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")))),
                        null, null,
                        null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                // The village query encodes all four levels, reading the mandal under key man as
                // put by the mandal listener.
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")), Uri.encode(args.getString("con")), Uri.encode(args.getString("man")))),
                        null, null,
                        null, null);
        }
        return cursorLoader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case GET_STATE_DISTRICT:
                if (data != null) {
                    setDistrictDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON:
                if (data != null) {
                    setConDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (data != null) {
                    mandalList = new ArrayList<>();
                    if (data.getCount() != 0) {
                        // Rewinds to before the first row, so the loop reads every row wherever
                        // the cursor was left.
                        data.moveToPosition(-1);
                        while (data.moveToNext()) {
                            mandalList.add(data.getString(data.getColumnIndex("mandal")));
                        }
                    }
                    // The same cursor then backs the mandal spinner, and setUserValues rewinds it
                    // again before its own scan.
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null) {
                    villageList = new ArrayList<>();
                    if (data.getCount() != 0) {
                        data.moveToPosition(-1);
                        while (data.moveToNext()) {
                            villageList.add(data.getString(data.getColumnIndex("village")));
                        }
                    }
                    // The village spinner is filled last in the chain, and its pre-selection uses
                    // the village from preferences or an earlier pick.
                    setVillageDataSpinner(data);

                }
                break;

        }

    }

    /**
     * The cursor becomes the spinner's data, with the village column bound to text1 of the
     * built-in spinner item and flags 0. The stored village is then pre-selected.
     */
    private void setVillageDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        final String[] from = new String[]{"village"};
        final int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        simpleCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(simpleCursorAdapter);

        setUserValues(cursor, "village", village);
    }

    /**
     * Same binding for mandals; the pre-selection that follows fires the mandal listener, which
     * starts the village loader.
     */
    private void setManDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        final String[] from = new String[]{"mandal"};
        final int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        simpleCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSPMandal.setAdapter(simpleCursorAdapter);

        setUserValues(cursor, "mandal", mandal);
    }

    /**
     * Same binding for constituencies; the stored constituency is pre-selected when a row matches.
     */
    private void setConDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        final String[] from = new String[]{"constituency"};
        final int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        simpleCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSPCons.setAdapter(simpleCursorAdapter);

        setUserValues(cursor, "constituency", con);


    }

    /**
     * Same binding for districts; pre-selecting the stored district continues the chain to
     * constituencies.
     */
    private void setDistrictDataSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        final String[] from = new String[]{"district_name"};
        final int[] to = new int[]{android.R.id.text1};

        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, to, 0);
        simpleCursorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSPDistrict.setAdapter(simpleCursorAdapter);

        setUserValues(cursor, "district_name", district);
    }


    /**
     * Walks every row and, for the column named by dbItem, selects the row whose value equals user
     * ignoring case, without animation. With several matches the last one stays selected, and a
     * null user or an unknown dbItem selects nothing. For example, user abc with rows xyz and ABC
     * selects position 1.
     */
    void setUserValues(Cursor cursor, String dbItem, String user) {
        // Starts from before the first row so every row is compared, even if the cursor was moved
        // while it was being filled.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            if (dbItem.equalsIgnoreCase("district_name")) {
                if (user != null && user.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("district_name")))) {
                    mSPDistrict.setSelection(cursor.getPosition(), false);
                }
            } else if (dbItem.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + cursor.getString(cursor.getColumnIndex("constituency")));
                if (user != null && user.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("constituency")))) {
                    mSPCons.setSelection(cursor.getPosition(), false);
                }
            } else if (dbItem.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor.getColumnIndex("mandal")));
                if (user != null && user.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mandal")))) {
                    mSPMandal.setSelection(cursor.getPosition(), false);
                }
            } else if (dbItem.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor.getColumnIndex("village")));
                if (user != null && user.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("village")))) {
                    mSpVillage.setSelection(cursor.getPosition(), false);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Uploads the report off the main thread with a progress dialog shown meanwhile; its single
     * parameter is the report JSON.
     */
    private class PostDailyReportsTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // Built on mContext, so the task assumes the fragment is still attached when it
            // starts.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d(TAG, " json object " + params[0]);
            // Uses BROWSER_COMPATIBLE mode. The JSON goes as a file part named reports.json, and
            // the image part image_one is added only when oneImageByteArray holds bytes, which
            // happens after a photo was set.
            MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
            multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // answer strings are encoded as UTF-8.
            multipartEntity.addPart("reports.json", new ByteArrayBody(params[0].getBytes(), "reports.json"));
            if (oneImageByteArray.length != 0) {
                multipartEntity.addPart("image_one", new ByteArrayBody(oneImageByteArray, "image"));
            }
            // HttpHelper posts the built entity, and its string result is handed to onPostExecute
            // on the main thread.
            String result = new HttpHelper().postDailyReports(multipartEntity.build());

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed before parsing, so it closes even when the response cannot
            // be read.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            try {
                JSONObject object = new JSONObject(s);
                int status = object.getInt("Status");
                String description = object.getString("Description");
                if (status == 200) {
                    Log.d(TAG, " status " + status);
                    ((HomeActivity) mContext).onBackPressed();
                }
                Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
