package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * A viewer without the coins for the first minute asks the host for a paid call; the
 * server refuses it, the app says the balance is too low and "Recharge" opens the pay screen for
 * that price. No request reaches the host and no coins move.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallNoCoinsTest {

    @Test
    public void callWithTooFewCoinsOpensRecharge() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000401");
            server.state().user(me).coins = 0; // the welcome pack's coins spent (test setup)
            server.state().social.skills.put("10001", new int[]{30, 1}); // the host takes calls at 30 coins/min
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            ShadowSettings.setCanDrawOverlays(true);
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");

            room.findViewById(R.id.iv_live_skill).performClick();
            TestApp.run(1500);
            TextView message = (TextView) TestViews.find(room, R.id.tvContent);
            assertTrue(message.getText().toString(), message.getText().toString().startsWith("Insufficient balance"));
            assertTrue(server.state().more.requestsTo("10001").isEmpty());
            assertEquals(0, server.state().user(me).coins);

            TestViews.find(room, R.id.tvConfirm).performClick();
            TestApp.run(300);
            Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (pay != null && !PayActivity.class.getName().equals(pay.getComponent().getClassName())) {
                pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the pay screen did not open", pay);
            assertEquals(30, pay.getIntExtra("needCoins", 0));
        } finally {
            server.stop();
        }
    }
}
