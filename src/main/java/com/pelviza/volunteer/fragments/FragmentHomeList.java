package com.pelviza.volunteer.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.ContactUsActivity;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.activites.LoginSinUpActivity;
import com.pelviza.volunteer.calls.creategroupcall.GroupCall;
import com.pelviza.volunteer.calls.creategroupcall.Participant;
import com.pelviza.volunteer.charts.ListViewMultiChartFragment;
import com.pelviza.volunteer.charts.UserChartFrag;
import com.pelviza.volunteer.chating.FragChatMainTabs;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.data.feedsdata.usernumber.UserNumberCheck;
import com.pelviza.volunteer.fragments.activeusers.FragActiveDays;
import com.pelviza.volunteer.fragments.contentbank.FragConbankFirebase;
import com.pelviza.volunteer.fragments.contentbank.FragUsersContentUpload;
import com.pelviza.volunteer.fragments.fragappanalysis.FragAppAnalysisTaps;
import com.pelviza.volunteer.fragments.fragcommittee.FragmentCBNCommittee;
import com.pelviza.volunteer.fragments.fragevents.FragmentEventsTabs;
import com.pelviza.volunteer.fragments.fragpendapproved.FragConAppPending;
import com.pelviza.volunteer.fragments.fragpendapproved.FragManAppPending;
import com.pelviza.volunteer.fragments.fragpendapproved.FragVillageAppPendin;
import com.pelviza.volunteer.fragments.fragpendapproved.FragmentCBNTeam;
import com.pelviza.volunteer.fragments.fragpendinglist.FragmentApprovedTaps;
import com.pelviza.volunteer.fragments.fragpendinglist.FragmentPendingOTPs;
import com.pelviza.volunteer.fragments.managetasks.FragmentManageTask;
import com.pelviza.volunteer.fragments.mytenfrag.FragMyTenTabs;
import com.pelviza.volunteer.fragments.nranri.FragNRADetails;
import com.pelviza.volunteer.fragments.nranri.FragNRIDetails;
import com.pelviza.volunteer.fragments.taskcomdetails.FragDays;
import com.pelviza.volunteer.fragments.teamperformers.FragTeamPerf;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRICon;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRIDis;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRIMan;
import com.pelviza.volunteer.fragments.uploadednridetails.FragNRIVillage;
import com.pelviza.volunteer.fragments.whatsapp.FragWhatsAppCreated;
import com.pelviza.volunteer.fragments.youtubevideos.FragAllChannels;
import com.pelviza.volunteer.fragments.youtubevideos.FragYoutubeChannels;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.Frag2019;
import com.pelviza.volunteer.reports.FragReportsMain;
import com.pelviza.volunteer.reports.display.FragDisplayReports;
import com.pelviza.volunteer.reports.display.FragReportsAll;
import com.pelviza.volunteer.result.FragElectionResult;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.surevy.SelectDistrict;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.tsreg.data.TSUserResponse;
import com.pelviza.volunteer.tsreg.data.UserTSInfo;
import com.pelviza.volunteer.tsreg.frag.FragFindPS;
import com.pelviza.volunteer.tsreg.frag.FragReferFriend;
import com.pelviza.volunteer.tsreg.frag.FragTSCBNMyUserDetails;
import com.pelviza.volunteer.tsreg.refferal.FragReceviedRefTab;
import com.pelviza.volunteer.tsreg.team.FragTSTeamDis;
import com.pelviza.volunteer.tsreg.tscommitte.FragTSCommitte;
import com.pelviza.volunteer.tsreg.votersearch.FragVoterSearch;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentHomeList extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = FragmentHomeList.class.getSimpleName();
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private TextView mTxtName;
    private TextView mTxtRole;
    private TextView mTxtArea;
    private TextView mTxtReferalCode, txtFindNumber;
    private ImageView mImgProfile;
    private static final int CODE_SAVE_CONTACT = 106;
    private LinearLayout mLinearRankLayout;
    private LinearLayout mLinearPendingLayout;
    private LinearLayout mLinearGroup, mLinearEvents, mLinearCBNArmyTeam, mLinearCBNArmyRating;
    private LinearLayout mLinearCBNCommittee;
    private LinearLayout mLinearUploadTask;
    private LinearLayout mLinearLookingResult;
    private LinearLayout mLinearContentBank, mLinearFeedback;
    private LinearLayout mLinearContactUs, mLinearAppAnalysis;
    private ImageView mLogOut, mEditProfile;
    private CardView pendingListCardView, teamCardView, committeCardView, cardUploadTask, cardLookingResult, cardSendFeedback;
    private CardView cardContentBank, cardContactUs, cardAppAnalysis;
    private CardView cardFbStata, cardViewRanks, cardDashBoard, cardPendingOTP;
    private CardView cardMyTen, cardDiscussionBoard, cardYoutube, cardContentBankFire, cardMahanaduData;
    private CardView cardSurvey, cardYoutubeAllChannels, cardUploadUsersContent, cardConnectNRI, cardWhatsAppDetails, cardElection2019, cardSearchVoter, cardFindPS;
    private CardView cardTSTeam, cardTSCommitte, cardTSElectionFeedback, cardTSRefRev, cardTSReferfriend;
    private CardView cardUploadNRA, cardCall, cardNRITeamDetails, cardTaskDetails, cardTeamStats, cardActiveUsers;
    private CardView cardReports, cardFieldReports, cardReportsCount, cardDownloadMasterData, cardresult, cardSendNotification;
    private TextView mTxtMessageCount;
    private TsPrefernes mTsPrefernes;

    private static final int LOAD_MESSAGE_COUNT = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_home_list, container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mTsPrefernes = new TsPrefernes(mContext);
        mLogOut = (ImageView) mView.findViewById(R.id.img_log_out);
        mImgProfile = (ImageView) mView.findViewById(R.id.img_profile);
        mTxtName = (TextView) mView.findViewById(R.id.txt_profile_name);
        mTxtArea = (TextView) mView.findViewById(R.id.txt_area);
        mTxtRole = (TextView) mView.findViewById(R.id.txt_role);
        mTxtReferalCode = (TextView) mView.findViewById(R.id.txt_referal_code);
        txtFindNumber = (TextView) mView.findViewById(R.id.txt_find_numbers);
        mTxtMessageCount = (TextView) mView.findViewById(R.id.txt_message_count);
        cardReports = (CardView) mView.findViewById(R.id.card_reports);

        cardElection2019 = (CardView) mView.findViewById(R.id.card_elections_2019);
        cardSurvey = (CardView) mView.findViewById(R.id.card_survey);
        if (mVolunteerPrefernces.getReferalCode() != null) {
            mTxtReferalCode.setText("Referral Code :" + mVolunteerPrefernces.getReferalCode());
            mTxtReferalCode.setVisibility(View.VISIBLE);
        } else {
            mTxtReferalCode.setVisibility(View.GONE);
        }

        cardFbStata = (CardView) mView.findViewById(R.id.layout_groups);
        cardViewRanks = (CardView) mView.findViewById(R.id.cardview_layout_cbn_army_rating);
        committeCardView = (CardView) mView.findViewById(R.id.cardview_layout_cbn_army_committe);
        pendingListCardView = (CardView) mView.findViewById(R.id.layout_pending);
        teamCardView = (CardView) mView.findViewById(R.id.cardview_layout_cbn_army_team);
        cardUploadTask = (CardView) mView.findViewById(R.id.card_upload_task);
        cardLookingResult = (CardView) mView.findViewById(R.id.layout_looking_card_view);
        cardContentBank = (CardView) mView.findViewById(R.id.content_bank_card_view);
        cardAppAnalysis = (CardView) mView.findViewById(R.id.content_app_analysis);
        cardSendFeedback = (CardView) mView.findViewById(R.id.send_feedback);
        cardContactUs = (CardView) mView.findViewById(R.id.contacs_us);
        cardDownloadMasterData = (CardView) mView.findViewById(R.id.card_download_data);
        cardSendNotification = (CardView) mView.findViewById(R.id.card_send_notification);
        cardMahanaduData = (CardView) mView.findViewById(R.id.card_mahanadu_data);
        cardDashBoard = (CardView) mView.findViewById(R.id.card_dash_board);
        cardPendingOTP = (CardView) mView.findViewById(R.id.layout_pending_otps);
        cardMyTen = (CardView) mView.findViewById(R.id.card_my_ten);
        cardDiscussionBoard = (CardView) mView.findViewById(R.id.card_discussion_data);
        cardYoutube = (CardView) mView.findViewById(R.id.card_youtube);
        cardContentBankFire = (CardView) mView.findViewById(R.id.card_content_bank_fire);
        cardYoutubeAllChannels = (CardView) mView.findViewById(R.id.card_youtube_all_channel);
        cardUploadUsersContent = (CardView) mView.findViewById(R.id.card_users_content);
        cardConnectNRI = (CardView) mView.findViewById(R.id.card_connect_nri);
        cardWhatsAppDetails = (CardView) mView.findViewById(R.id.card_whats_app_details);
        cardTSElectionFeedback = (CardView) mView.findViewById(R.id.card_ts_elections_feedback);
        cardTSTeam = (CardView) mView.findViewById(R.id.card_ts_team);
        cardTSCommitte = (CardView) mView.findViewById(R.id.cardview_commtte);
        cardTSReferfriend = (CardView) mView.findViewById(R.id.cardview_refer_friend);
        cardTSRefRev = (CardView) mView.findViewById(R.id.cardview_ts_unassinged);
        cardSearchVoter = (CardView) mView.findViewById(R.id.card_voter_search);
        cardFindPS = (CardView) mView.findViewById(R.id.card_find_ps);
        cardCall = (CardView) mView.findViewById(R.id.card_call);
        cardUploadNRA = (CardView) mView.findViewById(R.id.card_connect_nra);
        cardTaskDetails = (CardView) mView.findViewById(R.id.card_task_details);
        cardNRITeamDetails = (CardView) mView.findViewById(R.id.card_nri_team_details);
        cardTeamStats = (CardView) mView.findViewById(R.id.card_team_stats);
        cardActiveUsers = (CardView) mView.findViewById(R.id.cardview_active_users);
        cardFieldReports = (CardView) mView.findViewById(R.id.card_display_reports);
        cardReportsCount = (CardView) mView.findViewById(R.id.card_reports_count);

        cardElection2019 = (CardView) mView.findViewById(R.id.card_elections_2019);
        cardSurvey = (CardView) mView.findViewById(R.id.card_survey);
        cardresult = (CardView) mView.findViewById(R.id.card_elec_result);
        mLinearAppAnalysis = (LinearLayout) mView.findViewById(R.id.layout_app_analysis);
        mEditProfile = (ImageView) mView.findViewById(R.id.edt_Profile);
        // The registration lookup only runs when online and no Facebook id is stored yet. After it
        // stores an id, later launches skip the request.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (mVolunteerPrefernces.getFacebookUserId() == null) {
                new CheckNumberExistOrNot().execute();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        if (mVolunteerPrefernces.getUserName() != null) {
            mTxtName.setText(mVolunteerPrefernces.getUserName());
        }
        if (mVolunteerPrefernces.getUserArea() != null) {
            mTxtArea.setText(mVolunteerPrefernces.getUserArea());
        }
        mLinearRankLayout = (LinearLayout) mView.findViewById(R.id.layout_ranking_linaer);
        mLinearPendingLayout = (LinearLayout) mView.findViewById(R.id.layout_pending_linear);
        mLinearGroup = (LinearLayout) mView.findViewById(R.id.linear_layout_groups);
        mLinearEvents = (LinearLayout) mView.findViewById(R.id.layout_events);
        mLinearCBNArmyRating = (LinearLayout) mView.findViewById(R.id.layout_cbn_army_rating);
        mLinearCBNArmyTeam = (LinearLayout) mView.findViewById(R.id.layout_cbn_army_team);
        mLinearCBNCommittee = (LinearLayout) mView.findViewById(R.id.layout_cbn_army_committe);
        mLinearUploadTask = (LinearLayout) mView.findViewById(R.id.layout_upload_task);
        mLinearLookingResult = (LinearLayout) mView.findViewById(R.id.layout_looking_result);
        mLinearContentBank = (LinearLayout) mView.findViewById(R.id.layout_content_bank);
        mLinearFeedback = (LinearLayout) mView.findViewById(R.id.layout_send_feedback);
        mLinearContactUs = (LinearLayout) mView.findViewById(R.id.layout_contact_us);
        String mobileNumber = mVolunteerPrefernces.getPhoneNumber();
        if (mobileNumber != null && (mobileNumber.equalsIgnoreCase("9000000001")
                || mobileNumber.equalsIgnoreCase("9000000002")
                || mobileNumber.equalsIgnoreCase("9000000003")
                || mobileNumber.equalsIgnoreCase("9000000004"))) {
            cardLookingResult.setVisibility(View.GONE);
            cardContentBank.setVisibility(View.GONE);
        } else {
            cardLookingResult.setVisibility(View.GONE);
            cardContentBank.setVisibility(View.GONE);
        }
        // The user role read here is captured by the click listeners below. A role change while
        // this view exists is not seen by them until the view is created again.
        final int userType = mVolunteerPrefernces.getUserRole();
        // The app-analysis card is hidden on both branches. Only the role test, roles 9, 10 and 11
        // to 18, decides whether the Mahanadu card may appear.
        if (userType == 10 || userType == 9 || (userType <= 18 && userType >= 11)) {
            cardAppAnalysis.setVisibility(View.GONE);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date endDate = sdf.parse("30/05/2018");
                Date now = new Date();
                // The Mahanadu card appears only while the current time is not after the parsed
                // end date, the data has not already been sent, and the device is online.
                // Otherwise it keeps its layout visibility.
                if (now.after(endDate) == false && !mVolunteerPrefernces.getIsMahanaduSent()) {
                    if(VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        cardMahanaduData.setVisibility(View.VISIBLE);
                    }
                }
            }catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            cardAppAnalysis.setVisibility(View.GONE);
        }
        // Roles 9, 10 and 11 to 28 get the task-upload card. The pending-OTP check just below uses
        // the same range.
        if (userType == 10 || userType == 9 || (userType <= 28 && userType >= 11)) {
            cardUploadTask.setVisibility(View.VISIBLE);
        } else {
            cardUploadTask.setVisibility(View.GONE);
        }
        if (userType == 10 || userType == 9 || (userType <= 28 && userType >= 11)) {
            cardPendingOTP.setVisibility(View.VISIBLE);
        } else {
            cardPendingOTP.setVisibility(View.GONE);
        }
        mTxtRole.setText(VolunteerUtils.getRole(userType));

        // Roles 6 and 0 get a reduced home screen. Groups, ranks, pending list, task details,
        // master-data download, committee and WhatsApp details are all hidden.
        if (userType == 6 || userType == 0) {
            cardFbStata.setVisibility(View.GONE);
            cardViewRanks.setVisibility(View.GONE);
            pendingListCardView.setVisibility(View.GONE);
            cardTaskDetails.setVisibility(View.GONE);
            cardDownloadMasterData.setVisibility(View.GONE);
            cardSendNotification.setVisibility(View.GONE);
            committeCardView.setVisibility(View.GONE);
            cardWhatsAppDetails.setVisibility(View.GONE);
        } else {
            cardFbStata.setVisibility(View.VISIBLE);
            cardViewRanks.setVisibility(View.VISIBLE);
            pendingListCardView.setVisibility(View.VISIBLE);
            cardTaskDetails.setVisibility(View.VISIBLE);
            cardDownloadMasterData.setVisibility(View.VISIBLE);
            cardSendNotification.setVisibility(View.VISIBLE);
            // The committee card is shown on both branches. The phone-number check only chooses
            // its caption: the committee caption or "find a number".
            if (VolunteerUtils.checkUserPhoneNumbers(mVolunteerPrefernces.getPhoneNumber())) {
                committeCardView.setVisibility(View.VISIBLE);
                txtFindNumber.setText(getString(R.string.committe));
            } else {
                committeCardView.setVisibility(View.VISIBLE);
                txtFindNumber.setText(getString(R.string.find_a_number));
            }
            cardWhatsAppDetails.setVisibility(View.VISIBLE);
        }

        if (VolunteerUtils.stateORDistrictORMandal(userType)) {
            cardDiscussionBoard.setVisibility(View.VISIBLE);
            cardMyTen.setVisibility(View.VISIBLE);

        } else {
            cardMyTen.setVisibility(View.GONE);
            cardDiscussionBoard.setVisibility(View.GONE);
        }
        if (VolunteerUtils.stateLevelUsers(mVolunteerPrefernces.getUserRole())) {

            cardContentBankFire.setVisibility(View.VISIBLE);
        } else {
            cardContentBankFire.setVisibility(View.GONE);
        }
        // The election card is shown for ACM users, or for roles 9, 10 and 11 to 58. The survey
        // card just below uses the narrower 11 to 48 range.
        if (mVolunteerPrefernces.getIsACM() || (userType == 10 || userType == 9 || (userType <= 58 && userType >= 11))) {
            cardElection2019.setVisibility(View.VISIBLE);
        } else {
            cardElection2019.setVisibility(View.GONE);
        }
        if (mVolunteerPrefernces.getIsACM() || (userType == 10 || userType == 9 || (userType <= 48 && userType >= 11))) {
            cardSurvey.setVisibility(View.VISIBLE);
        } else {
            cardSurvey.setVisibility(View.GONE);
        }
        if(mVolunteerPrefernces.getIsElectionResult()) {
            cardresult.setVisibility(View.VISIBLE);
        } else {
            cardresult.setVisibility(View.GONE);
        }
        cardresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragElectionResult fragment = new FragElectionResult();
                // Screens opened from this list are added over it and this fragment is hidden
                // rather than replaced, so its views and loader stay alive. Back pops the
                // transaction and shows this list again.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.election_result));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after the activity saved
                // its state. The cost is that the transaction may be lost if the activity is then
                // restored.
                transaction.commitAllowingStateLoss();
            }
        });
        cardSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, SelectDistrict.class);
                startActivity(i);
                // finishAffinity closes this activity and the ones below it in the same task, so
                // back from the district survey does not return here.
                getActivity().finishAffinity();
            }
        });
        cardElection2019.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Frag2019 fragment = new Frag2019();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.reports));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        cardReportsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragReportsAll fragment = new FragReportsAll();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.reports));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardFieldReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragDisplayReports fragment = new FragDisplayReports();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.reports));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragReportsMain fragment = new FragReportsMain();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.reports));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardActiveUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragActiveDays fragment = new FragActiveDays();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nra_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        // Chooses which NRI list to open, and at what area depth, from the role captured at
        // creation. Deeper role bands pass more area arguments: district, then constituency, then
        // mandal, then village.
        cardNRITeamDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = null;
                Bundle mBundle = new Bundle();
                FragNRIDis fragDis = new FragNRIDis();
                // The NRI type is put into the bundle before the branch below, so every target
                // fragment gets it.
                mBundle.putString(BUN_TYPE, TYPE_NRI);

                // Pick the list level and its area arguments from the user's role
                if (userType == 18 || userType == 11 || userType == 10 || userType == 9) {
                    fragment = new FragNRIDis();
                } else if (userType == 7 || (userType >= 10 && userType <= 17)) {
                    fragment = new FragNRIDis();
                } else if (userType == 28 || (userType >= 21 && userType <= 27)) {
                    fragment = new FragNRICon();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                } else if (userType == 38 || (userType >= 31 && userType <= 37)) {
                    fragment = new FragNRIMan();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                } else if (userType == 48 || (userType >= 41 && userType <= 47)) {
                    fragment = new FragNRIVillage();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                } else if (userType == 58 || (userType >= 51 && userType <= 57)) {
                    fragment = new FragNRIVillage();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                    mBundle.putString(BUN_VILLAGE, mVolunteerPrefernces.getUserVillage());
                } else if (userType == 6 || userType == 0) {
                    fragment = new FragNRIVillage();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                } else {
                    fragment = new FragNRIVillage();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                    mBundle.putString(BUN_VILLAGE, mVolunteerPrefernces.getUserVillage());
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Arguments are attached before the transaction is committed, so the new fragment
                // can read them when it is created.
                fragment.setArguments(mBundle);
                transaction.add(R.id.fragment, fragment, getString(R.string.cbn_army_team));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardTeamStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragTeamPerf fragment = new FragTeamPerf();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nra_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardTaskDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragDays fragment = new FragDays();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nra_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardWhatsAppDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragWhatsAppCreated fragment = new FragWhatsAppCreated();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.whatsapp_details));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardUploadNRA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragNRADetails fragment = new FragNRADetails();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nra_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });


        cardCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupCall groupCall = new GroupCall();
                groupCall.setName("Sample Call " + System.currentTimeMillis());
                List<Participant> participantList = new ArrayList<>();

                Participant participant1 = new Participant();
                participant1.setName("Ravi");
                participant1.setNumber("919000000005");
                participantList.add(participant1);

                Participant participant2 = new Participant();
                participant2.setName("Kiran");
                participant2.setNumber("919000000006");
                participantList.add(participant2);

                Participant participant3 = new Participant();
                participant3.setName("Anil");
                participant3.setNumber("919000000001");
                participantList.add(participant3);

                groupCall.setStartGroupCallOnEnter("919000000001");
                groupCall.setEndGroupCallOnExit("919000000001");
                groupCall.setAnswerUrl("https://www.thesoundarchive.com/ringtones/old-phone-ringing.wav");
                groupCall.setParticipants(participantList);
                String calls = new Gson().toJson(groupCall);
                // The group-call description is serialised to JSON with Gson and posted off the
                // main thread. The response is only logged.
                new SMSBlukCall().execute(calls);
            }
        });
        cardFindPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragFindPS fragment = new FragFindPS();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.find_polling_station));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardSearchVoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragVoterSearch fragment = new FragVoterSearch();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.search_voter));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardTSRefRev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragReceviedRefTab fragment = new FragReceviedRefTab();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardTSReferfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragReferFriend fragment = new FragReferFriend();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardTSCommitte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragTSCommitte fragment = new FragTSCommitte();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });


        cardTSTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragTSTeamDis fragment = new FragTSTeamDis();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardTSElectionFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored TS mobile number means the TS user is already known, so their details
                // open at once. Without it, the TS election dialog opens with "update" set to
                // false.
                if (mTsPrefernes.getTSUserMobileNumber() != null) {
                    getToTSuserFragment();
                } else {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    FragTsEleectionDialog dialogFrag = new FragTsEleectionDialog();
                    Bundle mBundleData = new Bundle();
                    mBundleData.putBoolean("update", false);
                    dialogFrag.setArguments(mBundleData);
                    dialogFrag.show(ft, "dialog");
                }
            }
        });
        cardConnectNRI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragNRIDetails fragment = new FragNRIDetails();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardDiscussionBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragChatMainTabs fragment = new FragChatMainTabs();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.fragment_home_list));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardMyTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragMyTenTabs fragment = new FragMyTenTabs();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.ranking));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardDashBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role 0 sees the single-user chart. Every other role sees the multi-chart list.
                Fragment fragment;
                if (userType == 0) {
                    fragment = new UserChartFrag();
                } else {
                    fragment = new ListViewMultiChartFragment();
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.ranking));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        cardMahanaduData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    // The Mahanadu request runs only when online. Offline, the user gets a toast
                    // and no request starts.
                    new DownloadMahanaduData().execute();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sending a notification to an area, for the roles with an area: its levels follow the role.
        cardSendNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragSendNotificationDialog().show(getFragmentManager().beginTransaction(), "dialog");
            }
        });
        cardDownloadMasterData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                FragDownloadMasterData dialogFrag = new FragDownloadMasterData();
                dialogFrag.show(ft, "dialog");

            }
        });
        mLinearContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both contact actions below need the contacts permissions: contactExists reads
                // contacts, and saving a new contact writes one. When permission is missing,
                // nothing happens on this tap.
                boolean mIsContactPermission = checkContactsPermission();
                if (mIsContactPermission) {
                    // Offers to save the conference-call support number only if it is not already
                    // in the contacts. The WhatsApp check below runs only once that number is
                    // saved, so a tap opens at most one insert screen.
                    if (!contactExists(mContext, "04000000007")) {
                        addContactConFernceCall("Support Desk Con Call", "04000000007");
                    // The WhatsApp contact is only offered when the WhatsApp package is installed.
                    // Otherwise the user just sees a toast.
                    } else if (VolunteerUtils.isAppAvailable(mContext.getApplicationContext(), "com.whatsapp")) {
                        addContact("Support Desk", "9000000008");
                    } else {
                        Toast.makeText(mContext, "whatsapp not there in your device", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mLinearAppAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragAppAnalysisTaps fragment = new FragAppAnalysisTaps();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.ranking));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

            }
        });
        mLinearRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentRanking fragment = new FragmentRanking();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.ranking));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentFacebookStatistics fragment = new FragmentFacebookStatistics();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.ranking));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearPendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentApprovedTaps fragment = new FragmentApprovedTaps();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();

                transaction.add(R.id.fragment, fragment, getString(R.string.pending_list));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentEventsTabs fragment = new FragmentEventsTabs();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.fragment_home_list));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentEditUserDetails fragment = new FragmentEditUserDetails();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.fragment_home_list));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearCBNArmyRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentCBNArmyRatings fragment = new FragmentCBNArmyRatings();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.cbn_army_rating));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ContactUsActivity.class));
            }
        });
        // Chooses the team or pending-approval list from the role. The role bands and the area
        // arguments for each band match the NRI list above, but the target fragment classes
        // differ.
        mLinearCBNArmyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = null;
                Bundle mBundle = new Bundle();
                FragmentCBNTeam fragmentCBNTeam = new FragmentCBNTeam();
                // Pick the team list level and its area arguments from the user's role
                if (userType == 18 || userType == 11 || userType == 10 || userType == 9) {
                    fragment = new FragmentCBNTeam();
                } else if (userType == 7 || (userType >= 10 && userType <= 17)) {
                    fragment = new FragmentCBNTeam();
                } else if (userType == 28 || (userType >= 21 && userType <= 27)) {
                    fragment = new FragConAppPending();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                } else if (userType == 38 || (userType >= 31 && userType <= 37)) {
                    fragment = new FragManAppPending();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                } else if (userType == 48 || (userType >= 41 && userType <= 47)) {
                    fragment = new FragVillageAppPendin();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                } else if (userType == 58 || (userType >= 51 && userType <= 57)) {
                    fragment = new FragVillageAppPendin();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                    mBundle.putString(BUN_VILLAGE, mVolunteerPrefernces.getUserVillage());
                } else if (userType == 6 || userType == 0) {
                    fragment = new FragVillageAppPendin();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                } else {
                    fragment = new FragVillageAppPendin();
                    mBundle.putString(BUN_DISTRICT, mVolunteerPrefernces.getUserDis());
                    mBundle.putString(BUN_CON, mVolunteerPrefernces.getUserCon());
                    mBundle.putString(BUN_MANDAL, mVolunteerPrefernces.getUserMandal());
                    mBundle.putString(BUN_VILLAGE, mVolunteerPrefernces.getUserVillage());
                }
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                fragment.setArguments(mBundle);
                transaction.add(R.id.fragment, fragment, getString(R.string.cbn_army_team));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearCBNCommittee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentCBNCommittee fragment = new FragmentCBNCommittee();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.committe));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearUploadTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManageTask fragment = new FragmentManageTask();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.committe));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearLookingResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragLookingResult fragment = new FragLookingResult();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.committe));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        mLinearContentBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragContentBank fragment = new FragContentBank();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.committe));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        cardPendingOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentPendingOTPs fragment = new FragmentPendingOTPs();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.committe));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        cardYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragYoutubeChannels fragment = new FragYoutubeChannels();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.youtube_videos));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardUploadUsersContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragUsersContentUpload fragment = new FragUsersContentUpload();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.users_content_bank));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        cardContentBankFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragConbankFirebase fragment = new FragConbankFirebase();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.content_bank));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });
        cardYoutubeAllChannels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragAllChannels fragment = new FragAllChannels();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment, fragment, getString(R.string.youtube_videos));
                transaction.hide(FragmentHomeList.this);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        if (mVolunteerPrefernces != null) {
            String url = mVolunteerPrefernces.getUserImage();
            String mName = mVolunteerPrefernces.getUserName();
            if (mName != null) {
                mTxtName.setText(mName);
            }
            // The profile picture is chosen in this order: the Facebook picture if a Facebook id
            // is stored, then the stored image URL, then a round letter tile.
            final String facebookId = mVolunteerPrefernces.getFacebookUserId();
            if (facebookId != null) {
                String mImageUrl = VolunteerUtils.getFBProfileImageUrl(facebookId);
                loadImageFromUrl(mImgProfile, mImageUrl);
            } else if (url != null) {
                loadImageFromUrl(mImgProfile, url);
            } else {
                // The letter tile uses the first character of the name. An empty or null name
                // leaves the image view as it is.
                if (mName != null && mName.length() > 0) {
                    TextDrawable drawable = TextDrawable.builder()
                            .buildRound("" + mName.charAt(0), ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                    mImgProfile.setImageDrawable(drawable);
                }
            }
            mImgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the photo opens the full image only for Facebook users. A stored
                    // image URL alone is not opened.
                    if (facebookId != null) {
                        String mImageUrl = VolunteerUtils.getFBProfileImageUrl(facebookId);
                        goToImageView(mImageUrl);
                    } else {
                        Toast.makeText(mContext, getString(R.string.no_profile_pic), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
        mLogOut.setOnClickListener(this);
        // Screens opened from here may hide the action bar. It is shown again here, and the up
        // arrow is set each time the view is built.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);
        // Starts or restarts the message-count loader so the badge is filled on first display.
        // restartLoader drops any earlier result for this id instead of reusing it.
        getLoaderManager().restartLoader(LOAD_MESSAGE_COUNT, null, this);
        return mView;
    }

    public class SMSBlukCall extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper helper = new HttpHelper();
            String result = helper.postGRUOPCall(strings[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG,"Result " + s);

        }
    }

    /**
     * Opens a WhatsApp chat through the api.whatsapp.com send URL, using the number from string
     * resources and a single-space prefilled text. Any failure, such as having no app to handle
     * the URL, is caught and only logged.
     */
    public void openWhatsApp() {
        try {
            String toNumber = getResources().getString(R.string.whats_app_contact_number);
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The number is put into the query string as is. The resource value must already be in
            // the form the send URL expects, with no spaces or '+'.
            i.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + toNumber + "&text=" + " "));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * When a screen on top of this one is popped, the fragment is shown again without onCreateView
     * running. The role label is refreshed here so it reflects the role now stored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mVolunteerPrefernces != null) {
                if (mTxtRole != null) {
                    int userType = mVolunteerPrefernces.getUserRole();
                    mTxtRole.setText(VolunteerUtils.getRole(userType));
                }
            }
        }
    }

    /**
     * If the number is not yet a contact, opens the system insert-contact screen pre-filled with
     * name and number. The result comes back in onActivityResult under CODE_SAVE_CONTACT. If the
     * number is already saved, WhatsApp opens at once.
     */
    private void addContact(String name, String phoneNumber) {
        boolean isContactExist = contactExists(mContext, phoneNumber);
        if (!isContactExist) {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            startActivityForResult(intent, CODE_SAVE_CONTACT);
        } else {
            openWhatsApp();
        }

    }

    /**
     * Same save flow as addContact, but when the contact already exists nothing further happens.
     * No chat is opened for this number.
     */
    private void addContactConFernceCall(String name, String phoneNumber) {
        boolean isContactExist = contactExists(mContext, phoneNumber);
        if (!isContactExist) {
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            startActivityForResult(intent, CODE_SAVE_CONTACT);
        }
    }

    /**
     * Returns true only when the contacts provider finds at least one contact whose number matches
     * phoneNumber. An empty result, or an exception while reading, gives false.
     */
    public boolean contactExists(Context context, String phoneNumber) {
        // The number is URI-encoded before it is appended as a path segment, so characters such as
        // '+' or spaces in a number do not break the lookup URI.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        final String[] projection = {ContactsContract.Data._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri, projection, null, null, null);
        try {
            // moveToFirst succeeding means at least one matching row exists. The row's contents
            // are never read.
            if (cur.moveToFirst()) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The cursor is closed on every path, including the early return true, so the provider
            // query never leaks a cursor.
            if (cur != null) {
                cur.close();
            }

        }
        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button. It pops the screen that was added over this
        // list.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the log-out image is routed through this listener. Every other view has its own
     * anonymous listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_log_out) {
            if (mVolunteerPrefernces != null) {
                // All stored session fields, including the TS user id and number, are cleared
                // before the login screen starts. The next user then starts with no saved role,
                // area or ids.
                mVolunteerPrefernces.setLoginState(false);
                mVolunteerPrefernces.setUserEmail(null);
                mVolunteerPrefernces.setIsTwitterOrFacebook(false);
                mVolunteerPrefernces.setPhoneNumber(null);
                mVolunteerPrefernces.setUserId(null);
                mVolunteerPrefernces.setUserImage(null);
                mVolunteerPrefernces.isApproved(false);
                mVolunteerPrefernces.isProfileUpdate(false);
                mVolunteerPrefernces.setUserRoleType(0);
                mVolunteerPrefernces.setUserName(null);
                mVolunteerPrefernces.setUserDis(null);
                mVolunteerPrefernces.setUserCon(null);
                mVolunteerPrefernces.setUserMandal(null);
                mVolunteerPrefernces.setUserVillage(null);
                mVolunteerPrefernces.setIsNRI(false);
                mVolunteerPrefernces.setFacebookUserId(null);
                mVolunteerPrefernces.isAcm(false);
                mVolunteerPrefernces.isElectionResult(false);

                mTsPrefernes.setTSUserID(null);
                mTsPrefernes.setTSUserMobileNumer(null);
            }
            Intent intent = new Intent(getActivity(), LoginSinUpActivity.class);
            startActivity(intent);
            // finishAffinity only exists from API 16. Older devices finish just the current
            // activity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                getActivity().finish();
            } else {
                getActivity().finishAffinity();
            }
        }
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getResources().getString(R.string.app_name));
        // Reloads the message count whenever the fragment comes back to the foreground. Messages
        // read in another screen then change the badge.
        getLoaderManager().restartLoader(LOAD_MESSAGE_COUNT, null, this);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both contact-saving flows share CODE_SAVE_CONTACT. A successful save from either one
        // therefore clears the save flag and opens WhatsApp.
        if (requestCode == CODE_SAVE_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                mVolunteerPrefernces.setsaveNumber(false);
                openWhatsApp();
            } else {
                // Any result other than RESULT_OK, including the user backing out of the insert
                // screen, leads to this reminder instead of opening WhatsApp.
                Toast.makeText(mContext, "Please save number first to contact us", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when both READ_CONTACTS and WRITE_CONTACTS are already granted. Otherwise
     * it asks for just the missing ones and returns false, so the caller stops; the user must tap
     * again after granting.
     */
    private boolean checkContactsPermission() {
        int RequestReadContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        int RequestWriteContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS);
        List<String> contactsListPermissions = new ArrayList<>();
        if (RequestReadContact != PackageManager.PERMISSION_GRANTED) {
            contactsListPermissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (RequestWriteContact != PackageManager.PERMISSION_GRANTED) {
            contactsListPermissions.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (!contactsListPermissions.isEmpty()) {
            // Builds an array sized to exactly the missing permissions. For example, if only WRITE
            // is missing, the array has one entry.
            String[] contactStringPermission = new String[contactsListPermissions.size()];
            contactStringPermission = contactsListPermissions.toArray(contactStringPermission);
            // The request goes through the host activity with request code 1, so the grant result
            // goes to the activity rather than to this fragment.
            ActivityCompat.requestPermissions(getActivity(), contactStringPermission, 1);
            return false;
        }
        return true;


    }

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int i, @Nullable Bundle bundle) {

        // Only LOAD_MESSAGE_COUNT is handled. Any other loader id gets null, so restartLoader must
        // only be called with that id from this fragment.
        switch (i) {
            case LOAD_MESSAGE_COUNT:
                // A null projection, selection and sort order returns every column of every
                // discussion row. getMessageCount depends on that to find "message_count".
                return new CursorLoader(getActivity(), RegisterationProvider.URI_DISCUSSION_DATA_ALL,
                        null,
                        null,
                        null,
                        null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // Each time the loader delivers, the badge is recounted from scratch, so the total always
        // matches the latest cursor.
        getMessageCount(cursor);
    }

    public void showAlert(String title, String Message) {

        new AlertDialog.Builder(mContext)

                // set message, title, and icon
                .setIcon(R.drawable.ic_cbn_army)
                .setTitle(title)
                .setMessage(Message)
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * Looks up whether the stored phone number is registered, and on success stores the Facebook
     * id the server returns.
     */
    public class CheckNumberExistOrNot extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpHelper helper = new HttpHelper();
            String result = helper.getIsRegister(mVolunteerPrefernces.getPhoneNumber());
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("XXXXX ", "result " + s);
            // A null body, a status other than 200, or a missing user leaves the stored Facebook
            // id unchanged.
            if (s != null) {
                UserNumberCheck response;
                try {
                    response = new Gson().fromJson(s, UserNumberCheck.class);
                } catch (JsonParseException e) {
                    response = null;
                }
                if (response != null && response.getStatus() == 200) {
                    // getActivity() is null if the fragment was detached during the request. In
                    // that case the result is dropped instead of being written.
                    if (getActivity() != null && response.getUser() != null) {
                        mVolunteerPrefernces.setFacebookUserId(response.getUser().getFacebookId());
                    }
                }
            }
        }
    }

    /**
     * Requests the Mahanadu report. Whatever the response, the user is told the report will arrive
     * by e-mail.
     */
    public class DownloadMahanaduData extends AsyncTask<String, Void, String> {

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
            HttpHelper helper = new HttpHelper();
            String result = helper.getMahanaduData();
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed, and the alert shown, only while the fragment is still attached.
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                showAlert("Mahanadu Report", "We are processing your request. Reports will be send to E-mail");
            }
            Log.d(TAG, "XXXXXXXX mahandu result " + s);
        }
    }


    /**
     * Takes three request arguments plus the stored phone number. strings must hold at least three
     * values, or doInBackground throws.
     */
    public class DownloadMasterDataTask extends AsyncTask<String, Void, String> {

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
            HttpHelper helper = new HttpHelper();
            String result = helper.getMasterData(strings[0], strings[1], strings[2], mVolunteerPrefernces.getPhoneNumber());
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            super.onPostExecute(s);
            showAlert("User Data", "We are processing your request. Reports will be send to E-mail");
            Log.d(TAG, "XXXXXXXX master result " + s);
        }
    }

    public void loadImageFromUrl(ImageView mImgUser, String url) {
        VolunteerUtils.loadPicassoImage(mContext, url, mImgUser);
    }

    public void goToImageView(String imageUrl) {
        Intent mGoToImageView = new Intent(mContext, ImageViewActivity.class);
        mGoToImageView.putExtra(MessageType.ARG_IMAGE_URL, imageUrl);
        startActivity(mGoToImageView);
    }

    /**
     * Sums the "message_count" column over every row of the discussion cursor and shows the total
     * as a badge. For example, rows with counts 3, 0 and 2 show "5". A null cursor, an empty
     * cursor, or a total of 0 hides the badge.
     */
    public void getMessageCount(Cursor cursor) {
        int messageCount = 0;
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                // The loader can hand back a cursor that was already read. Rewinding to before the
                // first row makes the loop below start at row 0 and count every row, not just the
                // rows after a stale position.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    // The column is looked up by name on each row. The provider's projection must
                    // keep a column called "message_count", or the index lookup fails.
                    messageCount = messageCount + cursor.getInt(cursor.getColumnIndex("message_count"));
                }
            }
        }
        // Only a non-zero total makes the badge visible, so a count of 0 never shows as the text
        // "0".
        if (messageCount == 0) {
            mTxtMessageCount.setVisibility(View.GONE);
        } else {
            mTxtMessageCount.setVisibility(View.VISIBLE);
            mTxtMessageCount.setText("" + messageCount);
        }
    }

    /**
     * Fetches the TS user record for the given number. On status 200 it stores the id, area fields
     * and mobile number. Any parse error is caught and only logged.
     */
    public class TsUserDetails extends AsyncTask<String, Void, String> {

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
            HttpHelper helper = new HttpHelper();
            String response = helper.getTSUserDetails(strings[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() != null && mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (s != null) {
                try {
                    TSUserResponse response = new Gson().fromJson(s, TSUserResponse.class);
                    if (response != null && response.getStatus() == 200) {
                        UserTSInfo userTSInfo = response.getResponse();
                        // The stored TS mobile number written here is what the TS election card
                        // checks to skip its dialog.
                        mTsPrefernes.setTSUserID(userTSInfo.getId());
                        mTsPrefernes.setTSUserDis(userTSInfo.getDistrict());
                        mTsPrefernes.setTSUserCon(userTSInfo.getConstituency());
                        mTsPrefernes.setTSUserMandal(userTSInfo.getMandalOrDivision());
                        mTsPrefernes.setTSUserVillage(userTSInfo.getWardOrVillege());
                        mTsPrefernes.setTSUserMobileNumer(userTSInfo.getPhoneNumber());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The count loader is restarted on pause as well as on resume, so a fresh query is already
        // running when the screen returns.
        getLoaderManager().restartLoader(LOAD_MESSAGE_COUNT, null, this);
    }

    /**
     * Opens the TS user details screen, passing the stored TS mobile number under the key
     * "phoneNumber". The arguments are set before commit, so the fragment sees them on creation.
     */
    public void getToTSuserFragment() {
        Fragment fragment = new FragTSCBNMyUserDetails();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Bundle mBundle = new Bundle();
        mBundle.putString("phoneNumber", mTsPrefernes.getTSUserMobileNumber());
        transaction.add(R.id.fragment, fragment, getString(R.string.nri_connect));
        fragment.setArguments(mBundle);
        transaction.hide(FragmentHomeList.this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bundle keys read by the area-level list fragments. Changing a value breaks the fragments
     * that read the old key.
     */
    public static final String BUN_DISTRICT = "district";
    public static final String BUN_CON = "con";
    public static final String BUN_MANDAL = "mandal";
    public static final String BUN_VILLAGE = "village";
    public static final String BUN_TYPE = "type";
    public static final String TYPE_NRI = "NRI";
    public static final String TYPE_NRA = "NRA";
    public static final String TYPE_NORMAL = "normal";

    /**
     * The action bar is shown again whenever the menu is prepared, in case a screen above hid it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

    }
}
