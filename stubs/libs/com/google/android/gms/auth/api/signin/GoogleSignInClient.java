// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, needs Google services):
// no Google account can sign in here by itself. When the system property "google.signin.account"
// names an account id, sign-in hands back that one account (with the optional properties
// "google.signin.email" and "google.signin.name"), so the app's own sign-in to its server runs.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }
}
