package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private call (host): while the host is live, a viewer on another phone asks for a paid call; the server's
 * chat notice reaches the host's app, and the call-request badge shows beside the invite button.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallRequestBadgeTest {

    @Test
    public void hostSeesANewCallRequest() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String host = TestApp.signIn(server, "9000001711");
            server.state().social.skills.put(host, new int[]{30, 1}); // the host takes calls at 30 coins/min
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.realTime(2000); // MainActivity signs in to the chat a second after the configuration
            AnchorLiveActivity live = LiveSteps.goLive("Calls open");
            assertEquals(View.VISIBLE, live.findViewById(R.id.iv_live_invite).getVisibility());
            assertEquals(View.GONE, live.findViewById(R.id.tv_apply_skill_count).getVisibility());

            String[] caller = TestApp.otherDevice(server, "9000001712");
            server.state().user(caller[0]).coins = 100; // the caller topped up before (test setup)
            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/private/requirement", caller[1],
                    "privateLiveUserId", host, "amount", "30").get("code").getAsInt());
            TestApp.run(500);

            assertEquals(View.VISIBLE, live.findViewById(R.id.tv_apply_skill_count).getVisibility());
        } finally {
            server.stop();
        }
    }
}
