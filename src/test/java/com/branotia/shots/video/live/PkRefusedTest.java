/*
 * Tests the inviting side of a refused PK. The other device goes live and takes random matches.
 * This anchor turns matching on, is matched and sends an invitation. The other device then refuses
 * by the pkId from the server's link record for this anchor. The refusal toast must name the
 * opponent's nickname, looked up by its phone number, and the countdown must stay hidden.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LivePKSettingDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * PK, the inviting anchor's side: the opponent refuses the PK invitation on its own phone;
 * the anchor is told who refused and no battle starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PkRefusedTest {

    @Test
    public void anchorIsToldTheOpponentRefused() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002201");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the PK length among it
            AnchorLiveActivity live = LiveSteps.goLive("Who dares");
            String[] other = TestApp.otherDevice(server, "9000002202");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Not tonight");
            // The opponent opts in before this anchor starts matching, so the match can pair them.
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", other[1], "acceptMatch", "1");
            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            LivePKSettingDialogFragment pk = TestViews.find(live, LivePKSettingDialogFragment.class);
            pk.getView().findViewById(R.id.switch_accept_match).performClick();
            TestApp.run(500);
            pk.getView().findViewById(R.id.tv_match_type).performClick();
            TestApp.run(1500);
            // Sends the invitation whose pkId is read from the server below.
            live.findViewById(R.id.iv_pk_start).performClick();
            TestApp.run(800);

            TestApp.call(server, "GET", "api_v2/live/pk/refusedPk", other[1], "pkId", server.state().more.linkOf(me).pkId);
            TestApp.run(500);
            // userByPhone finds the same user the second device signed in as; the toast joins its
            // nickname with " rejected your PK invitation".
            assertEquals(server.state().userByPhone("9000002202").nickname + " rejected your PK invitation",
                    ShadowToast.getTextOfLatestToast());
            assertFalse(live.findViewById(R.id.tv_countdown).isShown());
        } finally {
            server.stop();
        }
    }
}
