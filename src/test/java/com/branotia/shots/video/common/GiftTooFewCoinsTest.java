/*
 * Checks that trying to send a gift the viewer cannot afford opens the recharge screen and sends
 * nothing. The test signs in against a stub server, sets the user's coins to 50 and opens video
 * "2". It opens the gift panel, taps "Crown" twice, then scans the started activities for
 * PayActivity and checks that its extras carry the balance and the price. After a wait it checks
 * that the server still shows 50 coins and no reward.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.activity.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule of 2.1: a gift that costs more coins than the viewer has (and no diamonds) opens the recharge. */
@RunWith(RobolectricTestRunner.class)
public class GiftTooFewCoinsTest {

    @Test
    public void tooFewCoinsOpensRecharge() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500002");
            State st = server.state();
            synchronized (st) {
                // The state is changed inside synchronized(st), the same lock the checks at the
                // end take.
                st.user(uid).coins = 50;
            }
            SmallVideoPlayerActivity a = TestApp.openVideo("2");
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = TestViews.dialogView(a, "gift");
            View crown = TestViews.itemWithText(dialog, "Crown"); // 99 coins
            assertNotNull(crown);
            // The first tap selects the gift and the second asks to send it; 50 coins are below
            // the 99 it costs.
            crown.performClick();
            crown.performClick();
            ServerSetting.settle();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other activities may start before the pay screen, so the queue is drained until a
            // PayActivity intent turns up or it runs out; a null result fails the next assertion.
            while (next != null && !PayActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the recharge should open", next);
            assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(50, next.getIntExtra("coins", -1));
            assertEquals(99, next.getIntExtra("needCoins", -1));
            // Waiting 2.6 s lets any delayed send reach the server before the balance and the
            // reward list are checked.
            TestApp.waitMs(2600);
            synchronized (st) {
                assertEquals(50, st.user(uid).coins);
                assertEquals(0, st.wallet.rewards.size());
            }
        } finally {
            server.stop();
        }
    }
}
