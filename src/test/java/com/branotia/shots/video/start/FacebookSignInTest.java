/*
 * Drives the Facebook button of LoginActivity against a test AppServer, with the account to sign
 * in named by a JVM-wide system property. It then checks the client's sign-in state and calls the
 * server's login endpoint directly, pairing account f-30001 with a token that names f-30002. The
 * property and server are set up before the activity is built and undone in the finally block, so
 * a failed assertion still stops the server and leaves no property for later tests.
 */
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


/** Facebook sign-in with the account the stand-in signs in completes; the server refuses a token the provider did not issue for that account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FacebookSignInTest {

    @Test
    public void facebookSignInCompletesAndOtherTokensAreRefused() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        System.setProperty("facebook.signin.account", "f-30001");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ServerSetting.settle();
            // No activity result is fed back here, unlike the Google flow; the click plus the
            // settle below must be enough to finish sign-in.
            login.findViewById(R.id.loginWithFacebookCustom).performClick();
            ServerSetting.settle();

            // UserModel.getInstance() is shared state, so this reads what the login flow wrote.
            // The finishing check then catches a user who is signed in while the screen stays
            // open.
            assertTrue(UserModel.getInstance().isLogin());
            assertTrue(login.isFinishing());
            // a token the provider did not issue for that account is refused
            assertEquals(110, TestApp.call(server, "POST", "api/sysUser/login", null,
                    "type", "facebook", "accountId", "f-30001", "accessToken", "facebook-token-f-30002").get("code").getAsInt());
        } finally {
            System.clearProperty("facebook.signin.account");
            server.stop();
        }
    }

}
