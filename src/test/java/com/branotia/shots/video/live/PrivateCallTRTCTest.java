package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.PrivateLiveScoreActivity;
import com.branotia.live.activity.PrivateLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.PrivateLiveBean;
import com.quarenia.common.model.UserModel;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J17/J18 over TRTC (caller): the host accepted the call; the caller's app opens the TRTC call with
 * that host (as MainActivity does with the TRTC switch on). When the host's phone enters the call's
 * room, the call starts: reported to the server and timed. Hanging up opens the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallTRTCTest {

    @Test
    public void callStartsWhenTheHostJoinsAndEndsInTheRating() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        TRTCCloud hostPhone = new TRTCCloud() {};
        try {
            String me = TestApp.signIn(server, "9000001711");
            String[] host = TestApp.otherDevice(server, "9000001712");
            server.state().user(me).coins = 100; // topped up before (test setup)
            server.state().social.skills.put(host[0], new int[]{30, 1}); // the host takes calls at 30 coins/min
            TestApp.call(server, "POST", "api_v2/live/private/requirement", UserModel.getInstance().getToken(),
                    "privateLiveUserId", host[0], "amount", "30");
            String liveId = TestApp.call(server, "POST", "api_v2/live/private/createLivePrivate", host[1],
                    "privateUserId", me, "amount", "30").getAsJsonObject("data").get("liveId").getAsString();

            PrivateLiveTRTCActivity call = Robolectric.buildActivity(PrivateLiveTRTCActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PrivateLiveTRTCActivity.class)
                            .putExtra("room_owner_id", host[0])).setup().get();
            TestApp.run(1500);
            assertEquals("not started before the host is in", 0, server.state().more.call(liveId).startedAt);

            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.userId = host[0];
            params.roomId = Integer.parseInt(host[0]);
            params.role = TRTCCloudDef.TRTCRoleAnchor;
            hostPhone.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE); // the host's phone joins
            TestApp.realTime(2500);
            assertTrue("the call's start was not reported", server.state().more.call(liveId).startedAt > 0);
            assertEquals(70, server.state().user(me).coins); // the first minute
            TextView time = call.findViewById(R.id.tv_time);
            assertTrue(call.getMTime() >= 1);
            assertFalse(time.getText().toString().isEmpty());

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
            assertFalse(score.getBooleanExtra("is_room_owner", true));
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
