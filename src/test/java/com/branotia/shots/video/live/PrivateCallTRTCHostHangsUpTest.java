/*
 * Runs a TRTC private call from the caller's phone and checks that a hang-up made on the host's
 * phone ends it here too. This phone signs in as the caller, while a second device signs in as the
 * host and gets a call price. The test waits for the Tencent IM sign-in and takes an answered call
 * from LiveSteps, then opens the call screen for that host. Once the call's chat shows a message,
 * the host closes the call through the API. The test passes when the call screen finishes and a
 * PrivateLiveScoreActivity is among the activities started after that point.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.branotia.live.R;
import com.branotia.live.activity.PrivateLiveScoreActivity;
import com.branotia.live.activity.PrivateLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private call over TRTC (caller): during an answered call the host hangs up on its phone; the server's
 * notice reaches the call's Tencent IM group, which ends the call on the caller's side too and
 * opens the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallTRTCHostHangsUpTest {

    @Test
    public void hostsHangUpEndsTheCallersTrtcCall() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // The server's TRTC switch is set before the app starts, so the call uses the TRTC
            // call screen that this test drives.
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000001723");
            String[] host = TestApp.otherDevice(server, "9000001724");
            server.state().user(me).coins = 100; // topped up before (test setup)
            // The host's price is 30 coins per minute, the same as in the sibling private-call
            // tests, and the caller's 100 coins cover it.
            server.state().social.skills.put(host[0], new int[]{30, 1});
            TestApp.openMain();
            // The hang-up notice travels over the call's Tencent IM group, so nothing can reach
            // this phone until IM reports this user as signed in.
            LiveSteps.waitFor("the Tencent IM sign-in", () -> me.equals(V2TIMManager.getInstance().getLoginUser()));
            // Only the call's liveId is needed from the answer, because closeLivePrivate names the
            // call by it.
            String liveId = LiveSteps.answeredCall(server, me, host).get("liveId").getAsString();
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateLiveTRTCActivity.class).putExtra("room_owner_id", host[0]);
            PrivateLiveTRTCActivity call = Robolectric.buildActivity(PrivateLiveTRTCActivity.class, open).setup().get();
            // A message in the chat list shows that the screen has joined the call's group, so the
            // host's hang-up is sent only once the screen can receive it.
            LiveSteps.waitFor("the call's chat", () -> { // in the call's group
                LiveRoomChatRecyclerView chat = call.findViewById(R.id.chat_list);
                return chat != null && !chat.getMAdapter().getData().isEmpty();
            });
            // This empties the record of started activities, so the search below only sees what
            // the hang-up started.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

            // The second element of the other device's pair is passed as its credential, so the
            // server treats this close as coming from the host.
            assertEquals(200, TestApp.call(server, "GET", "api_v2/live/private/closeLivePrivate", host[1],
                    "liveId", liveId, "type", "1").get("code").getAsInt());
            LiveSteps.waitFor("the call's end", call::isFinishing);
            Intent score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The loop drains started intents until it finds one aimed at the score screen; if the
            // queue runs out first, score is null and the assertion fails.
            while (score != null && !PrivateLiveScoreActivity.class.getName().equals(score.getComponent().getClassName())) {
                score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the rating did not open", score);
        } finally {
            server.stop();
        }
    }
}
