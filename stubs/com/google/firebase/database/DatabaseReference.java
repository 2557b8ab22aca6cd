/*
 * Stand-in for the Firebase Realtime Database (firebase-database is not served here): a path in
 * FirebaseDatabase's in-memory tree. Reads are handed to listeners on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Segments are not checked here; Firebase throws DatabaseException for keys containing '.',
     * '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) childPath.add(segment);
        }
        return new DatabaseReference(database, childPath);
    }

    /** Stores a String, number, boolean, Map or bean (through its getters); null removes. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Object tree = DataSnapshot.toTree(value);
        synchronized (database) {
            Map<String, Object> parent = database.root;
            if (path.isEmpty()) {
                parent.clear();
                if (tree instanceof Map) parent.putAll((Map<String, Object>) tree);
                return;
            }
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = parent.get(segment);
                if (!(next instanceof Map)) {
                    if (tree == null) return;
                    next = new TreeMap<String, Object>();
                    parent.put(segment, next);
                }
                parent = (Map<String, Object>) next;
            }
            String key = path.get(path.size() - 1);
            // Removing the last child leaves its parent as an empty map, which later reads as
            // existing; Firebase keeps no empty nodes.
            if (tree == null) parent.remove(key);
            else parent.put(key, tree);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.root;
        synchronized (database) {
            for (String segment : path) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
            }
            value = DataSnapshot.toTree(value);
        }
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
