package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One daily field report of an ACM: the answers of the form and its lists; id and createdDate are the server's.
 */
public class DailyReportsPojo implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("constituency")
    @Expose
    private String constituency;
    @SerializedName("mandal")
    @Expose
    private String mandal;
    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("partyCampaign")
    @Expose
    private String partyCampaign;
    @SerializedName("partyCampaignReason")
    @Expose
    private String partyCampaignReason;
    @SerializedName("doorStepCampaig")
    @Expose
    private String doorStepCampaig;
    @SerializedName("doorStepCampaigReason")
    @Expose
    private String doorStepCampaigReason;
    @SerializedName("meet")
    @Expose
    private String meet;
    @SerializedName("speak")
    @Expose
    private String speak;
    @SerializedName("trust")
    @Expose
    private String trust;
    @SerializedName("aboutCanDiate")
    @Expose
    private String aboutCanDiate;
    @SerializedName("aboutCanDiateReason")
    @Expose
    private String aboutCanDiateReason;
    @SerializedName("yuvathaFeedBack")
    @Expose
    private String yuvathaFeedBack;
    @SerializedName("mediaCoverageOnCandidate")
    @Expose
    private String mediaCoverageOnCandidate;
    @SerializedName("mediaCoverageOnCandidateReason")
    @Expose
    private String mediaCoverageOnCandidateReason;
    @SerializedName("toIncreaseVotes")
    @Expose
    private String toIncreaseVotes;
    @SerializedName("tdpExpectedVotes")
    @Expose
    private int tdpExpectedVotes;
    @SerializedName("oppsGovtSchmesList")
    @Expose
    private List<OppsGovtSchmes> oppsGovtSchmesList;
    @SerializedName("positiveGovntSchemes")
    @Expose
    private List<GovtPostiveSchme> positiveGovntSchemes;
    @SerializedName("ourLeadersList")
    @Expose
    private List<OurLeaders> ourLeadersList;
    @SerializedName("oppositeLeadersList")
    @Expose
    private List<OppositeLeaders> oppositeLeadersList;
    @SerializedName("majiNayakuluList")
    @Expose
    private List<MajiNayakulu> majiNayakuluList;
    @SerializedName("mainCasteLeadersList")
    @Expose
    private List<MainCasteLeaders> mainCasteLeadersList;
    @SerializedName("whatsAppAdminList")
    @Expose
    private List<WhatsAppAdmin> whatsAppAdminList;
    @SerializedName("socialMedia")
    @Expose
    private List<ElectronicMedia> socialMedia;
    @SerializedName("policeDetails")
    @Expose
    private List<PoliceStation> policeDetails;
    @SerializedName("electionOfficers")
    @Expose
    private List<ElectionsComm> electionOfficers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getConstituency() {
        return constituency;
    }

    public void setConstituency(String constituency) {
        this.constituency = constituency;
    }

    public String getMandal() {
        return mandal;
    }

    public void setMandal(String mandal) {
        this.mandal = mandal;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPartyCampaign() {
        return partyCampaign;
    }

    public void setPartyCampaign(String partyCampaign) {
        this.partyCampaign = partyCampaign;
    }

    public String getPartyCampaignReason() {
        return partyCampaignReason;
    }

    public void setPartyCampaignReason(String partyCampaignReason) {
        this.partyCampaignReason = partyCampaignReason;
    }

    public String getDoorStepCampaig() {
        return doorStepCampaig;
    }

    public void setDoorStepCampaig(String doorStepCampaig) {
        this.doorStepCampaig = doorStepCampaig;
    }

    public String getDoorStepCampaigReason() {
        return doorStepCampaigReason;
    }

    public void setDoorStepCampaigReason(String doorStepCampaigReason) {
        this.doorStepCampaigReason = doorStepCampaigReason;
    }

    public String getMeet() {
        return meet;
    }

    public void setMeet(String meet) {
        this.meet = meet;
    }

    public String getSpeak() {
        return speak;
    }

    public void setSpeak(String speak) {
        this.speak = speak;
    }

    public String getTrust() {
        return trust;
    }

    public void setTrust(String trust) {
        this.trust = trust;
    }

    public String getAboutCanDiate() {
        return aboutCanDiate;
    }

    public void setAboutCanDiate(String aboutCanDiate) {
        this.aboutCanDiate = aboutCanDiate;
    }

    public String getAboutCanDiateReason() {
        return aboutCanDiateReason;
    }

    public void setAboutCanDiateReason(String aboutCanDiateReason) {
        this.aboutCanDiateReason = aboutCanDiateReason;
    }

    public String getYuvathaFeedBack() {
        return yuvathaFeedBack;
    }

    public void setYuvathaFeedBack(String yuvathaFeedBack) {
        this.yuvathaFeedBack = yuvathaFeedBack;
    }

    public String getMediaCoverageOnCandidate() {
        return mediaCoverageOnCandidate;
    }

    public void setMediaCoverageOnCandidate(String mediaCoverageOnCandidate) {
        this.mediaCoverageOnCandidate = mediaCoverageOnCandidate;
    }

    public String getMediaCoverageOnCandidateReason() {
        return mediaCoverageOnCandidateReason;
    }

    public void setMediaCoverageOnCandidateReason(String mediaCoverageOnCandidateReason) {
        this.mediaCoverageOnCandidateReason = mediaCoverageOnCandidateReason;
    }

    public String getToIncreaseVotes() {
        return toIncreaseVotes;
    }

    public void setToIncreaseVotes(String toIncreaseVotes) {
        this.toIncreaseVotes = toIncreaseVotes;
    }

    public int getTdpExpectedVotes() {
        return tdpExpectedVotes;
    }

    public void setTdpExpectedVotes(int tdpExpectedVotes) {
        this.tdpExpectedVotes = tdpExpectedVotes;
    }

    public List<OppsGovtSchmes> getOppsGovtSchmesList() {
        return oppsGovtSchmesList;
    }

    public void setOppsGovtSchmesList(List<OppsGovtSchmes> oppsGovtSchmesList) {
        this.oppsGovtSchmesList = oppsGovtSchmesList;
    }

    public List<GovtPostiveSchme> getPositiveGovntSchemes() {
        return positiveGovntSchemes;
    }

    public void setPositiveGovntSchemes(List<GovtPostiveSchme> positiveGovntSchemes) {
        this.positiveGovntSchemes = positiveGovntSchemes;
    }

    public List<OurLeaders> getOurLeadersList() {
        return ourLeadersList;
    }

    public void setOurLeadersList(List<OurLeaders> ourLeadersList) {
        this.ourLeadersList = ourLeadersList;
    }

    public List<OppositeLeaders> getOppositeLeadersList() {
        return oppositeLeadersList;
    }

    public void setOppositeLeadersList(List<OppositeLeaders> oppositeLeadersList) {
        this.oppositeLeadersList = oppositeLeadersList;
    }

    public List<MajiNayakulu> getMajiNayakuluList() {
        return majiNayakuluList;
    }

    public void setMajiNayakuluList(List<MajiNayakulu> majiNayakuluList) {
        this.majiNayakuluList = majiNayakuluList;
    }

    public List<MainCasteLeaders> getMainCasteLeadersList() {
        return mainCasteLeadersList;
    }

    public void setMainCasteLeadersList(List<MainCasteLeaders> mainCasteLeadersList) {
        this.mainCasteLeadersList = mainCasteLeadersList;
    }

    public List<WhatsAppAdmin> getWhatsAppAdminList() {
        return whatsAppAdminList;
    }

    public void setWhatsAppAdminList(List<WhatsAppAdmin> whatsAppAdminList) {
        this.whatsAppAdminList = whatsAppAdminList;
    }

    public List<ElectronicMedia> getSocialMedia() {
        return socialMedia;
    }

    public void setSocialMedia(List<ElectronicMedia> socialMedia) {
        this.socialMedia = socialMedia;
    }

    public List<PoliceStation> getPoliceDetails() {
        return policeDetails;
    }

    public void setPoliceDetails(List<PoliceStation> policeDetails) {
        this.policeDetails = policeDetails;
    }

    public List<ElectionsComm> getElectionOfficers() {
        return electionOfficers;
    }

    public void setElectionOfficers(List<ElectionsComm> electionOfficers) {
        this.electionOfficers = electionOfficers;
    }
}
