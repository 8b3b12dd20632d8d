// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, needs Google services):
// no Google account can sign in here by itself. When the system property "google.signin.account"
// names an account id, sign-in hands back that one account (with the optional properties
// "google.signin.email" and "google.signin.name"), so the app's own sign-in to its server runs.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERNAL_ERROR = 8;
    public static final int DEVELOPER_ERROR = 10;
    public static final int CANCELED = 16;
}
