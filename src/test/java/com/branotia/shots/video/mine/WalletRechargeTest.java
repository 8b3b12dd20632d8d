/*
 * Checks the wallet screen against balances set on the stub server, then starts a Google Play
 * recharge without completing payment. The balances show as plain numbers, all six recharge tiers
 * fit on the first screen at the fixed 360x640dp size, and the first tier reads its amount before
 * its label. Choosing the first tier opens a payment chooser. Picking Google Play must create
 * exactly one unpaid server order, while coins stay 30 both in the server record and on screen.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The wallet shows the balance and the recharge tiers; a tier paid with Google Play makes
 * an order on the server, and as Play answers unpaid, no coins move.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletRechargeTest {

    @Test
    public void rechargeWithPlayMakesAnOrderButNoCoinsWhileUnpaid() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500001");
            me.coins = 30;
            // Coins and diamonds get different values, so a label bound to the wrong balance
            // fails.
            me.diamonds = 7;
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            TestApp.realTime(1500);
            assertEquals("30", ((TextView) wallet.findViewById(R.id.tvCoins)).getText().toString());
            assertEquals("7", ((TextView) wallet.findViewById(R.id.tvDiamomds)).getText().toString());

            RecyclerView tiers = wallet.findViewById(R.id.recyclerView);
            assertEquals(6, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) tiers.getAdapter()).getData().size());
            // every tier is on the first screen
            View last = tiers.getLayoutManager().findViewByPosition(5);
            Rect seen = new Rect();
            assertTrue(last.getGlobalVisibleRect(seen));
            assertEquals(last.getHeight(), seen.height());
            // a tier's amount reads with its label
            assertEquals(java.util.Arrays.asList("100", "coins"), TestViews.texts(tiers.getLayoutManager().findViewByPosition(0), new java.util.ArrayList<>()).subList(0, 2));
            TestViews.row(tiers, 0).performClick();
            TestApp.realTime(1500);
            // inDialog finds the Google Play item inside the wallet's payment chooser dialog.
            View play = TestViews.inDialog(wallet.getChooseDialog(), R.id.item_google_play);
            assertTrue(play.getGlobalVisibleRect(seen));
            assertTrue(seen.height() > 0);
            assertEquals("Google Play", TestViews.texts(play, new java.util.ArrayList<>()).get(0));
            play.performClick();
            TestApp.realTime(1500);

            List<String> orders = server.state().wallet.orders(me.uid);
            assertEquals(1, orders.size());
            // An order is a space-separated line whose first field is the generated order id. That
            // id is taken out so the full line can be compared.
            String orderId = orders.get(0).split(" ")[0];
            assertEquals(orderId + " trendo01 GOOGLE_PLAY_BILLING false", orders.get(0));
            // The order exists but is not paid, and the next two checks confirm that no coins were
            // credited.
            assertFalse(server.state().wallet.paid(orderId));
            assertEquals(30, me.coins);
            assertEquals("30", ((TextView) wallet.findViewById(R.id.tvCoins)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
