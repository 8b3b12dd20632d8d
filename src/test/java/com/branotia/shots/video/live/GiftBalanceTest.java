package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** J6 rule: with too few coins and no diamonds, the heart gift sends nothing and opens the recharge page. */
@RunWith(RobolectricTestRunner.class)
public class GiftBalanceTest {

    @Test
    public void shortBalanceOpensRecharge() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000066");
            State st = server.state();
            synchronized (st) {
                st.user(me).coins = 2;
            }
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.iv_gift_heart).performClick();
            TestApp.run(500);
            TestViews.find(room, CommonDialogFragment.class).getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            TestApp.run(1000);

            assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
            Intent recharge = shadowOf(room).getNextStartedActivity();
            assertNotNull(recharge);
            assertEquals(PayActivity.class.getName(), recharge.getComponent().getClassName());
            assertEquals(5, recharge.getIntExtra("needCoins", 0));
            assertEquals(2, st.user(me).coins);
            assertEquals(0, st.room("10001").diamonds);
        } finally {
            server.stop();
        }
    }
}
