/*
 * Follows the same path as the calling-window test, but the skill switch is clicked on and then
 * off before the main screen returns to the front. Activities are driven through Robolectric
 * controllers, with ServerSetting.settle after each step so that server replies land before the
 * next check. The test passes only if none of the queued started services is
 * FloatInviteListWindowService.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.branotia.live.service.FloatInviteListWindowService;
import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.skill.SkillActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * A host who turned video calls off again gets no calling-list window when
 * coming back to the main screen, even with the overlay permission granted.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteWindowSkillOffTest {

    @Test
    public void skillOffShowsNoWindow() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String host = TestApp.signIn(server, "9000000121");
            // The account is marked as a skill host on the stub server before the skill screen is
            // set up.
            server.state().social.skillHosts.add(host);
            ActivityController<SkillActivity> skill = Robolectric.buildActivity(SkillActivity.class).setup();
            ServerSetting.settle();
            CompoundButton on = skill.get().findViewById(R.id.switch_skill_setting);
            on.performClick();
            ServerSetting.settle();
            on.performClick();
            ServerSetting.settle();
            // After the on-then-off pair of clicks, the server must hold exactly {200, 0} for this
            // host.
            assertArrayEquals(new int[]{200, 0}, server.state().social.skills.get(host));
            skill.pause().stop().destroy();
            // Overlay permission is granted so that only the skill setting could keep the window
            // from starting.
            ShadowSettings.setCanDrawOverlays(true);

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ServerSetting.settle();
            // main_tab's first child holds the tab views, and index 4 is the Me tab, as the next
            // comment says.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_tab)).getChildAt(0);
            tabs.getChildAt(4).performClick(); // the Me tab reads the host's skill from the server
            ServerSetting.settle();
            // Pause, stop, restart and resume mimic leaving the main screen and coming back to it.
            main.pause().stop().restart().resume(); // back to the front
            ServerSetting.settle();

            // Unlike the calling-window test, the queue is not drained first, so every service
            // started since setup is checked. An empty queue passes.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                assertFalse("the calling-list window started",
                        FloatInviteListWindowService.class.getName().equals(i.getComponent().getClassName()));
            }
        } finally {
            server.stop();
        }
    }
}
