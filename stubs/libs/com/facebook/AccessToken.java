// Stand-in for the Facebook SDK (com.facebook.android:facebook-*, needs Facebook's servers): no
// Facebook account signs in here by itself. When the system property "facebook.signin.account" names
// an account id (and optionally "facebook.signin.name"), sign-in hands back that one account, so the
// app's own sign-in to its server runs. Shares, app events and app links reach no service.
package com.facebook;

public final class AccessToken {
    private static volatile AccessToken current;

    private final String token;
    private final String userId;

    AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() { return token; }

    public String getUserId() { return userId; }

    public boolean isExpired() { return false; }
}
