/*
 * Signs in by phone and checks that the token validates at api/newTokenValidator. It then opens
 * MineSettingActivity and clicks its logout view. The test checks that the client is signed out,
 * that exactly one toast reading "Logged out" appeared, and that the same token now gets code 120
 * where it got 200 before.
 */
package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowToast;


/** Sign-out from the settings tells the server (the token no longer validates there) and is told once. */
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
            // Kept before sign-out so it can be sent to the validator afterwards, when UserModel
            // may no longer hold it.
            String token = UserModel.getInstance().getToken();
            assertEquals(200, TestApp.call(server, "POST", "api/newTokenValidator", token).get("code").getAsInt());

            MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
            ServerSetting.settle();
            // Toasts are counted from this point, so any shown during sign-in or while opening
            // settings are excluded: with 2 toasts before the click, exactly 3 must exist after.
            int toasts = ShadowToast.shownToastCount();
            settings.findViewById(R.id.tvLogout).performClick();
            ServerSetting.settle();

            assertFalse(UserModel.getInstance().isLogin());
            // one sign-out, one SignOutEvent: one toast, though the server's answer came after it
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
            // 120 here against 200 above shows that the server dropped the token, not only the
            // client's state.
            assertEquals(120, TestApp.call(server, "POST", "api/newTokenValidator", token).get("code").getAsInt());
        } finally {
            server.stop();
        }
    }

}
