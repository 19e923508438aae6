/*
 * Part of the stand-in for the app's server: the telephony behind group calls, a plain stand-in that
 * places no call. A call (table "group_calls") keeps its participants, each with the calls made to
 * it; a new call to a participant is "Queued", the next read of the call finds it answered
 * ("InProgress"), and ending the call makes every call "Completed". Its log tells whom it would dial.
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class GroupCallEndpoints {

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        routes.put("postGRUOPCall", r -> {
            if (!r.body.has("participants") || r.body.getAsJsonArray("participants").size() == 0) {
                return reply(400, "No participants", null);
            }
            JsonObject call = new JsonObject();
            call.addProperty("name", r.get("name"));
            call.addProperty("callStatus", "InProgress");
            call.add("participants", new JsonArray());
            store.insert("group_calls", call);
            call.addProperty("groupCallId", call.get("id").getAsString());
            for (JsonElement p : r.body.getAsJsonArray("participants")) {
                JsonObject participant = p.getAsJsonObject();
                dial(call, participant.has("name") ? participant.get("name").getAsString() : "",
                        participant.get("number").getAsString());
            }
            return reply(200, "Call started", call);
        });
        routes.put("getGroupCall", r -> {
            JsonObject call = store.find("group_calls", "groupCallId", r.get("groupCallId"));
            if (call == null) return reply(404, "No such call", null);
            for (JsonElement p : call.getAsJsonArray("participants")) {
                JsonObject last = latest(p.getAsJsonObject());
                if (last.get("callStatus").getAsString().equals("Queued")) last.addProperty("callStatus", "InProgress");
            }
            return reply(200, "Call", call);
        });
        routes.put("postAddGroupCallParticipant", r -> {
            JsonObject call = active(store, r.get("groupCallId"));
            if (call == null) return reply(400, "The call has ended", null);
            dial(call, r.get("name"), r.get("number"));
            return reply(200, "Participant added", call);
        });
        routes.put("postMuteGroupCallParticipant", r -> {
            JsonObject call = active(store, r.get("groupCallId"));
            JsonObject participant = call == null ? null : participant(call, r.get("number"));
            if (participant == null || !latest(participant).get("callStatus").getAsString().equals("InProgress")) {
                return reply(400, "Not in the call", null);
            }
            participant.addProperty("muted", Boolean.parseBoolean(r.get("mute")));
            StubServer.log("group call " + call.get("groupCallId").getAsString() + ": " + r.get("number")
                    + (participant.get("muted").getAsBoolean() ? " muted" : " unmuted"));
            return reply(200, "Done", call);
        });
        routes.put("postEndGroupCall", r -> {
            JsonObject call = active(store, r.get("groupCallId"));
            if (call == null) return reply(400, "The call has ended", null);
            call.addProperty("callStatus", "Completed");
            for (JsonElement p : call.getAsJsonArray("participants")) {
                latest(p.getAsJsonObject()).addProperty("callStatus", "Completed");
            }
            return reply(200, "Call ended", call);
        });
    }

    /** Adds a Queued call to the participant with this number, a new participant if there is none. */
    private static void dial(JsonObject call, String name, String number) {
        JsonObject participant = participant(call, number);
        if (participant == null) {
            participant = new JsonObject();
            participant.addProperty("name", name);
            participant.addProperty("number", number);
            participant.add("calls", new JsonArray());
            call.getAsJsonArray("participants").add(participant);
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("callStatus", "Queued");
        participant.getAsJsonArray("calls").add(attempt);
        participant.addProperty("muted", false);
        StubServer.log("group call " + call.get("groupCallId").getAsString() + ": dialling " + number);
    }

    private static JsonObject active(Store store, String id) {
        JsonObject call = store.find("group_calls", "groupCallId", id);
        return call != null && !call.get("callStatus").getAsString().equals("Completed") ? call : null;
    }

    private static JsonObject participant(JsonObject call, String number) {
        for (JsonElement p : call.getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("number").getAsString().equals(number)) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject latest(JsonObject participant) {
        JsonArray calls = participant.getAsJsonArray("calls");
        return calls.get(calls.size() - 1).getAsJsonObject();
    }

    private static String reply(int status, String description, JsonObject call) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Description", description);
        if (call != null) out.add("response", call);
        return out.toString();
    }
}
