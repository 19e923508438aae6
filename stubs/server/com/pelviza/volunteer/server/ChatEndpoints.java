/*
 * Part of the stand-in for the app's server: the member directory of a chat group. getGetContacts
 * lists the approved volunteers (table "users") of a state, district, constancy, mandal and village
 * (each given narrows it, ignoring case), by id, 20 a page: the page "index" starts after the user
 * id index - 20, so the app's first page asks index=20 and the next one the last id + 20.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class ChatEndpoints {

    private static final String[] AREA = {"state", "district", "constancy", "mandal", "village"};

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        routes.put("getGetContacts", r -> {
            int after = Integer.parseInt(r.get("index")) - 20;
            JsonArray page = new JsonArray();
            for (JsonObject user : store.table("users")) {
                if (page.size() < 20 && user.get("id").getAsInt() > after && inArea(user, r)
                        && "Approved".equals(text(user, "status"))) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("userId", user.get("id").getAsInt());
                    contact.addProperty("name", text(user, "name"));
                    contact.addProperty("phoneNumber", text(user, "phoneNumber"));
                    contact.add("fbUserId", user.get("fbUserId"));
                    page.add(contact);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("Status", 200);
            out.add("response", page);
            return out.toString();
        });
    }

    private static boolean inArea(JsonObject user, StubServer.Request r) {
        for (String level : AREA) {
            if (r.get(level) != null && !r.get(level).equalsIgnoreCase(text(user, level))) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : "";
    }
}
