package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.BaseConfig;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sign-out from the settings tells the server: the token no longer validates there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignOutTest {

    @Test
    public void signOutReachesTheServer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            BaseConfig.Companion.getInstance().setEnablePhoneLogin(1);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ServerSetting.settle();
            TestApp.signInByPhone(login, server, "9876500031");
            String token = UserModel.getInstance().getToken();
            assertTrue(post(server, "api/newTokenValidator", token, "").contains("\"code\":200"));

            MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
            ServerSetting.settle();
            settings.findViewById(R.id.tvLogout).performClick();
            ServerSetting.settle();

            assertFalse(UserModel.getInstance().isLogin());
            assertTrue(post(server, "api/newTokenValidator", token, "").contains("\"code\":120"));
        } finally {
            server.stop();
        }
    }

    /** One form POST to the server, answered as text. */
    private static String post(AppServer server, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) c.setRequestProperty("authorization", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
