/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
 * registry here serves: a local server that reads the whole database tree from the JSON file
 * named by the system property "database" (stubs/database.json when unset) and keeps it in memory.
 * Only the members that the app calls are here, and setValue, by which a test writes as another
 * client would.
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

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

    /** The file that the tree was read from. */
    private final String file;
    /** The whole tree: a map in key order. */
    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    /** The attached listeners, each with its path, in the order that they were added. */
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    private FirebaseDatabase(String file) {
        this.file = file;
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            Object tree = tree(new JSONTokener(json).nextValue());
            if (tree instanceof Map) {
                root.putAll((Map<String, Object>) tree);
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed file throws from getInstance, while the real client connects
            // over the network and does not fail here.
            throw new IllegalStateException("Cannot read the database " + file, e);
        }
    }

    /** The database of the file that the system property names now: another file is another database. */
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty("database", "stubs/database.json");
        if (instance == null || !instance.file.equals(file)) {
            // A new instance drops the previous tree and its listeners, whereas the real
            // getInstance returns the same object for the default app.
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    /**
     * Takes the path unchecked, where Firebase rejects paths with characters such as . # $ [ ].
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The node at the path as it is now. */
    DataSnapshot snapshot(String path) {
        return new DataSnapshot(null, root).child(path);
    }

    /** Puts the value (a String, number, Map or List) at the path, in place of what was there. */
    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        Map<String, Object> node = root;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(node.get(parts[i]) instanceof Map)) {
                node.put(parts[i], new TreeMap<>(KEY_ORDER));
            }
            node = (Map<String, Object>) node.get(parts[i]);
        }
        try {
            // Writes stay in memory and never reach the file, so a new instance reads the file's
            // tree without them.
            node.put(parts[parts.length - 1], tree(JSONObject.wrap(value)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The key as an integer, or null when it is not one. */
    static Integer index(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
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
