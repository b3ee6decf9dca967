/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the local tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Attaches the listener, which gets the node's snapshot now and after each change to it. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Keeps one path per listener, so adding the same listener at another path moves it,
        // whereas Firebase keeps both registrations.
        database.listeners.put(listener, path);
        deliver(listener, path);
        return listener;
    }

    /** Detaches the listener: nothing more is delivered to it. */
    public void removeEventListener(ValueEventListener listener) {
        // Detaches the listener from whatever path it has, not only from this reference's path as
        // Firebase does.
        database.listeners.remove(listener);
    }

    /** Writes the value here and delivers the change to each listener on, above or below this path. */
    public void setValue(Object value) {
        // Writes at once and returns no Task to wait on, unlike Firebase's setValue.
        database.write(path, value);
        for (Map.Entry<ValueEventListener, String> attached : new ArrayList<>(database.listeners.entrySet())) {
            if ((attached.getValue() + "/").startsWith(path + "/") || (path + "/").startsWith(attached.getValue() + "/")) {
                deliver(attached.getKey(), attached.getValue());
            }
        }
    }

    /**
     * Delivers the snapshot of the path to the listener on the main thread, after what is already
     * queued, unless it has been detached by then.
     */
    private void deliver(final ValueEventListener listener, final String at) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.listeners.containsKey(listener)) {
                    listener.onDataChange(database.snapshot(at));
                }
            }
        });
    }
}
