/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the in-process tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, Integer.MAX_VALUE);
    }

    /** path may hold several keys joined by '/'. */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(mPath);
        for (String key : path.split("/")) {
            if (key.isEmpty() || key.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
            }
            childPath.add(key);
        }
        return new DatabaseReference(mDatabase, childPath);
    }

    public DatabaseReference push() {
        return child(mDatabase.newPushKey());
    }

    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    /** Everything is kept in this process, so it is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public void setValue(Object value) {
        mDatabase.write(mPath, value);
    }

    public void setValue(Object value, final CompletionListener listener) {
        mDatabase.write(mPath, value);
        mDatabase.onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
