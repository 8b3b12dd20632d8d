/*
 * Has the same viewer leave the same host's room twice, first from AudienceLiveActivity entered
 * through LiveSteps, then from AudienceLiveTRTCActivity after trtcAllowed is set and the
 * configuration fetched again. Both go through leaveByClose, which checks the room's server viewer
 * set before and after the Close tap. The DeviceBackShadow is installed for the whole class.
 */
package com.branotia.shots.video.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

/** A viewer leaves a host's room by its Close button (Back), Agora then TRTC, and leaves the server's viewer list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBackShadow.class)
public class LeaveByBackTest {

    @Test
    public void viewerLeavesByBack() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002801");
            String[] host = TestApp.otherDevice(server, "9000002802");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Back soon");
            // Both rooms are checked against this one set, so the second check needs the viewer
            // listed again after the second entry.
            Set<String> viewers = server.state().room(host[0]).viewers;
            leaveByClose(LiveSteps.enterRoom(host[0]), viewers, me);

            // The TRTC flag is set before the configuration is fetched, so the app knows of it by
            // the time the page is started.
            server.state().trtcAllowed = 1;
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            // TestApp.next picks the intent started for the TRTC activity, which Robolectric then
            // builds here instead of going through enterRoom.
            Intent intent = TestApp.next(AudienceLiveTRTCActivity.class);
            leaveByClose(Robolectric.buildActivity(AudienceLiveTRTCActivity.class, intent).setup().get(), viewers, me);
        } finally {
            server.stop();
        }
    }

    /**
     * Waits for the entry to settle, asserts the viewer is listed, taps Close, waits again, then
     * asserts the activity is finishing and the viewer unlisted. The room's class name leads each
     * message, so a failure tells which room type failed.
     */
    private static void leaveByClose(Activity room, Set<String> viewers, String me) throws Exception {
        TestApp.run(1500);
        assertTrue(room.getClass().getSimpleName() + ": the viewer is listed", viewers.contains(me));
        room.findViewById(R.id.iv_close_live).performClick();
        TestApp.run(1000);
        assertTrue(room.isFinishing());
        assertFalse(room.getClass().getSimpleName() + ": still listed after Back", viewers.contains(me));
    }
}
