package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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
 * Over TRTC: "Free party" on the go-live screen opens the same party room (linkType 1) as
 * "Audio party": nine frames on the screen, the host in the first, its camera on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyFreeTRTCTest {

    @Test
    public void freePartyShowsNineFramesWithTheHostFirst() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000004731");
            LiveSteps.fetchConfiguration();
            AnchorLiveTRTCActivity live = LiveSteps.goLive(AnchorLiveTRTCActivity.class, "Free for all", "Free party");

            assertEquals(1, server.state().room(me).linkType);
            View first = live.findViewById(com.branotia.live.R.id.layout_one);
            LiveSteps.waitFor("the host in frame 1", () -> first.findViewById(com.branotia.live.R.id.layout_info).isShown());
            assertEquals(first, LiveSteps.nineFrames(live)[0]);
            assertTrue(TestViews.texts(first).contains(server.state().user(me).nickname));
            // unlike "Audio party", the host's camera shows in its frame
            assertEquals(1, ((ViewGroup) first.findViewById(com.branotia.live.R.id.layout_container)).getChildCount());
        } finally {
            server.stop();
        }
    }
}
