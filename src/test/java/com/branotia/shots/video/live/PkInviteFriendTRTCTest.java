/*
 * Tests a directed PK invitation over TRTC. The other device goes live and opts in to directional
 * invites. This anchor follows it straight in server state, then goes live and finds it in the PK
 * settings' host list. Tapping that row's button opens the PK view. After that, invitations sent
 * from iv_pk_start are answered by the other device's direct server calls: first a refusal, then
 * an acceptance. Before each answer the pkId is read again from the server's current link for this
 * anchor.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveTRTCActivity;
import com.branotia.live.fragment.LivePKSettingDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.ProfileApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * PK over TRTC, a given host: the live anchor opens the PK settings, finds the live host it follows
 * listed (live) and invites it; the PK view opens with that host; the host refuses the first PK
 * invitation (no battle) and accepts the second (the battle counts down).
 */
@RunWith(RobolectricTestRunner.class)
public class PkInviteFriendTRTCTest {

    @Test
    public void followedLiveHostIsInvitedToPk() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // Must precede fetchConfiguration so the configuration it fetches has TRTC on.
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000002501");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the TRTC switch and the PK length among it
            String[] other = TestApp.otherDevice(server, "9000002502");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Friend show");
            // The friend's room exists and takes directional invites before this anchor goes live.
            TestApp.call(server, "GET", "api_v2/live/pk/directionalInvite", other[1], "inviteMatch", "1");
            // The follow is written into server state directly rather than through the app.
            ProfileApi.follow(server.state(), me, other[0]); // followed before (test setup)
            String friend = server.state().user(other[0]).nickname;
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "Friends battle");

            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            View settings = TestViews.findShown(live, LivePKSettingDialogFragment.class).getView();
            RecyclerView hosts = settings.findViewById(R.id.recycler);
            // The host list fills from the server after the dialog opens, so each poll lays the
            // list out first; without it no rows exist to search for the friend's nickname.
            LiveSteps.waitFor("the followed host listed", () -> {
                TestViews.layOut(hosts);
                return TestViews.itemWithText(hosts, friend) != null;
            });
            View row = TestViews.itemWithText(hosts, friend);
            // layout_living shown marks the listed host as being live.
            assertTrue(row.findViewById(R.id.layout_living).isShown());
            // Friend matching is switched on before the row's invite button is tapped.
            settings.findViewById(R.id.switch_friend_match).performClick();
            TestApp.run(500);
            row.findViewById(R.id.tv_btn).performClick();

            View pkView = live.findViewById(R.id.layout_live_pk);
            LiveSteps.waitFor("the PK view", pkView::isShown);
            // The right half of the PK view must carry the invited friend's nickname.
            assertEquals(friend, ((TextView) live.findViewById(R.id.layout_right).findViewById(R.id.tv_nickname)).getText().toString());
            TextView countdown = live.findViewById(R.id.tv_countdown);

            live.findViewById(R.id.iv_pk_start).performClick();
            TestApp.run(800);
            // The refusal names the pkId of this invitation; the toast awaited next must name the
            // friend.
            TestApp.call(server, "GET", "api_v2/live/pk/refusedPk", other[1], "pkId", server.state().more.linkOf(me).pkId);
            LiveSteps.waitFor("the refusal", () -> (friend + " rejected your PK invitation").equals(ShadowToast.getTextOfLatestToast()));
            // A refused invitation leaves the countdown hidden.
            assertFalse(countdown.isShown());

            // A second invitation in the same PK view; its pkId is fetched again before the
            // acceptance.
            live.findViewById(R.id.iv_pk_start).performClick();
            TestApp.run(800);
            TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", other[1], "pkId", server.state().more.linkOf(me).pkId);
            // The accepted battle shows the countdown while the PK view stays open.
            LiveSteps.waitFor("the countdown", countdown::isShown);
            assertTrue(pkView.isShown());
        } finally {
            server.stop();
        }
    }
}
