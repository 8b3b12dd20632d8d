// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, needs Google
// services): the service base class and the message type; no message or token arrives by itself.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This install's registration token: made here, since no messaging service is reachable. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
