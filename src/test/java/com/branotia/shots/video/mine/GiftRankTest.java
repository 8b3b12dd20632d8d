/*
 * Creates one gift directly in server state, opens the gift ranking page the way the app does, and
 * checks the first row's name, count, coins and message. It also checks that the row is visible at
 * the configured 360x640 size. Clicking the message opens a bottom sheet whose first option blocks
 * it, and the row is then read again for the blocked text. Each click is followed by a real-time
 * wait for the server round trip.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.GiftRankActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.base.CommonBottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The gifter ranking of my video shows each gift and its message; as the author I block a
 * message and it shows as blocked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftRankTest {

    @Test
    public void rankingOfOneVideoAndBlockingAMessage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // The signed-in user owns the video, so they act as its author when blocking.
            State.User me = TestApp.signInUser(server, "9876500013");
            State.Video video = server.state().postVideo(me, "Dance cover");
            State.User ravi = server.state().user("10002");
            // Coins are set before the reward so the sender has a balance to pay from.
            ravi.coins = 100;
            // Gift type 2 at count 2, with a message. At 5 coins per Heart, as GiftsReceivedTest
            // notes, the row shows X2 and 2 × 5 = 10 coins.
            server.state().wallet.reward(server.state(), ravi, me, video.id, 2, 2, "Great video!");

            Util.INSTANCE.startGiftRankPage(RuntimeEnvironment.getApplication(), video.id, me.uid);
            // The activity is built from the intent that startGiftRankPage launched, so it gets
            // the same extras the app sends.
            Intent open = TestApp.next(GiftRankActivity.class);
            GiftRankActivity rank = Robolectric.buildActivity(GiftRankActivity.class, open).setup().get();
            TestApp.realTime(1500);
            RecyclerView list = rank.findViewById(R.id.mRecyclerView);
            android.graphics.Rect seen = new android.graphics.Rect();   // the gift and its message are on the first screen
            android.view.View first = list.getLayoutManager().findViewByPosition(0);
            // getGlobalVisibleRect returns false for a view that is fully off screen, so these
            // checks fail if the count or message is pushed below the first screen.
            assertTrue(first.findViewById(R.id.tvGiftCount).getGlobalVisibleRect(seen));
            assertTrue(first.findViewById(R.id.tvContent).getGlobalVisibleRect(seen));
            android.view.View row = TestViews.row(list, 0);
            assertEquals(ravi.nickname, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertEquals("X2", ((TextView) row.findViewById(R.id.tvGiftCount)).getText().toString());
            assertEquals("10", ((TextView) row.findViewById(R.id.tvCoinsCount)).getText().toString());
            assertEquals("Great video!", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());

            // The click target is the message area, not the whole row.
            row.findViewById(R.id.layoutContent).performClick();
            TestApp.realTime(1500);
            CommonBottomDialogFragment block = TestViews.fragment(rank, CommonBottomDialogFragment.class);
            // Row 0 of the sheet's list is the block option.
            TestViews.row(block.requireView().findViewById(R.id.recyclerView), 0).performClick();
            TestApp.realTime(1500);
            // Row 0 is fetched again instead of reusing row, so the check reads whatever view the
            // list now shows at that position.
            assertEquals("this message has been blocked by the author",
                    ((TextView) TestViews.row(list, 0).findViewById(R.id.tvContent)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
