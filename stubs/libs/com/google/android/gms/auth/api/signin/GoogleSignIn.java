// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, needs Google services):
// no Google account can sign in here by itself. When the system property "google.signin.account"
// names an account id, sign-in hands back that one account (with the optional properties
// "google.signin.email" and "google.signin.name"), so the app's own sign-in to its server runs.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = System.getProperty("google.signin.account");
        if (id == null || id.isEmpty()) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        String name = System.getProperty("google.signin.name", id);
        String email = System.getProperty("google.signin.email");
        signedIn = new GoogleSignInAccount(id, email, name, "google-id-token-" + id);
        return Tasks.forResult(signedIn);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }
}
