/*
 * Stages a running PK on the stub server with the tokens of three other devices, then opens the
 * host's room in this app and checks what a viewer sees. Two hosts go live, the rival opts in to
 * matching, the host matches, starts and the rival accepts, and a fan pays a gift into the rival's
 * live, all before the room opens, so the room must pick up a battle that is already under way.
 * The room then has to show both hosts and the scores 0 and 99. A heart the viewer sends, once the
 * confirm dialog is accepted, must raise only the host's side, to 5.
 */
package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PK over TRTC: two hosts are in a running PK, the other side already 99 ahead; a
 * viewer entering one room sees both hosts and both scores, and the heart it sends counts for
 * its host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PkViewerEnterTRTCTest {

    @Test
    public void viewerEnteringDuringPkSeesTheBattle() throws Exception {
        // The finally block stops this server whichever assertion fails, so no test leaves it
        // running.
        AppServer server = ServerSetting.startAndPoint();
        try {
            // Set first, before the sign-in and before any room opens, so every later step already
            // sees the TRTC flag on.
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004601");
            State st = server.state();
            st.user(me).coins = 12; // topped up before (test setup)
            // Each device is a pair: [0] is the user id looked up in the server state, and [1] is
            // the token passed to TestApp.call.
            String[] host = TestApp.otherDevice(server, "9000004602");
            String[] rival = TestApp.otherDevice(server, "9000004603");
            String[] fan = TestApp.otherDevice(server, "9000004604");
            // Both hosts have to be live before matchTheHost, because the match pairs two live
            // rooms.
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Battle");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", rival[1], "liveName", "Rival");
            // The rival opts in to random matching before the host asks for a match, so the match
            // can land on it.
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", rival[1], "acceptMatch", "1");
            // matchTheHost answers with an object whose linkId names the pairing, and startPk
            // needs that linkId.
            String linkId = TestApp.call(server, "GET", "api_v2/live/pk/matchTheHost", host[1]).getAsJsonObject("data").get("linkId").getAsString();
            // Unlike matchTheHost, startPk returns the PK id as the bare data string.
            String pkId = TestApp.call(server, "GET", "api_v2/live/pk/startPk", host[1], "linkId", linkId).get("data").getAsString();
            TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", rival[1], "pkId", pkId);
            st.user(fan[0]).coins = 100;
            // mediaMid is the rival's liveId, so this gift counts for the rival's side. Asserting
            // code 200 makes a refused gift fail here, not later as a wrong score.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/rewardNew", fan[1], "skuId", "3", "skuNum", "1",
                    "relaType", "2", "mediaMid", st.room(rival[0]).liveId).get("code").getAsInt());

            LiveSteps.fetchConfiguration();
            // Opens the host's room as the app does. TestApp.next then takes the intent started
            // for AudienceLiveTRTCActivity, and TestApp.open builds the activity from it.
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            AudienceLiveTRTCActivity room = TestApp.open(AudienceLiveTRTCActivity.class, TestApp.next(AudienceLiveTRTCActivity.class));
            TestApp.run(1500);

            // The left score belongs to the watched host and the right score to the opponent. Both
            // are kept for the checks after the heart.
            TextView left = room.findViewById(R.id.tv_left_score), right = room.findViewById(R.id.tv_right_score);
            LiveSteps.waitFor("the PK scores", () -> room.findViewById(R.id.layout_pk_progress).isShown());
            // The room's own name field shows the host entered, while the rival's name only has to
            // appear somewhere inside layout_pk.
            assertEquals(st.user(host[0]).nickname, ((TextView) room.findViewById(R.id.tv_user_name)).getText().toString());
            assertTrue(TestViews.texts(room.findViewById(R.id.layout_pk)).contains(st.user(rival[0]).nickname));
            assertEquals("0", left.getText().toString());
            assertEquals("99", right.getText().toString());

            // The heart does not send at once. It opens a CommonDialogFragment that has to be
            // confirmed below.
            room.findViewById(R.id.iv_gift_heart).performClick();
            TestApp.run(500);
            TestViews.find(room, CommonDialogFragment.class).getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            // Waits rather than asserts, because the new score only arrives after the server round
            // trip. The heart moves the host's side from 0 to 5.
            LiveSteps.waitFor("the heart in the score", () -> "5".equals(left.getText().toString()));
            // The rival's 99 from the gift is untouched, so the heart counted only for the host
            // this viewer watches.
            assertEquals("99", right.getText().toString());
        } finally {
            server.stop();
        }
    }
}
