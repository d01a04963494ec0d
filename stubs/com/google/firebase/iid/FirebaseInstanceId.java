// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which no registry serves.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this app installation a push token; the stand-in makes one random token per process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
