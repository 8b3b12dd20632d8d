package com.branotia.shots.video.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * J25 (LiveSkillModel for the app's video-call settings): an anchor opens the video-call
 * settings, which show the server's state (off, the default price), and turns paid calls on; the
 * server keeps the price, which the anchor's rooms then offer to viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPriceTest {

    @Test
    public void anchorTurnsPaidCallsOn() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = LiveSignIn.signIn(server, "9000001301");
            SkillActivity skill = Robolectric.buildActivity(SkillActivity.class).setup().get();
            LiveSignIn.run(800);
            CompoundButton on = skill.findViewById(R.id.switch_skill_setting);
            assertFalse(on.isChecked());
            assertEquals("200coins", ((TextView) skill.findViewById(R.id.tv_coins_price)).getText().toString());
            on.performClick();
            LiveSignIn.run(800);
            assertArrayEquals(new int[]{200, 1}, server.state().more.skills.get(me));
        } finally {
            server.stop();
        }
    }
}
