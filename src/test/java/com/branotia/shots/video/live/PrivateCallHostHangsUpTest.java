/*
 * Checks the caller's side when the host ends an answered call. After MainActivity's chat sign-in,
 * LiveSteps.answeredCall sets up a call that is already accepted. The caller's call screen is
 * opened with the host's id, and the host then closes the call with its own token. The server's
 * notice has to finish the caller's screen and start the rating activity. Clearing the started
 * activities just before the hang-up means the rating found later can only have been started by
 * it.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.PrivateLiveActivity;
import com.branotia.live.activity.PrivateLiveScoreActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private call (caller): during an answered call, the host hangs up on its phone; the server's notice in
 * the call's chat ends the call on the caller's side too, which closes it and opens the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallHostHangsUpTest {

    @Test
    public void hostsHangUpEndsTheCallersCall() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001721");
            String[] host = TestApp.otherDevice(server, "9000001722");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1});
            // Built with an explicit intent, and the real-time wait below is what lets its delayed
            // chat sign-in happen before any notice is sent.
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.realTime(2000); // MainActivity signs in to the chat a second after the configuration
            // The returned JSON describes the accepted call, and its liveId is the id the host's
            // close request must name.
            String liveId = LiveSteps.answeredCall(server, me, host).get("liveId").getAsString();
            // Only room_owner_id is given, as when the caller's app opens an answered call.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateLiveActivity.class).putExtra("room_owner_id", host[0]);
            PrivateLiveActivity screen = Robolectric.buildActivity(PrivateLiveActivity.class, open).setup().get();
            TestApp.run(1500);
            // The host's name on screen shows that the call screen has loaded this call before the
            // hang-up.
            assertEquals(server.state().user(host[0]).nickname, ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
            // Empties the started activities queue, so that the search below sees only screens
            // started after the host hangs up.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

            // The host's own token closes the call, with type 1 passed as the host's side sends
            // it.
            assertEquals(200, TestApp.call(server, "GET", "api_v2/live/private/closeLivePrivate", host[1],
                    "liveId", liveId, "type", "1").get("code").getAsInt());
            // Time for the server's notice in the call's chat to reach the caller's screen.
            TestApp.run(1500);

            assertTrue("the call did not end", screen.isFinishing());
            // The loop drops unrelated starts and yields null if no rating screen was started
            // after the clear.
            Intent score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (score != null && !PrivateLiveScoreActivity.class.getName().equals(score.getComponent().getClassName())) {
                score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the rating did not open", score);
        } finally {
            server.stop();
        }
    }
}
