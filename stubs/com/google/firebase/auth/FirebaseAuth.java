// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth: nobody is ever signed in to
// it, so signOut() has nothing to clear; no network.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
