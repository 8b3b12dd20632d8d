// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, needs Google
// services): calls go through uninstrumented.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
