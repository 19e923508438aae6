/*
 * Stand-in for Firebase's Query (see FirebaseDatabase): a place in the in-process tree, with the
 * ordering and limit that the app asks for. None of the app's writes gives a priority, so ordering
 * by priority keeps the children in key order, and push keys sort by time.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;
    private final int mLimitToLast;

    Query(FirebaseDatabase database, List<String> path, int limitToLast) {
        mDatabase = database;
        mPath = path;
        mLimitToLast = limitToLast;
    }

    public Query orderByPriority() {
        return this;
    }

    public Query limitToLast(int limit) {
        return new Query(mDatabase, mPath, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.register(new Registration(this, listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.register(new Registration(this, listener, true));
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.unregister(listener);
    }

    DataSnapshot snapshot() {
        JsonElement value = mDatabase.read(mPath);
        if (value != null && value.isJsonObject()) {
            TreeMap<String, JsonElement> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                sorted.put(child.getKey(), child.getValue());
            }
            List<String> keys = new ArrayList<>(sorted.keySet());
            JsonObject limited = new JsonObject();
            for (String key : keys.subList(Math.max(0, keys.size() - mLimitToLast), keys.size())) {
                limited.add(key, sorted.get(key));
            }
            value = limited;
        }
        return new DataSnapshot(mPath.isEmpty() ? null : mPath.get(mPath.size() - 1), value);
    }

    static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }

        /** The value as it is now is handed to the listener on the main thread. */
        void post() {
            final DataSnapshot snapshot = query.snapshot();
            query.mDatabase.onMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        }
    }
}
