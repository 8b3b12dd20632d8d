/*
 * Checks that a host's refusal hangs up the caller's calling bubble. After MainActivity's chat
 * sign-in, the viewer enters the live host's room and taps the skill button. That has to start
 * FloatCallWindowService with SHOW, and since Robolectric does not run services, the test runs it
 * with that intent. Then the host refuses with its own token, and the app has to send the service
 * a HANGUP intent. The test feeds that intent into the same service controller and checks that the
 * service reports it is no longer started.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.service.FloatCallWindowService;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Private call (caller): the host refuses the call on its phone; the server's chat notice reaches the
 * caller's app, which hangs up the calling bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallRefusedTest {

    /**
     * Takes started-service intents off Robolectric's queue until it finds one for
     * FloatCallWindowService with the given action, and drops every other intent on the way. It
     * returns null once the queue is empty. Because the skipped intents are gone, a later call
     * only sees services started after the match.
     */
    static Intent nextService(String action) {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (i != null && !(FloatCallWindowService.class.getName().equals(i.getComponent().getClassName()) && action.equals(i.getAction())));
        return i;
    }

    @Test
    public void hostRefusesAndTheBubbleHangsUp() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001731");
            String[] host = TestApp.otherDevice(server, "9000001732");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1});
            // The host has to be live so there is a room to call from.
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Call me");
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.realTime(2000); // MainActivity signs in to the chat a second after the configuration
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            ShadowSettings.setCanDrawOverlays(true);
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            // The skill button places the paid call, at the host's price of 30 set above.
            room.findViewById(R.id.iv_live_skill).performClick();
            TestApp.run(1000);
            Intent show = nextService(FloatCallWindowService.SHOW);
            assertNotNull("the calling bubble did not start", show);
            // The controller is kept so the hang-up can later reach this same service instance.
            ServiceController<FloatCallWindowService> bubble = Robolectric.buildService(FloatCallWindowService.class, show).create().startCommand(0, 1);
            assertTrue(FloatCallWindowService.Companion.isStarted());

            // The host refuses the caller with its own token, with type 0 passed as the host's
            // side sends it.
            TestApp.call(server, "GET", "api_v2/live/private/refused", host[1], "userId", me, "type", "0");
            // Time for the server's chat notice to reach the app, which reacts by sending the
            // bubble a hang-up.
            TestApp.run(500);

            Intent hangup = nextService(FloatCallWindowService.HANGUP);
            assertNotNull("the bubble was not hung up", hangup);
            // withIntent swaps in the HANGUP intent on the same instance, and start id 2 marks it
            // as the second start command.
            bubble.withIntent(hangup).startCommand(0, 2);
            assertFalse(FloatCallWindowService.Companion.isStarted());
        } finally {
            server.stop();
        }
    }
}
