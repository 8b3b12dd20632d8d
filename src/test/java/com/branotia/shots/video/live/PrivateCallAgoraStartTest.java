package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.branotia.live.activity.PrivateLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Private call over Agora (caller): the host's phone joins the call's channel as its call screen does; when
 * the host's video arrives the caller's call starts: reported to the server, the first minute
 * billed, timed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallAgoraStartTest {

    @Test
    public void callStartsWhenTheHostsVideoArrives() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        RtcEngine hostPhone = new RtcEngine(new IRtcEngineEventHandler() {}) {};
        try {
            String me = TestApp.signIn(server, "9000001725");
            String[] host = TestApp.otherDevice(server, "9000001726");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1});
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.realTime(2000); // MainActivity signs in to the chat a second after the configuration
            JsonObject accepted = LiveSteps.answeredCall(server, me, host);
            String liveId = accepted.get("liveId").getAsString();
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateLiveActivity.class).putExtra("room_owner_id", host[0]);
            PrivateLiveActivity call = Robolectric.buildActivity(PrivateLiveActivity.class, open).setup().get();
            TestApp.run(1500);
            assertEquals("not started before the host is in", 0, server.state().more.call(liveId).startedAt);

            hostPhone.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            hostPhone.joinChannel(null, accepted.get("liveName").getAsString(), "", Integer.parseInt(host[0])); // as the host's call screen does
            LiveSteps.waitFor("the call's start", () -> server.state().more.call(liveId).startedAt > 0);
            assertEquals(70, server.state().user(me).coins); // the first minute
            TestApp.realTime(1500);
            assertTrue("the call is not timed", call.getMTime() >= 1);
        } finally {
            hostPhone.leaveChannel();
            server.stop();
        }
    }
}
