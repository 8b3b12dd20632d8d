/*
 * Puts the viewer on the room's muted list before entering, so the mute comes from the room's own
 * load and not from a live notice. The test then checks that the chat input stays shut.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A viewer the host muted enters the room and can't open the chat input. */
@RunWith(RobolectricTestRunner.class)
public class MutedViewerTest {

    @Test
    public void mutedViewerCannotChat() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000111");
            State st = server.state();
            // The list is changed while holding the state's monitor, in step with any other code
            // that locks the same state object.
            synchronized (st) {
                st.room("10001").muted.add(me); // the host muted this viewer earlier
            }
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.tv_edit).performClick();
            TestApp.run(300);
            assertEquals(room.getString(R.string.live_tip_mute_chat), ShadowToast.getTextOfLatestToast());
            // No dialog may have opened: the tap yields only the mute toast.
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }
}
