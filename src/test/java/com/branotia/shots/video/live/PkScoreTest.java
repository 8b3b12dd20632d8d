package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J16, the battle: during a running PK a viewer of the opponent's room sends the opponent a gift on
 * its own phone; the server tells both rooms and this anchor's room shows the opponent's new score.
 */
@RunWith(RobolectricTestRunner.class)
public class PkScoreTest {

    @Test
    public void opponentsGiftRaisesTheirScore() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002301");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the PK length among it
            AnchorLiveActivity live = LiveSteps.goLive("Score me");
            LiveSteps.pkGiftToOpponent(server, me, live, "9000002302", "9000002303");

            assertEquals("0", ((TextView) live.findViewById(R.id.tv_left_score)).getText().toString());
            assertEquals("99", ((TextView) live.findViewById(R.id.tv_right_score)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
