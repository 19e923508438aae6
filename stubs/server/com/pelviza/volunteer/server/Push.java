/*
 * Part of the stand-in for the app's server: its push messages. Each goes to Firebase messaging's
 * cloud stand-in, whose receiver for this machine's device the app leaves in the system property
 * "firebase.messaging.device" (the app runs apart from the server, in Robolectric's class loader).
 * "firebase/chatMessage" is the route by which the database stand-in (Firebase's backend) has a
 * one-to-one chat message pushed to its receiver ("to", a phone number), with the sender's number
 * ("from") as "message_send_name" and its text as "message".
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class Push {

    static void register(Map<String, StubServer.Endpoint> routes, Store store) {
        routes.put("firebase/chatMessage", r -> {
            Map<String, String> data = new HashMap<>();
            data.put("message_send_name", r.get("from"));
            data.put("message", r.get("message"));
            return "{\"delivered\":" + toUser(store.find("users", "phoneNumber", r.get("to")), data) + "}";
        });
    }

    /** Sends data to the user's device (its "gcmId"); true when it reached the device here. */
    @SuppressWarnings("unchecked")
    public static boolean toUser(JsonObject user, Map<String, String> data) {
        Object device = System.getProperties().get("firebase.messaging.device");
        if (user == null || !user.has("gcmId") || device == null) return false;
        StubServer.log("push to " + user.get("phoneNumber").getAsString() + ": " + data);
        return ((BiFunction<String, Map<String, String>, Boolean>) device).apply(user.get("gcmId").getAsString(), data);
    }
}
