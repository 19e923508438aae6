/*
 * Part of the stand-in for the app's server: the Facebook Graph API requests of the Facebook stand-in
 * (GraphRequest), "graph?path=/<id>&fields=...&access_token=...". The token must be one that "me"
 * has seen (a login on this device), else the reply is Graph's error 190. A person is a volunteer
 * with that Facebook id; its "link" is its profile page. A post's likes (fields=likes.summary(true))
 * tell whether the person of the token liked it; a like is "POST /<post>/likes" (table
 * "facebook_likes": fbId, postId). A person's picture, "graph/<id>/picture?width=..&height=..", is a plain
 * placeholder: a PNG of one solid colour in that size.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class GraphEndpoints {

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        routes.put("graph", r -> {
            if (r.get("access_token") == null || store.find("facebook_accounts", "access_token", r.get("access_token")) == null) {
                return error(190, "Error validating access token: the session is invalid");
            }
            String id = r.get("path") == null ? "" : r.get("path").replaceFirst("^/", "");
            String fbId = store.find("facebook_accounts", "access_token", r.get("access_token")).get("fbId").getAsString();
            // The person's like of a post (POST /<post>/likes), and a post's like summary.
            if (id.endsWith("/likes") && "POST".equalsIgnoreCase(r.get("method"))) {
                JsonObject like = new JsonObject();
                like.addProperty("fbId", fbId);
                like.addProperty("postId", id.substring(0, id.length() - "/likes".length()));
                store.insert("facebook_likes", like);
                return "{\"success\":true}";
            }
            if (r.get("fields") != null && r.get("fields").startsWith("likes")) {
                return likes(store, id, fbId);
            }
            if (store.find("users", "fbUserId", id) == null) {
                return error(803, "Some of the aliases you requested do not exist: " + id);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("link", "https://www.facebook.com/" + id);
            return out.toString();
        });
        routes.put("graph/:id/picture", r -> {
            BufferedImage image = new BufferedImage(Integer.parseInt(r.get("width")), Integer.parseInt(r.get("height")), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x3B5998));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            r.picture = png.toByteArray();
            return "";
        });
    }

    /** The post's likes: none listed, and a summary with their count and whether the person liked it. */
    private static String likes(Store store, String postId, String fbId) {
        int count = 0;
        boolean liked = false;
        for (JsonObject like : store.table("facebook_likes")) {
            if (like.get("postId").getAsString().equals(postId)) {
                count++;
                liked |= like.get("fbId").getAsString().equals(fbId);
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("total_count", count);
        summary.addProperty("can_like", true);
        summary.addProperty("has_liked", liked);
        JsonObject likes = new JsonObject();
        likes.add("data", new JsonArray());
        likes.add("summary", summary);
        JsonObject out = new JsonObject();
        out.addProperty("id", postId);
        out.add("likes", likes);
        return out.toString();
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
