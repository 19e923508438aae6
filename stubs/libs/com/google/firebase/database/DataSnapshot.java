/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a copy of one place of the tree.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String mKey;
    private final JsonElement mValue;

    DataSnapshot(String key, JsonElement value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    /** The value as maps, text, numbers and true/false; null when nothing is there. */
    public Object getValue() {
        return mValue == null ? null : FirebaseDatabase.GSON.fromJson(mValue, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return mValue == null ? null : FirebaseDatabase.GSON.fromJson(mValue, valueType);
    }

    public long getChildrenCount() {
        return mValue != null && mValue.isJsonObject() ? mValue.getAsJsonObject().size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue != null && mValue.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : ((JsonObject) mValue).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }
}
