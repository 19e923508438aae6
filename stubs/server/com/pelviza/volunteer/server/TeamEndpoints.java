/*
 * Part of the stand-in for the app's server: the endpoints of the team jobs, over the volunteers of
 * table "users" (AccountEndpoints). A committee member is a volunteer whose "adminRole" is a committee
 * role (VolunteerUtils / CommitteContstants: 9-18 state, 21-28 district, 31-38 constituency, 41-48
 * mandal, 51-58 village) and whose "region" (set with the role), or else its own area at that level,
 * is the committee's place. The server starts with a few committee members in GUNTUR.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TeamEndpoints {

    /** Name, phone, role, district, constituency, mandal, village. */
    private static final String[][] COMMITTEE = {
            {"Srinivasa Rao", "9440009101", "11", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU"},
            {"Padma Latha", "9440009102", "16", "KRISHNA", "GUDIVADA", "GUDIVADA", ""},
            {"Venkata Ramana", "9440009103", "21", "GUNTUR", "TENALI", "TENALI", ""},
            {"Anjaneyulu", "9440009104", "41", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "ATMAKUR"},
            {"Rama Devi", "9440009105", "43", "GUNTUR", "MANGALAGIRI", "TADEPALLE", ""},
            {"Suresh Babu", "9440009106", "51", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU"},
    };

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        for (String[] c : COMMITTEE) {
            JsonObject user = new JsonObject();
            user.addProperty("name", c[0]);
            user.addProperty("phoneNumber", c[1]);
            user.addProperty("adminRole", c[2]);
            user.addProperty("state", "ANDHRA PRADESH");
            user.addProperty("district", c[3]);
            user.addProperty("constancy", c[4]);
            user.addProperty("mandal", c[5]);
            user.addProperty("village", c[6]);
            user.addProperty("otpVerified", "Yes");
            user.addProperty("status", "Approved");
            store.insert("users", user);
        }

        /* committees */

        // name: the place, or for "Mandal" a comma-joined list of mandals.
        routes.put("getCommities", r -> {
            String level = r.get("level") == null ? "" : r.get("level");
            String[] keys = {"State", "state", "9", "18", "District", "district", "21", "28",
                    "Constituency", "constancy", "31", "38", "Mandal", "mandal", "41", "48", "Village", "village", "51", "58"};
            int at = Arrays.asList(keys).indexOf(level);
            if (at < 0 || r.get("name") == null) return reply(400, "Unknown committee level", null);
            List<String> places = Arrays.asList(r.get("name").toUpperCase().split("\\s*,\\s*"));
            JsonArray members = new JsonArray();
            for (JsonObject u : store.table("users")) {
                int role = number(str(u, "adminRole"));
                String region = str(u, "region").isEmpty() ? str(u, keys[at + 1]) : str(u, "region");
                if (role >= Integer.parseInt(keys[at + 2]) && role <= Integer.parseInt(keys[at + 3])
                        && places.contains(region.toUpperCase())) {
                    JsonObject member = new JsonObject();
                    member.addProperty("name", str(u, "name"));
                    member.addProperty("phoneNumber", str(u, "phoneNumber"));
                    member.addProperty("adminRole", str(u, "adminRole"));
                    member.addProperty("region", region);
                    members.add(member);
                }
            }
            return reply(200, "Committee", members);
        });

        routes.put("getSearchName", r -> {
            String text = r.get("name") == null ? "" : r.get("name").trim().toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (!text.isEmpty() && str(u, "name").toLowerCase().contains(text)) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", str(u, "name"));
                    name.addProperty("phoneNumber", str(u, "phoneNumber"));
                    found.add(name);
                }
            }
            return found.size() == 0 ? reply(404, "No user found", null) : reply(200, "Users", found);
        });

        routes.put("postUpdateRole", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null || r.get("adminRole") == null) return reply(400, "Unknown user", null);
            user.addProperty("adminRole", r.get("adminRole"));
            user.addProperty("region", r.get("region"));
            return reply(200, "Role updated", null);
        });

        /* the team's approved and pending counts, area by area */

        // Level 0: the districts, then rows "NRI" and "NRA" when there are such volunteers (with a
        // type, the districts of those alone); 1: the constituencies of the district named; 2: the
        // mandals of the constituency named.
        routes.put("getUserList", r -> {
            Map<String, String> where = new java.util.LinkedHashMap<>();
            String key = "district";
            if ("1".equals(r.get("level"))) {
                where.put("district", r.get("name"));
                key = "constancy";
            } else if ("2".equals(r.get("level"))) {
                where.put("district", r.get("district"));
                where.put("constancy", r.get("name"));
                key = "mandal";
            }
            JsonArray rows = counts(store, r.get("type"), key, where);
            if ("0".equals(r.get("level")) && r.get("type") == null) {
                for (String resident : new String[]{"NRI", "NRA"}) {
                    JsonArray of = counts(store, resident, "userResident", new java.util.HashMap<>());
                    if (of.size() != 0) rows.add(of.get(0));
                }
            }
            return reply(200, "Team", rows);
        });
        routes.put("getUserPenAppMandalByConDis", r -> {
            Map<String, String> where = new java.util.LinkedHashMap<>();
            where.put("district", r.get("district"));
            where.put("constancy", r.get("constituency"));
            where.put("mandal", r.get("mandal"));
            return reply(200, "Team", counts(store, r.get("type"), "village", where));
        });
        routes.put("getUserPenAppByVillage", r -> {
            Map<String, String> where = new java.util.LinkedHashMap<>();
            where.put("district", r.get("district"));
            where.put("mandal", r.get("mandal"));
            where.put("village", r.get("village"));
            JsonArray users = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (ofType(u, r.get("type")) && matches(u, where)
                        && (str(u, "status").equalsIgnoreCase("Approved") || str(u, "status").equalsIgnoreCase("Pending"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", str(u, "name"));
                    row.addProperty("phoneNumber", str(u, "phoneNumber"));
                    row.addProperty("status", str(u, "status"));
                    users.add(row);
                }
            }
            return reply(200, "Volunteers", users);
        });

        /* registrations waiting for approval */

        // The pending volunteers of the approver's area (by its role: 9-18 all, 21-28 its district,
        // 31-38 its constituency, 41-48 its mandal, else its village): "NotApproved" those nobody
        // has approved yet, "FirstLevel" those with an approval (sendUserConfirmUserStatus) already,
        // and "response" all of them.
        routes.put("getPendingApprovalList", r -> {
            JsonObject approver = store.find("users", "id", r.get("userId"));
            if (approver == null) return reply(400, "Unknown user", null);
            int role = number(str(approver, "adminRole"));
            String key = role >= 9 && role <= 18 ? null : role >= 21 && role <= 28 ? "district"
                    : role >= 31 && role <= 38 ? "constancy" : role >= 41 && role <= 48 ? "mandal" : "village";
            JsonArray none = new JsonArray();
            JsonArray first = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (!str(u, "status").equalsIgnoreCase("Pending") || u == approver
                        || (key != null && !str(u, key).equalsIgnoreCase(str(approver, key)))) continue;
                JsonObject copy = u.deepCopy();
                copy.remove("password");
                boolean approved = store.find("approvals", "userId", str(u, "id")) != null;
                (approved ? first : none).add(copy);
            }
            JsonObject out = new JsonObject();
            out.addProperty("Status", 200);
            out.add("NotApproved", none);
            out.add("FirstLevel", first);
            JsonArray all = none.deepCopy();
            all.addAll(first);
            out.add("response", all);
            return out.toString();
        });

        // The users whose phone number is not verified, with the OTP last sent to it.
        routes.put("getPendingOTPList", r -> {
            JsonArray users = new JsonArray();
            for (JsonObject u : store.table("users")) {
                if (str(u, "otpVerified").equalsIgnoreCase("Yes")) continue;
                JsonObject otp = store.find("otps", "phoneNumber", str(u, "phoneNumber"));
                JsonObject row = new JsonObject();
                row.addProperty("name", str(u, "name"));
                row.addProperty("phoneNumber", str(u, "phoneNumber"));
                row.addProperty("otpVerified", str(u, "otpVerified"));
                row.addProperty("otp", otp == null ? "" : str(otp, "otp"));
                users.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("Status", 200);
            out.add("NotApproved", users);
            return out.toString();
        });

        /* My Ten: a volunteer's team of up to ten, built by requests (table "myten_requests": fromId,
           toId, status "Requested", "Accepted" or "Declined"); an accepted request makes its
           receiver a member of the sender's team. */

        // status "Requested": userId asks the volunteer with that phone to join its team; "Accepted"
        // or "Declined": userId answers the request that volunteer sent.
        routes.put("assignUser", r -> {
            JsonObject me = store.find("users", "id", r.get("userId"));
            JsonObject other = store.find("users", "phoneNumber", r.get("phoneNumber"));
            if (me == null || other == null) return reply(400, "Not an app user", null);
            if ("Requested".equals(r.get("status"))) {
                if (request(store, me, other) != null) return reply(409, "Already requested", null);
                JsonObject request = new JsonObject();
                request.addProperty("fromId", str(me, "id"));
                request.addProperty("toId", str(other, "id"));
                request.addProperty("status", "Requested");
                store.insert("myten_requests", request);
                return reply(200, "Request sent to " + str(other, "name"), null);
            }
            JsonObject request = request(store, other, me);
            if (request == null) return reply(400, "No request from " + str(other, "name"), null);
            request.addProperty("status", r.get("status"));
            // One is a member of one team: accepting another team's request leaves the former one.
            if ("Accepted".equals(r.get("status"))) store.table("myten_requests").removeIf(q -> q != request
                    && str(q, "toId").equals(str(me, "id")) && str(q, "status").equals("Accepted"));
            return reply(200, "You " + r.get("status").toLowerCase() + " the request of " + str(other, "name"), null);
        });
        routes.put("getAssignedUsers", r -> withTeam(store, requests(store, "fromId", r.get("userId"), "Accepted", "toId"), r.get("userId")));
        routes.put("getRequestedUserInfo", r -> withTeam(store, requests(store, "toId", r.get("userId"), "Requested", "fromId"), r.get("userId")));
        routes.put("getIRequstedUsers", r -> requests(store, "fromId", r.get("userId"), null, "toId").toString());
        // Takes the volunteer with that phone out of the team it joined.
        routes.put("deleteAssingedUser", r -> {
            JsonObject member = store.find("users", "phoneNumber", r.get("phoneNumber"));
            boolean removed = member != null && store.table("myten_requests").removeIf(q ->
                    str(q, "toId").equals(str(member, "id")) && str(q, "status").equals("Accepted"));
            return removed ? reply(200, "Member removed", null) : reply(400, "Not a team member", null);
        });

        routes.put("updateTshirtStatus", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user", null);
            user.addProperty("tshirtDistributed", r.get("tshirtDistributed"));
            return reply(200, "T-shirt status updated", null);
        });
    }

    /** The approved and pending volunteers of type (null or "normal": all, else "NRI" or "NRA") by the key's value. */
    private static JsonArray counts(Store store, String type, String key, Map<String, String> where) {
        Map<String, int[]> counts = new java.util.LinkedHashMap<>();
        for (JsonObject u : store.table("users")) {
            if (!ofType(u, type) || !matches(u, where)) continue;
            String name = str(u, key).isEmpty() ? "Others" : str(u, key);
            int[] c = counts.computeIfAbsent(name, k -> new int[2]);
            if (str(u, "status").equalsIgnoreCase("Approved")) c[0]++;
            else if (str(u, "status").equalsIgnoreCase("Pending")) c[1]++;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", e.getKey());
            row.addProperty("approved", String.valueOf(e.getValue()[0]));
            row.addProperty("pending", String.valueOf(e.getValue()[1]));
            rows.add(row);
        }
        return rows;
    }

    private static boolean ofType(JsonObject user, String type) {
        return type == null || type.equalsIgnoreCase("normal") || type.equalsIgnoreCase(str(user, "userResident"));
    }

    /** Whether the user's keys hold the values given, ignoring case; the value "Others" stands for none. */
    private static boolean matches(JsonObject user, Map<String, String> where) {
        for (Map.Entry<String, String> e : where.entrySet()) {
            if (e.getValue() == null) continue;
            String value = e.getValue().equalsIgnoreCase("Others") ? "" : e.getValue();
            if (!value.equalsIgnoreCase(str(user, e.getKey()))) return false;
        }
        return true;
    }

    private static JsonObject request(Store store, JsonObject from, JsonObject to) {
        for (JsonObject q : store.table("myten_requests")) {
            if (str(q, "fromId").equals(str(from, "id")) && str(q, "toId").equals(str(to, "id"))) return q;
        }
        return null;
    }

    /** {"Status":200,"list":[...]}: the other side (key other) of each request whose key holds the id, of that status if given. */
    private static JsonObject requests(Store store, String key, String id, String status, String other) {
        JsonArray list = new JsonArray();
        for (JsonObject q : store.table("myten_requests")) {
            if (str(q, key).equals(id) && (status == null || str(q, "status").equals(status))) {
                list.add(person(store.find("users", "id", str(q, other)), status == null ? str(q, "status") : null));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.add("list", list);
        return out;
    }

    /** out with "assignedTo": the leader of the team that the user joined, if any. */
    private static String withTeam(Store store, JsonObject out, String userId) {
        for (JsonObject q : store.table("myten_requests")) {
            if (str(q, "toId").equals(userId) && str(q, "status").equals("Accepted")) {
                out.add("assignedTo", person(store.find("users", "id", str(q, "fromId")), null));
            }
        }
        return out.toString();
    }

    private static JsonObject person(JsonObject user, String status) {
        JsonObject person = new JsonObject();
        person.addProperty("name", str(user, "name"));
        person.addProperty("phoneNumber", str(user, "phoneNumber"));
        if (status != null) person.addProperty("status", status);
        return person;
    }

    static String reply(int status, String description, Object response) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        if (response instanceof JsonArray) out.add("response", (JsonArray) response);
        if (response instanceof JsonObject) out.add("response", (JsonObject) response);
        return out.toString();
    }

    static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }

    static int number(String value) {
        return value.matches("\\d+") ? Integer.parseInt(value) : -1;
    }
}
