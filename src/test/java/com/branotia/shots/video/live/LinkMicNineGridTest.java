/*
 * Fills a nine-grid room entirely through API calls before any UI opens, then enters as a viewer
 * and checks only the last frame. Approval is switched off before the guests request seats, and
 * each guest asks with index -1, leaving the choice of seat to the server. The expected result
 * relies on seats being handed out in request order, so the eighth request lands in frame 8.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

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

/**
 * Link-mic, the nine-grid room (linkType 1): frame 0 is the host's, eight guests take seats 1..8 (no
 * approval asked); a viewer entering the room sees the eighth guest in the last frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicNineGridTest {

    @Test
    public void eightGuestsFillFramesOneToEight() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000004201");
            String[] host = TestApp.otherDevice(server, "9000004202");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Nine", "linkType", "1");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            TestApp.call(server, "GET", "api_v2/live/barley/needApplyLinkMicField", host[1], "status", "0");
            // Holds the last guest the loop creates; that guest's nickname is the one expected in
            // the final frame.
            String[] guest = null;
            for (int i = 1; i <= 8; i++) {
                // The guest numbers run from 9000004211 to 9000004218, one device per seat.
                guest = TestApp.otherDevice(server, "900000421" + i);
                // Each request must answer code 200, and the message names the guest so a failure
                // shows which request was refused.
                assertEquals("guest " + i, 200, TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", guest[1],
                        "liveUserId", host[0], "index", "-1").get("code").getAsInt());
            }

            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            String name = server.state().user(guest[0]).nickname;
            // layout_nine is the ninth frame, which is frame 8 when the host's frame is 0.
            View last = room.findViewById(R.id.layout_nine);
            LiveSteps.waitFor("the eighth guest in frame 8", () -> last.findViewById(R.id.layout_info).isShown()
                    && name.equals(((TextView) last.findViewById(R.id.tv_nickname)).getText().toString()));
        } finally {
            server.stop();
        }
    }
}
