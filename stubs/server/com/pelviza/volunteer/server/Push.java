/*
 * Part of the stand-in for the app's server: its push messages. Each goes to Firebase messaging's
 * cloud stand-in, whose receiver for this machine's device the app leaves in the system property
 * "firebase.messaging.device" (the app runs apart from the server, in Robolectric's class loader).
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiFunction;

public class Push {

    /** Sends data to the user's device (its "gcmId"); true when it reached the device here. */
    @SuppressWarnings("unchecked")
    public static boolean toUser(JsonObject user, Map<String, String> data) {
        Object device = System.getProperties().get("firebase.messaging.device");
        if (user == null || !user.has("gcmId") || device == null) return false;
        StubServer.log("push to " + user.get("phoneNumber").getAsString() + ": " + data);
        return ((BiFunction<String, Map<String, String>, Boolean>) device).apply(user.get("gcmId").getAsString(), data);
    }
}
