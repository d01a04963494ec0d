// Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase:firebase-perf), which no registry serves.
package com.google.firebase.perf.network;

/**
 * Would time the connection; the stand-in gives it back as it is.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
