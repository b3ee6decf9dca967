/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
 * registry here serves: a local server that reads the whole database tree from the JSON file
 * named by the system property "database" (stubs/database.json when unset). Only the members that
 * the app calls are here.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Children come in Firebase's key order: integer keys by value first, then the others by name. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = index(a), y = index(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        }
    };

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** The key as an integer, or null when it is not one. */
    static Integer index(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Reads the whole tree as it is in the file now. */
    static Object read() {
        String path = System.getProperty("database", "stubs/database.json");
        try {
            String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return tree(new JSONTokener(json).nextValue());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database " + path, e);
        }
    }

    /** Objects become maps in key order; arrays are stored as objects keyed 0, 1, 2, … */
    private static Object tree(Object json) throws JSONException {
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    node.put(String.valueOf(i), tree(array.get(i)));
                }
            }
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!object.isNull(key)) {
                    node.put(key, tree(object.get(key)));
                }
            }
        } else {
            return json;
        }
        return node.isEmpty() ? null : node;
    }
}
