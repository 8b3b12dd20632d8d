/*
 * Checks that closing the calling list leaves a TRTC anchor's room open. With TRTC allowed in the
 * stub server state, the test signs in, fetches configuration and goes live with
 * AnchorLiveTRTCActivity. It opens the skill list and then dismisses the
 * LiveSkillListDialogFragment. TestApp.run(500) after each step lets posted work run before the
 * activity is checked.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertFalse;

import com.branotia.live.activity.AnchorLiveTRTCActivity;
import com.branotia.live.fragment.LiveSkillListDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestViews;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A TRTC anchor opens the calling list and closes it again; the room stays open. */
@RunWith(RobolectricTestRunner.class)
public class AnchorCallingListTRTCTest {

    @Test
    public void closingCallingListKeepsTrtcRoomOpen() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // Set first, before the app signs in and fetches its configuration.
            server.state().trtcAllowed = 1;
            TestApp.signIn(server, "9000000002");
            LiveSteps.fetchConfiguration();
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "Morning coffee");

            live.skillList();
            TestApp.run(500);
            // Dismissing the dialog is the step that must leave the room open.
            TestViews.find(live, LiveSkillListDialogFragment.class).dismiss();
            TestApp.run(500);
            assertFalse(live.isFinishing());
        } finally {
            server.stop();
        }
    }
}
