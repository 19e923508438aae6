/*
 * Part of the stand-in for the app's server: the endpoints of the outreach jobs. WhatsApp groups go to
 * whatsapp_groups; NRI and NRA contacts to the tables "nri" and "nra" (each with the uploader's userId
 * and its home place: userDist, userCon, userMandal, userVillage). The party's YouTube channels
 * (youtube_channels) and their videos (youtube_videos) are held from the start, with a few NRI and NRA
 * contacts; "youtube/v3/search" answers the youtubeparser stand-in in the shape of YouTube's search.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OutreachEndpoints {

    /** Rows in one page of getNRINRAUsers. */
    static final int NRI_PAGE = 20;

    /** Channel id, name, district, subscribers, videos held. */
    private static final String[][] CHANNELS = {
            {"UCclLEo-UkUpWGHy6VAdYblQ", "CBN Army", "Guntur", "15400", "25"},
            {"UC6QdC5UpJBBnTuvhyhXHo-g", "Thank You CM Sir", "Krishna", "8200", "3"},
    };

    /** Contacts held from the start: type, name, mobile, home district, constituency, mandal, village. */
    private static final String[][] CONTACTS = {
            {"nri", "RAVI TEJA", "+14085550101", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU"},
            {"nri", "SWATHI K", "+447700900102", "GUNTUR", "TENALI", "TENALI", "KATEVARAM"},
            {"nri", "ANIL P", "+971501230103", "KRISHNA", "GUDIVADA", "GUDIVADA", "MOTURU"},
            {"nra", "SRINIVAS M", "9845000104", "GUNTUR", "MANGALAGIRI", "TADEPALLE", "UNDAVALLI"},
    };

    /** The keys of each type's name and mobile number, and the fields a new record must have. */
    private static final Map<String, String[]> REQUIRED = Map.of(
            "nri", new String[]{"nriName", "NRIMobileNumber", "fatherOrMotherName", "fatherOrMotherNumber"},
            "nra", new String[]{"nraName", "nraMobileNumber", "fatherOrMotherName", "fatherOrMotherNumber"});

    /** The record keys of the drill-down's levels: district, constituency, mandal, village. */
    private static final String[] PLACE_KEYS = {"userDist", "userCon", "userMandal", "userVillage"};
    private static final String[] REQUEST_KEYS = {"district", "constituency", "mandal", "village"};

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        for (String[] c : CHANNELS) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channelId", c[0]);
            channel.addProperty("channelName", c[1]);
            channel.addProperty("channelDistrict", c[2]);
            channel.addProperty("subscriberCount", Integer.parseInt(c[3]));
            store.insert("youtube_channels", channel);
            for (int i = 1; i <= Integer.parseInt(c[4]); i++) {
                JsonObject video = new JsonObject();
                video.addProperty("channelId", c[0]);
                video.addProperty("videoId", c[0].substring(2, 8) + i);
                video.addProperty("title", c[1] + " video " + i);
                video.addProperty("publishedAt", String.format("2019-01-%02dT10:00:00.000Z", i));
                store.insert("youtube_videos", video);
            }
        }
        for (String[] c : CONTACTS) {
            String[] keys = REQUIRED.get(c[0]);
            JsonObject contact = new JsonObject();
            contact.addProperty("userId", "1");
            contact.addProperty(keys[0], c[1]);
            contact.addProperty(keys[1], c[2]);
            contact.addProperty("fatherOrMotherName", "K " + c[1].split(" ")[0] + " SR");
            contact.addProperty("fatherOrMotherNumber", "98480" + c[2].substring(c[2].length() - 5));
            contact.addProperty("relation", "Father");
            for (int i = 0; i < 4; i++) contact.addProperty(PLACE_KEYS[i], c[3 + i]);
            store.insert(c[0], contact);
        }

        // A group with its place and admins; the app shows "Response".
        routes.put("uploadWhatsAppDetails", request -> {
            JsonObject reply = new JsonObject();
            if (empty(request.get("groupName")) || empty(request.get("groupType"))) {
                reply.addProperty("Status", 500);
                reply.addProperty("Response", "Group name and type are required");
                return reply.toString();
            }
            StubServer.log("WhatsApp group stored: " + store.insert("whatsapp_groups", request.body.deepCopy()));
            reply.addProperty("Status", 200);
            reply.addProperty("Response", "WhatsApp group details uploaded");
            return reply.toString();
        });

        // The channels, each with the count of its videos held here.
        routes.put("getYoutubeChannelInfo", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject channel : store.table("youtube_channels")) {
                JsonObject out = channel.deepCopy();
                out.addProperty("videoCount", videos(store, channel.get("channelId").getAsString(), false).size());
                list.add(out);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("Response", list);
            return reply.toString();
        });

        // A page of a channel's videos: maxResults from the row that pageToken names (0 without one),
        // newest first for order=date; nextPageToken names the next page while there is one.
        routes.put("youtube/v3/search", request -> {
            if (empty(request.get("channelId")) || empty(request.get("key"))) {
                return "{\"error\":{\"code\":400,\"message\":\"channelId and key are required\"}}";
            }
            List<JsonObject> all = videos(store, request.get("channelId"), "date".equals(request.get("order")));
            int start = empty(request.get("pageToken")) ? 0 : Integer.parseInt(request.get("pageToken"));
            int end = Math.min(all.size(), start + Integer.parseInt(request.get("maxResults")));
            JsonArray items = new JsonArray();
            for (JsonObject video : all.subList(Math.min(start, end), end)) {
                JsonObject id = new JsonObject();
                id.addProperty("videoId", video.get("videoId").getAsString());
                JsonObject high = new JsonObject();
                high.addProperty("url", "https://i.ytimg.com/vi/" + video.get("videoId").getAsString() + "/hqdefault.jpg");
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("high", high);
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", video.get("title").getAsString());
                snippet.addProperty("publishedAt", video.get("publishedAt").getAsString());
                snippet.add("thumbnails", thumbnails);
                JsonObject item = new JsonObject();
                item.add("id", id);
                item.add("snippet", snippet);
                items.add(item);
            }
            JsonObject reply = new JsonObject();
            if (end < all.size()) reply.addProperty("nextPageToken", String.valueOf(end));
            reply.add("items", items);
            return reply.toString();
        });

        // A page of the contacts the user uploaded, from the 1-based row "index".
        routes.put("getNRINRAUsers", request -> {
            String type = request.get("type");
            if (empty(type) || !REQUIRED.containsKey(type.toLowerCase()) || empty(request.get("index"))) {
                return status(500, "Type and index are required");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject contact : store.table(type.toLowerCase())) {
                if (str(contact, "userId") != null && str(contact, "userId").equals(request.get("userId"))) mine.add(contact);
            }
            int start = Math.max(0, Integer.parseInt(request.get("index")) - 1);
            JsonArray users = new JsonArray();
            for (JsonObject contact : mine.subList(Math.min(start, mine.size()), Math.min(mine.size(), start + NRI_PAGE))) {
                users.add(contact);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("Users", users);
            return reply.toString();
        });

        routes.put("postNRIData", request -> addContact(store, "nri", request.body));
        routes.put("postNRAData", request -> addContact(store, "nra", request.body));

        // An edited contact (userJson, with its id) replaces the stored one of that type.
        routes.put("postUpdateNRINRAUser", request -> {
            String type = request.get("type");
            JsonObject edited;
            try {
                edited = JsonParser.parseString(request.get("userJson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(500, "Contact details are required");
            }
            JsonObject contact = type == null || !edited.has("id") ? null
                    : store.find(type.toLowerCase(), "id", edited.get("id").getAsString());
            if (contact == null) return status(404, "No such contact");
            for (Map.Entry<String, JsonElement> field : edited.entrySet()) {
                contact.add(field.getKey(), field.getValue());
            }
            return status(200, "Contact details updated");
        });

        // Counts of the contacts per district (type 0), constituency (1), mandal (2) or village (3)
        // within the place the request gives, or the people of that place (4).
        routes.put("getNRIOrNRATeamDetails", request -> {
            JsonObject query;
            try {
                query = JsonParser.parseString(request.get("teamRequestJson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return status(500, "Request details are required");
            }
            String type = query.has("userType") ? query.get("userType").getAsString().toLowerCase() : "";
            if (!REQUIRED.containsKey(type) || !query.has("type")) {
                return status(500, "User type and level are required");
            }
            int level = query.get("type").getAsInt();
            Map<String, Integer> counts = new LinkedHashMap<>();
            JsonArray info = new JsonArray();
            for (JsonObject contact : store.table(type)) {
                boolean inPlace = true;
                for (int i = 0; i < 4; i++) {
                    if (query.has(REQUEST_KEYS[i])
                            && !query.get(REQUEST_KEYS[i]).getAsString().equalsIgnoreCase(str(contact, PLACE_KEYS[i]))) {
                        inPlace = false;
                    }
                }
                if (!inPlace) continue;
                if (level < 4) {
                    counts.merge(str(contact, PLACE_KEYS[level]), 1, Integer::sum);
                } else {
                    JsonObject person = new JsonObject();
                    person.addProperty("userName", str(contact, REQUIRED.get(type)[0]));
                    person.addProperty("phoneNumber", str(contact, REQUIRED.get(type)[1]));
                    person.addProperty("id", contact.get("id").getAsString());
                    info.add(person);
                }
            }
            for (Map.Entry<String, Integer> count : counts.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("name", count.getKey());
                row.addProperty("count", String.valueOf(count.getValue()));
                info.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("UserInfo", info);
            return reply.toString();
        });

        routes.put("getNRIOrNRADetailsBasedOnId", request -> {
            String type = request.get("type");
            JsonObject contact = type == null ? null : store.find(type.toLowerCase(), "id", request.get("id"));
            if (contact == null) return status(404, "No such contact");
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", 200);
            reply.add("UserInfo", contact);
            return reply.toString();
        });
    }

    private static String addContact(Store store, String type, JsonObject contact) {
        for (String key : REQUIRED.get(type)) {
            if (empty(str(contact, key))) {
                return status(500, "Name, mobile number and guardian's name and number are required");
            }
        }
        store.insert(type, contact.deepCopy());
        return status(200, type.toUpperCase() + " details uploaded");
    }

    /** The channel's videos, newest first when byDate. */
    private static List<JsonObject> videos(Store store, String channelId, boolean byDate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : store.table("youtube_videos")) {
            if (video.get("channelId").getAsString().equals(channelId)) list.add(video);
        }
        if (byDate) list.sort(Comparator.comparing((JsonObject v) -> v.get("publishedAt").getAsString()).reversed());
        return list;
    }

    private static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : null;
    }

    private static String status(int status, String description) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        return out.toString();
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
