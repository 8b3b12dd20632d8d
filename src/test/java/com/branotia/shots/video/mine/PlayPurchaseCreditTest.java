package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.billing.GoogleBillingUtil;
import com.quarenia.common.billing.OnBillingListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Coins move only when the server confirms the order: a Play purchase that Play's records don't
 * hold as paid gives no coins; once Play holds it paid, the order's coins are credited, once.
 * The test stands in for Play: it hands the wallet a purchase, and says which tokens are paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPurchaseCreditTest {

    @Test
    public void onlyAPaidPurchaseGivesCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500016");
            me.coins = 30;
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            TestApp.realTime(1500);
            RecyclerView tiers = wallet.findViewById(R.id.recyclerView);
            TestViews.row(tiers, 0).performClick(); // 100 coins for 10 rupees
            TestApp.realTime(1500);
            TestViews.inDialog(wallet.getChooseDialog(), R.id.item_google_play).performClick();
            TestApp.realTime(1500);
            String orderId = server.state().wallet.orders(me.uid).get(0).split(" ")[0];

            Purchase purchase = new Purchase(new JSONObject()
                    .put("orderId", "GPA.0001").put("packageName", "com.branotia.shots.video").put("productId", "trendo01")
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", "token-0001").put("obfuscatedAccountId", orderId).put("acknowledged", false)
                    .toString(), "signature");
            walletListener().onPurchaseSuccess(purchase, true);
            TestApp.realTime(1500);
            assertFalse(server.state().wallet.paid(orderId));
            assertEquals(30, me.coins);

            server.state().wallet.playPaidTokens.add("token-0001");
            walletListener().onPurchaseSuccess(purchase, true);
            for (int i = 0; i < 3; i++) TestApp.realTime(1500);
            assertTrue(server.state().wallet.paid(orderId));
            assertEquals(130, me.coins);
            assertEquals("130", ((TextView) wallet.findViewById(R.id.tvCoins)).getText().toString());
            Thread.sleep(3500); // a retry of the refused callback comes 3 s later: no second credit
            for (int i = 0; i < 3; i++) TestApp.realTime(1500);
            assertEquals(130, me.coins);
        } finally {
            server.stop();
        }
    }

    /** The wallet's listener on the Play Billing connection, where Play reports a purchase. */
    @SuppressWarnings("unchecked")
    private static OnBillingListener walletListener() throws Exception {
        Field f = GoogleBillingUtil.class.getDeclaredField("mListeners");
        f.setAccessible(true);
        Map<String, OnBillingListener> listeners = (Map<String, OnBillingListener>) f.get(GoogleBillingUtil.getInstance());
        for (Map.Entry<String, OnBillingListener> e : listeners.entrySet()) {
            if (e.getKey().contains("WalletActivity")) return e.getValue();
        }
        throw new AssertionError("the wallet is not listening to Play Billing");
    }
}
