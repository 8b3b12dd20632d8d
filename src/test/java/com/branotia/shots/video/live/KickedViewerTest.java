package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Blocking, the viewer's side: the host blocks a viewer who is in its room, on its own phone; the server
 * tells the room and the viewer is put out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class KickedViewerTest {

    @Test
    public void blockedViewerLeavesTheRoom() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001901");
            String[] host = TestApp.otherDevice(server, "9000001902");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "House rules");
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            TestApp.call(server, "POST", "api_v2/users/black/addAndDelUsersBlackList", host[1], "userId", me, "type", "1");
            TestApp.run(500);

            assertEquals("You have been blacklisted", ShadowToast.getTextOfLatestToast());
            assertTrue(room.isFinishing());
        } finally {
            server.stop();
        }
    }
}
