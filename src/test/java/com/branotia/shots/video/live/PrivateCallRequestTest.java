package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Private call (caller): a viewer with enough coins taps the host's video-call button; the calling bubble
 * starts and the request reaches the host's calling list at the host's price; no coins move before
 * the call starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallRequestTest {

    @Test
    public void viewerAsksTheHostForACall() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001601");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put("10001", new int[]{30, 1}); // the host takes calls at 30 coins/min
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            ShadowSettings.setCanDrawOverlays(true);
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");

            LiveSteps.callHost(room);
            assertEquals(1, server.state().more.requestsTo("10001").size());
            assertEquals(me, server.state().more.requestsTo("10001").get(0).caller);
            assertEquals(30, server.state().more.requestsTo("10001").get(0).amount);
            assertEquals(100, server.state().user(me).coins);
        } finally {
            server.stop();
        }
    }
}
