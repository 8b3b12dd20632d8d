// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, needs Google
// services): calls go through uninstrumented.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
