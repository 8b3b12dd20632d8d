/*
 * Runs the host's side in the anchor activity. The signed-in user goes live through LiveSteps and
 * turns link-mic on by tapping the link button and confirming, and a second device applies through
 * the API. The host then reopens the link dialog, switches its pager to the applications tab,
 * waits for the list to fill, and taps invite on the first row. The test waits for the server's
 * first seat to hold the viewer, then looks for that viewer's tile in the anchor's own strip, on
 * screen.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LinkMicDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.LiveLinkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A live anchor opens the call connection (multi-guest seats), a viewer applies for a seat,
 * and the anchor agrees from the application list: the viewer takes a seat, which the anchor's
 * room shows in its seat strip, on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicTest {

    @Test
    public void anchorSeatsAnApplyingViewer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001201");
            AnchorLiveActivity live = LiveSteps.goLive("Guests welcome");
            live.findViewById(R.id.iv_link).performClick();
            // The first tap brings up a confirmation, and tvConfirm on it turns link-mic on.
            TestApp.run(300);
            LiveSteps.shown(live, R.id.tvConfirm).performClick();
            // The wait reads the room bean held by the activity's view holder, and the server must
            // then record enabled as 1 for the anchor.
            LiveSteps.waitFor("link-mic on", () -> live.getMLiveViewHolder().getMRoomBean().isLinkMic());
            assertEquals(1, server.state().more.seats.get(me).enabled);

            String[] viewer = TestApp.otherDevice(server, "9000001202");
            // Status 1 is posted for the viewer against the anchor's room before the viewer
            // applies.
            TestApp.call(server, "POST", "api_v2/live/live/userInLiveStatus", viewer[1], "liveUserId", me, "status", "1");
            // The viewer names itself and the anchor, with index -1. The request must answer 200,
            // so the application exists before the dialog's list loads.
            assertEquals(200, TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", viewer[1],
                    "userId", viewer[0], "liveUserId", me, "index", "-1").get("code").getAsInt());

            live.findViewById(R.id.iv_link).performClick();
            TestApp.run(500);
            // Both the fragment and its view must exist before the pager inside it can be reached.
            LiveSteps.waitFor("the link-mic dialog", () -> TestViews.find(live, LinkMicDialogFragment.class) != null
                    && TestViews.find(live, LinkMicDialogFragment.class).getView() != null);
            ((ViewPager) TestViews.find(live, LinkMicDialogFragment.class).getView().findViewById(R.id.vp)).setCurrentItem(0); // the applications tab
            // The list is polled until its adapter holds at least one row, since it fills after
            // the tab is shown.
            LiveSteps.waitFor("the applications", () -> LiveSteps.applications(live) != null && LiveSteps.applications(live).getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) LiveSteps.applications(live).getAdapter()).getData().size() > 0);
            RecyclerView list = LiveSteps.applications(live);
            LiveLinkInfo row = (LiveLinkInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
            // Row 0 must be this viewer, the only applicant.
            assertEquals(viewer[0], row.getUserId());
            // A RecyclerView creates view holders only once it is laid out, so without this
            // findViewHolderForAdapterPosition(0) would return null.
            TestViews.layOut(list);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite).performClick();
            // seated.get(0) is the first seat, and the invited viewer is expected there.
            LiveSteps.waitFor("the seat", () -> viewer[0].equals(server.state().more.seats.get(me).seated.get(0)));
            // Extra run time so the anchor's strip catches up with the server before it is
            // scanned.
            TestApp.run(500);
            String name = server.state().user(viewer[0]).nickname;
            ViewGroup seats = live.findViewById(R.id.layout_link_mic);
            TextView seated = null;
            for (int i = 0; i < seats.getChildCount(); i++) {
                View seat = seats.getChildAt(i);
                // A tile counts when its info layout is shown and its nickname equals the viewer's
                // server-side nickname.
                if (seat.findViewById(R.id.layout_info).isShown()
                        && name.equals(((TextView) seat.findViewById(R.id.tv_nickname)).getText().toString())) seated = seat.findViewById(R.id.tv_nickname);
            }
            assertNotNull("the viewer's seat is not in the anchor's room", seated);
            Rect seen = new Rect();
            assertTrue("the seated name is off screen", seated.getGlobalVisibleRect(seen));
            // The bounds are in pixels on the 720x1280 screen of the 360x640 dp xhdpi
            // configuration.
            assertTrue("name " + seen, seen.width() > 0 && seen.top >= 0 && seen.right <= 720 && seen.bottom <= 1280);
        } finally {
            server.stop();
        }
    }
}
