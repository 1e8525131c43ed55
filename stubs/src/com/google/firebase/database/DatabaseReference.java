// Stand-in for Firebase Realtime Database's DatabaseReference, written from the app's calls (not
// the library's source): a node of the in-memory tree; child(key) gives the same node for the same
// key each time, and keepSynced records the flag (there is no server to stay in step with).
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final Map<String, DatabaseReference> children = new HashMap<String, DatabaseReference>();
    private boolean synced;

    DatabaseReference() {
    }

    public synchronized DatabaseReference child(String key) {
        DatabaseReference ref = children.get(key);
        if (ref == null) {
            ref = new DatabaseReference();
            children.put(key, ref);
        }
        return ref;
    }

    public void keepSynced(boolean keepSynced) {
        synced = keepSynced;
    }
}
