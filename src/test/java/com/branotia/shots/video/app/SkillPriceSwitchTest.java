/*
 * Signs in a user who is a skill host and opens SkillActivity with no saved skill entry. It checks
 * that 200coins is shown and that the switch starts off. After one tap on the switch and a settle,
 * the server must hold the price and the switch state for the user.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertArrayEquals;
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
 * A host the platform lets take video calls opens the skill settings, sees the current
 * price and turns video calls on; the server keeps the price and the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillPriceSwitchTest {

    @Test
    public void hostTurnsVideoCallsOn() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500006");
            // Adding the uid here is the only setup difference from SkillNotAllowedTest, and it is
            // what lets the switch be stored.
            server.state().social.skillHosts.add(uid);

            Activity skill = Robolectric.buildActivity(SkillActivity.class).setup().get();
            ServerSetting.settle();
            assertEquals("200coins", ((TextView) skill.findViewById(R.id.tv_coins_price)).getText().toString());
            CompoundButton on = skill.findViewById(R.id.switch_skill_setting);
            // The switch starts off because no skill entry exists for this user yet.
            assertFalse(on.isChecked());

            on.performClick();
            ServerSetting.settle();
            // Entries are read as {price, on flag}: the default price 200 shown above, and 1 once
            // the switch has been turned on.
            assertArrayEquals(new int[]{200, 1}, server.state().social.skills.get(uid));
        } finally {
            server.stop();
        }
    }
}
