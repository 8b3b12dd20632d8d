/*
 * Runs the party-room flow on the Agora activity. After sign-in, goLive picks the "Audio party"
 * tab. A second device applies for a seat through direct server calls, and the host seats it from
 * the link dialog's applications list. Fixed TestApp.run steps stand between some actions where
 * other checks poll with waitFor. The room record is read back from server.state(). The server is
 * stopped in finally whatever the outcome.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LinkMicDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.LiveLinkInfo;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The party room (Agora), the host's side: the host picks "Audio party" on the ready
 * screen and goes live; nine frames show on screen, the host in the first. A viewer applies for
 * the third frame; the host agrees from its link dialog and the guest shows there; the guest
 * leaves and the frame is free again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyRoomTest {

    @Test
    public void hostSeatsAGuestInTheNineFrames() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000004801");
            AnchorLiveActivity live = LiveSteps.goLive(AnchorLiveActivity.class, "Party", "Audio party");
            // linkType 1 in the server's room record is the nine-frame party room.
            assertEquals(1, server.state().room(me).linkType);
            TestApp.run(500);
            View[] frames = LiveSteps.nineFrames(live);
            // The host is matched by the local UserModel user name, the signed-in account, not by
            // the server's nickname.
            assertTrue("the host is not in the first frame", LiveSteps.holds(frames[0], UserModel.getInstance().getUserName()));

            // viewer[0] is the other device's user id, used for its nickname and to check the
            // applicant row; viewer[1] goes with each of its calls.
            String[] viewer = TestApp.otherDevice(server, "9000004802");
            String name = server.state().user(viewer[0]).nickname;
            // The viewer marks itself present in the live before it asks for a seat; index 2 is
            // zero-based and asks for frames[2], where the guest is awaited later.
            TestApp.call(server, "POST", "api_v2/live/live/userInLiveStatus", viewer[1], "liveUserId", me, "status", "1");
            assertEquals(200, TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", viewer[1],
                    "liveUserId", me, "index", "2").get("code").getAsInt());
            TestApp.run(500);
            // The dialog opens on its applications page, page 0 of its ViewPager, so no tab click
            // is needed before reading the list.
            live.findViewById(R.id.iv_link).performClick();
            LiveSteps.waitFor("the link-mic dialog", () -> TestViews.find(live, LinkMicDialogFragment.class) != null
                    && TestViews.find(live, LinkMicDialogFragment.class).getView() != null);
            assertEquals("the applications tab", 0, ((ViewPager) TestViews.find(live, LinkMicDialogFragment.class).getView().findViewById(R.id.vp)).getCurrentItem());
            // Applicants load after the dialog opens, so the list is polled until its adapter
            // holds at least one entry.
            LiveSteps.waitFor("the applications", () -> LiveSteps.applications(live) != null && LiveSteps.applications(live).getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) LiveSteps.applications(live).getAdapter()).getData().size() > 0);
            RecyclerView list = LiveSteps.applications(live);
            // The first row must be this viewer, so the invite tapped below seats the applicant
            // this test created.
            assertEquals(viewer[0], ((LiveLinkInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getUserId());
            // A layout pass is needed before findViewHolderForAdapterPosition(0) can return a
            // holder instead of null.
            TestViews.layOut(list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite).performClick();
            LiveSteps.waitFor("the guest in the third frame", () -> LiveSteps.holds(frames[2], name));

            // The viewer leaves by its own server call; the host frees the third frame once told.
            TestApp.call(server, "GET", "api_v2/live/barley/disableBarley", viewer[1], "liveUserId", me);
            // Free shows as the frame's empty layout; the host is checked again so that freeing a
            // seat is seen not to move it out of frame 1.
            LiveSteps.waitFor("the third frame free", () -> frames[2].findViewById(R.id.layout_empty).isShown());
            assertTrue("the host left the first frame", LiveSteps.holds(frames[0], UserModel.getInstance().getUserName()));
        } finally {
            server.stop();
        }
    }
}
