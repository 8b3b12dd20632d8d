/*
 * Opens the pay screen with zero coins and zero needed, finds the recharge dialog it shows, and
 * taps the package labelled "500". It then waits and scans the stub server's logs for one body
 * that holds the event code, skuId and 5000. The server is stopped in finally.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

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

import java.util.Map;

/**
 * 2.10: an event point marked "report now" (choosing a recharge package) is stored in the Room
 * event table and sent to the log server with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Test
    public void packageChoiceIsReported() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500008");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                    .putExtra("coins", 0).putExtra("needCoins", 0);
            PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
            ServerSetting.settle();
            RechargeDialogFragment dialog = null;
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                // If more than one RechargeDialogFragment is present, the last one found is kept.
                if (f instanceof RechargeDialogFragment) dialog = (RechargeDialogFragment) f;
            }
            assertNotNull(dialog);
            View pack = TestViews.itemWithText(dialog.requireView(), "500");
            assertNotNull(pack);
            pack.performClick();
            // The wait is in real milliseconds, so the report has time to reach the log server
            // before its logs are read.
            TestApp.waitMs(1500);

            State st = server.state();
            boolean reported = false;
            // The server state is read under its lock, the same lock used for changes in the other
            // tests.
            synchronized (st) {
                for (Map<String, Object> log : st.logs()) {
                    String body = String.valueOf(log.get("body"));
                    // These are plain substring checks on the whole body, so one log with all
                    // three strings anywhere in it is enough; |= keeps a match once found.
                    reported |= body.contains("L020904") && body.contains("skuId") && body.contains("5000");
                }
            }
            assertTrue("the package choice reaches the log server", reported);
        } finally {
            server.stop();
        }
    }
}
