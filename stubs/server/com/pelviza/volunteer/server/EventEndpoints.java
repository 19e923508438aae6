/*
 * Part of the stand-in for the app's server: events (table "events"). An event keeps what the app sent
 * (CreateEvent) and its invitees, each with a role (org, tra, mem), a join status (Pending, Accept,
 * Decline) and an attendance status; an invitee who is an app user is pushed an invitation
 * (Push, data message and eventId). The lists are split by the event's date against today's.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEndpoints {

    private static final String[] ROLES = {"org", "tra", "mem"};
    private static final String[] INFOS = {"organizersInfo", "trainersInfo", "membersInfo"};
    /** What view adds to an event for the app, not kept when an edited event comes back. */
    private static final String[] COMPUTED = {"joinStatus", "orgTotCount", "trainersTotCount", "memTotCount", "acceptCount",
            "rejectCount", "pendingCount", "attendCount", "invitationCount"};
    private static final String[] REGION = {"State", "state", "District", "district", "Constituency", "constancy",
            "Mandal", "mandal", "Village", "village"};

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        // A new event (no id) or an edit of one; its invitees come as organizersInfo, trainersInfo and
        // membersInfo ({name, phoneNumber}).
        routes.put("postCreateEvent", r -> {
            JsonObject event = r.body.has("id") ? store.find("events", "id", r.get("id")) : null;
            if (r.get("name") == null || r.get("eventDate") == null || r.get("createdBy") == null) {
                return status(400, "Name, date and creator are needed").toString();
            }
            JsonArray old = event == null ? new JsonArray() : event.getAsJsonArray("invitees");
            JsonObject saved = r.body.deepCopy();
            for (String key : COMPUTED) saved.remove(key);
            JsonArray invitees = new JsonArray();
            List<JsonObject> invited = new ArrayList<>();
            for (int i = 0; i < ROLES.length; i++) {
                if (!saved.has(INFOS[i])) continue;
                for (JsonElement e : saved.remove(INFOS[i]).getAsJsonArray()) {
                    String phone = e.getAsJsonObject().get("phoneNumber").getAsString();
                    JsonObject invitee = find(old, phone, ROLES[i]);
                    if (invitee == null) {
                        JsonObject user = store.find("users", "phoneNumber", phone);
                        invitee = new JsonObject();
                        invitee.addProperty("id", user == null ? 0 : user.get("id").getAsInt());
                        invitee.addProperty("name", user == null ? e.getAsJsonObject().get("name").getAsString() : user.get("name").getAsString());
                        invitee.addProperty("phoneNumber", phone);
                        invitee.addProperty("role", ROLES[i]);
                        invitee.addProperty("joinStatus", "Pending");
                        invitee.addProperty("status", "Not Attended");
                        if (find(invitees, phone, null) == null && user != null) invited.add(user);
                    }
                    invitees.add(invitee);
                }
            }
            saved.add("invitees", invitees);
            if (event == null) {
                store.insert("events", saved);
            } else {
                for (String key : saved.keySet()) event.add(key, saved.get(key));
                saved = event;
            }
            for (JsonObject user : invited) {
                Map<String, String> data = new HashMap<>();
                data.put("message", "New event: " + r.get("name") + " on " + r.get("eventDate") + " " + r.get("eventTime"));
                data.put("eventId", saved.get("id").getAsString());
                Push.toUser(user, data);
            }
            JsonObject out = status(200, event == null ? "Event created" : "Event updated");
            out.add("response", view(saved, null));
            return out.toString();
        });
        routes.put("getAllEventsByUserID", r -> {
            JsonObject out = status(200, "Events");
            String today = LocalDate.now().toString();
            for (String list : new String[]{"today", "upcoming", "completed"}) out.add(list, new JsonArray());
            for (JsonObject event : store.table("events")) {
                String userId = r.get("userId");
                if (userId.equals(event.get("createdBy").getAsString()) || invitee(event, userId) != null) {
                    int order = event.get("eventDate").getAsString().compareTo(today);
                    out.getAsJsonArray(order == 0 ? "today" : order > 0 ? "upcoming" : "completed").add(view(event, userId));
                }
            }
            return out.toString();
        });
        routes.put("getEventDetailsId", r -> {
            JsonObject event = store.find("events", "id", r.get("eventId"));
            if (event == null) return status(404, "No such event").toString();
            JsonObject out = status(200, "Event");
            out.add("response", view(event, r.get("userId")));
            return out.toString();
        });
        routes.put("postDeleteEvent", r -> {
            JsonObject event = store.find("events", "id", r.get("eventId"));
            if (event == null) return status(404, "No such event").toString();
            store.table("events").remove(event);
            return status(200, "Event deleted").toString();
        });
        routes.put("postUpdateEventJoinStatus", r -> update(store, r, "joinStatus"));
        routes.put("postUpdateEventAttendanceStatus", r -> update(store, r, "status"));
        routes.put("getMembersInfo", r -> {
            JsonObject event = store.find("events", "id", r.get("eventId"));
            if (event == null) return status(404, "No such event").toString();
            JsonObject out = status(200, "Members");
            for (String join : new String[]{"Accept", "Decline", "Pending"}) out.add(join, new JsonArray());
            for (JsonElement e : event.getAsJsonArray("invitees")) {
                out.getAsJsonArray(e.getAsJsonObject().get("joinStatus").getAsString()).add(info(e.getAsJsonObject()));
            }
            return out.toString();
        });
        routes.put("getOrgInfo", r -> infos(store, r, "org"));
        routes.put("getTraInfo", r -> infos(store, r, "tra"));
        // Answered as EventAttendances: every invitee with userId, name, phoneNumber and status.
        routes.put("getUserEventAttendances", r -> {
            JsonObject event = store.find("events", "id", r.get("eventId"));
            if (event == null) return status(404, "No such event").toString();
            JsonArray list = new JsonArray();
            for (JsonElement e : event.getAsJsonArray("invitees")) {
                JsonObject a = info(e.getAsJsonObject());
                a.addProperty("userId", a.remove("id").getAsInt());
                a.addProperty("status", e.getAsJsonObject().get("status").getAsString());
                list.add(a);
            }
            JsonObject out = status(200, "Attendances");
            out.add("response", list);
            return out.toString();
        });
        // Answered as FollowUpNum: the invitees the organiser still has to follow up, those not accepted.
        routes.put("getEventFollowers", r -> {
            JsonObject event = store.find("events", "id", r.get("eventId"));
            if (event == null) return status(404, "No such event").toString();
            JsonArray list = new JsonArray();
            for (JsonElement e : event.getAsJsonArray("invitees")) {
                JsonObject invitee = e.getAsJsonObject();
                if (invitee.get("joinStatus").getAsString().equals("Accept")) continue;
                JsonObject follow = new JsonObject();
                follow.addProperty("id", list.size() + 1);
                follow.addProperty("eventId", event.get("id").getAsInt());
                follow.addProperty("organizerId", Integer.parseInt(r.get("userId")));
                follow.addProperty("followupUserId", invitee.get("id").getAsInt());
                follow.addProperty("followupUserNo", invitee.get("phoneNumber").getAsString());
                follow.addProperty("followupUserName", invitee.get("name").getAsString());
                list.add(follow);
            }
            JsonObject out = status(200, "Follow ups");
            out.add("response", list);
            return out.toString();
        });
        // Answered as UserAll: the approved app users of the user's area at the level.
        routes.put("getAppUserByRegion", r -> {
            JsonObject me = store.find("users", "id", r.get("userId"));
            String key = "state";
            for (int i = 0; i < REGION.length; i += 2) if (REGION[i].equals(r.get("level"))) key = REGION[i + 1];
            JsonArray list = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (me != null && "Approved".equals(str(u, "status")) && str(me, key) != null && str(me, key).equals(str(u, key))) {
                    JsonObject user = u.deepCopy();
                    user.remove("password");
                    list.add(user);
                }
            }
            JsonObject out = status(200, "Users");
            out.add("response", list);
            return out.toString();
        });
        // A completed event's report: input.json ([{eventId, orgCount, trainersCount, memCount, notes,
        // leadersAttended}]) and the photos, kept as files whose file: URLs the event's attachments give.
        routes.put("postMultiPart", r -> {
            byte[] json = r.parts.get("input.json");
            if (json == null) return status(400, "No report").toString();
            JsonObject report = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonArray().get(0).getAsJsonObject();
            JsonObject event = store.find("events", "id", report.get("eventId").getAsString());
            if (event == null) return status(404, "No such event").toString();
            for (String key : new String[]{"orgCount", "trainersCount", "memCount", "notes"}) event.add(key, report.get(key));
            event.addProperty("leaders", report.get("leadersAttended").toString());
            JsonArray attachments = new JsonArray();
            try {
                for (Map.Entry<String, byte[]> part : r.parts.entrySet()) {
                    if (part.getKey().equals("input.json") || part.getValue().length == 0) continue;
                    File file = File.createTempFile(part.getKey(), ".jpg");
                    Files.write(file.toPath(), part.getValue());
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("name", part.getKey());
                    attachment.addProperty("url", file.toURI().toString());
                    attachments.add(attachment);
                }
            } catch (Exception e) {
                return status(500, e.toString()).toString();
            }
            event.add("eventAttachments", attachments);
            return status(200, "Event report saved").toString();
        });
    }

    /** The event as CreateEvent, for the user (joinStatus is theirs), with its invitees as lists and counts. */
    private static JsonObject view(JsonObject event, String userId) {
        JsonObject out = event.deepCopy();
        JsonArray invitees = out.remove("invitees").getAsJsonArray();
        String[] totals = {"orgTotCount", "trainersTotCount", "memTotCount"};
        for (int i = 0; i < ROLES.length; i++) {
            JsonArray list = new JsonArray();
            for (JsonElement e : invitees) {
                if (e.getAsJsonObject().get("role").getAsString().equals(ROLES[i])) list.add(info(e.getAsJsonObject()));
            }
            out.add(INFOS[i], list);
            out.addProperty(totals[i], list.size());
        }
        int accept = 0, decline = 0, attended = 0;
        for (JsonElement e : invitees) {
            String join = e.getAsJsonObject().get("joinStatus").getAsString();
            if (join.equals("Accept")) accept++;
            if (join.equals("Decline")) decline++;
            if (e.getAsJsonObject().get("status").getAsString().equals("Attended")) attended++;
        }
        out.addProperty("acceptCount", accept);
        out.addProperty("rejectCount", decline);
        out.addProperty("pendingCount", invitees.size() - accept - decline);
        out.addProperty("attendCount", attended);
        out.addProperty("invitationCount", invitees.size());
        JsonObject me = invitee(event, userId);
        if (me != null) out.addProperty("joinStatus", me.get("joinStatus").getAsString());
        return out;
    }

    private static String update(Store store, StubServer.Request r, String key) {
        JsonObject event = store.find("events", "id", r.get("eventId"));
        JsonObject invitee = event == null ? null : invitee(event, r.get("userId"));
        if (invitee == null) return status(400, "Not invited").toString();
        invitee.addProperty(key, r.get("status"));
        return status(200, "Updated").toString();
    }

    private static String infos(Store store, StubServer.Request r, String role) {
        JsonObject event = store.find("events", "id", r.get("eventId"));
        if (event == null) return status(404, "No such event").toString();
        JsonArray list = new JsonArray();
        for (JsonElement e : event.getAsJsonArray("invitees")) {
            if (e.getAsJsonObject().get("role").getAsString().equals(role)) list.add(info(e.getAsJsonObject()));
        }
        JsonObject out = status(200, "Info");
        out.add("response", list);
        return out.toString();
    }

    private static JsonObject info(JsonObject invitee) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "name", "phoneNumber"}) info.add(key, invitee.get(key));
        return info;
    }

    private static JsonObject invitee(JsonObject event, String userId) {
        for (JsonElement e : event.getAsJsonArray("invitees")) {
            if (userId != null && userId.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(JsonArray invitees, String phone, String role) {
        for (JsonElement e : invitees) {
            JsonObject invitee = e.getAsJsonObject();
            if (invitee.get("phoneNumber").getAsString().equals(phone) && (role == null || invitee.get("role").getAsString().equals(role))) {
                return invitee;
            }
        }
        return null;
    }

    private static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : null;
    }

    private static JsonObject status(int status, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        return out;
    }
}
