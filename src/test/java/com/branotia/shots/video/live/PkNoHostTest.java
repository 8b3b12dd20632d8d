/*
 * Starts a random battle with only this anchor live. After matching is switched on, old toasts are
 * cleared, so the wait catches only the answer to the match request. The outcome is checked three
 * ways: no server link, a match status of 0 in the live view holder, and the PK settings dialog
 * gone.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * A random battle with no other live anchor taking matches finds no one; the anchor is
 * told so, the PK settings close and the room is not matching any more.
 */
@RunWith(RobolectricTestRunner.class)
public class PkNoHostTest {

    @Test
    public void randomBattleWithNobodyToMatch() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001401");
            AnchorLiveActivity live = LiveSteps.goLive("Alone tonight");
            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            LiveSteps.shown(live, R.id.switch_accept_match).performClick();
            TestApp.run(500);
            // Cleared so an earlier toast cannot satisfy the wait below.
            ShadowToast.reset();
            LiveSteps.shown(live, R.id.tv_match_type).performClick();
            // Polls until any toast arrives instead of waiting a fixed time.
            LiveSteps.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("No suitable host is available.Please try again later", ShadowToast.getTextOfLatestToast());
            assertNull(server.state().more.linkOf(me));
            // Match status 0 in the view holder after the failed search.
            assertEquals(0, live.getMLiveViewHolder().getMMatchStatus());
            assertNull(TestViews.find(live, LivePKSettingDialogFragment.class));
        } finally {
            server.stop();
        }
    }
}
