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

        routes.put("updateTshirtStatus", r -> {
            JsonObject user = store.find("users", "id", r.get("userId"));
            if (user == null) return reply(400, "Unknown user", null);
            user.addProperty("tshirtDistributed", r.get("tshirtDistributed"));
            return reply(200, "T-shirt status updated", null);
        });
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
