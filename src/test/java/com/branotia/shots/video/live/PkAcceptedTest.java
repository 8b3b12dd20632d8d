/*
 * Tests the inviting side of a PK that the opponent accepts. Two anchors are involved: this
 * device's, driven through the UI, and a second one driven only by server calls. The second room
 * is created and opted in to random matches first. This anchor then turns matching on and starts a
 * random battle so the server pairs them, and sends the invitation from iv_pk_start. The server's
 * link record for this anchor supplies the pkId the opponent accepts with.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LivePKSettingDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PK, the inviting anchor's side: after a match the anchor invites the opponent to a PK; the
 * opponent accepts on its own phone, the server tells the room, and the battle starts there.
 */
@RunWith(RobolectricTestRunner.class)
public class PkAcceptedTest {

    @Test
    public void battleStartsWhenTheOpponentAccepts() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001801");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the PK length among it
            AnchorLiveActivity live = LiveSteps.goLive("Battle time");
            String[] other = TestApp.otherDevice(server, "9000001802");
            // The opponent's room must exist and take random matches before this anchor starts
            // matching, or the match has no one to pair with.
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Opponent");
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", other[1], "acceptMatch", "1");
            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            LivePKSettingDialogFragment pk = TestViews.find(live, LivePKSettingDialogFragment.class);
            // Turns on this anchor's random matching in the server before the match type is
            // tapped.
            pk.getView().findViewById(R.id.switch_accept_match).performClick();
            TestApp.run(500);
            pk.getView().findViewById(R.id.tv_match_type).performClick();
            TestApp.run(1500);

            // Sends the PK invitation; until it is answered the server's link for this anchor
            // holds status 1 and no countdown shows.
            live.findViewById(R.id.iv_pk_start).performClick();
            TestApp.run(800);
            // Read after the invitation so the acceptance below names this exact PK.
            String pkId = server.state().more.linkOf(me).pkId;
            assertEquals(1, server.state().more.linkOf(me).status);
            assertFalse(live.findViewById(R.id.tv_countdown).isShown());

            // The acceptance reaches this room only through the server; the countdown showing and
            // the start button hiding mark the battle under way.
            TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", other[1], "pkId", pkId);
            TestApp.run(800);
            assertTrue(live.findViewById(R.id.tv_countdown).isShown());
            assertFalse(live.findViewById(R.id.iv_pk_start).isShown());
        } finally {
            server.stop();
        }
    }
}
