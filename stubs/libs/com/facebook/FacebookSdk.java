// Stand-in for the Facebook SDK (com.facebook.android:facebook-*, needs Facebook's servers): no
// Facebook account signs in here by itself. When the system property "facebook.signin.account" names
// an account id (and optionally "facebook.signin.name"), sign-in hands back that one account, so the
// app's own sign-in to its server runs. Shares, app events and app links reach no service.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean autoInitEnabled;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
    }

    public static void fullyInitialize() {
        initialized = true;
    }

    /** The application of this process (the SDK otherwise learns it from its init provider). */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The SDK has not been initialized", e);
        }
    }
}
