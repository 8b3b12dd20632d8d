/*
 * Runs the party-room apply, agree and hang-up cycle on the TRTC screens, checking the server
 * state at each step as well as the views. The TRTC switch is set on the server before sign-in and
 * pulled in by fetchConfiguration, so startLivePage leads to AudienceLiveTRTCActivity. The frames
 * array is taken once, and the same view objects are polled throughout, so each check sees that
 * frame's later content.
 */
package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.live.fragment.LinkMicApplyDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Over TRTC, the viewer's side: in a party room (linkType 1) the viewer sees the nine
 * frames (the host in the first), taps a free one and waits; once the host agrees, the viewer shows
 * in that frame; the viewer hangs up from its own frame and the frame is free again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyApplyTRTCTest {

    @Test
    public void viewerTapsAFreeFrameAndSitsThereOnceAgreed() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State st = server.state();
            // Set before signIn and fetchConfiguration, so the configuration the app takes already
            // has TRTC allowed.
            st.trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004711");
            String[] host = TestApp.otherDevice(server, "9000004712");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Party", "linkType", "1", "liveType", "voice");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            AudienceLiveTRTCActivity room = TestApp.open(AudienceLiveTRTCActivity.class, TestApp.next(AudienceLiveTRTCActivity.class));
            TestApp.run(1500);

            View[] frames = LiveSteps.nineFrames(room);
            assertTrue(TestViews.texts(frames[0]).contains(st.user(host[0]).nickname));
            ((android.view.ViewGroup) frames[2]).getChildAt(0).performClick(); // the free frame
            LiveSteps.waitFor("the waiting dialog", () -> TestViews.findShown(room, LinkMicApplyDialogFragment.class) != null);
            // The server records the apply under seat 2, the zero-based index of the tapped third
            // frame. The expected value is boxed because the map holds an Integer.
            assertEquals(Integer.valueOf(2), st.more.seats.get(host[0]).applied.get(me));

            // Agreed on the host's token; the frame then fills, which is detected by polling
            // rather than by a fixed run.
            TestApp.call(server, "GET", "api_v2/live/barley/agreeBarley", host[1], "userId", me);
            String name = UserModel.getInstance().getUserName();
            LiveSteps.waitFor("the viewer in frame 3", () -> TestViews.texts(frames[2]).contains(name));
            assertTrue(frames[2].getGlobalVisibleRect(new android.graphics.Rect()));

            ((android.view.ViewGroup) frames[2]).getChildAt(0).performClick(); // my own frame
            TestApp.run(300);
            TestViews.clickItem((androidx.recyclerview.widget.RecyclerView) LiveSteps.shown(room, com.quarenia.common.R.id.recyclerView), 1); // Hang up
            LiveSteps.waitFor("frame 3 free", () -> !TestViews.texts(frames[2]).contains(name));
            assertTrue(frames[2].findViewById(com.branotia.live.R.id.layout_empty).isShown());
            // After hang-up the server no longer places the viewer in any seat, matching the freed
            // frame.
            assertEquals(null, st.more.seats.get(host[0]).seatOf(me));
        } finally {
            server.stop();
        }
    }
}
