package com.pelviza.volunteer.network;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's only way to its server. Every method name(args) is the endpoint BASE_URL + name. A
 * method whose name starts with "get" sends a GET with one query parameter per argument, named
 * after the argument (null arguments are left out). Any other method sends a POST: a single JSON
 * argument is the body as it is, plain arguments go as a JSON object keyed by the argument names,
 * all values strings. Each method returns the reply body, or null when the request fails or the
 * status is not 2xx. Call them from a worker thread.
 */
public class HttpHelper {
    private static final String TAG = "HttpHelper";

    /**
     * The server's address, ending in "/". Set with the system property "volunteer.server".
     */
    public static String BASE_URL = System.getProperty("volunteer.server", "http://localhost:8085/");

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    public HttpHelper() {
    }

    /* registration, login and profile */

    public String getUserLogin(String phoneNumber, String password) {
        return get("getUserLogin", "phoneNumber", phoneNumber, "password", password);
    }

    public String getIsRegister(String phoneNumber) {
        return get("getIsRegister", "phoneNumber", phoneNumber);
    }

    public String postRegisterUser(String registrationJson) {
        return post("postRegisterUser", registrationJson);
    }

    public String postOtpWithMail(String phoneNumber, String email) {
        return post("postOtpWithMail", "phoneNumber", phoneNumber, "email", email);
    }

    public String postVerifyOTP(String phoneNumber, String otp) {
        return post("postVerifyOTP", "phoneNumber", phoneNumber, "otp", otp);
    }

    public String postRegisterDevice(String userId, String gcmId) {
        return post("postRegisterDevice", "userId", userId, "gcmId", gcmId);
    }

    public String forgetPassword(String phoneNumber, String password) {
        return post("forgetPassword", "phoneNumber", phoneNumber, "password", password);
    }

    public String postSendTwFbId(String sendTwFbIdJson) {
        return post("postSendTwFbId", sendTwFbIdJson);
    }

    public String postInviteCode(String userId, String inviteCode) {
        return post("postInviteCode", "userId", userId, "inviteCode", inviteCode);
    }

    public String getUserStatus(String userId) {
        return get("getUserStatus", "userId", userId);
    }

    public String getUserNumbers(String userId) {
        return get("getUserNumbers", "userId", userId);
    }

    public String getUserDetails(String userId) {
        return get("getUserDetails", "userId", userId);
    }

    public String postUpDateUserDetails(String userDetailsJson) {
        return post("postUpDateUserDetails", userDetailsJson);
    }

    public String getElectionResultProfile(String phoneNumber) {
        return get("getElectionResultProfile", "phoneNumber", phoneNumber);
    }

    public String getACMProfile(String phoneNumber) {
        return get("getACMProfile", "phoneNumber", phoneNumber);
    }

    public String postSendFeedback(String feedbackJson) {
        return post("postSendFeedback", feedbackJson);
    }

    public String getDBVersion() {
        return get("getDBVersion");
    }

    public String getDownloadDB(int version) {
        return get("getDownloadDB", "version", String.valueOf(version));
    }

    public String getMasterData(String level, String name, String email, String phoneNumber) {
        return get("getMasterData", "level", level, "name", name, "email", email, "phoneNumber", phoneNumber);
    }

    public String postSendNotificationWithName(String userId, String type, String message, String area) {
        return post("postSendNotificationWithName", "userId", userId, "type", type, "message", message, "area", area);
    }

    public String getNotificationList(String userId) {
        return get("getNotificationList", "userId", userId);
    }

    public String postGRUOPCall(String groupCallJson) {
        return post("postGRUOPCall", groupCallJson);
    }

    public String getGroupCall(String groupCallId) {
        return get("getGroupCall", "groupCallId", groupCallId);
    }

    public String postAddGroupCallParticipant(String groupCallId, String name, String number) {
        return post("postAddGroupCallParticipant", "groupCallId", groupCallId, "name", name, "number", number);
    }

    public String postMuteGroupCallParticipant(String groupCallId, String number, String mute) {
        return post("postMuteGroupCallParticipant", "groupCallId", groupCallId, "number", number, "mute", mute);
    }

    public String postEndGroupCall(String groupCallId) {
        return post("postEndGroupCall", "groupCallId", groupCallId);
    }

    public String getMahanaduData() {
        return get("getMahanaduData");
    }

    public String postMahanaduDetails(String mahanaduJson) {
        return post("postMahanaduDetails", mahanaduJson);
    }

    /* users, approvals and teams */

    public String getGetContacts(String query) {
        // The caller passes a ready, encoded query string ("?state=...&index=..."), appended as it is.
        return get("getGetContacts" + query);
    }

    public String getPendingApprovalList(String userId) {
        return get("getPendingApprovalList", "userId", userId);
    }

    public String getPendingOTPList(String userId) {
        return get("getPendingOTPList", "userId", userId);
    }

    public String sendUserConfirmUserStatus(String userId, String approverId, String status, String level) {
        return post("sendUserConfirmUserStatus", "userId", userId, "approverId", approverId, "status", status, "level", level);
    }

    public String postUpdateRole(String userId, String adminRole, String region) {
        return post("postUpdateRole", "userId", userId, "adminRole", adminRole, "region", region);
    }

    public String updateTshirtStatus(String userId, String tshirtDistributed) {
        return post("updateTshirtStatus", "userId", userId, "tshirtDistributed", tshirtDistributed);
    }

    public String getUserList(String level, String name, String type, String district, String city) {
        return get("getUserList", "level", level, "name", name, "type", type, "district", district, "city", city);
    }

    public String getUserPenAppMandalByConDis(String district, String constituency, String mandal, String type, String city) {
        return get("getUserPenAppMandalByConDis", "district", district, "constituency", constituency, "mandal", mandal,
                "type", type, "city", city);
    }

    public String getUserPenAppByVillage(String district, String mandal, String village, String type, String city) {
        return get("getUserPenAppByVillage", "district", district, "mandal", mandal, "village", village, "type", type,
                "city", city);
    }

    public String getCitiesList() {
        return get("getCitiesList");
    }

    public String getActiveUserPer(String activeRequestJson) {
        return get("getActiveUserPer", "activeRequestJson", activeRequestJson);
    }

    public String getAllConsCount() {
        return get("getAllConsCount");
    }

    public String getCommities(String name, String level) {
        return get("getCommities", "name", name, "level", level);
    }

    public String getSearchName(String name) {
        return get("getSearchName", "name", name);
    }

    public String getUserRatings(String district, String constituency, String mandal) {
        return get("getUserRatings", "district", district, "constituency", constituency, "mandal", mandal);
    }

    public String getTopProfiles() {
        return get("getTopProfiles");
    }

    public String getUserRanks(String userId) {
        return get("getUserRanks", "userId", userId);
    }

    public String getStaticCount(String userId, String level, String name) {
        return get("getStaticCount", "userId", userId, "level", level, "name", name);
    }

    public String getDistrictWiseStats(String district) {
        return get("getDistrictWiseStats", "district", district);
    }

    public String getUserStatsGraph(String userId) {
        return get("getUserStatsGraph", "userId", userId);
    }

    public String getFbStatsDataAll() {
        return get("getFbStatsDataAll");
    }

    public String getFbDataByDistrict(String district) {
        return get("getFbDataByDistrict", "district", district);
    }

    public String getGetInviteFriendsDetails(String userId) {
        return get("getGetInviteFriendsDetails", "userId", userId);
    }

    public String postInviteFreinds(String userId, String phoneNumbers) {
        return post("postInviteFreinds", "userId", userId, "phoneNumbers", phoneNumbers);
    }

    public String uploadWhatsAppDetails(String whatsAppJson) {
        return post("uploadWhatsAppDetails", whatsAppJson);
    }

    /* my ten */

    public String getAssignedUsers(String userId) {
        return get("getAssignedUsers", "userId", userId);
    }

    public String getRequestedUserInfo(String userId) {
        return get("getRequestedUserInfo", "userId", userId);
    }

    public String getIRequstedUsers(String userId) {
        return get("getIRequstedUsers", "userId", userId);
    }

    public String assignUser(String userId, String phoneNumber, String status) {
        return post("assignUser", "userId", userId, "phoneNumber", phoneNumber, "status", status);
    }

    public String deleteAssingedUser(String phoneNumber) {
        return post("deleteAssingedUser", "phoneNumber", phoneNumber);
    }

    /* tasks */

    public String getAllTasks(String userId) {
        return get("getAllTasks", "userId", userId);
    }

    public String getTasks(String userId) {
        return get("getTasks", "userId", userId);
    }

    public String getTwitterInfo(String userId) {
        return get("getTwitterInfo", "userId", userId);
    }

    public String postUpdateUserTask(String userId, String taskId, String status, String points) {
        return post("postUpdateUserTask", "userId", userId, "taskId", taskId, "status", status, "points", points);
    }

    public String postUpdatePoints(String userId, String points) {
        return post("postUpdatePoints", "userId", userId, "points", points);
    }

    public String postTaskBasedOnLevel(String taskJson) {
        return post("postTaskBasedOnLevel", taskJson);
    }

    public String postUpdateTask(String taskJson) {
        return post("postUpdateTask", taskJson);
    }

    public String postDeleteTask(String id) {
        return post("postDeleteTask", "id", id);
    }

    public String getTaskDetailsBasedOnDate(String fromDate, String toDate) {
        return get("getTaskDetailsBasedOnDate", "fromDate", fromDate, "toDate", toDate);
    }

    public String getTaskTeamDetails(String taskRequestJson) {
        return get("getTaskTeamDetails", "taskRequestJson", taskRequestJson);
    }

    public String postYoutubeBody(String youtubeJson) {
        return post("postYoutubeBody", youtubeJson);
    }

    public String getYoutubeChannelInfo() {
        return get("getYoutubeChannelInfo");
    }

    public String subscribeYoutubeChannel(String channelId, String apiKey) {
        return post("subscribeYoutubeChannel", "channelId", channelId, "apiKey", apiKey);
    }

    public String getHttpResponse(String url) {
        return get("getHttpResponse", "url", url);
    }

    /* events */

    public String getAllEventsByUserID(String userId) {
        return get("getAllEventsByUserID", "userId", userId);
    }

    public String postCreateEvent(String eventJson) {
        return post("postCreateEvent", eventJson);
    }

    public String getEventDetailsId(String eventId, String userId) {
        return get("getEventDetailsId", "eventId", eventId, "userId", userId);
    }

    public String getMembersInfo(String eventId) {
        return get("getMembersInfo", "eventId", eventId);
    }

    public String getOrgInfo(String eventId) {
        return get("getOrgInfo", "eventId", eventId);
    }

    public String getTraInfo(String eventId) {
        return get("getTraInfo", "eventId", eventId);
    }

    public String getAppUserByRegion(String userId, String level) {
        return get("getAppUserByRegion", "userId", userId, "level", level);
    }

    public String getUserEventAttendances(String eventId) {
        return get("getUserEventAttendances", "eventId", eventId);
    }

    public String getEventFollowers(String userId, String eventId) {
        return get("getEventFollowers", "userId", userId, "eventId", eventId);
    }

    public String postDeleteEvent(String eventId) {
        return post("postDeleteEvent", "eventId", eventId);
    }

    public String postUpdateEventJoinStatus(String userId, String eventId, String status) {
        return post("postUpdateEventJoinStatus", "userId", userId, "eventId", eventId, "status", status);
    }

    public String postUpdateEventAttendanceStatus(String userId, String eventId, String status) {
        return post("postUpdateEventAttendanceStatus", "userId", userId, "eventId", eventId, "status", status);
    }

    public String postMultiPart(HttpEntity entity) {
        return post("postMultiPart", entity);
    }

    /* NRI / NRA */

    public String getNRINRAUsers(String type, String index, String userId) {
        return get("getNRINRAUsers", "type", type, "index", index, "userId", userId);
    }

    public String postNRAData(String nraJson) {
        return post("postNRAData", nraJson);
    }

    public String postNRIData(String nriJson) {
        return post("postNRIData", nriJson);
    }

    public String postUpdateNRINRAUser(String type, String userJson) {
        return post("postUpdateNRINRAUser", "type", type, "userJson", userJson);
    }

    public String getNRIOrNRATeamDetails(String teamRequestJson) {
        return get("getNRIOrNRATeamDetails", "teamRequestJson", teamRequestJson);
    }

    public String getNRIOrNRADetailsBasedOnId(String type, String id) {
        return get("getNRIOrNRADetailsBasedOnId", "type", type, "id", id);
    }

    /* reports */

    public String postConsProfile(String conProfileJson) {
        return post("postConsProfile", conProfileJson);
    }

    public String getConsProfile(String district, String constituency, String index) {
        return get("getConsProfile", "district", district, "constituency", constituency, "index", index);
    }

    public String postDailyReports(HttpEntity entity) {
        return post("postDailyReports", entity);
    }

    public String insertVillageProfile(String villageProfileJson) {
        return post("insertVillageProfile", villageProfileJson);
    }

    public String getACMReports(String district, String constituency, String type, String index, String fromDate, String toDate) {
        return get("getACMReports", "district", district, "constituency", constituency, "type", type, "index", index,
                "fromDate", fromDate, "toDate", toDate);
    }

    public String getACMDateWiseReports(String district, String constituency, String type, String index, String fromDate, String toDate) {
        return get("getACMDateWiseReports", "district", district, "constituency", constituency, "type", type, "index", index,
                "fromDate", fromDate, "toDate", toDate);
    }

    public String getDownloadReports(String district, String constituency, String fromDate, String toDate) {
        return get("getDownloadReports", "district", district, "constituency", constituency, "fromDate", fromDate, "toDate", toDate);
    }

    public String getReportsByData(String type, String fromDate, String toDate) {
        return get("getReportsByData", "type", type, "fromDate", fromDate, "toDate", toDate);
    }

    public String getPollingBoothsNames(String acId) {
        return get("getPollingBoothsNames", "acId", acId);
    }

    public String postAssignPollingBooth(String pollingBoothJson) {
        return post("postAssignPollingBooth", pollingBoothJson);
    }

    public String getPollingBoothData(String level, String name) {
        return get("getPollingBoothData", "level", level, "name", name);
    }

    public String getAPVoterList(String voterSearchJson) {
        return get("getAPVoterList", "voterSearchJson", voterSearchJson);
    }

    public String postAPVoterSlip(String phoneNumber, String message) {
        return post("postAPVoterSlip", "phoneNumber", phoneNumber, "message", message);
    }

    /* survey and election results */

    public String postSurveyStatus(String surveyJson) {
        return post("postSurveyStatus", surveyJson);
    }

    public String getSurveyConCount(String district) {
        return get("getSurveyConCount", "district", district);
    }

    public String getnumberOfrounds(String acId) {
        return get("getnumberOfrounds", "acId", acId);
    }

    public String getparties(String acId) {
        return get("getparties", "acId", acId);
    }

    public String insertVotersResult(String votesJson) {
        return post("insertVotersResult", votesJson);
    }

    /* TS registration */

    public String postTSElectionReg(String tsRegJson) {
        return post("postTSElectionReg", tsRegJson);
    }

    public String postUpdateTSUser(String tsRegJson) {
        return post("postUpdateTSUser", tsRegJson);
    }

    public String postTSSendOTP(String phoneNumber, String email) {
        return post("postTSSendOTP", "phoneNumber", phoneNumber, "email", email);
    }

    public String postTSVerfyOTP(String phoneNumber, String otp) {
        return post("postTSVerfyOTP", "phoneNumber", phoneNumber, "otp", otp);
    }

    public String getTSUserLogin(String phoneNumber, String password) {
        return get("getTSUserLogin", "phoneNumber", phoneNumber, "password", password);
    }

    public String getTSUserDetails(String phoneNumber) {
        return get("getTSUserDetails", "phoneNumber", phoneNumber);
    }

    public String getAssignedUsersListByUser(String phoneNumber) {
        return get("getAssignedUsersListByUser", "phoneNumber", phoneNumber);
    }

    public String getTSUnAssingnedUsers() {
        return get("getTSUnAssingnedUsers");
    }

    public String getTSAllUsers() {
        return get("getTSAllUsers");
    }

    public String postReferFriend(String referalJson) {
        return post("postReferFriend", referalJson);
    }

    public String postUpdateTSUserRole(String userRoleJson) {
        return post("postUpdateTSUserRole", userRoleJson);
    }

    public String getTSUserRoleInfo(String userRoleJson) {
        return get("getTSUserRoleInfo", "userRoleJson", userRoleJson);
    }

    public String getTSUserList(String level, String name, String type, String district) {
        return get("getTSUserList", "level", level, "name", name, "type", type, "district", district);
    }

    public String getTSUserPenAppMandalByConDis(String district, String constituency, String mandal, String type) {
        return get("getTSUserPenAppMandalByConDis", "district", district, "constituency", constituency, "mandal", mandal,
                "type", type);
    }

    public String getTSUserPenAppByVillage(String district, String mandal, String village, String type) {
        return get("getTSUserPenAppByVillage", "district", district, "mandal", mandal, "village", village, "type", type);
    }

    public String getVoterList(String voterSearchJson) {
        return get("getVoterList", "voterSearchJson", voterSearchJson);
    }

    public String postVoterSlip(String phoneNumber, String message) {
        return post("postVoterSlip", "phoneNumber", phoneNumber, "message", message);
    }

    /**
     * GET BASE_URL + name, with params as key, value, key, value... in the query.
     */
    private String get(String name, String... params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder url = new StringBuilder(BASE_URL).append(name);
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    url.append(url.indexOf("?") < 0 ? "?" : "&").append(params[i]).append("=")
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
            Log.d(TAG, "GET " + name);
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            return readBody(connection);
        } catch (Exception e) {
            Log.e(TAG, "GET " + name + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * POST BASE_URL + name. One param is a JSON body sent as it is; more are key, value pairs sent
     * as a JSON object (null values left out).
     */
    private String post(String name, String... params) {
        try {
            String body = params[0];
            if (params.length > 1) {
                JSONObject object = new JSONObject();
                for (int i = 0; i + 1 < params.length; i += 2) {
                    object.put(params[i], params[i + 1]);
                }
                body = object.toString();
            }
            StringEntity entity = new StringEntity(body, "UTF-8");
            entity.setContentType("application/json");
            return post(name, entity);
        } catch (Exception e) {
            Log.e(TAG, "POST " + name + " failed", e);
            return null;
        }
    }

    /**
     * POST BASE_URL + name with the entity as body, under the entity's own content type.
     */
    private String post(String name, HttpEntity entity) {
        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "POST " + name);
            connection = (HttpURLConnection) new URL(BASE_URL + name).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream out = connection.getOutputStream();
            entity.writeTo(out);
            out.close();
            return readBody(connection);
        } catch (Exception e) {
            Log.e(TAG, "POST " + name + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The reply body as UTF-8 text, or null when the status is not 2xx.
     */
    private String readBody(HttpURLConnection connection) throws Exception {
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            Log.d(TAG, "HTTP " + code);
            return null;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
