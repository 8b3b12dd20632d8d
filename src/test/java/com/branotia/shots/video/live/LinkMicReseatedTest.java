/*
 * Seats one guest by API and enters as a viewer. It then drives mute, leave and re-seat through
 * the host's and guest's API calls while reading the guest's tile in the viewer's strip.
 * LiveSteps.seatOf finds the tile by nickname, so each check follows the guest to whichever seat
 * the server gives it.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Link-mic, a seat's mic: the host mutes a seated guest, the guest leaves the seat and is seated again;
 * the viewer's room shows the guest back with the mic on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicReseatedTest {

    @Test
    public void guestSeatedAgainArrivesUnmuted() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000004301");
            String[] host = TestApp.otherDevice(server, "9000004302");
            String[] guest = TestApp.otherDevice(server, "9000004303");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Mics");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            TestApp.call(server, "GET", "api_v2/live/barley/needApplyLinkMicField", host[1], "status", "0");
            // Index -1 with approval switched off seats the guest without the host agreeing.
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", guest[1], "liveUserId", host[0], "index", "-1");
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            // The guest's nickname from server state is the text the tiles are matched on.
            String name = server.state().user(guest[0]).nickname;

            // The host mutes the guest; after 500 ms the mute icon on the guest's tile must be
            // visible.
            TestApp.call(server, "GET", "api_v2/live/barley/obstructBarley", host[1], "userId", guest[0]);
            TestApp.run(500);
            assertEquals(View.VISIBLE, LiveSteps.seatOf(seats, name).findViewById(R.id.iv_mute).getVisibility());
            // The guest leaves from its own device, and after 500 ms asks again with index -1.
            TestApp.call(server, "GET", "api_v2/live/barley/disableBarley", guest[1], "liveUserId", host[0]);
            TestApp.run(500);
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", guest[1], "liveUserId", host[0], "index", "-1");
            // The wait covers the gap between the new request and the strip being redrawn. After
            // it, the icon must be GONE, not merely INVISIBLE, so the earlier mute must not carry
            // over to the new seat.
            LiveSteps.waitFor("the guest seated again", () -> LiveSteps.seatOf(seats, name) != null);
            assertEquals("the guest came back muted", View.GONE, LiveSteps.seatOf(seats, name).findViewById(R.id.iv_mute).getVisibility());
        } finally {
            server.stop();
        }
    }
}
