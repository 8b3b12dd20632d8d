/*
 * Runs two full random-PK rounds in one TRTC live, showing that ending a PK leaves the room ready
 * for another. Setup turns TRTC on, fetches the configuration, takes this anchor live and makes
 * the other device's room take random matches. Random matching on this side is switched on once,
 * before the loop. Each round starts a random battle and has the other device accept by the
 * server's pkId. It waits for the countdown, then taps the same match-type button, now labelled
 * Exit. Last it checks that the PK view closed and the server link is gone.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PK over TRTC: the live anchor starts a random battle and is matched with the other live anchor;
 * the PK view opens with the opponent, the battle the opponent accepts counts down; Exit in the PK
 * settings ends it early, and a second random battle in the same live opens the PK view again.
 */
@RunWith(RobolectricTestRunner.class)
public class PkMatchTRTCTest {

    @Test
    public void randomPkOverTrtcOpensEndsAndOpensAgain() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000002401");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the TRTC switch and the PK length among it
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "PK over TRTC");
            String[] other = TestApp.otherDevice(server, "9000002402");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Rival");
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", other[1], "acceptMatch", "1");
            View pkView = live.findViewById(R.id.layout_live_pk);

            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            // Switched on once only; round 2 relies on it still being on.
            LiveSteps.shown(live, R.id.switch_accept_match).performClick();
            TestApp.run(500);
            // Round 1 uses the settings opened above; round 2 must open them again first.
            for (int round = 1; round <= 2; round++) {
                if (round == 2) {
                    live.findViewById(R.id.iv_pk_link).performClick();
                    TestApp.run(500);
                }
                // The same tv_match_type view reads "Random Battle" before a match and "Exit"
                // during a PK, so it both starts and ends the battle.
                TextView battle = (TextView) LiveSteps.shown(live, R.id.tv_match_type);
                assertEquals("Random Battle", battle.getText().toString());
                battle.performClick();
                LiveSteps.waitFor("the PK view, round " + round, pkView::isShown);
                TextView rival = live.findViewById(R.id.layout_right).findViewById(R.id.tv_nickname);
                // Left shows this anchor's nickname, right the opponent's, both checked against
                // the server's user records.
                assertEquals(server.state().user(me).nickname, ((TextView) live.findViewById(R.id.tv_user_name)).getText().toString());
                assertEquals(server.state().user(other[0]).nickname, rival.getText().toString());
                assertTrue(rival.isShown());

                live.findViewById(R.id.iv_pk_start).performClick();
                TestApp.run(800);
                TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", other[1], "pkId", server.state().more.linkOf(me).pkId);
                TextView countdown = live.findViewById(R.id.tv_countdown);
                // The countdown must show and read minutes and two-digit seconds; "4:59" passes,
                // while an empty text or "4:5" does not.
                LiveSteps.waitFor("the countdown, round " + round,
                        () -> countdown.isShown() && countdown.getText().toString().matches("\\d+:\\d\\d"));

                live.findViewById(R.id.iv_pk_link).performClick();
                TestApp.run(500);
                TextView exit = (TextView) LiveSteps.shown(live, R.id.tv_match_type);
                assertEquals("Exit", exit.getText().toString());
                exit.performClick();
                LiveSteps.waitFor("the PK view to close, round " + round, () -> !pkView.isShown());
                assertFalse(countdown.isShown());
                // Exit removes the server's link for this anchor, so round 2 starts with no link.
                assertNull(server.state().more.linkOf(me));
            }
        } finally {
            server.stop();
        }
    }
}
