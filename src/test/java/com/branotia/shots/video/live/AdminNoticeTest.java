package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Room admin, the viewer's side: the host makes a viewer in its room an admin on its own phone; the server
 * tells the room and the viewer is told, then removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminNoticeTest {

    @Test
    public void viewerIsToldOfBecomingAdmin() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002101");
            String[] host = TestApp.otherDevice(server, "9000002102");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Helpers wanted");
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            TestApp.call(server, "POST", "api_v2/live/liveRoom/addLiveRoomAdmin", host[1], "userId", me);
            TestApp.run(500);
            assertEquals("you have been made to an admin", ShadowToast.getTextOfLatestToast());

            TestApp.call(server, "POST", "api_v2/live/liveRoom/dismissLiveRoomAdmin", host[1], "userId", me);
            TestApp.run(500);
            assertEquals("you have been removed from admin", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
