package com.branotia.shots.video.live;

import static org.junit.Assert.assertTrue;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer watches a host who asks for a random PK match; when the server pairs
 * the host with another live host, the viewer's room turns to the PK with that opponent.
 */
@RunWith(RobolectricTestRunner.class)
public class PkViewerMatchTest {

    @Test
    public void viewerSeesTheHostMatched() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000004611");
            String[] host = TestApp.otherDevice(server, "9000004612");
            String[] rival = TestApp.otherDevice(server, "9000004613");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Match me");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", rival[1], "liveName", "Rival");
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", rival[1], "acceptMatch", "1");
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            TestApp.call(server, "GET", "api_v2/live/pk/matchTheHost", host[1]); // the host taps Random Battle on its phone
            String rivalName = server.state().user(rival[0]).nickname;
            LiveSteps.waitFor("the PK with " + rivalName, () -> room.findViewById(R.id.layout_live_pk).isShown()
                    && TestViews.texts(room.findViewById(R.id.layout_pk)).contains(rivalName));
        } finally {
            server.stop();
        }
    }
}
