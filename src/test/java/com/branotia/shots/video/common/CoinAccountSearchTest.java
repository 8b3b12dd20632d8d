package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
 * the order and, as it is not paid, says so and offers the recharge agent.
 */
@RunWith(RobolectricTestRunner.class)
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
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                if (f instanceof RechargeDialogFragment) dialog = (RechargeDialogFragment) f;
            }
            assertNotNull(dialog);
            dialog.requireView().findViewById(R.id.otherPayView).performClick();
            ServerSetting.settle();
            State st = server.state();
            synchronized (st) {
                assertEquals("IN_PAY", st.wallet.orders(uid).get(0).split(" ")[2]);
            }

            // the payment web page hands over to the search when the payment answers
            RouteUtils.goToActivity(pay, CoinAccountSearchActivity.class);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !CoinAccountSearchActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(next);
            CoinAccountSearchActivity search = Robolectric.buildActivity(CoinAccountSearchActivity.class, next).setup().get();
            TestApp.waitMs(3800);

            assertEquals(search.getString(R.string.str_account_search_warning_tips),
                    ((TextView) search.findViewById(R.id.tv_tips)).getText().toString());
            assertEquals("I canceled payment", ((TextView) search.findViewById(R.id.tv_btn_two)).getText().toString());
            synchronized (st) {
                assertEquals(0, st.user(uid).coins);
            }
        } finally {
            server.stop();
        }
    }
}
