/*
 * Creates a coin bill by converting diamonds, then reads it back on the bill list. A 500-diamond
 * conversion runs first on the income screen, leaving 550 coins together with the 50 the new
 * account starts with. The wallet's next button then queues the record screen, which is built here
 * from that Intent. Its bill list must hold a month header followed by two entries, +500 then +50.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity;
import com.branotia.shots.video.module.mine.activity.MyRecordActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.shots.video.module.mine.fragment.Convert2CoinsFragment;
import com.branotia.shots.video.module.mine.fragment.MyBillFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's Record screen lists the coin bill a conversion made, under its month, and the welcome pack's coins. */
@RunWith(RobolectricTestRunner.class)
public class TransactionRecordsTest {

    @Test
    public void recordListsTheCoinBills() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500002");
            // The server user's diamonds and the diamond extra given to the screen are both 500,
            // so the screen and the server agree on what can be converted.
            me.diamonds = 500;
            Bundle income = new Bundle();
            income.putInt("diamond", 500);
            MyIncomeActivity convert = Robolectric.buildActivity(MyIncomeActivity.class,
                    new android.content.Intent().putExtras(income)).setup().get();
            TestApp.realTime(1500);
            RecyclerView templates = TestViews.fragment(convert, Convert2CoinsFragment.class).getRecyclerView();
            // Row 1 of the conversion templates is relied on to be the 500-diamond option.
            TestViews.row(templates, 1).findViewById(R.id.tvDiamondsCount).performClick(); // 500
            TestApp.realTime(1500);
            assertEquals(550, me.coins); // the welcome pack's 50 and the 500

            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            TestApp.realTime(1500);
            wallet.findViewById(R.id.tvNext).performClick();
            // TestApp.next returns the Intent the wallet's click started, so the record screen
            // receives whatever extras the wallet set.
            MyRecordActivity record = Robolectric.buildActivity(MyRecordActivity.class, TestApp.next(MyRecordActivity.class)).setup().get();
            TestApp.realTime(1500);

            RecyclerView bills = TestViews.fragment(record, MyBillFragment.class).getRecyclerView();
            // The adapter data holds the month header and the bill rows in one list, so its size
            // of 3 is one header plus two bills.
            assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) bills.getAdapter()).getData().size()); // the month, then the bills
            TextView count = TestViews.row(bills, 1).findViewById(R.id.tvCount);
            assertEquals("+500", count.getText().toString());
            // The +50 bill is listed second, after the conversion's +500.
            assertEquals("+50", ((TextView) TestViews.row(bills, 2).findViewById(R.id.tvCount)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
