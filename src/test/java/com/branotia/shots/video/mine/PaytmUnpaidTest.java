/*
 * Checks the wallet against a stub server when the user picks a Paytm recharge but no payment
 * arrives. A tier is tapped, Paytm is chosen in the choose dialog, and the activity is paused and
 * resumed as if returning from Paytm. Afterwards exactly one order exists and it is unpaid. The
 * balance stays at 40 both on the server and on screen, and a bottom dialog asks about recharge
 * problems.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.base.CommonBottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Paytm makes no payment here: the order stays unpaid, no coins move, and back on the wallet the
 * user is offered the recharge-problem choices.
 */
@RunWith(RobolectricTestRunner.class)
public class PaytmUnpaidTest {

    @Test
    public void paytmWithoutPaymentGivesNoCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500017");
            // Coins are set directly on the server's user record, so an unchanged balance of 40
            // can be recognised at the end.
            me.coins = 40;
            ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
            WalletActivity wallet = controller.get();
            // Each step is followed by a realTime(1500) wait so the work it triggers can complete
            // before the next step.
            TestApp.realTime(1500);
            TestViews.row((RecyclerView) wallet.findViewById(R.id.recyclerView), 1).performClick(); // 520 coins for 50 rupees
            TestApp.realTime(1500);
            TestViews.inDialog(wallet.getChooseDialog(), R.id.item_paytm).performClick();
            TestApp.realTime(1500);
            // The checks that follow are made after this resume, the point where the user is back
            // on the wallet.
            controller.pause().resume(); // back from Paytm
            TestApp.realTime(1500);

            List<String> orders = server.state().wallet.orders(me.uid);
            assertEquals(1, orders.size());
            // An order string holds space-separated fields with the order id first. Cutting from
            // the first space drops the id, so only the product, channel and paid flag are
            // compared.
            assertEquals(" trendo02 PAY_TM false", orders.get(0).substring(orders.get(0).indexOf(' ')));
            assertEquals(40, me.coins);
            assertEquals("40", ((TextView) wallet.findViewById(R.id.tvCoins)).getText().toString());
            CommonBottomDialogFragment problem = TestViews.fragment(wallet, CommonBottomDialogFragment.class);
            assertEquals("Any Recharge Issue？", ((TextView) problem.requireView().findViewById(R.id.tvTitle)).getText().toString());
            // The order id is the first space-separated field, and the server is asked directly
            // whether that order is paid.
            assertFalse(server.state().wallet.paid(orders.get(0).split(" ")[0]));
        } finally {
            server.stop();
        }
    }
}
