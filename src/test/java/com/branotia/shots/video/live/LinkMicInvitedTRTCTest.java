/*
 * Runs the invitation flow on the TRTC audience room. The server state allows TRTC, a second
 * device creates the room and enables link-mic, and the viewer's room is opened from the intent
 * that startLivePage issues. The host's invitation is then sent by an API call. The test checks
 * the dialog title, accepts, waits for the server to record a seat, and polls the seat strip until
 * a shown tile carries the signed-in user's name.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Link-mic over TRTC, the invited viewer's side: the host invites the viewer to a seat on its
 * own phone; the viewer accepts the invitation and sits on a seat, which shows the viewer's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicInvitedTRTCTest {

    @Test
    public void invitedViewerAcceptsAndIsSeatedOverTrtc() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004501");
            String[] host = TestApp.otherDevice(server, "9000004502");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Join me over TRTC");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            AudienceLiveTRTCActivity room = TestApp.open(AudienceLiveTRTCActivity.class, TestApp.next(AudienceLiveTRTCActivity.class));
            TestApp.run(1500);

            // The invitation names the viewer by userId; 500 ms of run time lets the room receive
            // it and show the dialog before its title is read.
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", host[1], "userId", me);
            TestApp.run(500);
            assertEquals(room.getString(R.string.invite_link_mic), ((TextView) LiveSteps.shown(room, R.id.tvTitle)).getText().toString());
            TestViews.find(room, R.id.tvConfirm).performClick(); // Accept
            // Seating is confirmed on the server first, so the tile poll below only waits on the
            // UI.
            LiveSteps.waitFor("seated", () -> server.state().more.seats.get(host[0]).seatOf(me) != null);

            // The expected name comes from the signed-in user model, the same source the app has
            // for this user.
            String name = UserModel.getInstance().getUserName();
            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            // A one-element array lets the lambda record the matching tile, since a lambda cannot
            // assign a local variable.
            View[] seated = {null};
            LiveSteps.waitFor("the viewer's tile", () -> {
                for (int i = 0; i < seats.getChildCount(); i++) {
                    View seat = seats.getChildAt(i);
                    // A tile counts only when its info layout is shown and its nickname text
                    // equals the viewer's name.
                    if (seat.findViewById(R.id.layout_info).isShown()
                            && name.equals(((TextView) seat.findViewById(R.id.tv_nickname)).getText().toString())) seated[0] = seat;
                }
                return seated[0] != null;
            });
        } finally {
            server.stop();
        }
    }
}
