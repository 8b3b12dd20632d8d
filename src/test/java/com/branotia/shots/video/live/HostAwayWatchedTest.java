package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The viewer's side: the host's app goes to the background and stops its video; the viewer
 * learns it from the RTC engine and sees the away cover and tip; the host's video starts again and
 * the cover goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostAwayWatchedTest {

    @Test
    public void hostStepsAwayWhileWatched() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        RtcEngine hostPhone = new RtcEngine(new IRtcEngineEventHandler() {}) {};
        try {
            TestApp.signIn(server, "9000001004");
            String[] host = TestApp.otherDevice(server, "9000001005");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Stay tuned");
            hostPhone.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            hostPhone.joinChannel(null, host[0], "", Integer.parseInt(host[0])); // the host's phone is live
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            TextView tip = room.findViewById(R.id.tv_anchor_leave_tip);
            assertTrue(tip.getVisibility() != View.VISIBLE);

            hostPhone.muteLocalVideoStream(true); // the host's app went to the background
            LiveSteps.waitFor("the away cover", () -> tip.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, room.findViewById(R.id.view_cover).getVisibility());
            assertTrue("the away tip is off screen", tip.getGlobalVisibleRect(new Rect()));
            hostPhone.muteLocalVideoStream(false); // back in the app
            LiveSteps.waitFor("the host back", () -> tip.getVisibility() != View.VISIBLE);
        } finally {
            hostPhone.leaveChannel();
            server.stop();
        }
    }
}
