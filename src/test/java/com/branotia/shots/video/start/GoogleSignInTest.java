/*
 * Signs in through the Google button of LoginActivity against a test AppServer, with the account
 * chosen through the google.signin.account system property. The click is expected to start an
 * activity for a result. The test takes that intent from the activity's shadow and answers it with
 * RESULT_OK and an empty Intent, then settles and checks that UserModel reports a signed-in user
 * and that the login screen is finishing.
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

/** Google sign-in with the account the stand-in signs in completes as the phone one does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoogleSignInTest {

    @Test
    public void googleSignInCompletes() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        System.setProperty("google.signin.account", "g-20001");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ServerSetting.settle();
            login.findViewById(R.id.loginWithGoogleCustom).performClick();
            // getNextStartedActivityForResult gives null if the click started nothing for a
            // result, and then reading .intent throws a NullPointerException before any assertion
            // runs.
            Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
            // The answer carries no extras at all; the account is named only through the system
            // property set above.
            shadowOf(login).receiveResult(asked, Activity.RESULT_OK, new Intent());
            ServerSetting.settle();

            assertTrue(UserModel.getInstance().isLogin());
            assertTrue(login.isFinishing());
        } finally {
            // Cleared in finally, before the server stops, so the property does not carry over to
            // later tests in the same JVM.
            System.clearProperty("google.signin.account");
            server.stop();
        }
    }
}
