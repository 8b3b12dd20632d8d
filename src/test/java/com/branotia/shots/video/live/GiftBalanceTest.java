/*
 * Sends the heart gift twice against the stub server and checks balances on the server's State.
 * The first time, with 2 coins and no diamonds, the confirm dialog ends in a toast and the
 * recharge page. The second time, with 10 diamonds, the combo button leads to an exchange, and the
 * wallet record lists are read through TestApp.records.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.activity.PayActivity;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * With too few coins and no diamonds, the heart gift sends nothing and opens the recharge page;
 * with diamonds, the exchange makes up the shortfall and Wallet -> Record shows the gift and the exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBalanceTest {

    @Test
    public void shortBalanceOpensRecharge() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000066");
            State st = server.state();
            synchronized (st) {
                // Two coins is below the heart's price of 5, which the recharge intent and the
                // gift record show.
                st.user(me).coins = 2;
            }
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.iv_gift_heart).performClick();
            TestApp.run(500);
            // The gift asks for confirmation first, and tvConfirm comes from the common module's
            // resources, not the live module's.
            TestViews.find(room, CommonDialogFragment.class).getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            TestApp.run(1000);

            assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
            Intent recharge = shadowOf(room).getNextStartedActivity();
            assertNotNull(recharge);
            assertEquals(PayActivity.class.getName(), recharge.getComponent().getClassName());
            // The intent carries the gift's full price of 5, not the 3-coin shortfall, and 0 is
            // only the fallback if the extra is missing.
            assertEquals(5, recharge.getIntExtra("needCoins", 0));
            assertEquals(2, st.user(me).coins);
            // The host's room gained no diamonds, so no part of the gift went through.
            assertEquals(0, st.room("10001").diamonds);

            synchronized (st) {
                st.user(me).diamonds = 10;
            }
            room.findViewById(R.id.layout_combo).performClick(); // the heart's combo, shown since the first tap
            TestApp.run(500);
            // Here the confirm button is found by id across the whole room, not through the dialog
            // fragment.
            TestViews.find(room, com.quarenia.common.R.id.tvConfirm).performClick(); // exchange diamonds for the shortfall
            TestApp.run(1000);
            // The coin records run newest first: the welcome pack, then the +3 exchange, which
            // covers the 5 - 2 shortfall, then the -5 gift. The balance set directly in State
            // leaves no record.
            assertEquals(Arrays.asList("Gift Heart x1 -5", "Converted from diamonds +3", "Welcome pack +50"), TestApp.records(1));
            // The diamond list holds the other side of the same exchange: 3 diamonds out for 3
            // coins in.
            assertEquals(Arrays.asList("Converted to coins -3"), TestApp.records(2));
        } finally {
            server.stop();
        }
    }
}
