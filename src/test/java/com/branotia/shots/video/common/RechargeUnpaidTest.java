package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.activity.PayActivity;
import com.quarenia.common.fragment.RechargeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 2.2: the recharge opened for a shortfall offers the smallest package that covers it; paying with
 * Google Play creates the order, and with the billing stand-in (no purchase, ever) the order stays
 * unpaid and no coins are added.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RechargeUnpaidTest {

    @Test
    public void unpaidGooglePlayOrderAddsNoCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500003");
            State st = server.state();
            synchronized (st) {
                st.user(uid).coins = 50;
            }
            // as the gift dialog opens it for a 99-coin gift
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                    .putExtra("coins", 50).putExtra("needCoins", 99);
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
            ServerSetting.settle();
            RechargeDialogFragment dialog = null;
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                if (f instanceof RechargeDialogFragment) dialog = (RechargeDialogFragment) f;
            }
            assertNotNull(dialog);
            View root = dialog.requireView();
            assertEquals("50", ((TextView) root.findViewById(R.id.tvMyCoinsCount)).getText().toString());
            View item = TestViews.itemWithText(root, "100");
            assertNotNull(item);
            // the packages' coin amounts and the pay button are on the screen
            assertTrue(item.findViewById(R.id.tvRechargeCount).getGlobalVisibleRect(new android.graphics.Rect()));
            assertTrue(root.findViewById(R.id.googlePlayView).getGlobalVisibleRect(new android.graphics.Rect()));
            assertEquals(1, dialog.getMSkuId()); // 100 coins cover the 49 missing

            root.findViewById(R.id.googlePlayView).performClick();
            ServerSetting.settle();

            synchronized (st) {
                assertEquals(1, st.wallet.orders(uid).size());
                String[] order = st.wallet.orders(uid).get(0).split(" "); // id sku payMode paid
                assertEquals("GOOGLE_PLAY_BILLING", order[2]);
                assertFalse(st.wallet.paid(order[0]));
                assertEquals(50, st.user(uid).coins);
            }
        } finally {
            server.stop();
        }
    }
}
