/*
 * Gives a viewer 60 stars and 500 coins, opens the gift dialog on video 8 at its Star tab, and
 * sends a Star Bear and then a Star Kiss. After each send it checks the star balance on the server
 * and on the label, that coins are untouched, and the count of rewards. It then reopens the gift
 * dialog on a fresh player activity, selects the Star tab, recreates the activity, and checks that
 * star gifts are still listed.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 2.1 (stars): a star gift is paid in stars; the star balance must cover the price, so with
 * 10 stars left a 10-star gift is sent and the balance drops to 0.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftStarsTest {

    @Test
    public void starGiftPaidInStarsWhileTheBalanceCoversThePrice() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500012");
            State st = server.state();
            synchronized (st) {
                st.user(uid).starCoins = 60;
                st.user(uid).coins = 500;
            }
            SmallVideoPlayerActivity a = TestApp.openVideo("8");
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = TestViews.dialogView(a, "gift");
            ((TabLayout) dialog.findViewById(R.id.tab_layout_pop_gift)).getTabAt(1).select();
            ServerSetting.settle();
            TextView balance = dialog.findViewById(R.id.tv_pop_gift_coin);
            // On the Star tab the balance label shows stars, not the 500 coins.
            assertEquals("60", balance.getText().toString());

            View bear = TestViews.itemWithText(dialog, "Star Bear"); // 50 stars
            assertNotNull(bear);
            bear.performClick();
            bear.performClick();
            // After the 2 s send delay, 60 − 50 leaves 10 stars.
            TestApp.waitMs(2600);
            synchronized (st) {
                assertEquals(10, st.user(uid).starCoins);
                // A star gift takes nothing from coins.
                assertEquals(500, st.user(uid).coins);
                assertEquals(1, st.wallet.rewards.size());
            }
            assertEquals("10", balance.getText().toString());

            View kiss = TestViews.itemWithText(dialog, "Star Kiss"); // 10 stars: the balance covers it
            kiss.performClick();
            kiss.performClick();
            TestApp.waitMs(2600);
            synchronized (st) {
                // 10 − 10 leaves exactly 0, so a balance equal to the price is enough.
                assertEquals(0, st.user(uid).starCoins);
                assertEquals(2, st.wallet.rewards.size());
            }
            // Records come newest first, so the Kiss is listed before the Bear.
            assertEquals(List.of("Gift Star Kiss x1 -10", "Gift Star Bear x1 -50"), TestApp.records(3));

            // the screen recreated (e.g. after a settings change) with the Star tab open keeps its star gifts
            ActivityController<SmallVideoPlayerActivity> again = Robolectric.buildActivity(SmallVideoPlayerActivity.class, a.getIntent()).setup();
            ServerSetting.settle();
            again.get().findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            ((TabLayout) TestViews.dialogView(again.get(), "gift").findViewById(R.id.tab_layout_pop_gift)).getTabAt(1).select();
            ServerSetting.settle();
            again.recreate();
            ServerSetting.settle();
            assertNotNull(TestViews.itemWithText(TestViews.dialogView(again.get(), "gift"), "Star Bear"));
        } finally {
            server.stop();
        }
    }
}
