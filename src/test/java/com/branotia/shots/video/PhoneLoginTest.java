/*
 * Drives a full phone sign-in through LoginActivity under Robolectric against the stub server,
 * which ServerSetting.startAndPoint starts and points the app's network core at. The test taps the
 * phone option and submits a number. It then reads back the code the server recorded for that
 * number, submits it, waits until UserModel reports a login, and checks that a next screen was
 * started.
 */
package com.branotia.shots.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in by phone and SMS code through LoginActivity, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void phoneAndSmsCodeSignIn() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Without this settle the configuration answer has not yet reached the main looper, so
            // the visibility check below would run too early.
            ServerSetting.settle();
            // the phone option shows once the configuration says phone sign-in is on
            View phoneOption = login.findViewById(R.id.loginWithPhoneCustom);
            assertEquals(View.VISIBLE, phoneOption.getVisibility());
            phoneOption.performClick();
            EditText input = login.findViewById(R.id.inputEdit);
            String phone = "9876543210";
            input.setText(phone);
            login.findViewById(R.id.tvLand).performClick();
            ServerSetting.settle();

            // smsCode reads the code the stub server recorded for this number after the first
            // tvLand tap; null means no send request reached it.
            String code = server.smsCode(phone);
            assertNotNull(code);
            assertFalse(UserModel.getInstance().isLogin());
            input.setText(code);
            login.findViewById(R.id.tvLand).performClick();
            ServerSetting.settle();
            // Up to 20 extra settles, each about 1.5 s of polling, stop as soon as the login flag
            // turns true.
            for (int i = 0; i < 20 && !UserModel.getInstance().isLogin(); i++) ServerSetting.settle();

            assertTrue(UserModel.getInstance().isLogin());
            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }
}
