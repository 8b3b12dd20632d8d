/*
 * Signs in with 100 coins, opens the gift dialog on video 1, and checks that the Heart's name,
 * price and the whole grid are visible before sending one Heart. It then checks the balances on
 * the server and on the dialog label. Next it enlarges the grid's data to test paging with the
 * snap helper. Finally it reads the sender's records, and the author's after signing in on the
 * author's phone.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.quarenia.common.widget.dialog.gift.adapter.ItemGiftAdapter;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 2.1: a viewer opens the gift dialog on a video, reads a gift's name and price on the screen (the
 * whole two-row grid within it), and sends the gift paid in coins.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftSendTest {

    @Test
    public void sendGiftOnVideo() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500001");
            State st = server.state();
            State.Video video = st.videos.get("1");
            State.User author = st.user(video.authorId);
            synchronized (st) {
                st.user(uid).coins = 100;
                author.phone = "9876500021"; // the author signs in on this phone below
            }
            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = TestViews.dialogView(a, "gift");
            assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_pop_gift_coin)).getText().toString());

            View heart = TestViews.itemWithText(dialog, "Heart");
            assertNotNull(heart);
            TextView name = heart.findViewById(R.id.tv_item_gift_title);
            // The name must have visible area and a colour other than white.
            assertTrue(name.getGlobalVisibleRect(new Rect()) && name.getCurrentTextColor() != Color.WHITE);
            assertEquals("5 Coins", ((TextView) heart.findViewById(R.id.tv_item_gift_price)).getText().toString());
            assertTrue(heart.findViewById(R.id.tv_item_gift_price).getGlobalVisibleRect(new Rect()));
            View grid = (View) heart.getParent();
            Rect shown = new Rect();
            // The visible rect having the grid's full height means no part of the two-row grid is
            // clipped.
            assertTrue(grid.getGlobalVisibleRect(shown) && shown.height() == grid.getHeight());
            heart.performClick();   // select
            heart.performClick();   // send one
            TestApp.waitMs(2600); // video gifts go out 2 s after the last tap

            synchronized (st) {
                // 100 − 5 for one Heart leaves 95.
                assertEquals(95, st.user(uid).coins);
                assertEquals(5, author.diamonds);
                assertEquals(5, video.rewardCoins);
                assertEquals(1, st.wallet.rewards.size());
            }
            // The balance label updates to the same 95 without reopening the dialog.
            assertEquals("95", ((TextView) dialog.findViewById(R.id.tv_pop_gift_coin)).getText().toString());
            // Sixteen gifts fill two pages of 2 x 4: at rest the grid stays put, and a fling turns a
            // whole page, to the next page's first gift.
            RecyclerView rv = (RecyclerView) grid;
            ItemGiftAdapter gifts = (ItemGiftAdapter) rv.getAdapter();
            // Each pass appends a copy of the whole current list, so the count doubles twice, to
            // four times its starting size.
            for (int i = 0; i < 2; i++) gifts.addData(new ArrayList<>(gifts.getData()));
            ServerSetting.settle();
            SnapHelper snap = (SnapHelper) rv.getOnFlingListener();
            // An x distance of 0 to the snap view means the grid at rest needs no snapping.
            assertEquals(0, snap.calculateDistanceToFinalSnap(rv.getLayoutManager(), snap.findSnapView(rv.getLayoutManager()))[0]);
            // A fling at 5000 px/s on x lands on position 8, which with pages of 2 × 4 is the
            // first gift of the second page.
            assertEquals(8, snap.findTargetSnapPosition(rv.getLayoutManager(), 5000, 0));
            // The sender's records list the gift spend and the welcome pack.
            assertEquals(List.of("Gift Heart x1 -5", "Welcome pack +50"), TestApp.records(1));
            TestApp.signIn(server, "9876500021");
            assertEquals(List.of("Gift Heart x1 +5"), TestApp.records(2));
        } finally {
            server.stop();
        }
    }
}
