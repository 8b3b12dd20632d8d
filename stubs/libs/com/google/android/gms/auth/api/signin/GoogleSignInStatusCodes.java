// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, needs Google services):
// no Google account can sign in here by itself. When the system property "google.signin.account"
// names an account id, sign-in hands back that one account (with the optional properties
// "google.signin.email" and "google.signin.name"), so the app's own sign-in to its server runs.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.CommonStatusCodes;

public class GoogleSignInStatusCodes extends CommonStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;
}
