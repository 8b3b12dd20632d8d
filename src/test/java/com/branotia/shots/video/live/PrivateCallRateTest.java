/*
 * Drives the anchor through hanging up and rating a private call. The call is made on the server
 * with the caller's request and then createLivePrivate using the signed-in anchor's token. The
 * returned bean is passed in the same two extras that the accepting flow gives the room. Back and
 * then confirm close the call, which the server records, and PrivateLiveScoreActivity is taken
 * from the started activities. It must show the caller and five stars on the 360x640 screen before
 * a four-star submit.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.PrivateLiveActivity;
import com.branotia.live.activity.PrivateLiveScoreActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.google.gson.Gson;
import com.quarenia.common.model.PrivateLiveBean;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The anchor hangs up a private call (back, confirm), the score screen opens with the call's
 * result, and the rating reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrivateCallRateTest {

    @Test
    public void anchorRatesTheFinishedCall() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String anchor = TestApp.signIn(server, "9000000201");
            String[] caller = TestApp.otherDevice(server, "9000000202");
            server.state().user(caller[0]).coins = 50; // the caller topped up before (test setup)
            // The request goes first, as in the accepting flow, so the anchor's createLivePrivate
            // answers a pending request at the same price of 5.
            TestApp.call(server, "POST", "api_v2/live/private/requirement", caller[1], "privateLiveUserId", anchor, "amount", "5");
            // the anchor accepted from the calling list (PrivateCallAcceptTest): the room it got
            PrivateLiveBean bean = new Gson().fromJson(TestApp.call(server, "POST", "api_v2/live/private/createLivePrivate",
                    UserModel.getInstance().getToken(), "privateUserId", caller[0], "amount", "5").get("data"), PrivateLiveBean.class);

            // These are the owner flag and the created call, the two extras the accept test reads
            // from the intent the calling list starts.
            PrivateLiveActivity room = Robolectric.buildActivity(PrivateLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    PrivateLiveActivity.class).putExtra("is_room_owner", true).putExtra("live_create", bean)).setup().get();
            ServerSetting.settle();
            // Back does not leave at once. It brings up a confirm dialog, and only its tvConfirm
            // hangs up.
            room.onBackPressed();
            ServerSetting.settle();
            TestViews.find(room, R.id.tvConfirm).performClick();
            ServerSetting.settle();

            // The loop skips other started screens and ends at null if the score screen never
            // started.
            Intent score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (score != null && !PrivateLiveScoreActivity.class.getName().equals(score.getComponent().getClassName())) {
                score = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the score screen did not open", score);
            // A positive closedAt means the server recorded the hang-up before the rating.
            assertTrue(server.state().more.call(bean.getLiveId()).closedAt > 0);
            // The score screen is built from the started intent, so it carries the call's result
            // exactly as the app passed it.
            PrivateLiveScoreActivity rate = Robolectric.buildActivity(PrivateLiveScoreActivity.class, score).setup().get();
            assertEquals(server.state().user(caller[0]).nickname, ((TextView) rate.findViewById(R.id.tv_nickname)).getText().toString());
            RatingBar bar = rate.findViewById(R.id.rating_bar);
            // Before any touch the bar shows 5, the value a submit without changes would send.
            assertEquals("the stars show the score a plain submit sends", 5f, bar.getRating(), 0f);
            // Both checks rely on the @Config screen size, because getGlobalVisibleRect is false
            // for a view pushed fully off screen.
            assertTrue("the stars are off screen", bar.getGlobalVisibleRect(new Rect()));
            assertTrue("the submit is off screen", rate.findViewById(R.id.tv_submit).getGlobalVisibleRect(new Rect()));
            // Four stars reach the server as an anchorScore of 40, as the check below shows.
            bar.setRating(4f);
            rate.findViewById(R.id.tv_submit).performClick();
            ServerSetting.settle();
            assertEquals(40, server.state().more.call(bean.getLiveId()).anchorScore);
            // A successful submit also closes the score screen.
            assertTrue(rate.isFinishing());
        } finally {
            server.stop();
        }
    }
}
