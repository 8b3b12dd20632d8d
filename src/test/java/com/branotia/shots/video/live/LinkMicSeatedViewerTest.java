/*
 * Seats a guest entirely through API calls and confirms the seat on the server before the viewer's
 * room exists, so any tile the viewer sees is drawn from state that already existed. The test then
 * polls the strip for a shown tile with the guest's nickname and checks that the name lies on the
 * screen.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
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
 * Link-mic, a viewer coming in late: a guest already sits on a seat of the host's room; a viewer who
 * enters the room afterwards sees the guest on the seat strip (the room asks the server for the
 * seated guests as it opens).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicSeatedViewerTest {

    @Test
    public void enteringViewerSeesTheSeatedGuest() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000003801");
            String[] host = TestApp.otherDevice(server, "9000003802");
            String[] guest = TestApp.otherDevice(server, "9000003803");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Guests on");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            // The guest applies with index -1, and the host agrees without passing an index.
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", guest[1], "liveUserId", host[0], "index", "-1");
            TestApp.call(server, "GET", "api_v2/live/barley/agreeBarley", host[1], "userId", guest[0]);
            // Checking the server before entering tells a failed seating apart from a failed
            // display.
            assertNotNull("the guest is not seated", server.state().more.seats.get(host[0]).seatOf(guest[0]));

            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            String name = server.state().user(guest[0]).nickname;
            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            // A one-element array lets the lambda hand the matching name view out to the position
            // check below.
            TextView[] seated = {null};
            LiveSteps.waitFor("the guest on a seat", () -> {
                for (int i = 0; i < seats.getChildCount(); i++) {
                    View seat = seats.getChildAt(i);
                    TextView n = seat.findViewById(R.id.tv_nickname);
                    if (seat.findViewById(R.id.layout_info).isShown() && name.equals(n.getText().toString())) seated[0] = n;
                }
                return seated[0] != null;
            });
            Rect seen = new Rect();
            assertTrue("the seated name is off screen", seated[0].getGlobalVisibleRect(seen));
            // 720 and 1280 are the pixel size of the 360x640 dp xhdpi screen set in the class's
            // Config.
            assertTrue("name " + seen, seen.width() > 0 && seen.top >= 0 && seen.right <= 720 && seen.bottom <= 1280);
        } finally {
            server.stop();
        }
    }
}
