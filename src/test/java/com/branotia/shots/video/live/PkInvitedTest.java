/*
 * Tests the invited side of a PK. This anchor goes live and turns on friend matching. The second
 * device, live as well, invites it by calling matchTheHost and then startPk with the linkId the
 * first call returned. The room shows an invitation dialog, which the test accepts with its
 * confirm button. The server's link record then shows the accepted PK. Fixed TestApp.run steps
 * separate each stage.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LivePKSettingDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PK, the invited anchor's side: a live anchor who takes friends' invitations is invited to a PK by
 * another anchor on its own phone; the server tells the room, which shows the invitation, and the
 * anchor accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PkInvitedTest {

    @Test
    public void invitedAnchorSeesTheInvitationAndAccepts() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001701");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the PK length among it
            AnchorLiveActivity live = LiveSteps.goLive("Challenge me");
            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            LivePKSettingDialogFragment pk = TestViews.find(live, LivePKSettingDialogFragment.class);
            // Friend matching must be on before the other anchor invites, since the invited side
            // takes friends' invitations.
            pk.getView().findViewById(R.id.switch_friend_match).performClick();
            TestApp.run(500);

            String[] other = TestApp.otherDevice(server, "9000001702");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Inviter");
            // matchTheHost returns, under "data", the linkId that startPk below must carry.
            JsonObject match = TestApp.call(server, "GET", "api_v2/live/pk/matchTheHost", other[1], "destUserId", me)
                    .getAsJsonObject("data");
            TestApp.run(1000);
            // destUid names this anchor as the one invited.
            TestApp.call(server, "GET", "api_v2/live/pk/startPk", other[1], "destUid", me,
                    "linkId", match.get("linkId").getAsString());
            TestApp.run(800);

            // The invitation dialog is found by its title and confirm views; confirming accepts
            // the PK.
            assertEquals("Invite PK", ((TextView) TestViews.find(live, R.id.tvTitle)).getText().toString());
            TestViews.find(live, R.id.tvConfirm).performClick();
            TestApp.run(800);
            assertNotNull(server.state().more.linkOf(me));
            // After acceptance the link status is 2 and the countdown shows.
            assertEquals(2, server.state().more.linkOf(me).status);
            assertTrue(live.findViewById(R.id.tv_countdown).isShown());
        } finally {
            server.stop();
        }
    }
}
