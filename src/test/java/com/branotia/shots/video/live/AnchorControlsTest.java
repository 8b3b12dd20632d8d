/*
 * Drives an anchor through the live room's more menu against the stub server. It goes live, checks
 * that the beauty panel starts hidden, and picks mute, expecting the latest toast to read close.
 * It then picks beauty and expects the panel to be visible. The server stops in finally, so a
 * failed assertion does not leave it running.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A live anchor opens the more menu, mutes the microphone (told "close"), then opens the
 * beauty panel over the live.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorControlsTest {

    @Test
    public void anchorMutesAndOpensBeauty() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000901");
            AnchorLiveActivity live = LiveSteps.goLive("Morning show");
            // The panel starts GONE, so the later VISIBLE check shows that the beauty entry opened
            // it.
            assertEquals(View.GONE, live.findViewById(R.id.beauty_control_view).getVisibility());
            LiveSteps.anchorMenu(live, R.id.tv_mute);
            assertEquals("close", ShadowToast.getTextOfLatestToast());
            LiveSteps.anchorMenu(live, R.id.tv_beauty);
            assertEquals(View.VISIBLE, live.findViewById(R.id.beauty_control_view).getVisibility());
        } finally {
            server.stop();
        }
    }
}
