/*
 * Enables phone login in the shared BaseConfig, opens LoginActivity, clicks the phone button, and
 * then compares on-screen rectangles and the panel's colour. getGlobalVisibleRect returns false
 * for a view with no visible area, so the first two assertions also require both views to be on
 * screen. The input's rectangle must then lie wholly inside the panel's.
 */
package com.branotia.shots.video.start;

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

/** The phone and code steps: the white text is drawn on the dark panel behind it, within the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginPhoneStepsTest {

    @Test
    public void phoneStepsAreDrawnOnTheDarkPanel() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // Set on the shared config before the activity is built, so the value is already in
            // place when the activity is created.
            BaseConfig.Companion.getInstance().setEnablePhoneLogin(1);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ServerSetting.settle();
            login.findViewById(R.id.loginWithPhoneCustom).performClick();
            ServerSetting.settle();

            View panel = login.findViewById(R.id.loginBg);
            Rect behind = new Rect(), input = new Rect();
            assertTrue(panel.getGlobalVisibleRect(behind));
            assertTrue(login.findViewById(R.id.inputEdit).getGlobalVisibleRect(input));
            assertTrue(behind.contains(input));
            // The cast requires the panel's background to be a ColorDrawable; any other drawable
            // throws ClassCastException and fails the test.
            int color = ((ColorDrawable) panel.getBackground()).getColor();
            // The colour is ARGB: color >>> 24 is the alpha byte and color & 0xFFFFFF the RGB
            // part. 0xCC000000 passes (alpha 204, black); 0x80000000 fails because alpha must
            // exceed 128; 0xCC111111 fails because it is not pure black. The unsigned shift keeps
            // alpha in 0 to 255 rather than giving a negative value.
            assertTrue("a dark panel behind the white text", (color >>> 24) > 0x80 && (color & 0xFFFFFF) == 0);
        } finally {
            server.stop();
        }
    }
}
