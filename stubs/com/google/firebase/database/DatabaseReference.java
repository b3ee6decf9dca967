/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the local tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Delivers the node's snapshot to the listener on the main thread, after the listeners added
     * before it.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(null, FirebaseDatabase.read()).child(path));
            }
        });
        return listener;
    }
}
