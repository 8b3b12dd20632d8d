/*
 * Starts a host with a saved skill entry of price 300 and the switch off. It opens SkillActivity
 * and checks that the saved price is shown. It then taps the switch, settles, and checks that the
 * server keeps 300 with the switch now on.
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
 * A host whose saved video-call price is 300 turns video calls on; the server keeps 300.
 * (One test per class: the app takes its instance once per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class SkillSavedPriceTest {

    @Test
    public void switchKeepsTheSavedPrice() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500007");
            server.state().social.skillHosts.add(uid);
            // Seeded as {price, on flag}: price 300, switch off.
            server.state().social.skills.put(uid, new int[]{300, 0});

            Activity skill = Robolectric.buildActivity(SkillActivity.class).setup().get();
            ServerSetting.settle();
            // Shows the saved price, not the default 200coins seen in the other skill tests.
            assertEquals("300coins", ((TextView) skill.findViewById(R.id.tv_coins_price)).getText().toString());

            ((CompoundButton) skill.findViewById(R.id.switch_skill_setting)).performClick();
            ServerSetting.settle();
            // Only the flag changes, from 0 to 1; the price stays the saved 300 rather than going
            // back to the default 200.
            assertArrayEquals(new int[]{300, 1}, server.state().social.skills.get(uid));
        } finally {
            server.stop();
        }
    }
}
