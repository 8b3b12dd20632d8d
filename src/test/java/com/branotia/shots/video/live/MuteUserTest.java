/*
 * The anchor goes live and mutes one user from the user card, and the mute is then checked in two
 * places. The stub server's muted list for the anchor's room, keyed by the signed-in id, is read
 * directly. The mute-list dialog's count is polled instead, since its text is set only once the
 * list has loaded.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LiveMuteChatListDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The anchor mutes a viewer from the user card ("Chat disable"); the mute list then counts them. */
@RunWith(RobolectricTestRunner.class)
public class MuteUserTest {

    @Test
    public void anchorMutesViewer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000011");
            AnchorLiveActivity live = LiveSteps.goLive("Quiet please");
            LiveSteps.manage(live, "10002", "Ravi Eats", 1); // "Chat disable"
            LiveSteps.waitFor("the answer", () -> "success".equals(ShadowToast.getTextOfLatestToast()));
            // Read only after the success toast, so the server has already handled the mute
            // request.
            assertTrue(server.state().room(me).muted.contains("10002"));

            LiveSteps.anchorMenu(live, R.id.tv_mute_list);
            TextView count = (TextView) LiveSteps.shown(live, R.id.tv_count);
            assertNotNull(TestViews.find(live, LiveMuteChatListDialogFragment.class));
            LiveSteps.waitFor("the count", () -> "Muted (1/50)".equals(count.getText().toString()));
        } finally {
            server.stop();
        }
    }
}
