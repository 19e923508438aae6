/*
 * Part of the stand-in for the app's server: its store. Tables of JSON records, each with a numeric "id".
 */
package com.pelviza.volunteer.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId = 1;

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the record with a new "id" and returns it. */
    public JsonObject insert(String table, JsonObject record) {
        record.addProperty("id", nextId++);
        table(table).add(record);
        return record;
    }

    /** The first record whose key holds the value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject record : table(table)) {
            if (value != null && record.has(key) && !record.get(key).isJsonNull()
                    && value.equals(record.get(key).getAsString())) {
                return record;
            }
        }
        return null;
    }
}
