/*
 * Shows one saved daily field report as a read-only screen, taken from the fragment's arguments
 * when its view is created. onCreateView inflates the layout and hands the report to initViews,
 * which fills plain text rows and decides which sections to show. Each non-empty list in the
 * report goes to one of the set* helpers, which bind it to a vertical RecyclerView. A section
 * whose list is null or empty is hidden. The up arrow in the action bar is routed to the host
 * activity's back handling.
 */
package com.pelviza.volunteer.reports.display;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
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
import com.pelviza.volunteer.reports.displayAdapter.DisElectionAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisMainCasteLeader;
import com.pelviza.volunteer.reports.displayAdapter.DisMajiNayakuluAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisOppositeLeaderAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisOppositeSchmeAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisOurLeaderAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisPoliceAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisPostiveSchmeAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisSocialMediaAdapter;
import com.pelviza.volunteer.reports.displayAdapter.DisWhatsAppAdminAdapter;

import java.util.List;

public class FragDisplayDailyReports extends Fragment {

    /**
     * Log tag for the debug dump of the report in initViews.
     */
    private static final String TAG = "FragDisplayDailyReports";
    public String DAILY_REPORTS = "daily_reports";

    /**
     * Views
     */

    private TextView mEdtFeedback;
    /**
     * Header labels for the electronic media, police station and election sections; they are
     * hidden together with their lists when those lists are empty.
     */
    private TextView txtElectronic, txtPoliceStation, txtElectionCom;
    private TextView txtFeedback, mTxtVillage, txtPrachamaramu, mTxtDoorPracharamu, mTxtWayOfCandiate, mTxtAboutCandiate, mTxtYuvtha, mTxtLocalMedia, mTxtHowManyVotes, mTxtPlanofActionForVotes;

    private RecyclerView mRvOppsioteGovtSchmes, mRvPositiveSchmes, mRvOurLeaders, mRvOppositeLeaders, mRvMajiNayakulu, mRvMainCasteLeader, mRvWhastAdmin;
    /**
     * Unlike the other lists, these three are looked up only inside the report null check in
     * initViews, so they stay null when no report is given.
     */
    private RecyclerView mRvElectronicMedia, mRvPoliceStation, mRvElections;

    /**
     * Set to the hosting activity in onCreateView before initViews runs; every adapter and layout
     * manager is built with it, and the up-arrow handler casts it to HomeActivity.
     */
    private Context mContext;
    /**
     * RecyleView Adapter Variables
     */
    private DisSocialMediaAdapter electronicAdapter;
    /**
     * Police and election adapters are kept in fields, while most other sections hold theirs only
     * as locals in the set* helpers.
     */
    private DisPoliceAdapter policeAdapter;
    private DisElectionAdapter electionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.display_daily_reports, container, false);
        mContext = getActivity();
        // The report arrives as a Serializable argument stored under the key defined on
        // FragDisplayReports, so the caller must have put a DailyReportsPojo there before this
        // fragment is shown.
        initViews(v,(DailyReportsPojo)getArguments().getSerializable(FragDisplayReports.DAILY_REPORTS));


        // The host must be an AppCompatActivity for these casts to succeed; the back arrow and
        // options menu are only enabled when it actually has a support action bar.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null){
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            // Without this call the fragment never receives onOptionsItemSelected, so the up arrow
            // would do nothing here.
            setHasOptionsMenu(true);
        }
        return v;
    }

    /**
     * Binds every view and copies report fields into them; the lists are delegated to the set*
     * helpers, which need their RecyclerView fields already assigned, so each lookup must come
     * before the matching helper call.
     */
    public void initViews(View v, DailyReportsPojo report){
        txtElectronic = (TextView)v.findViewById(R.id.txt_electronic_media);
        txtPoliceStation = (TextView)v.findViewById(R.id.txt_police_station);
        txtElectionCom = (TextView)v.findViewById(R.id.txt_election);
        txtFeedback = (TextView)v.findViewById(R.id.txt_comments_feedback);
        mTxtVillage = (TextView)v.findViewById(R.id.txt_village);
        // Shows mandal and village with fixed suffixes, e.g. mandal A and village B give "A(M) B
        // (V)".
        mTxtVillage.setText(report.getMandal()+"(M) " + report.getVillage()+ " (V)");

        txtPrachamaramu = (TextView) v.findViewById(R.id.txt_pracharamu);
        mTxtDoorPracharamu = (TextView)v.findViewById(R.id.txt_door_pracharamu);
        mTxtWayOfCandiate = (TextView) v.findViewById(R.id.txt_way_candiate);
        mTxtAboutCandiate = (TextView)v.findViewById(R.id.txt_about_candiate);
        mTxtYuvtha = (TextView)v.findViewById(R.id.txt_yuvatha_feed_back);
        mTxtLocalMedia = (TextView)v.findViewById(R.id.txt_local_media_coverage);
        mTxtHowManyVotes = (TextView)v.findViewById(R.id.txt_how_many_votes);
        mTxtPlanofActionForVotes = (TextView)v.findViewById(R.id.txt_plan_of_action_votes);

        mRvOppsioteGovtSchmes = (RecyclerView) v.findViewById(R.id.rv_opposite_govt_schmes);
        mRvPositiveSchmes = (RecyclerView) v.findViewById(R.id.rv_positive_govt_schmes);
        mRvOurLeaders = (RecyclerView) v.findViewById(R.id.rv_our_leaders);
        mRvOppositeLeaders = (RecyclerView) v.findViewById(R.id.rv_opposite_leaders);
        mRvMajiNayakulu = (RecyclerView) v.findViewById(R.id.rv_maji_nayakulu);
        mRvMainCasteLeader = (RecyclerView) v.findViewById(R.id.rv_main_caste_leaders);
        mRvWhastAdmin = (RecyclerView) v.findViewById(R.id.rv_whats_groups);

        mEdtFeedback = (TextView) v.findViewById(R.id.edt_comments_remarks);

        // Everything below runs only for a non-null report; any text view not set here keeps
        // whatever text the layout gives it.
        if(report != null){
            Log.d(TAG, "XXXXXXXXXXXXXx  Daily Report "+report.toString());

            String pracharamu = report.getPartyCampaign();
            // Adds the reason after a comma only when one is present, e.g. campaign "Yes" with
            // reason "rallies" shows "Yes, rallies".
            if(report.getPartyCampaignReason() != null && !report.getPartyCampaignReason().isEmpty()){
                pracharamu = pracharamu + ", " + report.getPartyCampaignReason();
            }
            txtPrachamaramu.setText(pracharamu);

            String prachaDoor = report.getDoorStepCampaig();
            // Door-step campaign text is written only when the answer itself is non-empty; a
            // reason alone is not shown.
            if(prachaDoor != null && !prachaDoor.isEmpty()){
                if(report.getDoorStepCampaigReason() != null && !report.getDoorStepCampaigReason().isEmpty()){
                    prachaDoor = prachaDoor + ", " + report.getDoorStepCampaigReason();
                }
                mTxtDoorPracharamu.setText(prachaDoor);
            }
            // Collects up to three labelled Telugu questions with their answers; each present
            // answer adds one line, so a null answer leaves its line out entirely.
            String whatWill = null;
            if(report.getMeet() != null){
                whatWill ="అందరినీ కలుపుకుపోతున్నారా? - " +report.getMeet();
            }
            if(report.getSpeak() != null){
                // The ternary puts a newline only between lines: with meet "Yes" and speak "No"
                // the result is two lines, while with meet null the speak line starts the text
                // with no leading break.
                whatWill = (whatWill == null ? "" : whatWill + "\n") + "అందరితో కలివిడిగా మాట్లాడుతున్నారా? - " + report.getSpeak();
            }
            if(report.getTrust() != null){
                whatWill = (whatWill == null ? "" : whatWill + "\n") + "సమస్యలు విని పరిష్కరిస్తానని నమ్మకం  కలిగిస్తున్నారా? - "+ report.getTrust();
            }

            // whatWill stays null when all three answers are null, in which case the candidate
            // view is left untouched.
            if(whatWill != null && !whatWill.isEmpty()){
                mTxtWayOfCandiate.setText(whatWill);
            }

            String aboutPeople = report.getAboutCanDiate();
            if(aboutPeople != null && !aboutPeople.isEmpty()){
                // Same answer-plus-reason joining as the campaign row, but only when the answer is
                // non-empty.
                if(report.getAboutCanDiateReason() != null && !report.getAboutCanDiateReason().isEmpty()){
                    aboutPeople = aboutPeople + ", " + report.getAboutCanDiateReason();
                }
                mTxtAboutCandiate.setText(aboutPeople);
            }
            //set Opposite govt. schmes
            if(report.getOppsGovtSchmesList() != null && report.getOppsGovtSchmesList().size() != 0){
                setOppositeSchmes(report.getOppsGovtSchmesList());
                // Each list section follows one rule: bind and show when the list has items,
                // otherwise set GONE so no empty space is left.
                mRvOppsioteGovtSchmes.setVisibility(View.VISIBLE);
            }else{
                mRvOppsioteGovtSchmes.setVisibility(View.GONE);
            }

            //set positive govt Schmes
            if(report.getPositiveGovntSchemes() != null && report.getPositiveGovntSchemes().size() != 0){
                setPostiveSchmes(report.getPositiveGovntSchemes());
                mRvPositiveSchmes.setVisibility(View.VISIBLE);
            }else{
                mRvPositiveSchmes.setVisibility(View.GONE);
            }

            //set our leaders
            if(report.getOurLeadersList() != null && report.getOurLeadersList().size() != 0){
                setOurLeaders(report.getOurLeadersList());
                mRvOurLeaders.setVisibility(View.VISIBLE);
            }else{
                mRvOurLeaders.setVisibility(View.GONE);
            }

            //set opposite leaders
            if(report.getOppositeLeadersList() != null && report.getOppositeLeadersList().size() != 0){
                setOppositeLeaders(report.getOppositeLeadersList());
                mRvOppositeLeaders.setVisibility(View.VISIBLE);
            }else{
                mRvOppositeLeaders.setVisibility(View.GONE);
            }

            //set maji nayakulu
            if(report.getMajiNayakuluList() != null && !report.getMajiNayakuluList().isEmpty()){
                setMajiNayakulu(report.getMajiNayakuluList());
                mRvMajiNayakulu.setVisibility(View.VISIBLE);
            }else{
                mRvMajiNayakulu.setVisibility(View.GONE);
            }

            //set main caste leaders
            if(report.getMainCasteLeadersList() != null && !report.getMainCasteLeadersList().isEmpty()){
                setMainCasteLeaders(report.getMainCasteLeadersList());
                mRvMainCasteLeader.setVisibility(View.VISIBLE);
            }else{
                mRvMainCasteLeader.setVisibility(View.GONE);
            }

            // Youth feedback is shown whenever it is non-null, even if it is an empty string.
            if(report.getYuvathaFeedBack() != null ){
                mTxtYuvtha.setText(report.getYuvathaFeedBack());
            }

            String localMedica = report.getMediaCoverageOnCandidate();
            if(localMedica != null && !localMedica.isEmpty()){
                String medicaReason = report.getMediaCoverageOnCandidateReason();
                if(medicaReason != null && !medicaReason.isEmpty()){
                    // Joined with a bare comma, unlike the other rows, e.g. "Good" and "daily"
                    // become "Good,daily".
                    localMedica = localMedica + "," + medicaReason;
                }
                mTxtLocalMedia.setText(localMedica);
            }

            int votes = report.getTdpExpectedVotes();
            // Concatenating with "" turns the int into text; passing the int directly would make
            // setText treat it as a string resource id. The vote count is always shown, so an
            // unset value appears as whatever the getter returns, such as 0.
            mTxtHowManyVotes.setText(""+votes);

            if(report.getToIncreaseVotes() != null && !report.getToIncreaseVotes().isEmpty()){
                mTxtPlanofActionForVotes.setText(report.getToIncreaseVotes());
            }

            //set whatsAPP Admin
            if(report.getWhatsAppAdminList() != null && !report.getWhatsAppAdminList().isEmpty()){
                setWhatsAppAdmin(report.getWhatsAppAdminList());
                mRvWhastAdmin.setVisibility(View.VISIBLE);
            }else{
                mRvWhastAdmin.setVisibility(View.GONE);
            }

            // Found here rather than with the other views, so setElectronicMediaData must only be
            // called after this assignment.
            mRvElectronicMedia = (RecyclerView) v.findViewById(R.id.rv_electrionic_media);

            if (report.getSocialMedia() != null && report.getSocialMedia().size() != 0) {
                setElectronicMediaData(report.getSocialMedia());
                // The section header is shown or hidden along with its list so an empty section
                // shows no stray title.
                txtElectronic.setVisibility(View.VISIBLE);
                mRvElectronicMedia.setVisibility(View.VISIBLE);
            } else {
                txtElectronic.setVisibility(View.GONE);
                mRvElectronicMedia.setVisibility(View.GONE);
            }

            // Looked up just before setPoliceStationData, which uses this field.
            mRvPoliceStation = (RecyclerView)v.findViewById(R.id.rv_local_police);

            if(report.getPoliceDetails() != null && report.getPoliceDetails().size() != 0 ){
                setPoliceStationData(report.getPoliceDetails());
                txtPoliceStation.setVisibility(View.VISIBLE);
                mRvPoliceStation.setVisibility(View.VISIBLE);
            }else{
                txtPoliceStation.setVisibility(View.GONE);
                mRvPoliceStation.setVisibility(View.GONE);
            }

            // Looked up just before setElectionsData, which uses this field.
            mRvElections = (RecyclerView)v.findViewById(R.id.rv_election_commission);

            if(report.getElectionOfficers() != null && report.getElectionOfficers().size() != 0 ){
                setElectionsData(report.getElectionOfficers());
                txtElectionCom.setVisibility(View.VISIBLE);
                mRvElections.setVisibility(View.VISIBLE);
            }else{
                txtElectionCom.setVisibility(View.GONE);
                mRvElections.setVisibility(View.GONE);
            }
            // Remarks are written only when non-empty, so an empty comment keeps the layout's
            // default text.
            if(report.getComments() != null && !report.getComments().isEmpty()){
                mEdtFeedback.setText(report.getComments());
            }

        }
    }

    /**
     * Each set* helper follows one pattern: a new adapter over the given list, a default vertical
     * LinearLayoutManager and a DefaultItemAnimator, all bound to one RecyclerView. Calling a
     * helper again replaces the previous adapter instead of adding to it.
     */
    public void setWhatsAppAdmin(List<WhatsAppAdmin> whatsList){
        DisWhatsAppAdminAdapter mAdapter = new DisWhatsAppAdminAdapter(mContext, whatsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvWhastAdmin.setLayoutManager(mLayoutManager);
        mRvWhastAdmin.setItemAnimator(new DefaultItemAnimator());
        mRvWhastAdmin.setAdapter(mAdapter);
        // The adapter was just attached with its full list, so this refresh asks the RecyclerView
        // to draw all rows from it.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the main caste leaders list; mRvMainCasteLeader and mContext must already be set by
     * initViews and onCreateView.
     */
    public void setMainCasteLeaders(List<MainCasteLeaders> caste){
        DisMainCasteLeader mAdapter = new DisMainCasteLeader(mContext, caste);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvMainCasteLeader.setLayoutManager(mLayoutManager);
        mRvMainCasteLeader.setItemAnimator(new DefaultItemAnimator());
        mRvMainCasteLeader.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the list passed under the name majiNayakulus to mRvMajiNayakulu with the same adapter
     * pattern.
     */
    public void setMajiNayakulu(List<MajiNayakulu> majiNayakulus){
        DisMajiNayakuluAdapter mAdapter = new DisMajiNayakuluAdapter(mContext, majiNayakulus);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvMajiNayakulu.setLayoutManager(mLayoutManager);
        mRvMajiNayakulu.setItemAnimator(new DefaultItemAnimator());
        mRvMajiNayakulu.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds opposite leaders to mRvOppositeLeaders; initViews calls it only for a non-empty list.
     */
    public void setOppositeLeaders(List<OppositeLeaders> opositeLeaders){
        DisOppositeLeaderAdapter mAdapter = new DisOppositeLeaderAdapter(mContext, opositeLeaders);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvOppositeLeaders.setLayoutManager(mLayoutManager);
        mRvOppositeLeaders.setItemAnimator(new DefaultItemAnimator());
        mRvOppositeLeaders.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds our leaders to mRvOurLeaders in the same way.
     */
    public void setOurLeaders(List<OurLeaders> ourLeaders){
        DisOurLeaderAdapter mAdapter = new DisOurLeaderAdapter(mContext, ourLeaders);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvOurLeaders.setLayoutManager(mLayoutManager);
        mRvOurLeaders.setItemAnimator(new DefaultItemAnimator());
        mRvOurLeaders.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the positive government scheme list to mRvPositiveSchmes.
     */
    public void setPostiveSchmes(List<GovtPostiveSchme> schmes){
        DisPostiveSchmeAdapter mAdapter = new DisPostiveSchmeAdapter(mContext, schmes);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvPositiveSchmes.setLayoutManager(mLayoutManager);
        mRvPositiveSchmes.setItemAnimator(new DefaultItemAnimator());
        mRvPositiveSchmes.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the opposite government scheme list to mRvOppsioteGovtSchmes.
     */
    public void setOppositeSchmes(List<OppsGovtSchmes> govtSchmes){
        DisOppositeSchmeAdapter mAdapter = new DisOppositeSchmeAdapter(mContext, govtSchmes);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvOppsioteGovtSchmes.setLayoutManager(mLayoutManager);
        mRvOppsioteGovtSchmes.setItemAnimator(new DefaultItemAnimator());
        mRvOppsioteGovtSchmes.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the adapter in electionAdapter; mRvElections must have been found first, which
     * initViews does just before calling this.
     */
    public void setElectionsData(List<ElectionsComm> elecData){
        electionAdapter = new DisElectionAdapter(mContext, elecData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvElections.setLayoutManager(mLayoutManager);
        mRvElections.setItemAnimator(new DefaultItemAnimator());
        mRvElections.setAdapter(electionAdapter);
        electionAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the adapter in policeAdapter; it relies on mRvPoliceStation being found in initViews
     * just before.
     */
    public void setPoliceStationData(List<PoliceStation> policeData){
        policeAdapter = new DisPoliceAdapter(mContext, policeData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvPoliceStation.setLayoutManager(mLayoutManager);
        mRvPoliceStation.setItemAnimator(new DefaultItemAnimator());
        mRvPoliceStation.setAdapter(policeAdapter);
        policeAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the adapter in electronicAdapter and binds ElectronicMedia rows, read from the
     * report's social media list, into mRvElectronicMedia.
     */
    public void setElectronicMediaData(List<ElectronicMedia> electronicData){
        electronicAdapter = new DisSocialMediaAdapter(mContext, electronicData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvElectronicMedia.setLayoutManager(mLayoutManager);
        mRvElectronicMedia.setItemAnimator(new DefaultItemAnimator());
        mRvElectronicMedia.setAdapter(electronicAdapter);
        electronicAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // android.R.id.home is the action bar's up arrow; pressing it runs the host's back
        // handling, which needs the host to be a HomeActivity.
        if(id == android.R.id.home) {
            ((HomeActivity)mContext).onBackPressed();
        }

        // Every item, including home, still goes on to the base Fragment handler, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
