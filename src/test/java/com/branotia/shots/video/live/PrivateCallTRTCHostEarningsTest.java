package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.PrivateLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.InviteListActivity;
import com.branotia.stub.server.AppServer;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Private call over TRTC (host): this phone is the host; a viewer's phone asks for a call, the host accepts
 * in the calling list and confirms the price, and the TRTC call screen opens. The caller's phone
 * enters the room its own answer names, sees the host there and reports the start; the first
 * minute is billed and the host's call screen shows the diamonds it earned.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallTRTCHostEarningsTest {

    @Test
    public void hostAcceptsInTheAppAndSeesItsEarnings() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        TRTCCloud callerPhone = new TRTCCloud() {};
        try {
            server.state().trtcAllowed = 1;
            String me = TestApp.signIn(server, "9000001731");
            String[] caller = TestApp.otherDevice(server, "9000001732");
            server.state().user(caller[0]).coins = 100; // topped up before (test setup)
            TestApp.openMain();
            LiveSteps.waitFor("the Tencent IM sign-in", () -> me.equals(V2TIMManager.getInstance().getLoginUser()));
            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/private/requirement", caller[1],
                    "privateLiveUserId", me, "amount", "30").get("code").getAsInt());

            InviteListActivity list = Robolectric.buildActivity(InviteListActivity.class).setup().get();
            ServerSetting.settle();
            RecyclerView rows = (RecyclerView) TestViews.find(list, R.id.recycler);
            TestViews.layOut(rows);
            rows.getChildAt(0).findViewById(R.id.tv_btn).performClick();
            ServerSetting.settle();
            TestViews.find(list, R.id.tvConfirm).performClick();
            ServerSetting.settle();
            PrivateLiveTRTCActivity call = TestApp.startedNext(PrivateLiveTRTCActivity.class); // the engine the app is on
            assertTrue(call.getIntent().getBooleanExtra("is_room_owner", false));
            String liveId = call.getMPrivateLiveBean().getLiveId();

            // the caller's phone: the call it joins (its own answer), the room its call screen computes from it
            JsonObject joined = TestApp.call(server, "POST", "api_v2/live/private/joinLivePrivate", caller[1],
                    "privateLiveUserId", me).getAsJsonObject("data");
            assertEquals(liveId, joined.get("liveId").getAsString());
            String[] seen = {null};
            callerPhone.setListener(new TRTCCloudListener() {
                @Override
                public void onUserVideoAvailable(String userId, boolean available) {
                    if (available) seen[0] = userId;
                }
            });
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.userId = caller[0];
            params.roomId = Integer.parseInt(joined.get("userId").getAsString());
            params.role = TRTCCloudDef.TRTCRoleAudience;
            callerPhone.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
            LiveSteps.waitFor("the host's video on the caller's phone", () -> me.equals(seen[0]));
            assertEquals(200, TestApp.call(server, "GET", "api_v2/live/private/startPrivate", caller[1],
                    "liveId", liveId).get("code").getAsInt()); // as its call screen does when the host's video arrives
            assertEquals(70, server.state().user(caller[0]).coins);

            TextView coins = call.findViewById(R.id.tv_coins);
            LiveSteps.waitFor("the host's earnings", () -> coins.getVisibility() == View.VISIBLE);
            assertEquals("30Diamonds", coins.getText().toString()); // the first minute's 30 coins, as diamonds
            TestApp.run(100); // laid out with its text
            Rect r = new Rect();
            assertTrue("the earnings are off the screen", coins.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
            assertEquals(Arrays.asList("Private call +30"), TestApp.records(2)); // the host's
            TestApp.signIn(server, "9000001732");
            assertEquals(Arrays.asList("Private call -30", "Welcome pack +50"), TestApp.records(1)); // the caller's
        } finally {
            callerPhone.exitRoom();
            server.stop();
        }
    }
}
