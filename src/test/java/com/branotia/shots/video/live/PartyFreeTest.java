package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "Free party" (Agora): the host picks that tab on the ready screen and goes live; the
 * room is the same nine-frame party room (linkType 1), on screen, the host in the first frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartyFreeTest {

    @Test
    public void freePartyOpensNineFrames() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000004831");
            AnchorLiveActivity live = LiveSteps.goLive(AnchorLiveActivity.class, "Free", "Free party");
            assertEquals(1, server.state().room(me).linkType);
            assertEquals("audio", server.state().room(me).liveType);
            TestApp.run(500);
            View[] frames = LiveSteps.nineFrames(live);
            assertTrue("the host is not in the first frame", LiveSteps.holds(frames[0], UserModel.getInstance().getUserName()));
        } finally {
            server.stop();
        }
    }
}
