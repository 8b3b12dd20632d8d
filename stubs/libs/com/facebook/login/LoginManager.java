// Stand-in for the Facebook SDK (com.facebook.android:facebook-*, needs Facebook's servers): no
// Facebook account signs in here by itself. When the system property "facebook.signin.account" names
// an account id (and optionally "facebook.signin.name"), sign-in hands back that one account, so the
// app's own sign-in to its server runs. Shares, app events and app links reach no service.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookAccounts;

import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Signs in the account the "facebook.signin.account" property names; without one the login
     * is cancelled. The registered callback hears the outcome on the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> cb = callback;
        AccessToken token = FacebookAccounts.signInConfigured();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cb == null) return;
            if (token == null) cb.onCancel();
            else cb.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
        });
    }

    public void logOut() {
        FacebookAccounts.signOut();
    }
}
