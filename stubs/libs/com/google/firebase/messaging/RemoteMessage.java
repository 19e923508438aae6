/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a message's id and its data, as
 * the cloud (FirebaseMessaging) hands them to the app.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String mMessageId;
    private final Map<String, String> mData;

    RemoteMessage(String messageId, Map<String, String> data) {
        mMessageId = messageId;
        mData = new HashMap<>(data);
    }

    public String getMessageId() {
        return mMessageId;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
