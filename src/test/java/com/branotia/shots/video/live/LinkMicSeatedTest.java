/*
 * Takes the viewer through the apply-and-approve path on the standard audience room. The viewer
 * taps the link button and gets the waiting dialog, and the host device agrees through the API.
 * The test then checks that the dialog is gone, scans the seat strip for a shown tile with the
 * signed-in user's name, and checks where the strip and that name sit on screen.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LinkMicApplyDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Link-mic, the viewer's side: a viewer applies for a seat in a room with the call connection open; the
 * host agrees on its own phone, the server tells the room, and the viewer's room seats the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicSeatedTest {

    @Test
    public void viewerTakesTheSeatTheHostGrants() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001501");
            String[] host = TestApp.otherDevice(server, "9000001502");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Come up");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            // This test never calls needApplyLinkMicField, and the tap is expected to open the
            // waiting dialog rather than seat the viewer at once.
            room.findViewById(R.id.iv_link).performClick();
            TestApp.run(800);
            assertNotNull("no waiting dialog", TestViews.find(room, LinkMicApplyDialogFragment.class));

            // Index -1 leaves the choice of seat to the server.
            TestApp.call(server, "GET", "api_v2/live/barley/agreeBarley", host[1], "userId", me, "index", "-1");
            TestApp.run(800);

            // The dialog must be gone once the room learns of the agreement.
            assertNull(TestViews.find(room, LinkMicApplyDialogFragment.class));
            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            TextView seated = null;
            // Every tile is scanned; a tile counts when its info layout is shown and its nickname
            // equals the signed-in user's name.
            for (int i = 0; i < seats.getChildCount(); i++) {
                View seat = seats.getChildAt(i);
                TextView name = seat.findViewById(R.id.tv_nickname);
                if (seat.findViewById(R.id.layout_info).isShown()
                        && UserModel.getInstance().getUserName().equals(name.getText().toString())) seated = name;
            }
            assertNotNull("the viewer is not on a seat", seated);
            // Gives the room one more short run before view positions are read.
            TestApp.run(100);
            // the seats over the room, at the right: the viewer's seat and name within the screen
            Rect seen = new Rect();
            // The qualifiers give a 360x640 dp screen at xhdpi, 2 pixels per dp, so 720x1280
            // pixels; getGlobalVisibleRect returns false when no part of the view is visible.
            assertTrue("the seat strip is off screen", seats.getGlobalVisibleRect(seen));
            // left >= 360 holds the strip to the right half of the 720-pixel width: a strip from
            // 380 to 700 passes, while one starting at 100 fails.
            assertTrue("seats " + seen, seen.width() > 0 && seen.left >= 360 && seen.right <= 720 && seen.bottom <= 1280);
            assertTrue("the seated name is off screen", seated.getGlobalVisibleRect(seen));
            // The name may sit anywhere across the width, but it must have a nonzero width and lie
            // within 0..720 by 0..1280.
            assertTrue("name " + seen, seen.width() > 0 && seen.top >= 0 && seen.right <= 720 && seen.bottom <= 1280);
        } finally {
            server.stop();
        }
    }
}
