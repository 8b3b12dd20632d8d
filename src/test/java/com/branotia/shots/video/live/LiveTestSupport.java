package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.branotia.stub.server.AppServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Shared steps of the live tests (beside LiveSignIn): a second user's device, views in dialogs. */
final class LiveTestSupport {

    private LiveTestSupport() {}

    /** Another user on another phone: signs in over HTTP; returns {uid, token}. */
    static String[] otherDevice(AppServer server, String phone) throws Exception {
        assertEquals(200, call(server, "POST", "api/sysUser/sendSmsCode", null, "mobile", phone).get("code").getAsInt());
        JsonObject data = call(server, "POST", "api/sysUser/login", null, "type", "mobile", "accountId", phone,
                "accessToken", server.smsCode(phone)).getAsJsonObject("data");
        return new String[]{data.get("uid").getAsString(), data.get("token").getAsString()};
    }

    /** One request of that other device (form parameters), answered as JSON. */
    static JsonObject call(AppServer server, String method, String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        URL url = new URL(server.baseUrl() + path + (get && form.length() > 0 ? "?" + form : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("authorization", token);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** Measures and lays out a list that has no window pass yet, so its rows exist. */
    static void layOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The view with that id inside any shown fragment (dialogs included) of the activity. */
    static View find(FragmentActivity activity, int id) {
        View v = find(activity.getSupportFragmentManager(), id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on screen", v);
        return v;
    }

    private static View find(FragmentManager fm, int id) {
        java.util.List<Fragment> all = new java.util.ArrayList<>(fm.getFragments());
        java.util.Collections.reverse(all); // the newest (top) dialog first
        for (Fragment f : all) {
            View root = f.getView();
            if (root != null) {
                View v = root.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            View inner = find(f.getChildFragmentManager(), id);
            if (inner != null) return inner;
        }
        return null;
    }
}
