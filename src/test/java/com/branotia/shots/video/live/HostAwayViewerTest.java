/*
 * Sets up an away host purely through server calls from a second device, then enters that room as
 * the signed-in viewer and checks the away tip. host[0] serves as the room id and host[1] as the
 * host's request token.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering a room whose host is away shows the away cover and tip over the room. */
@RunWith(RobolectricTestRunner.class)
public class HostAwayViewerTest {

    @Test
    public void viewerEntersWhileHostAway() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // The viewer's sign-in is the app's own session, while the host exists only through
            // direct server calls.
            TestApp.signIn(server, "9000001002");
            String[] host = TestApp.otherDevice(server, "9000001003");
            // The live is created before the status call so that the call applies to an existing
            // room.
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Back soon");
            TestApp.call(server, "GET", "api_v2/live/live/hostEvents", host[1], "status", "4"); // the host's app went to the background
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            TextView tip = room.findViewById(R.id.tv_anchor_leave_tip);
            assertEquals(View.VISIBLE, tip.getVisibility());
            // Being visible is not enough, because the tip must also carry text.
            assertFalse(tip.getText().toString().isEmpty());
        } finally {
            server.stop();
        }
    }
}
