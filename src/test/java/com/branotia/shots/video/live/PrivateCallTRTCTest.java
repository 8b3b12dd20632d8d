/*
 * Follows a TRTC private call on the caller's side from the room through to the rating. The host
 * is a second device that goes live and then accepts the call by API. This phone signs in, waits
 * for Tencent IM, enters the host's TRTC room and calls, and then starts the call bubble service
 * by hand. After the host accepts, the room must close and the call screen must open. The call
 * must not count as started until a separate TRTCCloud instance for the host enters the room. The
 * test then checks billing and the timer, hangs up through the confirm dialog, and inspects the
 * extras on the rating's intent.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.PrivateLiveScoreActivity;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.live.activity.PrivateLiveTRTCActivity;
import com.branotia.live.service.FloatCallWindowService;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.PrivateLiveBean;
import com.branotia.shots.video.util.Util;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Private call over TRTC (caller): with the TRTC switch on, the viewer calls the host from its room; the
 * host accepts on its phone and the notice (over Tencent IM) opens the TRTC call on the caller's
 * side. When the host's phone enters the room its own answer names, the call starts: reported to the
 * server and timed. Hanging up opens the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallTRTCTest {

    @Test
    public void callStartsWhenTheHostJoinsAndEndsInTheRating() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        // A second TRTCCloud instance acts as the host's phone, and the finally block exits its
        // room even when an assertion fails.
        TRTCCloud hostPhone = new TRTCCloud() {};
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000001711");
            String[] host = TestApp.otherDevice(server, "9000001712");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1}); // the host takes calls at 30 coins/min
            // The host's live gives the caller a room to enter and call from.
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Call me");
            TestApp.openMain();
            // The acceptance notice that opens the call screen comes over Tencent IM, so the test
            // waits for the sign-in first.
            LiveSteps.waitFor("the Tencent IM sign-in", () -> me.equals(V2TIMManager.getInstance().getLoginUser()));

            // Microphone, camera and overlay permissions are granted up front, so calling the host
            // opens the floating call bubble and does not stop at a permission prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            ShadowSettings.setCanDrawOverlays(true);
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), host[0], "test");
            // With the TRTC switch on, the room opened for the host is the TRTC audience screen.
            AudienceLiveTRTCActivity room = TestApp.startedNext(AudienceLiveTRTCActivity.class);
            // The call button depends on the room's data, and a filled user-id text is the sign
            // that this data has loaded.
            LiveSteps.waitFor("the room's data", () -> ((TextView) room.findViewById(R.id.tv_user_id)).length() > 0);
            Intent bubble = LiveSteps.callHost(room); // the caller's call
            // Robolectric does not start services by itself, so the intent returned by callHost is
            // used to create the bubble service and deliver its start command.
            Robolectric.buildService(FloatCallWindowService.class, bubble).create().startCommand(0, 1); // the system starts it
            // The answer's liveId identifies the call on the server, and its userId becomes the
            // TRTC room number further down.
            com.google.gson.JsonObject accepted = TestApp.call(server, "POST", "api_v2/live/private/createLivePrivate", host[1],
                    "privateUserId", me, "amount", "30").getAsJsonObject("data"); // the host accepts
            String liveId = accepted.get("liveId").getAsString();
            TestApp.run(500);
            assertTrue("the room closes for the call", room.isFinishing());

            PrivateLiveTRTCActivity call = TestApp.startedNext(PrivateLiveTRTCActivity.class); // opened on the caller's side
            assertEquals(host[0], call.getIntent().getStringExtra("room_owner_id"));
            // 1.5 seconds pass with startedAt still 0, which shows that opening the screen alone
            // does not report the start; the host has to join.
            TestApp.run(1500);
            assertEquals("not started before the host is in", 0, server.state().more.call(liveId).startedAt);

            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.userId = host[0];
            // For example, if the answer's userId is "10002", the host enters room 10002, the same
            // room the caller's screen computes.
            params.roomId = Integer.parseInt(accepted.get("userId").getAsString()); // as its call screen does: ownerId = the answer's userId
            params.role = TRTCCloudDef.TRTCRoleAnchor;
            hostPhone.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE); // the host's phone joins
            // This runs in real time rather than through TestApp.run, leaving the TRTC callbacks
            // and the start report 2.5 seconds to arrive.
            TestApp.realTime(2500);
            assertTrue("the call's start was not reported", server.state().more.call(liveId).startedAt > 0);
            // Reporting the start bills the first minute: 100 coins minus 30 gives 70.
            assertEquals(70, server.state().user(me).coins); // the first minute
            TextView time = call.findViewById(R.id.tv_time);
            assertTrue(call.getMTime() >= 1);
            assertFalse(time.getText().toString().isEmpty());

            // Pressing back shows a confirm dialog instead of leaving, and its tvConfirm button is
            // what actually ends the call.
            call.onBackPressed();
            ServerSetting.settle();
            TestViews.find(call, R.id.tvConfirm).performClick();
            TestApp.run(500);

            Intent score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (score != null && !PrivateLiveScoreActivity.class.getName().equals(score.getComponent().getClassName())) {
                score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the rating did not open", score);
            assertTrue(server.state().more.call(liveId).closedAt > 0);
            // The default is true, so reading false proves the caller's side set is_room_owner to
            // false explicitly.
            assertFalse(score.getBooleanExtra("is_room_owner", true));
            // The rating receives the same elapsed time that the call screen's timer held when the
            // call ended.
            assertEquals(call.getMTime(), score.getLongExtra("live_private_time", -1));
            assertEquals(liveId, ((PrivateLiveBean) score.getParcelableExtra("live_create")).getLiveId());
            assertNotNull(score.getParcelableExtra("extra_live_result"));
            assertTrue(call.isFinishing());
        } finally {
            hostPhone.exitRoom();
            server.stop();
        }
    }
}
