/*
 * Runs the TRTC party-room flow end to end in one test. A stub server is started, TRTC is switched
 * on in its state, and the host signs in and goes live through the UI. A second signed-in device
 * acts as the guest only by calling the server's HTTP endpoints, while the host answers through
 * its own views. Server state read through server.state() checks the room record. waitFor polls
 * the views until each step shows. The server is stopped in finally, so a failed assertion does
 * not leave it running.
 */
package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveTRTCActivity;
import com.branotia.live.fragment.LinkMicDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The party room over TRTC, the host's side: the host picks "Audio party" and goes live; nine frames show
 * on screen, the host in the first. A viewer applies for the third frame; the host agrees from its link dialog and the guest shows there; the guest leaves and
 * the frame is free again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyRoomTRTCTest {

    @Test
    public void hostSeatsAnApplicantWhoLeavesAgain() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // Set before sign-in and fetchConfiguration, so the configuration fetched next carries
            // the TRTC switch on and the TRTC activity is the one that goes live.
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004721");
            LiveSteps.fetchConfiguration();
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "Party time", "Audio party");
            // linkType 1 in the server's record of this host's room is the nine-frame party room
            // that the frames below come from.
            assertEquals(1, server.state().room(me).linkType);
            View[] frames = LiveSteps.nineFrames(live);
            // The host's frame fills after going live, so it is polled rather than asserted at
            // once; the expected name is the nickname in the server's user record.
            LiveSteps.waitFor("the host in frame 1", () -> LiveSteps.holds(frames[0], server.state().user(me).nickname));
            // guest[0] serves as the other device's user id (for its nickname) and guest[1] goes
            // with each of its server calls.
            String[] guest = TestApp.otherDevice(server, "9000004722");
            // The guest first marks itself present in the host's live (status 1), then asks for a
            // seat; index 2 is zero-based, so it asks for the third frame, frames[2], where the
            // guest is awaited below.
            TestApp.call(server, "POST", "api_v2/live/live/userInLiveStatus", guest[1], "liveUserId", me, "status", "1");
            assertEquals(200, TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", guest[1],
                    "liveUserId", me, "index", "2").get("code").getAsInt());

            live.findViewById(R.id.iv_link).performClick();
            LiveSteps.waitFor("the link dialog", () -> TestViews.findShown(live, LinkMicDialogFragment.class) != null);
            View tab = TestViews.withText(TestViews.find(live, LinkMicDialogFragment.class).getView(), "Apply");
            ((View) tab.getParent()).performClick(); // the Apply tab
            // Applicants reach the dialog after it opens, so the list is polled until it exists,
            // has an adapter and holds at least one entry.
            LiveSteps.waitFor("the applicant listed", () -> LiveSteps.applications(live) != null && LiveSteps.applications(live).getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) LiveSteps.applications(live).getAdapter()).getData().size() > 0);
            RecyclerView list = LiveSteps.applications(live);
            // Without a layout pass the RecyclerView has no view holders, and
            // findViewHolderForAdapterPosition(0) would return null.
            TestViews.layOut(list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite).performClick();
            // Held in locals so the polling lambdas below can read them.
            View third = frames[2];
            String name = server.state().user(guest[0]).nickname;
            LiveSteps.waitFor("the guest in frame 3", () -> TestViews.texts(third).contains(name));

            // The guest leaves by its own server call; the host learns of it through the server
            // and frees the frame.
            TestApp.call(server, "GET", "api_v2/live/barley/disableBarley", guest[1], "liveUserId", me);
            LiveSteps.waitFor("frame 3 free", () -> !TestViews.texts(third).contains(name));
            // A free frame shows its empty layout and hides the info layout, checked once the
            // guest's name is gone.
            assertTrue(third.findViewById(R.id.layout_empty).isShown());
            assertFalse(third.findViewById(R.id.layout_info).isShown());
        } finally {
            server.stop();
        }
    }
}
