/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a node of the local tree, answered
 * by Firebase's rules.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The node at a path below this one, separated by "/"; its value is null when it is missing. */
    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String part : path.split("/")) {
            Object node = snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(part) : null;
            snapshot = new DataSnapshot(part, node);
        }
        return snapshot;
    }

    /** The present children, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /**
     * The value as Firebase hands it: whole numbers as Long, an object whose keys are integers
     * from 0 (at most half of them missing) as an ArrayList with null in the gaps, other objects
     * as a Map.
     */
    public Object getValue() {
        return plain(value);
    }

    /** The value as String or int (Integer); null when it is missing. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        Object plain = getValue();
        if (plain == null) {
            return null;
        }
        // Narrows any number with intValue, where the real mapper rejects a value outside the int
        // range; other types are only cast, not mapped from fields as Firebase does, and a
        // mismatch throws IllegalArgumentException rather than DatabaseException.
        if (type == int.class || type == Integer.class) {
            if (plain instanceof Number) {
                return (T) Integer.valueOf(((Number) plain).intValue());
            }
        } else if (type.isInstance(plain)) {
            return type.cast(plain);
        }
        throw new IllegalArgumentException("Failed to convert a value of type "
                + plain.getClass().getName() + " to " + type.getName());
    }

    private static Object plain(Object value) {
        if (value instanceof Number) {
            Number number = (Number) value;
            return number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<?, ?> node = (Map<?, ?>) value;
        int last = -1;
        for (Object key : node.keySet()) {
            Integer index = FirebaseDatabase.index((String) key);
            if (index == null || index < 0) {
                last = Integer.MAX_VALUE;
                break;
            }
            last = Math.max(last, index);
        }
        if (last < 2 * node.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(last + 1, null));
            for (Map.Entry<?, ?> child : node.entrySet()) {
                list.set(FirebaseDatabase.index((String) child.getKey()), plain(child.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> child : node.entrySet()) {
            map.put((String) child.getKey(), plain(child.getValue()));
        }
        return map;
    }
}
