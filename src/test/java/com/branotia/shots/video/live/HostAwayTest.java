package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A live anchor leaves the app (the live screen pauses): the server is told the host is away;
 * back in the app, that the host is back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAwayTest {

    @Test
    public void anchorAwayAndBack() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001001");
            AnchorLiveActivity live = LiveSteps.goLive("Quick chat");
            assertEquals(1, server.state().room(me).hostStatus);
            Instrumentation i = InstrumentationRegistry.getInstrumentation();
            i.callActivityOnPause(live);
            TestApp.run(500);
            assertEquals(4, server.state().room(me).hostStatus);
            i.callActivityOnResume(live);
            TestApp.run(500);
            assertEquals(1, server.state().room(me).hostStatus);
        } finally {
            server.stop();
        }
    }
}
