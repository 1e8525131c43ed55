// Stand-in for Firebase Realtime Database's FirebaseDatabase, written from the app's calls (not
// the library's source): a local, in-memory database with no cloud behind it; one instance per
// process, whose root reference holds the tree of child references.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final DatabaseReference root = new DatabaseReference();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
