/*
 * Part of the stand-in for the app's server: the endpoints of Ts jobs (the TS election app in tsreg/).
 * Its store is apart from the volunteer accounts: ts_users (registration, OTP, profile), ts_roles (one
 * committee role per phone number), ts_referrals, ts_voter_slips, and the voter roll ts_voters. It
 * holds the voter roll and a few role holders (users and roles) from the start. Feedback of both apps
 * goes to "feedback".
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TsEndpoints {

    private static final Random RANDOM = new Random();

    /** The voter roll: VIDNo, name, surname, relation name, house no, age, sex, constituency, polling station. */
    private static final String[][] VOTERS = {
            {"TSK1000011", "RAMESH", "KUMAR", "SATYANARAYANA", "1-21", "42", "M", "Kukatpally", "Govt High School, Kukatpally"},
            {"TSK1000012", "LAKSHMI", "DEVI", "RAMESH KUMAR", "1-21", "38", "F", "Kukatpally", "Govt High School, Kukatpally"},
            {"TSK1000013", "SURESH", "REDDY", "NARSIMHA REDDY", "4-7", "29", "M", "Kukatpally", "ZP School, KPHB Colony"},
            {"TSS2000021", "ANITHA", "RAO", "VENKAT RAO", "12-3", "33", "F", "Serilingampally", "MPP School, Madhapur"},
            {"TSS2000022", "RAMESH", "GOUD", "MALLESH GOUD", "8-110", "51", "M", "Serilingampally", "Govt School, Chandanagar"},
            {"TSN3000031", "FAROOQ", "AHMED", "ABDUL AHMED", "6-2", "45", "M", "SanathNagar", "Urdu Medium School, Sanathnagar"},
            {"TSU4000041", "PADMA", "SHREE", "SRINIVAS", "3-90", "27", "F", "Uppal", "Govt High School, Uppal"},
    };

    /** TS role holders: name, phone, role, and their area: district, constituency, mandal, colony. */
    private static final String[][] ROLE_HOLDERS = {
            {"Hyderabad District Coordinator", "9440000401", "DistrictCoordinator", "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", null},
            {"Khairatabad Coordinator", "9440000402", "ConstancyCoordinator", "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", null},
            {"Warangal East Coordinator", "9440000403", "ConstancyCoordinator", "WARANGAL", "WARANGAL EAST", "WARANGAL", null},
            {"MS Maktha Colony Coordinator", "9440000404", "ColonyCoordinator", "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", "MS MAKTHA"},
    };
    /** The roles that hold one more level of the area each: district, constituency, mandal, colony. */
    private static final List<String> LEVELS = Arrays.asList("DistrictCoordinator", "ConstancyCoordinator",
            "DivisionCoordinator", "ColonyCoordinator");

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        for (String[] h : ROLE_HOLDERS) {
            JsonObject user = new JsonObject();
            user.addProperty("name", h[0]);
            user.addProperty("phoneNumber", h[1]);
            user.addProperty("state", "Telangana");
            user.addProperty("district", h[3]);
            user.addProperty("constituency", h[4]);
            user.addProperty("mandalOrDivision", h[5]);
            user.addProperty("otpVerified", "1");
            store.insert("ts_users", user);
            JsonObject role = new JsonObject();
            role.addProperty("phoneNumber", h[1]);
            role.addProperty("role", h[2]);
            String[] keys = {"district", "constituency", "mandal", "colony"};
            for (int i = 0; i <= LEVELS.indexOf(h[2]); i++) {
                role.addProperty(keys[i], h[3 + i]);
            }
            store.insert("ts_roles", role);
        }
        for (String[] v : VOTERS) {
            JsonObject voter = new JsonObject();
            voter.addProperty("VIDNo", v[0]);
            voter.addProperty("voterName", v[1]);
            voter.addProperty("voterSurName", v[2]);
            voter.addProperty("relationName", v[3]);
            voter.addProperty("houseNo", v[4]);
            voter.addProperty("age", Integer.parseInt(v[5]));
            voter.addProperty("sex", v[6]);
            voter.addProperty("constituency", v[7]);
            voter.addProperty("pollingStAddress", v[8]);
            store.insert("ts_voters", voter);
        }

        // Registration: a known number is answered 400 (the app then offers log-in), missing fields 500, a new
        // user 200 with its id and a confirmation.
        routes.put("postTSElectionReg", request -> {
            String phone = request.get("phoneNumber");
            // A volunteer of the party's app registers with its verified number and its area, no password.
            boolean verified = "1".equals(request.get("otpVerified"));
            if (empty(request.get("name")) || empty(phone) || (!verified && empty(request.get("password")))) {
                return status(500, "Name, mobile number and password are required");
            }
            if (store.find("ts_users", "phoneNumber", phone) != null) {
                return status(400, "Profile already registered");
            }
            JsonObject user = new JsonObject();
            for (String key : new String[]{"name", "phoneNumber", "countryCode", "password", "gcmId", "os"}) {
                user.addProperty(key, request.get(key));
            }
            for (String key : new String[]{"state", "district", "constituency", "mandalOrDivision", "wardOrVillege",
                    "voterId", "partyMembershipId"}) {
                if (verified && request.get(key) != null) user.addProperty(key, request.get(key));
            }
            user.addProperty("otpVerified", verified ? "1" : "0");
            store.insert("ts_users", user);
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.addProperty("Description", "Profile registered");
            reply.add("response", user.get("id"));
            return reply.toString();
        });

        routes.put("postTSSendOTP", request -> {
            JsonObject user = store.find("ts_users", "phoneNumber", request.get("phoneNumber"));
            if (user == null) {
                return status(400, "Mobile number not registered");
            }
            // A code sent again before it is used stays the same code.
            if (!user.has("otp")) {
                user.addProperty("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
            }
            String otp = user.get("otp").getAsString();
            StubServer.log("TS OTP for " + user.get("phoneNumber").getAsString()
                    + (empty(request.get("email")) ? "" : " (and " + request.get("email") + ")") + ": " + otp);
            return status(200, "OTP sent");
        });

        // Answered as VerifyOtpData: "Verified" is "Yes" with the user's id, or "No".
        routes.put("postTSVerfyOTP", request -> {
            JsonObject user = store.find("ts_users", "phoneNumber", request.get("phoneNumber"));
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", "200");
            if (user != null && user.has("otp") && user.get("otp").getAsString().equals(request.get("otp"))) {
                user.remove("otp");
                user.addProperty("otpVerified", "1");
                reply.addProperty("Verified", "Yes");
                reply.add("id", user.get("id"));
            } else {
                reply.addProperty("Verified", "No");
            }
            return reply.toString();
        });

        // Answered as TSLoginResponse: the user's profile under "response".
        routes.put("getTSUserLogin", request -> {
            JsonObject user = store.find("ts_users", "phoneNumber", request.get("phoneNumber"));
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                return status(400, "Invalid mobile number or password");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", profile(user));
            return reply.toString();
        });

        routes.put("postUpdateTSUser", request -> {
            JsonObject user = store.find("ts_users", "phoneNumber", request.get("phoneNumber"));
            if (user == null) {
                return status(400, "Mobile number not registered");
            }
            if (empty(request.get("voterId"))) {
                return status(500, "Voter id is required");
            }
            for (String key : new String[]{"name", "state", "district", "constituency", "mandalOrDivision",
                    "wardOrVillege", "voterId", "partyMembershipId"}) {
                if (request.get(key) != null) {
                    user.addProperty(key, request.get(key));
                }
            }
            return status(200, "Profile updated");
        });

        // Answered as TSUserResponse: the profile, and "userRoles" when the user holds a role.
        routes.put("getTSUserDetails", request -> {
            JsonObject user = store.find("ts_users", "phoneNumber", request.get("phoneNumber"));
            if (user == null) {
                return status(400, "Mobile number not registered");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", profile(user));
            JsonObject role = store.find("ts_roles", "phoneNumber", request.get("phoneNumber"));
            if (role != null) {
                JsonObject userRoles = new JsonObject();
                for (String key : new String[]{"role", "district", "constituency", "mandal", "colony"}) {
                    userRoles.add(key, role.get(key));
                }
                reply.add("userRoles", userRoles);
            }
            return reply.toString();
        });

        routes.put("getTSAllUsers", request -> {
            JsonArray users = new JsonArray();
            for (JsonObject user : store.table("ts_users")) {
                users.add(profile(user));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", users);
            return reply.toString();
        });

        routes.put("postReferFriend", request -> {
            if (empty(request.get("voterName")) || empty(request.get("phoneNumber"))) {
                return status(500, "Name and mobile number are required");
            }
            JsonObject referral = new JsonObject();
            for (String key : new String[]{"voterName", "phoneNumber", "voterId", "constituency", "division",
                    "pollingStation"}) {
                referral.addProperty(key, request.get(key));
            }
            JsonObject referrer = store.find("ts_users", "id", request.get("referredByUserId"));
            if (referrer != null) {
                referral.add("referredByUserId", referrer.get("id"));
                referral.add("referredByName", referrer.get("name"));
                referral.add("referredByMobile", referrer.get("phoneNumber"));
            }
            store.insert("ts_referrals", referral);
            return status(200, "Thank you, your referral is saved");
        });

        // Answered as ReceviedRefReponse: every referral, split by whether a coordinator covers it.
        routes.put("getTSUnAssingnedUsers", request -> {
            JsonArray assigned = new JsonArray();
            JsonArray unassigned = new JsonArray();
            for (JsonObject referral : store.table("ts_referrals")) {
                JsonObject row = withCoordinator(referral, store);
                ("Yes".equals(row.get("isAssigned").getAsString()) ? assigned : unassigned).add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("assignedusers", assigned);
            reply.add("unassignedusers", unassigned);
            return reply.toString();
        });

        // Answered as TSUnAssingnedList: the referrals whose coordinator is this user; none is a 404.
        routes.put("getAssignedUsersListByUser", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject referral : store.table("ts_referrals")) {
                JsonObject row = withCoordinator(referral, store);
                JsonElement coordinator = row.get("assignedToCoordinator");
                if (coordinator != null && coordinator.getAsString().equals(request.get("phoneNumber"))) {
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                return status(404, "No data found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", list);
            return reply.toString();
        });

        // A user's committee role and area; a new role replaces the old one.
        routes.put("postUpdateTSUserRole", request -> {
            String phone = request.get("phoneNumber");
            if (store.find("ts_users", "phoneNumber", phone) == null) {
                return status(400, "User not exists");
            }
            if (empty(request.get("role"))) {
                return status(500, "Role is required");
            }
            JsonObject role = store.find("ts_roles", "phoneNumber", phone);
            if (role == null) {
                role = store.insert("ts_roles", new JsonObject());
            }
            for (String key : new String[]{"phoneNumber", "role", "district", "constituency", "mandal", "colony",
                    "pollingStation", "pollingBooth", "apartment"}) {
                role.addProperty(key, request.get(key));
            }
            return status(200, "Role updated");
        });

        // Answered as TSCommitteResponse: the holders of the role in the area asked for (the keys it sends);
        // none is a 404.
        routes.put("getTSUserRoleInfo", request -> {
            JsonObject query = JsonParser.parseString(request.get("userRoleJson")).getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject role : store.table("ts_roles")) {
                boolean match = true;
                for (Map.Entry<String, JsonElement> entry : query.entrySet()) {
                    JsonElement held = role.get(entry.getKey());
                    match &= held != null && !held.isJsonNull()
                            && held.getAsString().equalsIgnoreCase(entry.getValue().getAsString());
                }
                if (match) {
                    JsonObject row = role.deepCopy();
                    JsonObject holder = store.find("ts_users", "phoneNumber", role.get("phoneNumber").getAsString());
                    row.add("name", holder.get("name"));
                    list.add(row);
                }
            }
            if (list.size() == 0) {
                return status(404, "No data found");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("list", list);
            return reply.toString();
        });

        // Answered as VoterList: the voters of the constituency matching the name and/or the voter id.
        routes.put("getVoterList", request -> {
            JsonObject query = JsonParser.parseString(request.get("voterSearchJson")).getAsJsonObject();
            String name = query.has("name") ? query.get("name").getAsString().toUpperCase() : null;
            String voterId = query.has("voterId") ? query.get("voterId").getAsString().toUpperCase() : null;
            JsonArray list = new JsonArray();
            for (JsonObject voter : store.table("ts_voters")) {
                String fullName = voter.get("voterName").getAsString() + " " + voter.get("voterSurName").getAsString();
                if (query.has("constituency")
                        && voter.get("constituency").getAsString()
                                .equalsIgnoreCase(query.get("constituency").getAsString())
                        && (name == null || fullName.contains(name))
                        && (voterId == null || voter.get("VIDNo").getAsString().equals(voterId))) {
                    list.add(voter);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("response", list);
            return reply.toString();
        });

        routes.put("postVoterSlip", request -> voterSlip(store, "ts_voter_slips", request));

        // Shared by both apps (ContactUsActivity and TSelectionFeedbackDialog); neither reads the reply.
        routes.put("postSendFeedback", request -> {
            if (empty(request.get("subject")) || empty(request.get("message"))) {
                return status(500, "Subject and message are required");
            }
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"userId", "subject", "message"}) {
                feedback.addProperty(key, request.get(key));
            }
            store.insert("feedback", feedback);
            StubServer.log("Feedback from user " + request.get("userId") + ": " + request.get("subject"));
            return status(200, "Feedback received");
        });
    }

    /** The user's record as the app reads it (LoginData, UserTSInfo): no password or OTP. */
    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"id", "name", "phoneNumber", "district", "constituency", "mandalOrDivision",
                "wardOrVillege", "otpVerified"}) {
            if (user.has(key)) {
                profile.add(key, user.get(key));
            }
        }
        return profile;
    }

    /**
     * The referral with its coordinator: the holder of the narrowest role whose area covers the
     * referral's constituency, division (mandal) and polling station. None: "isAssigned" is "No".
     */
    private static JsonObject withCoordinator(JsonObject referral, Store store) {
        JsonObject row = referral.deepCopy();
        String[][] levels = {{"constituency", "constituency"}, {"mandal", "division"},
                {"pollingStation", "pollingStation"}};
        JsonObject coordinator = null;
        int best = 0;
        for (JsonObject role : store.table("ts_roles")) {
            int covered = 0;
            for (String[] level : levels) {
                JsonElement area = role.get(level[0]);
                if (area == null || area.isJsonNull()) {
                    break;
                }
                JsonElement held = referral.get(level[1]);
                if (held == null || held.isJsonNull() || !held.getAsString().equalsIgnoreCase(area.getAsString())) {
                    covered = 0;
                    break;
                }
                covered++;
            }
            if (covered > best) {
                best = covered;
                coordinator = role;
            }
        }
        row.addProperty("isAssigned", coordinator == null ? "No" : "Yes");
        if (coordinator != null) {
            row.add("assignedToCoordinator", coordinator.get("phoneNumber"));
        }
        return row;
    }

    private static String status(int status, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Description", description);
        return reply.toString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** Keeps a voter slip sent by SMS (both apps send one) in table and tells it in the log. */
    static String voterSlip(Store store, String table, StubServer.Request request) {
        String phone = request.get("phoneNumber");
        if (empty(phone) || empty(request.get("message"))) {
            return status(500, "Mobile number and slip are required");
        }
        JsonObject slip = new JsonObject();
        slip.addProperty("phoneNumber", phone);
        slip.addProperty("message", request.get("message"));
        store.insert(table, slip);
        StubServer.log("SMS to " + phone + ":\n" + request.get("message"));
        return status(200, "Voter slip sent");
    }
}
