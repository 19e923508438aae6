/*
 * Part of the stand-in for the app's server: the endpoints of the home screen's jobs. Notifications
 * sent to an area (table "notifications": senderId, type, area, message, createdDate) reach the
 * users of that area; the master-data export, whose mail is told in
 * the server's log; the party's Facebook pages with their counts (table "facebook_pages", start
 * records); the top profiles by points. It starts with an approved state-level volunteer, the user
 * of the README's start command.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class HomeEndpoints {

    /** The version of the app that the store's page says is published: the installed one unless set. */
    public static final String PUBLISHED_VERSION = "store.published.version";
    /** The start command's user: an approved state-level volunteer (role 11). */
    public static final String[] START_USER = {"State Volunteer", "9440000100", "secret123", "11"};
    /** Facebook pages: district, constituency, fans, posts, photos, videos. */
    private static final Object[][] PAGES = {
            {"ANANTAPUR", "ANANTAPUR URBAN", 5200, 310, 120, 14}, {"CHITTOOR", "CHITTOOR", 6100, 280, 95, 20},
            {"EAST GODAVARI", "KAKINADA CITY", 4300, 150, 60, 8}, {"GUNTUR", "GUNTUR WEST", 9800, 520, 210, 33},
            {"GUNTUR", "MANGALAGIRI", 2100, 90, 40, 5}, {"KADAPA", "KADAPA", 1800, 70, 25, 3},
            {"KRISHNA", "MACHILIPATNAM", 8700, 430, 180, 27}, {"KRISHNA", "VIJAYAWADA EAST", 7600, 390, 160, 22},
            {"KURNOOL", "KURNOOL", 3900, 140, 55, 9}, {"NELLORE", "NELLORE CITY", 3500, 120, 45, 6},
            {"PRAKASAM", "ONGOLE", 2900, 100, 38, 4}, {"SRIKAKULAM", "SRIKAKULAM", 2500, 85, 30, 2},
            {"VISAKHAPATNAM", "VISAKHAPATNAM EAST", 9100, 480, 200, 30}, {"VIZIANAGARAM", "VIZIANAGARAM", 1600, 60, 20, 1},
            {"WEST GODAVARI", "ELURU", 4700, 170, 70, 10},
    };

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        JsonObject start = new JsonObject();
        start.addProperty("name", START_USER[0]);
        start.addProperty("phoneNumber", START_USER[1]);
        start.addProperty("password", START_USER[2]);
        start.addProperty("adminRole", START_USER[3]);
        start.addProperty("email", "state.volunteer@example.org");
        start.addProperty("state", "ANDHRA PRADESH");
        start.addProperty("district", "GUNTUR");
        start.addProperty("constancy", "MANGALAGIRI");
        start.addProperty("mandal", "MANGALAGIRI");
        start.addProperty("village", "NAVULURU");
        start.addProperty("otpVerified", "Yes");
        start.addProperty("status", "Approved");
        start.addProperty("inviteCode", "9440000201");
        store.insert("users", start);
        for (Object[] p : PAGES) {
            JsonObject page = new JsonObject();
            page.addProperty("district", (String) p[0]);
            page.addProperty("assemblyConstituency", (String) p[1]);
            page.addProperty("fanCount", (Integer) p[2]);
            page.addProperty("postsCount", (Integer) p[3]);
            page.addProperty("photosCount", (Integer) p[4]);
            page.addProperty("videosCount", (Integer) p[5]);
            store.insert("facebook_pages", page);
            page.addProperty("pageId", String.valueOf(200000000000L + page.get("id").getAsInt()));
            page.addProperty("fbLink", "https://www.facebook.com/" + page.get("pageId").getAsString());
        }

        /* notifications */

        // The area is the state, district, constituency, mandal or village named by type.
        routes.put("postSendNotificationWithName", r -> {
            if (store.find("users", "id", r.get("userId")) == null || empty(r.get("message")) || empty(r.get("area"))) {
                return reply(400, "Unknown sender, or no message or area");
            }
            JsonObject notification = new JsonObject();
            notification.addProperty("senderId", r.get("userId"));
            notification.addProperty("type", r.get("type"));
            notification.addProperty("area", r.get("area"));
            notification.addProperty("message", r.get("message"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            notification.addProperty("createdDate", format.format(new Date()));
            store.insert("notifications", notification);
            Map<String, String> data = new HashMap<>();
            data.put("message", r.get("message"));
            String key = areaKey(r.get("type"));
            for (JsonObject user : store.table("users")) {
                if (key != null && r.get("area").equalsIgnoreCase(str(user, key))) Push.toUser(user, data);
            }
            StubServer.log("Notification to " + r.get("type") + " " + r.get("area") + ": " + r.get("message"));
            return reply(200, "Notification sent");
        });

        // The notifications sent to the user's areas, newest first.
        routes.put("getNotificationList", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user");
            List<JsonObject> all = store.table("notifications");
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i);
                if (str(n, "area").equalsIgnoreCase(str(user, areaKey(str(n, "type"))))) list.add(n);
            }
            JsonObject out = status(200, "Notifications");
            out.add("response", list);
            return out.toString();
        });

        /* master data */

        // The export of the volunteers of an area goes by mail: to the e-mail given, or at State
        // level to the user's own.
        routes.put("getMasterData", r -> {
            JsonObject user = store.find("users", "phoneNumber", r.get("phoneNumber"));
            String key = areaKey(r.get("level"));
            if (user == null || key == null || empty(r.get("name"))) return reply(400, "Unknown user or area");
            int count = 0;
            for (JsonObject u : store.table("users")) {
                if (r.get("name").equalsIgnoreCase(str(u, key))) count++;
            }
            String mail = empty(r.get("email")) ? str(user, "email") : r.get("email");
            StubServer.log("Master data of " + r.get("level") + " " + r.get("name") + " (" + count + " volunteers) mailed to " + mail);
            return reply(200, "Reports will be sent to " + mail);
        });

        /* Facebook pages, top profiles */

        routes.put("getFbStatsDataAll", r -> pages(store, null));
        routes.put("getFbDataByDistrict", r -> pages(store, r.get("district")));

        // The approved volunteers with the most points, best first.
        routes.put("getTopProfiles", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : store.table("users")) {
                if ("Approved".equals(str(u, "status"))) users.add(u);
            }
            users.sort((a, b) -> points(b) - points(a));
            JsonArray list = new JsonArray();
            for (int i = 0; i < users.size() && i < 10; i++) {
                JsonObject profile = users.get(i).deepCopy();
                profile.remove("password");
                profile.addProperty("totalPoints", String.valueOf(points(users.get(i))));
                profile.addProperty("rank", String.valueOf(i + 1));
                list.add(profile);
            }
            JsonObject out = status(200, "Top profiles");
            out.add("response", list);
            return out.toString();
        });
        /* the task screen */

        // The tasks given to the user's area, with the user's status of each.
        routes.put("getTasks", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user");
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.table("tasks")) {
                if (!TaskEndpoints.visibleTo(task, user)) continue;
                JsonObject mine = task.deepCopy();
                mine.addProperty("status", TaskEndpoints.done(store, r.get("userId"), str(task, "taskId"), "Completed") ? "Completed" : "Pending");
                tasks.add(mine);
            }
            JsonObject out = status(200, "Tasks");
            out.add("response", tasks);
            return out.toString();
        });

        // The app's page in the store, which the update check reads: the version published.
        routes.put("store/apps/details", r -> "<html><body><div><div>Current Version</div><span>" + System.getProperty(PUBLISHED_VERSION, "1.0")
                + "</span></div></body></html>");

        routes.put("postYoutubeBody", r -> {
            store.insert("youtube_subscriptions", r.body.deepCopy());
            StubServer.log("Subscribed to the YouTube channel " + r.body.getAsJsonObject("snippet").getAsJsonObject("resourceId").get("channelId").getAsString());
            return reply(200, "Subscribed");
        });

        routes.put("postMahanaduDetails", r -> {
            if (store.find("users", "id", r.get("userId")) == null) return reply(400, "Unknown user");
            store.insert("mahanadu", r.body.deepCopy());
            return reply(200, "Details saved");
        });

        routes.put("getMahanaduData", r -> {
            StubServer.log("Mahanadu report mailed (" + store.table("mahanadu").size() + " volunteers)");
            return reply(200, "Reports will be sent by e-mail");
        });

        /* profile and rewards */

        // The user's points and what earned them, ranks in the state, district and constituency,
        // tasks and referrals; and the user's role.
        routes.put("getUserRanks", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user");
            String id = str(user, "id");
            JsonObject rank = new JsonObject();
            rank.addProperty("userId", id);
            rank.addProperty("totalPoints", String.valueOf(points(user)));
            int[] done = new int[4];
            for (JsonObject record : store.table("user_tasks")) {
                if (!str(record, "userId").equals(id)) continue;
                JsonObject task = store.find("tasks", "taskId", str(record, "taskId"));
                boolean twitter = task != null && "1".equals(str(task, "mediaType"));
                done[!twitter ? 0 : str(record, "status").equals("retweet") ? 2 : str(record, "status").equals("twittercomment") ? 3 : 1]++;
            }
            rank.addProperty("fbLikes", String.valueOf(done[0]));
            rank.addProperty("fbComments", "0");
            rank.addProperty("fbShare", "0");
            rank.addProperty("twtterLikes", String.valueOf(done[1]));
            rank.addProperty("twttertReTweets", String.valueOf(done[2]));
            rank.addProperty("twtterComent", String.valueOf(done[3]));
            rank.addProperty("twtterTweets", String.valueOf(done[1] + done[2] + done[3]));
            int total = 0, completed = 0;
            for (JsonObject task : store.table("tasks")) {
                if (!TaskEndpoints.visibleTo(task, user)) continue;
                total++;
                if (TaskEndpoints.done(store, id, str(task, "taskId"), null)) completed++;
            }
            rank.addProperty("totalTasks", String.valueOf(total));
            rank.addProperty("compTasks", String.valueOf(completed));
            rank.addProperty("expTasks", String.valueOf(total - completed));
            String[][] areas = {{"stateRank", "stateTotalCount", null}, {"districtRank", "districtTotalCount", "district"},
                    {"constRank", "constTotalCount", "constancy"}};
            for (String[] area : areas) {
                int better = 0, count = 0;
                for (JsonObject u : store.table("users")) {
                    if (!"Approved".equals(str(u, "status")) || (area[2] != null && !str(u, area[2]).equalsIgnoreCase(str(user, area[2])))) continue;
                    count++;
                    if (points(u) > points(user)) better++;
                }
                rank.addProperty(area[0], String.valueOf(better + 1));
                rank.addProperty(area[1], String.valueOf(count));
            }
            int referrals = 0, approved = 0;
            for (JsonObject u : store.table("users")) {
                if (!id.equals(str(u, "referredBy"))) continue;
                referrals++;
                if ("Approved".equals(str(u, "status"))) approved++;
            }
            rank.addProperty("referrals", String.valueOf(referrals));
            rank.addProperty("appReferrals", String.valueOf(approved));
            rank.addProperty("pendReferrals", String.valueOf(referrals - approved));
            for (String key : new String[]{"meetingPoints", "workshopPoints", "greetPoints"}) rank.addProperty(key, "0");
            JsonObject out = status(200, "User ranks");
            out.addProperty("role", str(user, "adminRole").isEmpty() ? 0 : Integer.parseInt(str(user, "adminRole")));
            out.add("response", rank);
            return out.toString();
        });

        // The volunteers of an area ("All" for any district, constituency or mandal) with the most
        // and the fewest points: Facebook likes, Twitter tasks, other points, total.
        routes.put("getUserRatings", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : store.table("users")) {
                if ("Approved".equals(str(u, "status")) && in(u, "district", r.get("district"))
                        && in(u, "constancy", r.get("constituency")) && in(u, "mandal", r.get("mandal"))) users.add(u);
            }
            users.sort((a, b) -> points(b) - points(a));
            JsonArray top = new JsonArray(), least = new JsonArray();
            for (int i = 0; i < users.size() && i < 10; i++) top.add(performance(store, users.get(i)));
            for (int i = users.size() - 1; i >= 0 && i >= users.size() - 10; i--) least.add(performance(store, users.get(i)));
            JsonObject out = status(200, "User ratings");
            out.add("topUsers", top);
            out.add("leastUsers", least);
            return out.toString();
        });

        /* invite friends */

        // An invitation by SMS to each number, from the user.
        routes.put("postInviteFreinds", r -> {
            if (store.find("users", "id", r.get("userId")) == null || empty(r.get("phoneNumbers"))) {
                return reply(400, "Unknown user or no numbers");
            }
            for (String phone : r.get("phoneNumbers").split(",")) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty("userId", r.get("userId"));
                invitation.addProperty("phoneNumber", phone);
                store.insert("invitations", invitation);
                StubServer.log("Invitation SMS sent to " + phone);
            }
            return reply(200, "Invitations sent");
        });
    }

    /** A volunteer's points: Facebook likes, Twitter tasks, other points and the total. */
    private static JsonObject performance(Store store, JsonObject user) {
        int likes = 0, tweets = 0;
        for (JsonObject record : store.table("user_tasks")) {
            if (!str(record, "userId").equals(str(user, "id"))) continue;
            JsonObject task = store.find("tasks", "taskId", str(record, "taskId"));
            if (task != null && "1".equals(str(task, "mediaType"))) tweets++; else likes++;
        }
        JsonObject performance = new JsonObject();
        performance.addProperty("name", str(user, "name"));
        performance.addProperty("phoneNumber", str(user, "phoneNumber"));
        performance.addProperty("likes", String.valueOf(likes));
        performance.addProperty("tweet", String.valueOf(tweets));
        performance.addProperty("other", String.valueOf(Math.max(0, points(user) - 2 * likes - 5 * tweets)));
        performance.addProperty("totalPoints", String.valueOf(points(user)));
        return performance;
    }

    /** Whether the user's area key holds the value, or the value is "All". */
    private static boolean in(JsonObject user, String key, String value) {
        return value == null || value.equalsIgnoreCase("All") || value.equalsIgnoreCase(str(user, key));
    }

    /** The user record's key for a notification type or master-data level. */
    private static String areaKey(String level) {
        if (level == null) return null;
        switch (level.toLowerCase()) {
            case "state": return "state";
            case "district": return "district";
            case "constituency":
            case "constancy": return "constancy";
            case "mandal": return "mandal";
            case "village": return "village";
            default: return null;
        }
    }

    /** The points a volunteer earned with tasks (TaskEndpoints' "points"). */
    static int points(JsonObject user) {
        String points = str(user, "points");
        return points.isEmpty() ? 0 : Integer.parseInt(points);
    }

    private static String pages(Store store, String district) {
        JsonArray list = new JsonArray();
        for (JsonObject page : store.table("facebook_pages")) {
            if (district == null || district.equalsIgnoreCase(str(page, "district"))) list.add(page);
        }
        JsonObject out = status(200, "Facebook pages");
        out.add("response", list);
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

    static String str(JsonObject record, String key) {
        return key != null && record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
