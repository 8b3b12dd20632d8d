/*
 * Turns on the stub server's TRTC switch and fetches the configuration. It then opens room 10003
 * through Util.startLivePage and expects the TRTC audience activity. The room must show the host's
 * nickname, and the server must list the viewer among the room's viewers.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the server's TRTC switch on, Util.startLivePage opens the TRTC room and the viewer is in it. */
@RunWith(RobolectricTestRunner.class)
public class AudienceEnterTRTCTest {

    @Test
    public void viewerEntersTrtcRoom() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // The switch is set before fetchConfiguration so the fetched configuration carries it.
            // startLivePage is then expected to choose the TRTC screen.
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000000004");
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), "10003", "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AudienceLiveTRTCActivity.class.getName(), intent.getComponent().getClassName());
            AudienceLiveTRTCActivity room = Robolectric.buildActivity(AudienceLiveTRTCActivity.class, intent).setup().get();
            // 1500 ms of looper time lets the room entry and its server calls finish before the
            // checks.
            TestApp.run(1500);

            State st = server.state();
            TextView name = room.findViewById(R.id.tv_user_name);
            assertEquals(st.user("10003").nickname, name.getText().toString());
            assertTrue(st.room("10003").viewers.contains(me));
        } finally {
            server.stop();
        }
    }
}
