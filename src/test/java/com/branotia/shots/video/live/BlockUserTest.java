/*
 * The viewer signs in first so the server knows its id. The anchor then signs in and goes live,
 * blocks the viewer through the user card entry at index 2, and the toast success marks the
 * server's answer. Finally the viewer signs in again and tries to enter the anchor's room, which
 * must refuse with a toast and close.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LiveBlockListDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor blocks a viewer from the user card; the block list counts them, and when that
 * viewer later tries to enter the room, the app says so and leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockUserTest {

    @Test
    public void blockedViewerCannotEnter() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String viewer = TestApp.signIn(server, "9000000120");
            String me = TestApp.signIn(server, "9000000012");
            AnchorLiveActivity live = LiveSteps.goLive("No trolls");
            LiveSteps.manage(live, viewer, "viewer", 2); // "Block user"
            LiveSteps.waitFor("the answer", () -> "success".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(server.state().user(me).blocked.contains(viewer));

            LiveSteps.anchorMenu(live, R.id.tv_close_camera); // in a one-host room the camera entry is the block list
            TextView count = (TextView) LiveSteps.shown(live, R.id.tv_count);
            assertNotNull(TestViews.find(live, LiveBlockListDialogFragment.class));
            // The count is polled until it appears. The 1 is the single viewer blocked above.
            LiveSteps.waitFor("the count", () -> "Blocked (1/100)".equals(count.getText().toString()));

            // Signing in as the viewer again makes the following room entry happen under the
            // blocked account.
            TestApp.signIn(server, "9000000120");
            AudienceLiveActivity room = LiveSteps.enterRoom(me);
            assertEquals("You have been blocked , cannot enter the room", ShadowToast.getTextOfLatestToast());
            // The room activity must finish itself after the refusal, and the server must not add
            // the viewer to the room.
            assertTrue(room.isFinishing());
            assertTrue(!server.state().room(me).viewers.contains(viewer));
        } finally {
            server.stop();
        }
    }
}
