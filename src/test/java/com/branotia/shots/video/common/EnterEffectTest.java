package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarenia.common.R;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * 2.7: a viewer who bought an entry effect in the store and uses it enters a live room; the room
 * shows the "came with" banner of that effect.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterEffectTest {

    @Test
    public void ownEntryEffectShowsOnEnter() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500021");
            State st = server.state();
            synchronized (st) {
                st.user(uid).coins = 1000;
            }
            // what the store and the "my entry effects" page ask of the server: buy the Sports car, use it
            String token = UserModel.getInstance().getToken();
            JsonObject bought = post(server, "api_v2/orders/shop/purchaseGoods", token, "outId", "1", "type", "GARAGE");
            assertEquals(200, bought.get("code").getAsInt());
            String id = bought.getAsJsonObject("data").get("id").getAsString();
            assertEquals(200, post(server, "api_v2/users/userVirtualGoods/setVirtualCurrent", token,
                    "id", id, "type", "GARAGE", "isCurrent", "1").get("code").getAsInt());

            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), "10001", "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
            for (int i = 0; i < 15; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ServerSetting.settle();
            }

            String nickname = UserModel.getInstance().getUserName();
            assertTrue("banner of the Sports car", shows(room.getWindow().getDecorView(), "Sports car", nickname + " came with"));
        } finally {
            server.stop();
        }
    }

    /** Whether a join-effect banner under v names that effect and that user. */
    private static boolean shows(View v, String effect, String line) {
        if (v.getId() == R.id.tvEffectName && effect.contentEquals(((TextView) v).getText())) {
            return line.contentEquals(((TextView) ((View) v.getParent()).findViewById(R.id.tvName)).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), effect, line)) return true;
        }
        return false;
    }

    /** One form POST to the server with the user's token, answered as JSON. */
    private static JsonObject post(AppServer server, String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("authorization", token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        }
    }
}
