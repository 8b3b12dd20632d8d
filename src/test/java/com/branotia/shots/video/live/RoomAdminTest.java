/*
 * Checks the anchor's admin flow: the anchor goes live, sets one viewer as admin from that
 * viewer's card, and then sees the admin list count that viewer. Both the server's admin set for
 * the anchor's room and the count text on the list are asserted.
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
import com.branotia.live.fragment.LiveAdminListDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The anchor makes a viewer a room admin from the user card; the admin list then counts them. */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminTest {

    @Test
    public void anchorSetsAdmin() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000010");
            AnchorLiveActivity live = LiveSteps.goLive("Admins wanted");
            LiveSteps.manage(live, "10002", "Ravi Eats", 0); // "Set Admin"
            assertEquals("Set successfully", ShadowToast.getTextOfLatestToast());
            // The room is looked up by the anchor's own id, because the anchor's live room is
            // keyed by the anchor.
            assertTrue(server.state().room(me).admins.contains("10002"));

            // The tv_manage entry in the anchor's menu opens the admin list dialog.
            LiveSteps.anchorMenu(live, R.id.tv_manage);
            LiveAdminListDialogFragment admins = TestViews.find(live, LiveAdminListDialogFragment.class);
            assertNotNull(admins);
            TextView count = admins.getView().findViewById(R.id.tv_count);
            // The first number is the one admin just added; the 5 is the limit as the list shows
            // it.
            assertEquals("Admins (1/5)", count.getText().toString());
        } finally {
            server.stop();
        }
    }
}
