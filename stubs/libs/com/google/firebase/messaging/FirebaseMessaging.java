/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), whose servers can't be reached
 * here. getInstance() connects this device to the cloud: it leaves its receiver, a
 * BiFunction<String to, Map<String, String> data, Boolean>, in the system property
 * "firebase.messaging.device", where the server stand-in (loaded apart from the app) finds it for its
 * pushes. A message to this device's token (FirebaseInstanceId) or to "/topics/name" for a topic it
 * subscribed to reaches the app's FirebaseMessagingService; one to any other device is dropped, as no
 * other device runs here. subscribeToTopic keeps the topics in the app's data.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;
    private static final AtomicInteger sMessageIds = new AtomicInteger();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
            BiFunction<String, Map<String, String>, Boolean> device = FirebaseMessaging::receive;
            System.getProperties().put("firebase.messaging.device", device);
        }
        return sInstance;
    }

    public void subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(topics().getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        topics().edit().putStringSet("topics", topics).commit();
    }

    /** The cloud's message for this device, if it is the one addressed; true when it is. */
    private static Boolean receive(String to, Map<String, String> data) {
        boolean here = to != null && (to.startsWith("/topics/")
                ? topics().getStringSet("topics", new HashSet<String>()).contains(to.substring(8))
                : to.equals(FirebaseInstanceId.getInstance().getToken()));
        if (here) {
            FirebaseMessagingService.deliver(FirebaseInstanceId.application(),
                    new RemoteMessage(String.valueOf(sMessageIds.incrementAndGet()), data));
        }
        return here;
    }

    private static SharedPreferences topics() {
        return FirebaseInstanceId.application().getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
    }
}
