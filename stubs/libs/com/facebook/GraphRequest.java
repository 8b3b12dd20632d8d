// Stand-in for the Facebook SDK (com.facebook.android:facebook-*, needs Facebook's servers): no
// Facebook account signs in here by itself. When the system property "facebook.signin.account" names
// an account id (and optionally "facebook.signin.name"), sign-in hands back that one account, so the
// app's own sign-in to its server runs. Shares, app events and app links reach no service.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** A Graph API request; the Graph API can not be reached here, so it answers with no object. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    public void executeAsync() {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(null, null));
    }
}
