/*
 * Covers the same invitation flow on the standard audience room. The host device creates the room
 * and enables link-mic by API, and the viewer enters through LiveSteps.enterRoom. After accepting
 * the dialog, the test checks only the server's seat record, not the seat strip.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Link-mic, the invited viewer's side: the host invites a viewer to a seat on its own phone; the viewer's
 * room shows the invitation, the viewer accepts and takes a seat.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkMicInvitedTest {

    @Test
    public void invitedViewerAcceptsAndIsSeated() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002001");
            String[] host = TestApp.otherDevice(server, "9000002002");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Join me");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            // Granted before entering, so accepting the invitation finds record-audio and camera
            // already allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", host[1], "userId", me);
            // A fixed 500 ms of run time rather than a polled wait; the title is read once after
            // it.
            TestApp.run(500);
            assertEquals(room.getString(R.string.invite_link_mic), ((TextView) TestViews.find(room, R.id.tvTitle)).getText().toString());
            TestViews.find(room, R.id.tvConfirm).performClick();
            // After Accept, 800 ms of run time passes before the server is asked for the viewer's
            // seat; a null from seatOf fails the check as not seated.
            TestApp.run(800);

            assertNotNull("not seated", server.state().more.seats.get(host[0]).seatOf(me));
        } finally {
            server.stop();
        }
    }
}
