/*
 * Part of the stand-in for the app's server: the Facebook Graph API requests of the Facebook stand-in
 * (GraphRequest), "graph?path=/<id>&fields=...&access_token=...". The token must be one that "me"
 * has seen (a login on this device), else the reply is Graph's error 190. A person is a volunteer
 * with that Facebook id; its "link" is its profile page.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonObject;

import java.util.Map;

public class GraphEndpoints {

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        routes.put("graph", r -> {
            if (r.get("access_token") == null || store.find("facebook_accounts", "access_token", r.get("access_token")) == null) {
                return error(190, "Error validating access token: the session is invalid");
            }
            String id = r.get("path") == null ? "" : r.get("path").replaceFirst("^/", "");
            if (store.find("users", "fbUserId", id) == null) {
                return error(803, "Some of the aliases you requested do not exist: " + id);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("link", "https://www.facebook.com/" + id);
            return out.toString();
        });
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", code);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return out.toString();
    }
}
