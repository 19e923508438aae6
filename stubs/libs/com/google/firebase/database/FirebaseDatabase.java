/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), whose server can't be
 * reached here: one tree of values kept in the app's process (maps of children, text, numbers and
 * true/false), written with setValue and read by listeners. A listener hears its place once when
 * it is added and again after each write under it or above it, on the main thread. The app's beans
 * are turned into the tree's maps, and back, by their fields (Gson). Firebase's backend is played
 * here too, small: a one-to-one chat message written for a user (/receiver/sender/key, whose
 * phoneNumber is the sender's) is handed, in the order written, to the app's server stand-in
 * (BASE_URL + "firebase/chatMessage"), which pushes it to the receiver's device by Cloud Messaging.
 */
package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelviza.volunteer.network.HttpHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    static final Gson GSON = new Gson();

    private final JsonObject mRoot = new JsonObject();
    private final List<Query.Registration> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mBackend = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firebase-backend");
        thread.setDaemon(true);
        return thread;
    });
    private long mLastPushTime;
    private int mPushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** A key that sorts after every earlier one: the time in ms, then a count within that ms. */
    synchronized String newPushKey() {
        long now = System.currentTimeMillis();
        mPushCount = now == mLastPushTime ? mPushCount + 1 : 0;
        mLastPushTime = now;
        return String.format("-%013d%04d", now, mPushCount);
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = mRoot;
        for (String key : path) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /** Writes value under a path of at least one key (null removes the node, and any parent left
     * empty) and tells the listeners. */
    void write(List<String> path, Object value) {
        synchronized (this) {
            JsonElement tree = value == null ? null : GSON.toJsonTree(value);
            List<JsonObject> parents = new ArrayList<>();
            JsonObject node = mRoot;
            for (int i = 0; i < path.size() - 1; i++) {
                parents.add(node);
                JsonElement next = node.get(path.get(i));
                if (next == null || !next.isJsonObject()) {
                    if (tree == null) {
                        return;
                    }
                    next = new JsonObject();
                    node.add(path.get(i), next);
                }
                node = next.getAsJsonObject();
            }
            if (tree == null || tree.isJsonNull()) {
                node.remove(path.get(path.size() - 1));
                for (int i = parents.size() - 1; i >= 0 && node.size() == 0; i--) {
                    parents.get(i).remove(path.get(i));
                    node = parents.get(i);
                }
            } else {
                node.add(path.get(path.size() - 1), tree);
                pushChatMessage(path, tree);
            }
            for (Query.Registration registration : new ArrayList<>(mListeners)) {
                if (startsWith(path, registration.query.mPath) || startsWith(registration.query.mPath, path)) {
                    registration.post();
                }
            }
        }
    }

    synchronized void register(Query.Registration registration) {
        if (!registration.once) {
            mListeners.add(registration);
        }
        registration.post();
    }

    synchronized void unregister(ValueEventListener listener) {
        for (Query.Registration registration : new ArrayList<>(mListeners)) {
            if (registration.listener == listener) {
                mListeners.remove(registration);
            }
        }
    }

    /** Firebase's backend: a message under /receiver/sender/key from the sender goes to the receiver's device. */
    private void pushChatMessage(List<String> path, JsonElement tree) {
        JsonElement sender = tree.isJsonObject() ? tree.getAsJsonObject().get("phoneNumber") : null;
        if (path.size() != 3 || sender == null || !path.get(1).equals(sender.getAsString()) || path.get(0).equals(path.get(1))) {
            return;
        }
        JsonElement text = tree.getAsJsonObject().get("messageText");
        final String url = Uri.parse(HttpHelper.BASE_URL + "firebase/chatMessage").buildUpon()
                .appendQueryParameter("to", path.get(0)).appendQueryParameter("from", path.get(1))
                .appendQueryParameter("message", text == null ? "" : text.getAsString()).build().toString();
        mBackend.execute(() -> {
            try {
                new URL(url).openStream().close();
            } catch (Exception e) {
                // The server was not reached: the push is lost, as a cloud message may be.
            }
        });
    }

    void onMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }
}
