/*
 * Drives a viewer's seat application end to end against the stub AppServer, with TRTC allowed on
 * the server state before the viewer signs in. A second device plays the host and creates the room
 * and opens link-mic through direct API calls. The viewer's TRTC room is then opened from the
 * intent that startLivePage issues. Each later step waits either on the UI (a dialog shown or
 * gone) or on the server state (the applied map, the coins, the apply list), and the server is
 * stopped in finally on every path.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.live.fragment.LinkMicApplyDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Link-mic over TRTC: in a six-seat room that needs the host's approval, the viewer taps a
 * free seat and waits in the apply dialog; its Give sends the like gift (the viewer's coins drop),
 * and its Cancel, confirmed, withdraws the application from the host's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicApplyTRTCTest {

    @Test
    public void viewerAppliesGivesAndCancelsOverTrtc() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State st = server.state();
            st.trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004401");
            // The balance is written while holding the state's monitor; the later payment check
            // only needs it to fall below this starting 12.
            synchronized (st) {
                st.user(me).coins = 12;
            }
            // Element 0 of the returned pair is used as the host's user id, and element 1 is what
            // TestApp.call sends on the host's behalf.
            String[] host = TestApp.otherDevice(server, "9000004402");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Seats over TRTC");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            // Granted before the room opens, so the seat flow finds record-audio and camera
            // already allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            // TestApp.next picks up the activity intent that startLivePage just issued, and open
            // launches it as the TRTC audience activity.
            AudienceLiveTRTCActivity room = TestApp.open(AudienceLiveTRTCActivity.class, TestApp.next(AudienceLiveTRTCActivity.class));
            TestApp.run(1500);

            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            // Child 1 is the second seat in the strip; no guest has been seated yet, so it is
            // free.
            seats.getChildAt(1).performClick();
            LiveSteps.waitFor("the waiting dialog", () -> TestViews.findShown(room, LinkMicApplyDialogFragment.class) != null);
            // The server files the application under the host's user id, with the value 1 stored
            // for this viewer.
            assertEquals(Integer.valueOf(1), st.more.seats.get(host[0]).applied.get(me));

            LiveSteps.shown(room, R.id.layout_send_gift).performClick(); // Give
            TestApp.run(500);
            LiveSteps.shown(room, com.quarenia.common.R.id.tvConfirm).performClick(); // the like gift's first-use tip
            // Any drop below the starting 12 counts as paid, so this check does not depend on the
            // gift's exact price.
            LiveSteps.waitFor("the like gift paid", () -> st.user(me).coins < 12);

            LiveSteps.shown(room, R.id.tv_cancel).performClick();
            TestApp.run(500);
            LiveSteps.shown(room, com.quarenia.common.R.id.tvConfirm).performClick(); // "cancel the application?"
            LiveSteps.waitFor("the waiting dialog gone", () -> TestViews.findShown(room, LinkMicApplyDialogFragment.class) == null);
            // Asking for page 1 of size 20 of the host's list must return an empty data array once
            // the application is withdrawn.
            assertEquals(0, TestApp.call(server, "GET", "api_v2/live/barley/barleyApplyList", host[1], "liveUserId", host[0],
                    "pageNo", "1", "pageSize", "20").getAsJsonArray("data").size());
        } finally {
            server.stop();
        }
    }
}
