package com.branotia.shots.video.live;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The viewer's side: the host closes the live on its phone, which leaves the channel; the
 * viewer learns it from the RTC engine and sees the closed cover and tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostClosesWatchedTest {

    @Test
    public void hostClosesTheLiveWhileWatched() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        RtcEngine hostPhone = new RtcEngine(new IRtcEngineEventHandler() {}) {};
        try {
            TestApp.signIn(server, "9000001006");
            String[] host = TestApp.otherDevice(server, "9000001007");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Last song");
            hostPhone.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            hostPhone.joinChannel(null, host[0], "", Integer.parseInt(host[0])); // the host's phone is live
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            hostPhone.leaveChannel(); // the host closes the live: its phone leaves the channel
            LiveSteps.closedShown(room);
        } finally {
            server.stop();
        }
    }
}
