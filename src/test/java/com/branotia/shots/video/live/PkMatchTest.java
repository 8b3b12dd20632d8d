/*
 * Checks a random match on both sides. The server's link record for this anchor must point at the
 * other device's user. The live view holder's PK info must name the same user as its destination.
 * The other room is created and opted in before this anchor opens the PK settings, so it is there
 * to be matched.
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
import com.quarenia.common.model.LivePKInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A live anchor turns on random PK in the PK settings and starts a random battle; the
 * server pairs it with the other live anchor who takes random matches, and the room holds that
 * opponent.
 */
@RunWith(RobolectricTestRunner.class)
public class PkMatchTest {

    @Test
    public void anchorIsMatchedWithAnotherLiveAnchor() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001101");
            AnchorLiveActivity live = LiveSteps.goLive("PK night");
            String[] other = TestApp.otherDevice(server, "9000001102");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Other show");
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", other[1], "acceptMatch", "1");

            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            LivePKSettingDialogFragment pk = TestViews.find(live, LivePKSettingDialogFragment.class);
            // A null here means the settings dialog was not shown after the fixed run.
            assertNotNull("the PK settings did not open", pk);
            pk.getView().findViewById(R.id.switch_accept_match).performClick();
            TestApp.run(500);
            // The switch must reach the server: its acceptMatch set then holds this anchor's id.
            assertTrue(server.state().more.acceptMatch.contains(me));
            TextView battle = pk.getView().findViewById(R.id.tv_match_type);
            assertEquals("Random Battle", battle.getText().toString());
            battle.performClick();
            // A longer run than the 500 ms steps before the match result is read.
            TestApp.run(1500);

            // The link's dest is the matched user's id, other[0].
            assertNotNull(server.state().more.linkOf(me));
            assertEquals(other[0], server.state().more.linkOf(me).dest);
            // The room's own PK record must agree with the server on the opponent.
            LivePKInfo info = live.getMLiveViewHolder().getMLivePKInfo();
            assertNotNull(info);
            assertEquals(other[0], info.getDestUid());
        } finally {
            server.stop();
        }
    }
}
