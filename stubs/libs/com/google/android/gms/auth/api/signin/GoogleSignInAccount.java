// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, needs Google services):
// no Google account can sign in here by itself. When the system property "google.signin.account"
// names an account id, sign-in hands back that one account (with the optional properties
// "google.signin.email" and "google.signin.name"), so the app's own sign-in to its server runs.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String displayName, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() { return id; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public String getGivenName() {
        if (displayName == null) return null;
        int sp = displayName.indexOf(' ');
        return sp < 0 ? displayName : displayName.substring(0, sp);
    }

    public String getFamilyName() {
        if (displayName == null) return null;
        int sp = displayName.indexOf(' ');
        return sp < 0 ? null : displayName.substring(sp + 1);
    }

    public Uri getPhotoUrl() { return null; }

    public String getIdToken() { return idToken; }

    public boolean isExpired() { return false; }
}
