package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.branotia.live.activity.PrivateLiveTRTCActivity;
import com.branotia.live.utils.TRTCEngine;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.stub.server.AppServer;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private call over TRTC (caller): the call screen enters the call's room with the call's own token, the one
 * the server gave for it, not one left from an earlier room.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallTRTCTokenTest {

    @Test
    public void callerEntersTheCallWithTheCallsToken() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000001715");
            String[] host = TestApp.otherDevice(server, "9000001716");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1});
            String token = LiveSteps.answeredCall(server, me, host).get("token").getAsString();
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateLiveTRTCActivity.class).putExtra("room_owner_id", host[0]);
            Robolectric.buildActivity(PrivateLiveTRTCActivity.class, open).setup();
            TRTCCloudDef.TRTCParams sent = TRTCEngine.Companion.getMTRTCParams();
            LiveSteps.waitFor("the call's room", () -> sent.roomId == Integer.parseInt(host[0]));
            assertEquals(token, sent.userSig);
        } finally {
            server.stop();
        }
    }
}
