/*
 * Sets my diamond balance on the server, opens the wallet, follows its convert button to the
 * income screen, and taps the first conversion template. The test then checks the toast, both
 * balances held in server state, and the income count the screen redraws.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.shots.video.module.mine.fragment.Convert2CoinsFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the wallet to My Income, 100 diamonds become 100 coins on the server. */
@RunWith(RobolectricTestRunner.class)
public class IncomeConvertTest {

    @Test
    public void convertDiamondsToCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500003");
            // 250 diamonds leave 150 after one 100-diamond conversion, so the old and new counts
            // differ on screen.
            me.diamonds = 250;
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            TestApp.realTime(1500);
            wallet.findViewById(R.id.tvConvert).performClick();
            // The income screen is built from the intent the wallet's click started, so it carries
            // the same extras.
            MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, TestApp.next(MyIncomeActivity.class)).setup().get();
            TestApp.realTime(1500);
            assertEquals("250", ((TextView) income.findViewById(R.id.tvIncomeCount)).getText().toString());

            RecyclerView templates = TestViews.fragment(income, Convert2CoinsFragment.class).getRecyclerView();
            TextView first = TestViews.row(templates, 0).findViewById(R.id.tvDiamondsCount);
            // Template 0 converts 100 diamonds, and a click on its count text starts the
            // conversion.
            assertEquals("100", first.getText().toString());
            first.performClick();
            TestApp.realTime(1500);

            assertEquals("successfully", ShadowToast.getTextOfLatestToast());
            // 250 - 100 = 150 diamonds left.
            assertEquals(150, me.diamonds);
            assertEquals(150, me.coins); // the welcome pack's 50 and the 100
            // The screen shows the new balance, so it refreshed after the conversion.
            assertEquals("150", ((TextView) income.findViewById(R.id.tvIncomeCount)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
