package com.branotia.shots.video.live;

import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Over TRTC: the host closes the live on its phone, which leaves the room's chat; the
 * viewer learns it from the chat (a member left) and sees the closed cover and tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostClosesWatchedTRTCTest {

    @Test
    public void hostClosesTheLiveWhileWatchedOverTrtc() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            TestApp.signIn(server, "9000003401");
            String[] host = TestApp.otherDevice(server, "9000003402");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Last song");
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            AudienceLiveTRTCActivity room = TestApp.open(AudienceLiveTRTCActivity.class, TestApp.next(AudienceLiveTRTCActivity.class));
            TestApp.run(1500);

            TestApp.call(server, "GET", "api_v2/live/live/closeLive", host[1]); // the host closes the live on its phone
            LiveSteps.closedShown(room);
        } finally {
            server.stop();
        }
    }
}
