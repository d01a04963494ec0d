// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which no registry serves.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this app installation a push token; the stand-in makes a random token per process, and a
 * new one after {@link #deleteInstanceId()}.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** Drops the installation's token; getToken() then gives a new one. */
    public void deleteInstanceId() {
        // The library's method blocks and may throw IOException, but this one returns at once.
        token = UUID.randomUUID().toString();
    }
}
