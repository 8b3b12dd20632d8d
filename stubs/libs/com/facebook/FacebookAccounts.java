// Stand-in for the Facebook SDK (com.facebook.android:facebook-*, needs Facebook's servers): no
// Facebook account signs in here by itself. When the system property "facebook.signin.account" names
// an account id (and optionally "facebook.signin.name"), sign-in hands back that one account, so the
// app's own sign-in to its server runs. Shares, app events and app links reach no service.
package com.facebook;

/** The account sign-in hands back: the one the system properties name, if any. */
public final class FacebookAccounts {
    private FacebookAccounts() {
    }

    public static AccessToken signInConfigured() {
        String id = System.getProperty("facebook.signin.account");
        if (id == null || id.isEmpty()) return null;
        AccessToken token = new AccessToken("facebook-token-" + id, id);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, System.getProperty("facebook.signin.name", id)));
        return token;
    }

    public static void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
