/*
 * Drives one link-mic round trip across two devices against the stub server. The signed-in viewer
 * taps the first tile of the seat strip, the host agrees through the API, and the same tile is
 * then read back. The host never opens a screen: its createLive, link-mic switch and agree calls
 * go straight to the server with host[1] as the token, while host[0] is the id of the room the
 * viewer enters. Each wait is a fixed TestApp.run slice, so the steps must keep this order.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Link-mic, the seat a viewer picks: in a six-seat room (seats 0..5) the viewer taps the top free seat,
 * the host agrees, and the viewer sits in that top seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicTopSeatTest {

    @Test
    public void viewerSitsInTheTopSeatTapped() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000004101");
            String[] host = TestApp.otherDevice(server, "9000004102");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Top seat");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            seats.getChildAt(0).performClick();
            TestApp.run(800);
            // The agree names the viewer by the id signIn returned. The 800 ms runs before and
            // after it let the apply request reach the server and the seat update come back to the
            // app.
            TestApp.call(server, "GET", "api_v2/live/barley/agreeBarley", host[1], "userId", me);
            TestApp.run(800);

            View top = seats.getChildAt(0);
            assertTrue("the top seat is not taken", top.findViewById(R.id.layout_info).isShown());
            assertEquals(UserModel.getInstance().getUserName(), ((TextView) top.findViewById(R.id.tv_nickname)).getText().toString());
        } finally {
            // Stops the server even when an assertion above fails.
            server.stop();
        }
    }
}
