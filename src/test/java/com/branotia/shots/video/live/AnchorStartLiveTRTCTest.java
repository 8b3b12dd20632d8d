package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the server's TRTC switch on, the start dialog opens the TRTC live screen; the anchor
 * picks a cover, names the room and starts; the server holds the room on air.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorStartLiveTRTCTest {

    @Test
    public void anchorGoesLiveOverTrtc() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000000002");
            LiveSteps.fetchConfiguration();
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "Morning coffee");

            State.Room room = server.state().room(me);
            assertNotNull(room);
            assertEquals(1, room.status);
            assertEquals("Morning coffee", room.name);
            TextView host = live.findViewById(R.id.tv_user_name);
            assertEquals(server.state().user(me).nickname, host.getText().toString());
        } finally {
            server.stop();
        }
    }
}
