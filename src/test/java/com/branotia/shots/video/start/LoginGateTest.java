/*
 * Starts signed out and taps bottom tabs 3 and 4 of MainActivity. It counts the LoginActivity
 * intents each tap starts and checks that the main ViewPager stays on page 0. The intent from the
 * second tap is then used to build a LoginActivity, which signs in by phone against the test
 * AppServer. The final assertions expect the pager to have moved to page 4 once sign-in is done.
 */
package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The log-in-first gate: a signed-out user who taps the Inbox or the Me tab is sent to LoginActivity
 * (once a tap) and, once signed in, comes back to the tab tapped last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginGateTest {

    @Test
    public void meTabSendsASignedOutUserToLoginAndBack() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = TestApp.openMain();
            assertFalse(UserModel.getInstance().isLogin());
            ViewPager pages = main.findViewById(R.id.main_viewPager);

            // the Inbox tab is behind the same gate: one tap, one sign-in screen, the feed stays
            TestApp.tapTab(main, 3);
            int logins = 0;
            // Drained until null, so every intent this one tap started is counted, not just the
            // first.
            for (Intent i; (i = TestApp.next()) != null; ) {
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) logins++;
            }
            assertEquals("one tap on Inbox, one sign-in screen", 1, logins);
            assertEquals(0, pages.getCurrentItem());

            TestApp.tapTab(main, 4);
            // Taken from the application's shadow: the first activity started after tap 4 must be
            // the sign-in screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(0, pages.getCurrentItem());
            // Drains the rest of the queue; a second LoginActivity intent from the same tap fails
            // here.
            for (Intent more; (more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNotEquals("one tap, one sign-in screen", LoginActivity.class.getName(), more.getComponent().getClassName());
            }

            // Built with the intent the tab started, so any extras on it reach LoginActivity;
            // buildActivity(Class) alone would start it with a bare intent.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ServerSetting.settle();
            TestApp.signInByPhone(login, server, "9876500001");

            assertTrue(UserModel.getInstance().isLogin());
            assertTrue(login.isFinishing());
            // Tab 3 was tapped first and tab 4 last, so page 4 is expected, not 3.
            assertEquals(4, pages.getCurrentItem());
        } finally {
            server.stop();
        }
    }
}
