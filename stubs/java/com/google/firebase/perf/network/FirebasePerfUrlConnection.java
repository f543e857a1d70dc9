// Stand-in for com.google.firebase:firebase-perf's FirebasePerfUrlConnection, which is not served
// here: a pass-through that hands back the connection it is given and records no trace.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
