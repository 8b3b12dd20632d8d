/*
 * Follows an unpaid web payment from start to end. The pay screen opens its recharge dialog, and
 * the other-pay option creates an order that the server keeps in the pay state. The coin account
 * search opened next must report the order as not paid, with its texts and both buttons on screen
 * in order. Last, the coin balance shows that the unpaid order added nothing.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.activity.CoinAccountSearchActivity;
import com.quarenia.common.activity.PayActivity;
import com.quarenia.common.fragment.RechargeDialogFragment;
import com.quarenia.common.utils.RouteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * 2.5: after a web payment (the "other" pay option), the coin account search asks the server for
 * the order and, as it is not paid, says so on the screen and offers the recharge agent.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CoinAccountSearchTest {

    @Test
    public void unpaidWebOrderIsReported() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500007");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                    .putExtra("coins", 0).putExtra("needCoins", 0);
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
            ServerSetting.settle();
            RechargeDialogFragment dialog = null;
            // The recharge dialog is looked up among the activity's fragments; if several match,
            // the last one wins.
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                if (f instanceof RechargeDialogFragment) dialog = (RechargeDialogFragment) f;
            }
            assertNotNull(dialog);
            // The other-pay option is the step expected to create the web order checked below.
            dialog.requireView().findViewById(R.id.otherPayView).performClick();
            ServerSetting.settle();
            State st = server.state();
            synchronized (st) {
                // Orders come back as space-separated text whose third field is the state; for
                // example, "a b IN_PAY" split on spaces gives IN_PAY at index 2.
                assertEquals("IN_PAY", st.wallet.orders(uid).get(0).split(" ")[2]);
            }

            // the payment web page hands over to the search when the payment answers
            RouteUtils.goToActivity(pay, CoinAccountSearchActivity.class);
            // Drains the queued start intents until one names CoinAccountSearchActivity; if none
            // does, next ends null and the assertion below fails.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !CoinAccountSearchActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(next);
            CoinAccountSearchActivity search = Robolectric.buildActivity(CoinAccountSearchActivity.class, next).setup().get();
            TextView two = search.findViewById(R.id.tv_btn_two);
            // Polls up to 10 times with 500 ms waits, about five seconds in all, until the second
            // button becomes visible, which marks the order's answer as shown.
            for (int i = 0; i < 10 && two.getVisibility() != android.view.View.VISIBLE; i++) TestApp.waitMs(500);

            assertEquals("Your order is not paid yet", ((TextView) search.findViewById(R.id.tv_tips)).getText().toString());
            assertEquals("I canceled payment", two.getText().toString());
            // the state's words and both choices are on the screen, one below the other
            for (int id : new int[]{R.id.tv_tips, R.id.tv_small_tips, R.id.tv_recharge_contact, R.id.tv_btn_one, R.id.tv_btn_two}) {
                assertTrue(search.findViewById(id).getGlobalVisibleRect(new android.graphics.Rect()));
            }
            // The tips' bottom must be at or above the first button's top, so the message sits
            // above the choices and is not overlapped by them.
            assertTrue(search.findViewById(R.id.tv_tips).getBottom() <= search.findViewById(R.id.tv_btn_one).getTop());
            synchronized (st) {
                assertEquals(50, st.user(uid).coins); // the welcome pack's, no more
            }
        } finally {
            server.stop();
        }
    }
}
