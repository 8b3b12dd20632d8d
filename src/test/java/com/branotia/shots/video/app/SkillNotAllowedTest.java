/*
 * Signs in a user who is not a skill host and opens SkillActivity. It checks the default 200-coin
 * price and that the switch starts off. After a tap on the switch and a settle, it checks that the
 * server stored no skill entry for the user and that the switch shows off again.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.skill.SkillActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user the platform hasn't opened video calls to can't turn them on: the server
 * refuses and the screen shows the stored state again (switch off).
 */
@RunWith(RobolectricTestRunner.class)
public class SkillNotAllowedTest {

    @Test
    public void refusedSwitchGoesBackOff() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // The uid is deliberately not added to skillHosts, unlike the host tests.
            String uid = TestApp.signIn(server, "9876500006");

            Activity skill = Robolectric.buildActivity(SkillActivity.class).setup().get();
            ServerSetting.settle();
            // No skill entry exists for this user, so 200coins is the price shown by default.
            assertEquals("200coins", ((TextView) skill.findViewById(R.id.tv_coins_price)).getText().toString());
            CompoundButton on = skill.findViewById(R.id.switch_skill_setting);
            assertFalse(on.isChecked());

            on.performClick();
            ServerSetting.settle();
            // The absence of any entry for the uid shows that the server refused the switch and
            // stored nothing.
            assertFalse(server.state().social.skills.containsKey(uid));
            // After the refusal settles, the switch must show the stored state, off, even though
            // the click toggled it.
            assertFalse(on.isChecked());
        } finally {
            server.stop();
        }
    }
}
