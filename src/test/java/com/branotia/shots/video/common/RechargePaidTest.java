/*
 * Checks that a confirmed Play purchase adds coins. The test generates an RSA key pair, gives the
 * public key to the stub wallet and installs a PaidPlayClient holding the private key through
 * BillingClient.testFactory. It opens PayActivity with no shortfall, finds the
 * RechargeDialogFragment among its fragments, taps the Google Play button and settles. It then
 * checks that the order is paid, the coins rose to 150, one purchase was consumed and the pay
 * screen is finishing.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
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

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Rule of 2.2: coins come only with a confirmed order. With Play paying (set by this test) the
 * server checks the signed purchase against the order, adds the package's coins, and the app
 * consumes the purchase afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargePaidTest {

    @Test
    public void confirmedPlayPurchaseAddsCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        // A one-element array lets the factory lambda store the client it builds, since a lambda
        // can only capture effectively final locals.
        PaidPlayClient[] play = new PaidPlayClient[1];
        try {
            String uid = TestApp.signIn(server, "9876500006");
            State st = server.state();
            KeyPair playKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            synchronized (st) {
                st.wallet.playKey = playKeys.getPublic();
            }
            // The factory is called with the app's purchase listener whenever the app builds a
            // billing client.
            BillingClient.testFactory = l -> play[0] = new PaidPlayClient(l, playKeys.getPrivate());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                    .putExtra("coins", 0).putExtra("needCoins", 0);
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
            ServerSetting.settle();
            RechargeDialogFragment dialog = null;
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                if (f instanceof RechargeDialogFragment) dialog = (RechargeDialogFragment) f;
            }
            dialog.requireView().findViewById(R.id.googlePlayView).performClick();
            ServerSetting.settle();

            synchronized (st) {
                // An order record is a space-separated string whose first field is the order id.
                String order = st.wallet.orders(uid).get(0).split(" ")[0];
                assertTrue(st.wallet.paid(order));
                assertEquals(150, st.user(uid).coins); // the welcome pack's 50 and the 100
            }
            // Consumption happens after the server confirms, so it is checked only after settling.
            assertEquals(1, play[0].consumed.size());
            assertTrue(pay.isFinishing());
        } finally {
            // The static factory is cleared in finally so a failing run does not leave the paying
            // client in place for other tests.
            BillingClient.testFactory = null;
            server.stop();
        }
    }
}
