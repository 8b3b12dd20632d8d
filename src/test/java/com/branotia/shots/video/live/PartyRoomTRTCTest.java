package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branotia.live.activity.AnchorLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Issue 45 over TRTC: the host picks "Audio party" on the go-live screen and goes live; the room is
 * a party room (linkType 1) of nine frames on the screen, the host in the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyRoomTRTCTest {

    @Test
    public void audioPartyShowsNineFramesWithTheHostFirst() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004701");
            LiveSteps.fetchConfiguration();
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "Party time", "Audio party");

            assertEquals(1, server.state().room(me).linkType);
            View first = live.findViewById(com.branotia.live.R.id.layout_one);
            LiveSteps.waitFor("the host in frame 1", () -> first.findViewById(com.branotia.live.R.id.layout_info).isShown());
            View[] frames = LiveSteps.partyFrames(live);
            assertEquals(first, frames[0]);
            assertTrue(TestViews.texts(first).contains(server.state().user(me).nickname));
        } finally {
            server.stop();
        }
    }
}
