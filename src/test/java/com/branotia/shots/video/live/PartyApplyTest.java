/*
 * Runs the same party-room cycle as the TRTC variant, on the AudienceLiveActivity screen. The
 * viewer taps the third frame, the host agrees through the API, and the viewer hangs up from that
 * frame. Frames are located once with nineFrames, which also asserts that each one is on screen.
 * holds tells a taken frame from a free one by the shown info layout and the nickname.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LinkMicApplyDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The party room (Agora), the viewer's side: the viewer enters and sees nine frames,
 * taps a free one and waits; the host agrees on its phone and the viewer shows in that frame; the
 * viewer hangs up from its frame and the frame is free again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyApplyTest {

    @Test
    public void viewerTakesTheFrameItTappedAndLeaves() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000004811");
            String[] host = TestApp.otherDevice(server, "9000004812");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Party", "linkType", "1", "liveType", "voice");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            TestApp.run(500);
            // Runs after enterRoom's own wait and before nineFrames asserts that each frame has an
            // on-screen rectangle.
            View[] frames = LiveSteps.nineFrames(room);
            assertTrue("the host is not in the first frame", LiveSteps.holds(frames[0], server.state().user(host[0]).nickname));
            // The tap below is meant for a free frame, so this guards that precondition.
            assertTrue("the third frame is not free", frames[2].findViewById(R.id.layout_empty).isShown());
            ((ViewGroup) frames[2]).getChildAt(0).performClick();
            TestApp.run(800);
            assertNotNull("no waiting dialog", TestViews.findShown(room, LinkMicApplyDialogFragment.class));

            TestApp.call(server, "GET", "api_v2/live/barley/agreeBarley", host[1], "userId", me);
            String myName = UserModel.getInstance().getUserName();
            // Polled rather than given a fixed run, since the frame fills only after the agree
            // reaches the app.
            LiveSteps.waitFor("the viewer in the third frame", () -> LiveSteps.holds(frames[2], myName));

            ((ViewGroup) frames[2]).getChildAt(0).performClick();
            TestApp.run(500);
            // Item 1 of the frame's menu is Hang up; shown waits for the list to appear before the
            // click.
            TestViews.clickItem((RecyclerView) LiveSteps.shown(room, com.quarenia.common.R.id.recyclerView), 1); // Hang up
            LiveSteps.waitFor("the third frame free", () -> frames[2].findViewById(R.id.layout_empty).isShown());
            // Checks the whole seated collection on the server, not only this viewer's entry.
            assertTrue("the seat is still taken", server.state().more.seats.get(host[0]).seated.isEmpty());
        } finally {
            server.stop();
        }
    }
}
