/*
 * Part of the stand-in for the app's server: the endpoints of tasks and their statistics. A task is a
 * record of table "tasks" keyed as usertasks.Response reads it ("taskId" is the post's id on Facebook
 * or Twitter, "mediaType" 0 Facebook / 1 Twitter, "level" state/district/constancy/mandal/village with
 * "levelName" the area, "createdBy", "createdUser", "createdDate"). It is given to the volunteers of its
 * area (visibleTo). What a volunteer did of a task is a record of "user_tasks" (userId, taskId, status
 * "Completed" / "retweet" / "twittercomment", points, date); doing one also makes the volunteer active
 * ("lastActive" of the user record, as a log-in does). The statistics count the volunteers of table
 * "users" by their area keys (district, constancy, mandal, village), "status", "createdDate",
 * "lastActive", "fbUserId" and "twitterUserId".
 * Also here: Twitter's REST calls (under "twitter/1.1/") that read what a Twitter user did, for the
 * task screens, and those that do it: liking, retweeting and replying to a tweet. What each user did
 * is a record of "twitter_actions" (user_id, action favorite/retweet/reply, tweetId). The server starts
 * with a few volunteers of Guntur and Prakasam.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TaskEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Area keys of a user record, from the widest; a level names one of them, "state" none. */
    private static final String[] AREA = {"district", "constancy", "mandal", "village"};

    /** Name, phone, district, constituency, mandal, village, status, days since registered, days since last active (-1 never), on Facebook, on Twitter. */
    private static final String[][] VOLUNTEERS = {
            {"Ravi Teja", "9440000401", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU", "Approved", "0", "0", "y", "y"},
            {"Sita Devi", "9440000402", "GUNTUR", "MANGALAGIRI", "TADEPALLE", "PENUMAKA", "Approved", "5", "3", "y", ""},
            {"Kiran Kumar", "9440000403", "GUNTUR", "TENALI", "TENALI", "KATEVARAM", "Approved", "20", "40", "", "y"},
            {"Anil Babu", "9440000404", "GUNTUR", "TENALI", "TENALI", "ANGALAKUDURU", "Pending", "2", "-1", "", ""},
            {"Lakshmi Prasanna", "9440000405", "PRAKASAM", "ONGOLE", "ONGOLE", "PELLURU", "Approved", "60", "1", "y", "y"},
            {"Mohan Rao", "9440000406", "PRAKASAM", "ONGOLE", "ONGOLE", "KOPPOLU", "Pending", "0", "-1", "y", ""},
    };

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        long now = System.currentTimeMillis();
        for (String[] v : VOLUNTEERS) {
            JsonObject user = new JsonObject();
            user.addProperty("name", v[0]);
            user.addProperty("phoneNumber", v[1]);
            user.addProperty("state", "ANDHRA PRADESH");
            for (int i = 0; i < AREA.length; i++) user.addProperty(AREA[i], v[2 + i]);
            user.addProperty("status", v[6]);
            user.addProperty("adminRole", "0");
            user.addProperty("otpVerified", "Yes");
            user.addProperty("createdDate", time(now - Long.parseLong(v[7]) * DAY));
            if (!v[8].equals("-1")) user.addProperty("lastActive", time(now - Long.parseLong(v[8]) * DAY));
            if (!v[9].isEmpty()) user.addProperty("fbUserId", "1000000000" + v[1]);
            if (!v[10].isEmpty()) user.addProperty("twitterUserId", "2000000000" + v[1]);
            store.insert("users", user);
        }

        /* managing tasks */

        routes.put("getAllTasks", r -> {
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.table("tasks")) tasks.add(task);
            return withList(200, "Tasks", "response", tasks);
        });

        routes.put("postTaskBasedOnLevel", r -> {
            JsonObject creator = store.find("users", "id", r.get("createdBy"));
            String refused = refused(r);
            if (refused != null || creator == null) return status(400, refused != null ? refused : "Unknown user");
            for (JsonObject task : store.table("tasks")) {
                if (task.get("taskId").getAsString().equals(r.get("taskId")) && task.get("mediaType").getAsString().equals(r.get("mediaType"))) {
                    return status(409, "This task is already given");
                }
            }
            JsonObject task = r.body.deepCopy();
            task.addProperty("createdUser", str(creator, "name"));
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            task.addProperty("createdDate", utc.format(new Date()));
            store.insert("tasks", task);
            return status(200, "Task added");
        });

        // An edit changes what it sends; the level and area of a task stay as they were given.
        routes.put("postUpdateTask", r -> {
            JsonObject task = store.find("tasks", "id", r.get("id"));
            String refused = refused(r);
            if (task == null || refused != null) return status(400, task == null ? "Unknown task" : refused);
            for (String key : new String[]{"taskId", "title", "link", "mediaType"}) task.add(key, r.body.get(key));
            return status(200, "Task updated");
        });

        routes.put("postDeleteTask", r -> {
            JsonObject task = store.find("tasks", "id", r.get("id"));
            if (task == null) return status(400, "Unknown task");
            store.table("tasks").remove(task);
            return status(200, "Task deleted");
        });

        /* doing tasks */

        // The volunteer's tasks (those given to their area), each with "status": Completed once done.
        routes.put("getTasks", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return status(400, "Unknown user");
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.table("tasks")) {
                if (!visibleTo(task, user)) continue;
                JsonObject out = task.deepCopy();
                out.addProperty("status", done(store, str(user, "id"), str(task, "taskId"), null) ? "Completed" : "Pending");
                tasks.add(out);
            }
            return withList(200, "Tasks", "response", tasks);
        });

        routes.put("getTwitterInfo", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return status(400, "Unknown user");
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.table("tasks")) {
                if (task.get("mediaType").getAsInt() == 1 && visibleTo(task, user)) {
                    JsonObject out = new JsonObject();
                    for (String key : new String[]{"taskId", "title", "link"}) out.add(key, task.get(key));
                    String userId = str(user, "id"), taskId = str(task, "taskId");
                    out.addProperty("like", done(store, userId, taskId, "Completed") ? 1 : 0);
                    out.addProperty("retweet", done(store, userId, taskId, "retweet") ? 1 : 0);
                    out.addProperty("comment", done(store, userId, taskId, "twittercomment") ? 1 : 0);
                    tasks.add(out);
                }
            }
            return withList(200, "Twitter tasks", "TwitterResponse", tasks);
        });

        routes.put("postUpdateUserTask", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null || store.find("tasks", "taskId", r.get("taskId")) == null || empty(r.get("status"))) {
                return status(400, "Unknown user or task");
            }
            user.addProperty("lastActive", time(System.currentTimeMillis()));
            if (!done(store, r.get("userId"), r.get("taskId"), r.get("status"))) {
                JsonObject record = r.body.deepCopy();
                record.addProperty("date", time(System.currentTimeMillis()));
                store.insert("user_tasks", record);
                int points = user.has("points") ? user.get("points").getAsInt() : 0;
                user.addProperty("points", points + Integer.parseInt(r.get("points")));
            }
            return status(200, "Task updated");
        });

        /* statistics */

        routes.put("getTaskDetailsBasedOnDate", r -> {
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.table("tasks")) {
                String day = str(task, "createdDate").substring(0, 10);
                if (day.compareTo(r.get("fromDate")) >= 0 && day.compareTo(r.get("toDate")) <= 0) {
                    int[] counts = completion(store, task, approved(store, new String[0]));
                    JsonObject out = new JsonObject();
                    for (String key : new String[]{"taskId", "title", "createdDate", "mediaType"}) out.add(key, task.get(key));
                    out.addProperty("completed", counts[0]);
                    out.addProperty("total", counts[0] + counts[1]);
                    tasks.add(out);
                }
            }
            return withList(200, "Tasks", "Tasks", tasks);
        });

        // Type 0-3: the areas one level down from the one named, each with how many of its volunteers
        // have done the task and how many have not; type 4: the village's volunteers, each with that.
        routes.put("getTaskTeamDetails", r -> {
            JsonObject q;
            try {
                q = JsonParser.parseString(r.get("taskRequestJson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(400, "A task request is needed");
            }
            JsonObject task = store.find("tasks", "taskId", str(q, "taskId"));
            int type = q.has("type") ? q.get("type").getAsInt() : 0;
            if (task == null || type < 0 || type > 4) return status(400, "Unknown task");
            String[] area = {str(q, "district"), str(q, "constituency"), str(q, "mandal"), str(q, "village")};
            List<JsonObject> users = approved(store, Arrays.copyOf(area, type));
            JsonArray rows = new JsonArray();
            if (type == 4) {
                for (JsonObject user : users) {
                    if (!visibleTo(task, user)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("name", str(user, "name"));
                    row.addProperty("phoneNumber", str(user, "phoneNumber"));
                    row.addProperty("status", done(store, str(user, "id"), str(task, "taskId"), null) ? "Completed" : "Pending");
                    rows.add(row);
                }
            } else {
                for (Map.Entry<String, List<JsonObject>> group : groups(users, AREA[type]).entrySet()) {
                    int[] counts = completion(store, task, group.getValue());
                    if (counts[0] + counts[1] == 0) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("name", group.getKey());
                    row.addProperty("completed", counts[0]);
                    row.addProperty("pending", counts[1]);
                    rows.add(row);
                }
            }
            return withList(200, "Task details", "Tasks", rows);
        });

        routes.put("getAllConsCount", r -> {
            Map<String, int[]> counts = new LinkedHashMap<>();
            for (JsonObject user : store.table("users")) {
                if (str(user, "district").isEmpty() || str(user, "constancy").isEmpty()) continue;
                int[] c = counts.computeIfAbsent(str(user, "district") + "\n" + str(user, "constancy"), k -> new int[2]);
                if (str(user, "status").equalsIgnoreCase("Approved")) c[0]++;
                else if (str(user, "status").equalsIgnoreCase("Pending")) c[1]++;
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, int[]> e : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("district", e.getKey().split("\n")[0]);
                row.addProperty("constituency", e.getKey().split("\n")[1]);
                row.addProperty("approved", String.valueOf(e.getValue()[0]));
                row.addProperty("pending", String.valueOf(e.getValue()[1]));
                rows.add(row);
            }
            return withList(200, "Volunteers by constituency", "ActiveUsers", rows);
        });

        // The approved volunteers of the areas one level down from the one named (type 0: the
        // districts), with how many were active from fromDate to toDate.
        routes.put("getActiveUserPer", r -> {
            JsonObject q;
            try {
                q = JsonParser.parseString(r.get("activeRequestJson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(400, "A request is needed");
            }
            int type = q.has("type") ? q.get("type").getAsInt() : 0;
            if (type < 0 || type > 3 || empty(str(q, "fromDate")) || empty(str(q, "toDate"))) {
                return status(400, "A level and dates are needed");
            }
            String[] area = {str(q, "district"), str(q, "constituency"), str(q, "mandal")};
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> group : groups(approved(store, Arrays.copyOf(area, type)), AREA[type]).entrySet()) {
                int active = 0;
                for (JsonObject user : group.getValue()) {
                    String day = str(user, "lastActive");
                    if (day.length() >= 10 && day.substring(0, 10).compareTo(str(q, "fromDate")) >= 0
                            && day.substring(0, 10).compareTo(str(q, "toDate")) <= 0) active++;
                }
                int total = group.getValue().size();
                JsonObject row = new JsonObject();
                row.addProperty("name", group.getKey());
                row.addProperty("total", String.valueOf(total));
                row.addProperty("active", String.valueOf(active));
                row.addProperty("percentage", String.format("%.2f", 100.0 * active / total));
                rows.add(row);
            }
            return withList(200, "Active users", "ActiveUsers", rows);
        });

        // The dashboard of the user's area at the level given ("state" is all of it).
        routes.put("getStaticCount", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return status(400, "Unknown user");
            int depth = Arrays.asList(AREA).indexOf(r.get("level")) + 1;
            String[] area = new String[depth];
            for (int i = 0; i < depth; i++) area[i] = str(user, AREA[i]);
            return dashboard(store, area);
        });

        routes.put("getDistrictWiseStats", r -> dashboard(store, new String[]{r.get("district")}));

        routes.put("getUserStatsGraph", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return status(400, "Unknown user");
            JsonObject out = new JsonObject();
            out.addProperty("Status", 200);
            String[] media = {"Facebook", "Twitter"};
            for (int m = 0; m < media.length; m++) {
                int total = 0, completed = 0;
                for (JsonObject task : store.table("tasks")) {
                    if (task.get("mediaType").getAsInt() != m || !visibleTo(task, user)) continue;
                    total++;
                    if (done(store, str(user, "id"), str(task, "taskId"), null)) completed++;
                }
                JsonObject counts = new JsonObject();
                counts.addProperty("Total", total);
                counts.addProperty("Pending", total - completed);
                counts.addProperty("Completed", completed);
                out.add(media[m], counts);
            }
            out.addProperty("lastActive", str(user, "lastActive"));
            return out.toString();
        });

        /* Twitter: what the signed-in Twitter user did (the user of the request's OAuth token) */

        routes.put("twitter/1.1/favorites/list.json", r -> tweets(store, r, "favorite"));
        routes.put("twitter/1.1/statuses/user_timeline.json", r -> tweets(store, r, null));
        routes.put("twitter/1.1/favorites/create.json", r -> onTwitter(store, r, "favorite", r.get("id")));
        routes.put("twitter/1.1/statuses/retweet/:id.json", r -> onTwitter(store, r, "retweet", r.get("id")));
        routes.put("twitter/1.1/statuses/update.json", r -> onTwitter(store, r, "reply", r.get("in_reply_to_status_id")));
    }

    /** Whether the task's level and area take in the user. */
    static boolean visibleTo(JsonObject task, JsonObject user) {
        int depth = Arrays.asList(AREA).indexOf(str(task, "level"));
        return depth < 0 || str(task, "levelName").equalsIgnoreCase(str(user, AREA[depth]));
    }

    /** Whether the user has done the task, with that status (or any, for null). */
    private static boolean done(Store store, String userId, String taskId, String status) {
        for (JsonObject record : store.table("user_tasks")) {
            if (str(record, "userId").equals(userId) && str(record, "taskId").equals(taskId)
                    && (status == null || str(record, "status").equals(status))) return true;
        }
        return false;
    }

    /** How many of the users the task is given to have done it, and how many have not. */
    private static int[] completion(Store store, JsonObject task, List<JsonObject> users) {
        int[] counts = new int[2];
        for (JsonObject user : users) {
            if (visibleTo(task, user)) counts[done(store, str(user, "id"), str(task, "taskId"), null) ? 0 : 1]++;
        }
        return counts;
    }

    /** The approved volunteers whose district, constituency, ... are those given (in that order). */
    private static List<JsonObject> approved(Store store, String[] area) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : inArea(store, area)) {
            if (str(user, "status").equalsIgnoreCase("Approved")) users.add(user);
        }
        return users;
    }

    private static List<JsonObject> inArea(Store store, String[] area) {
        List<JsonObject> users = new ArrayList<>();
        next:
        for (JsonObject user : store.table("users")) {
            if (str(user, "district").isEmpty()) continue;
            for (int i = 0; i < area.length; i++) {
                if (!str(user, AREA[i]).equalsIgnoreCase(area[i] == null ? "" : area[i])) continue next;
            }
            users.add(user);
        }
        return users;
    }

    private static Map<String, List<JsonObject>> groups(List<JsonObject> users, String key) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject user : users) groups.computeIfAbsent(str(user, key), k -> new ArrayList<>()).add(user);
        return groups;
    }

    /** Active and registered volunteers today, in the last 7 and 30 days; tasks done then; accounts. */
    private static String dashboard(Store store, String[] area) {
        List<JsonObject> users = inArea(store, area);
        long now = System.currentTimeMillis();
        String[] since = {time(now).substring(0, 10), time(now - 6 * DAY).substring(0, 10), time(now - 29 * DAY).substring(0, 10)};
        String[] periods = {"Today", "Weekly", "Monthly"};
        JsonObject active = new JsonObject(), registered = new JsonObject(), tasks = new JsonObject();
        for (int p = 0; p < periods.length; p++) {
            int a = 0, g = 0, t = 0;
            for (JsonObject user : users) {
                if (str(user, "lastActive").compareTo(since[p]) >= 0) a++;
                if (str(user, "createdDate").compareTo(since[p]) >= 0) g++;
                for (JsonObject record : store.table("user_tasks")) {
                    if (str(record, "userId").equals(str(user, "id")) && str(record, "date").compareTo(since[p]) >= 0) t++;
                }
            }
            active.addProperty(periods[p], a);
            registered.addProperty(periods[p], g);
            tasks.addProperty(periods[p], t);
        }
        int fb = 0, twitter = 0, both = 0;
        for (JsonObject user : users) {
            boolean f = !str(user, "fbUserId").isEmpty(), tw = !str(user, "twitterUserId").isEmpty();
            if (f && tw) both++;
            else if (f) fb++;
            else if (tw) twitter++;
        }
        JsonObject total = new JsonObject();
        total.addProperty("TotalFB", fb);
        total.addProperty("TotalTwitter", twitter);
        total.addProperty("TotalFBAndTwitter", both);
        total.addProperty("TotalUsers", users.size());
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.add("Active", active);
        out.add("Registered", registered);
        out.add("Tasks", tasks);
        out.add("Total", total);
        return out.toString();
    }

    /**
     * The Twitter user's favourites (action "favorite"), or timeline: their retweets and replies. An
     * unknown token gets Twitter's error.
     */
    private static String tweets(Store store, StubServer.Request r, String only) {
        JsonObject token = store.find("twitter_access_tokens", "oauth_token", r.get("oauth_token"));
        if (token == null) return "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}";
        JsonArray statuses = new JsonArray();
        for (JsonObject action : store.table("twitter_actions")) {
            String kind = str(action, "action");
            if (!str(action, "user_id").equals(str(token, "user_id")) || (only != null ? !only.equals(kind) : kind.equals("favorite"))) {
                continue;
            }
            JsonObject status = new JsonObject();
            status.addProperty("id", action.get(kind.equals("favorite") ? "tweetId" : "id").getAsLong());
            if (kind.equals("favorite")) {
                status.addProperty("favorited", true);
            } else if (kind.equals("retweet")) {
                JsonObject original = new JsonObject();
                original.addProperty("id", action.get("tweetId").getAsLong());
                original.addProperty("retweeted", true);
                status.add("retweeted_status", original);
            } else {
                status.addProperty("in_reply_to_status_id", action.get("tweetId").getAsLong());
            }
            statuses.add(status);
        }
        return statuses.toString();
    }

    /** Keeps what the Twitter user did to the tweet and answers with the status it made. */
    private static String onTwitter(Store store, StubServer.Request r, String action, String tweetId) {
        JsonObject token = store.find("twitter_access_tokens", "oauth_token", r.get("oauth_token"));
        if (token == null || tweetId == null || !tweetId.matches("\\d+")) {
            return "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}";
        }
        JsonObject record = new JsonObject();
        record.addProperty("user_id", str(token, "user_id"));
        record.addProperty("action", action);
        record.addProperty("tweetId", Long.parseLong(tweetId));
        store.insert("twitter_actions", record);
        JsonObject status = new JsonObject();
        status.addProperty("id", record.get("id").getAsLong());
        return status.toString();
    }

    /** Why a task from the app is refused: a field left empty, or an unknown media type. */
    private static String refused(StubServer.Request r) {
        for (String key : new String[]{"taskId", "title", "link", "mediaType"}) {
            if (empty(r.get(key))) return "The task's " + key + " is needed";
        }
        return r.get("mediaType").matches("[01]") ? null : "Unknown media type";
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String withList(int status, String description, String key, JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        out.add(key, list);
        return out.toString();
    }

    private static String status(int status, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        return out.toString();
    }

    private static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
