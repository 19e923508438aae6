/*
 * Part of the stand-in for the app's server: the endpoints of Account jobs. The volunteers are the
 * records of table "users", keyed as LoginUserDetails / UserNumberDetails read them ("id", "name",
 * "phoneNumber", "password", "otpVerified", "state", "district", "constancy", "mandal", "village",
 * "status", "adminRole", "fbUserId", ...). Also here: the Facebook Graph "me" that the Facebook
 * stand-in asks, and the OAuth steps of the Twitter sign-in that twitter4j makes (under "twitter/").
 * The server holds the party's own records from the start: a few coordinators, and the volunteers
 * named for the election-result and ACM profiles.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Keys a profile update may not set: the server keeps these itself. */
    private static final String[] KEPT = {"id", "phoneNumber", "password", "otpVerified", "status", "adminRole"};

    /** Coordinators: name, phone, district, constituency, role (21-28 district, 31-38 constituency). */
    private static final String[][] COORDINATORS = {
            {"Guntur District Coordinator", "9440000201", "GUNTUR", "", "21"},
            {"Mangalagiri Coordinator", "9440000202", "GUNTUR", "MANGALAGIRI", "31"},
    };
    /** Table, phone, constituency, district. */
    private static final String[][] PROFILES = {
            {"acm_profiles", "9440000301", "TENALI", "GUNTUR"},
            {"election_result_profiles", "9440000302", "Mangalagiri", "Guntur"},
    };

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        for (String[] c : COORDINATORS) {
            JsonObject user = new JsonObject();
            user.addProperty("name", c[0]);
            user.addProperty("phoneNumber", c[1]);
            user.addProperty("state", "ANDHRA PRADESH");
            user.addProperty("district", c[2]);
            user.addProperty("constancy", c[3]);
            user.addProperty("adminRole", c[4]);
            user.addProperty("otpVerified", "Yes");
            user.addProperty("status", "Approved");
            store.insert("users", user);
        }
        for (String[] p : PROFILES) {
            JsonObject profile = new JsonObject();
            profile.addProperty("phoneNumber", p[1]);
            profile.addProperty("constituency", p[2]);
            profile.addProperty("district", p[3]);
            store.insert(p[0], profile);
        }

        /* sign up, OTP, log in, password */

        routes.put("postRegisterUser", r -> {
            String phone = r.get("phoneNumber");
            if (empty(r.get("name")) || empty(phone) || empty(r.get("password"))) {
                return reply(400, "Name, phone number and password are needed");
            }
            if (store.find("users", "phoneNumber", phone) != null) {
                return reply(409, "Profile already registered");
            }
            JsonObject user = r.body.deepCopy();
            user.addProperty("otpVerified", "No");
            user.addProperty("status", "Pending");
            user.addProperty("adminRole", "0");
            user.addProperty("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            store.insert("users", user);
            JsonObject out = status(200, "Registered");
            out.addProperty("response", user.get("id").getAsInt());
            return out.toString();
        });

        routes.put("postOtpWithMail", r -> {
            String phone = r.get("phoneNumber");
            if (empty(phone)) return reply(400, "Phone number is needed");
            // A code sent again before it is used stays the same code, so the code of each SMS works.
            JsonObject record = store.find("otps", "phoneNumber", phone);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("phoneNumber", phone);
                record.addProperty("otp", String.format("%06d", RANDOM.nextInt(1000000)));
                store.insert("otps", record);
            }
            String otp = str(record, "otp");
            StubServer.log("OTP " + otp + " sent by SMS to " + phone
                    + (empty(r.get("email")) ? "" : " and by mail to " + r.get("email")));
            return reply(200, "OTP sent");
        });

        routes.put("postVerifyOTP", r -> {
            JsonObject record = store.find("otps", "phoneNumber", r.get("phoneNumber"));
            if (record == null || r.get("otp") == null || !r.get("otp").equals(str(record, "otp"))) {
                return reply(400, "Invalid OTP");
            }
            store.table("otps").remove(record);
            JsonObject user = store.find("users", "phoneNumber", r.get("phoneNumber"));
            if (user != null) {
                user.addProperty("otpVerified", "Yes");
                user.addProperty("phoneVerified", true);
            }
            return reply(200, "OTP verified");
        });

        routes.put("postRegisterDevice", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null || empty(r.get("gcmId"))) return reply(400, "Unknown user or device");
            user.addProperty("gcmId", r.get("gcmId"));
            return reply(200, "Device registered");
        });

        routes.put("getUserLogin", r -> {
            JsonObject user = store.find("users", "phoneNumber", r.get("phoneNumber"));
            if (user == null) return reply(400, "This number is not registered. Please register");
            if (!str(user, "password").equals(r.get("password"))) return reply(400, "Wrong password");
            user.addProperty("lastActive", TaskEndpoints.time(System.currentTimeMillis()));
            return withUser("response", user, "Login successful");
        });

        routes.put("getIsRegister", r -> {
            JsonObject user = store.find("users", "phoneNumber", r.get("phoneNumber"));
            return user == null ? reply(400, "Not registered") : withUser("user", user, "Registered");
        });

        routes.put("forgetPassword", r -> {
            JsonObject user = store.find("users", "phoneNumber", r.get("phoneNumber"));
            if (user == null || empty(r.get("password"))) return reply(400, "Unknown number or empty password");
            user.addProperty("password", r.get("password"));
            return reply(200, "Password changed");
        });

        /* profile, social links, invite code, approval */

        routes.put("getUserDetails", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            return user == null ? reply(400, "Unknown user") : withUser("response", user, "User details");
        });

        routes.put("postUpDateUserDetails", r -> {
            JsonObject user = store.find("users", "id", r.get("id"));
            if (user == null) return reply(400, "Unknown user");
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (!Arrays.asList(KEPT).contains(e.getKey())) user.add(e.getKey(), e.getValue());
            }
            return withUser("response", user, "Profile updated");
        });

        routes.put("postSendTwFbId", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null || empty(r.get("fbUserId"))) return reply(400, "Unknown user or no Facebook id");
            user.addProperty("fbUserId", r.get("fbUserId"));
            user.addProperty("facebook", true);
            if (!empty(r.get("twitterUserId"))) {
                user.addProperty("twitterUserId", r.get("twitterUserId"));
                user.addProperty("twitter", true);
            }
            return reply(200, "Ids saved");
        });

        // An invite code is the phone number of the volunteer who invited this one.
        routes.put("postInviteCode", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            JsonObject inviter = store.find("users", "phoneNumber", r.get("inviteCode"));
            if (user == null || inviter == null || inviter == user) return reply(400, "Invalid invite code");
            user.addProperty("inviteCode", r.get("inviteCode"));
            user.addProperty("referredBy", inviter.get("id").getAsString());
            user.addProperty("referredName", str(inviter, "name"));
            return reply(200, "Invite code saved");
        });

        routes.put("getUserStatus", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user");
            JsonObject response = new JsonObject();
            response.addProperty("status", str(user, "status"));
            response.addProperty("adminRole", str(user, "adminRole"));
            JsonObject out = status(200, "User status");
            out.add("response", response);
            return out.toString();
        });

        // The coordinators of the user's area: first the district's (roles 21-28), then the
        // constituency's (roles 31-38); a missing one is sent without a number.
        routes.put("getUserNumbers", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user");
            JsonArray numbers = new JsonArray();
            numbers.add(coordinator(store, "district", str(user, "district"), 21, 28));
            numbers.add(coordinator(store, "constancy", str(user, "constancy"), 31, 38));
            JsonObject out = status(200, "Coordinators");
            out.add("response", numbers);
            return out.toString();
        });

        // What an approver's screen sends: the decision is kept. A rejection, or an approval by a
        // state-level approver (roles 9-18), becomes the user's status at once; any other approval is
        // the first level: the user stays "Pending" (the second-level list) until another approver
        // approves too.
        routes.put("sendUserConfirmUserStatus", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            JsonObject approver = store.find("users", "id", r.get("approverId"));
            if (user == null || approver == null || empty(r.get("status"))) {
                return reply(400, "Unknown user or approver");
            }
            boolean second = false;
            for (JsonObject a : store.table("approvals")) {
                second |= str(a, "userId").equals(r.get("userId")) && !str(a, "approverId").equals(r.get("approverId"))
                        && str(a, "status").equalsIgnoreCase("Approved");
            }
            store.insert("approvals", r.body.deepCopy());
            String role = str(approver, "adminRole");
            boolean state = role.matches("\\d+") && Integer.parseInt(role) >= 9 && Integer.parseInt(role) <= 18;
            if (!r.get("status").equalsIgnoreCase("Approved") || state || second) {
                user.addProperty("status", r.get("status"));
            }
            return reply(200, "Status updated");
        });

        // The election-result and ACM profiles: the party's records of tables "election_result_profiles"
        // and "acm_profiles" (phoneNumber, constituency, district).
        routes.put("getElectionResultProfile", r -> profile(store, "election_result_profiles", r.get("phoneNumber")));
        routes.put("getACMProfile", r -> profile(store, "acm_profiles", r.get("phoneNumber")));

        // The villages database the server holds: its version is the one the app ships with, so the
        // app keeps its bundled ap_list until a newer one is stored here.
        JsonObject villages = new JsonObject();
        villages.addProperty("version", 7);
        store.insert("villages_db", villages);
        routes.put("getDBVersion", r -> {
            JsonObject out = status(200, "Villages database");
            out.addProperty("version", store.table("villages_db").get(0).get("version").getAsInt());
            return out.toString();
        });

        // The volunteers whose invite code was this user's number, with their approval status.
        routes.put("getGetInviteFriendsDetails", r -> {
            JsonArray friends = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (r.get("userId") != null && r.get("userId").equals(str(u, "referredBy"))) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("phoneNumber", str(u, "phoneNumber"));
                    friend.addProperty("status", str(u, "status"));
                    friends.add(friend);
                }
            }
            JsonObject out = status(200, "Invited friends");
            out.add("friends", friends);
            return out.toString();
        });

        /* Facebook and Twitter sign-in */

        // Graph API "me": the Facebook person signed in with that access token (one per device);
        // a token seen first gets a new person.
        routes.put("me", r -> {
            String token = r.get("access_token");
            if (empty(token)) return "{\"error\":{\"message\":\"An access token is required\",\"code\":104}}";
            JsonObject person = store.find("facebook_accounts", "access_token", token);
            if (person == null) {
                person = new JsonObject();
                person.addProperty("access_token", token);
                store.insert("facebook_accounts", person);
                person.addProperty("fbId", String.valueOf(100000000000000L + person.get("id").getAsInt()));
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", str(person, "fbId"));
            return out.toString();
        });

        routes.put("twitter/oauth/request_token", r -> {
            JsonObject token = new JsonObject();
            token.addProperty("oauth_token", UUID.randomUUID().toString());
            token.addProperty("oauth_token_secret", UUID.randomUUID().toString());
            token.addProperty("oauth_callback", r.get("oauth_callback"));
            store.insert("twitter_request_tokens", token);
            return "oauth_token=" + str(token, "oauth_token") + "&oauth_token_secret="
                    + str(token, "oauth_token_secret") + "&oauth_callback_confirmed=true";
        });

        // The sign-in page: the user allows the app, and the page sends the browser on to the callback.
        routes.put("twitter/oauth/authenticate", r -> {
            JsonObject token = store.find("twitter_request_tokens", "oauth_token", r.get("oauth_token"));
            if (token == null) return "<html><body>Unknown request token</body></html>";
            token.addProperty("oauth_verifier", UUID.randomUUID().toString());
            String next = str(token, "oauth_callback") + "?oauth_token=" + str(token, "oauth_token")
                    + "&oauth_verifier=" + str(token, "oauth_verifier");
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                    + "<body><a href=\"" + next + "\">Continue</a></body></html>";
        });

        // The verifier given on the page is traded once for an access token of a Twitter user.
        routes.put("twitter/oauth/access_token", r -> {
            JsonObject request = store.find("twitter_request_tokens", "oauth_verifier", r.get("oauth_verifier"));
            if (request == null) return "error=invalid_verifier";
            store.table("twitter_request_tokens").remove(request);
            JsonObject access = new JsonObject();
            access.addProperty("oauth_token", UUID.randomUUID().toString());
            access.addProperty("oauth_token_secret", UUID.randomUUID().toString());
            store.insert("twitter_access_tokens", access);
            access.addProperty("user_id", String.valueOf(1000000000L + access.get("id").getAsInt()));
            access.addProperty("screen_name", "volunteer" + access.get("id").getAsInt());
            return "oauth_token=" + str(access, "oauth_token") + "&oauth_token_secret=" + str(access, "oauth_token_secret")
                    + "&user_id=" + str(access, "user_id") + "&screen_name=" + str(access, "screen_name");
        });
    }

    private static JsonObject coordinator(Store store, String key, String area, int fromRole, int toRole) {
        JsonObject out = new JsonObject();
        for (JsonObject u : store.table("users")) {
            String role = str(u, "adminRole");
            if (area != null && area.equalsIgnoreCase(str(u, key)) && role.matches("\\d+")
                    && Integer.parseInt(role) >= fromRole && Integer.parseInt(role) <= toRole) {
                out.addProperty("phoneNumber", str(u, "phoneNumber"));
                break;
            }
        }
        return out;
    }

    private static String profile(Store store, String table, String phone) {
        JsonObject record = store.find(table, "phoneNumber", phone);
        JsonObject response = new JsonObject();
        if (record != null) {
            response.addProperty("constituency", str(record, "constituency"));
            response.addProperty("district", str(record, "district"));
        }
        JsonObject out = status(record != null ? 200 : 404, record != null ? "Profile found" : "No profile");
        out.add("response", response);
        return out.toString();
    }

    /** The user record under key, without its password. */
    private static String withUser(String key, JsonObject user, String description) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        JsonObject out = status(200, description);
        out.add(key, copy);
        return out.toString();
    }

    private static JsonObject status(int status, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        return out;
    }

    private static String reply(int status, String description) {
        return status(status, description).toString();
    }

    private static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
