/*
 * Drives the caller's side of a private call up to the moment the host answers. MainActivity is
 * built first, and time passes for its chat sign-in, so that the server's notice can reach the
 * app. The viewer enters the host's room, calls, and the calling bubble service is started by
 * hand. The host then accepts with its own token, which must make the app open PrivateLiveActivity
 * for that host and finish the room. Last, the call screen is built from that intent and checked
 * on the 360x640 screen set by the @Config.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.activity.PrivateLiveActivity;
import com.branotia.live.service.FloatCallWindowService;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * Private call (caller): the viewer calls the host from its room; the host, on its own phone, accepts
 * (createLivePrivate); the server's chat notice reaches the viewer's app, which opens the private
 * call with that host and joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivateCallAnsweredTest {

    @Test
    public void hostAcceptsAndTheCallerJoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001701");
            String[] host = TestApp.otherDevice(server, "9000001702");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1}); // the host takes calls at 30 coins/min
            // The host must be live so the viewer has a room to enter and call from.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1],
                    "liveName", "Call me").get("code").getAsInt());
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.realTime(2000); // MainActivity signs in to the chat a second after the configuration

            // Audio and camera are granted before the room opens, so placing the call does not
            // stop at a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            // The calling bubble is a floating window, so drawing over other apps is allowed
            // before the call.
            ShadowSettings.setCanDrawOverlays(true);
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            // callHost places the call from the room and returns the intent meant to start the
            // bubble service.
            Intent bubble = LiveSteps.callHost(room);
            // Robolectric only records startService intents and does not run them. So the service
            // is built with that intent and given create and startCommand, with flags 0 and start
            // id 1.
            Robolectric.buildService(FloatCallWindowService.class, bubble).create().startCommand(0, 1); // the system starts it
            // The server holds a request to the host with this user as caller, which proves the
            // call reached the server before the host answers.
            assertEquals(me, server.state().more.requestsTo(host[0]).get(0).caller);

            // The host accepts at 30, the price set in its skills above.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/private/createLivePrivate", host[1],
                    "privateUserId", me, "amount", "30").get("code").getAsInt());
            // Gives the chat notice about the acceptance time to reach the app.
            TestApp.run(500);

            // The loop drops any other started screens until it reaches the call screen, and it
            // ends at null when the queue empties.
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (call != null && !PrivateLiveActivity.class.getName().equals(call.getComponent().getClassName())) {
                call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the private call did not open", call);
            // The call screen is opened only with the host's id, the same extra the other
            // caller-side tests use.
            assertEquals(host[0], call.getStringExtra("room_owner_id"));
            assertTrue("the room closes for the call", room.isFinishing());

            // Built from the started intent, so the screen runs exactly as the app launched it.
            PrivateLiveActivity screen = Robolectric.buildActivity(PrivateLiveActivity.class, call).setup().get();
            TestApp.run(1500);
            assertEquals(server.state().user(host[0]).nickname, ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
            // getGlobalVisibleRect returns false when a view is fully clipped or off screen. The
            // same Rect serves both checks because only the boolean matters.
            Rect seen = new Rect();
            assertTrue("the other party's name is off screen", screen.findViewById(R.id.tv_user_name).getGlobalVisibleRect(seen));
            assertTrue("the hang-up is off screen", screen.findViewById(R.id.iv_close_live).getGlobalVisibleRect(seen));
        } finally {
            server.stop();
        }
    }
}
