package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.quarenia.common.widget.dialog.gift.view.GiftNumberListView;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on the selected gift while its send sweep still runs sends nothing more; the
 * viewer pays for the one gift sent.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftTapDuringSweepTest {

    @Test
    public void tapDuringSweepSendsOnce() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500001");
            State st = server.state();
            State.Video video = st.videos.get("1");
            synchronized (st) {
                st.user(uid).coins = 100;
            }
            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View heart = TestViews.itemWithText(TestViews.dialogView(a, "gift"), "Heart");
            heart.performClick();   // select
            heart.performClick();   // send one
            heart.performClick();   // the sweep still runs
            TestApp.waitMs(2600);   // video gifts go out 2 s after the last tap

            synchronized (st) {
                assertEquals(95, st.user(uid).coins);
                assertEquals(1, st.wallet.rewards.size());
            }

            // A gift with a long number list: scrolled, then a number tapped; that number stays
            // lit and takes taps, the others dim.
            GiftNumberListView numbers = TestViews.dialogView(a, "gift").findViewById(R.id.recycler);
            numbers.updateNum(1, List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
            TestViews.layOut(numbers);
            numbers.scrollBy(300, 0);
            View tapped = numbers.findViewHolderForAdapterPosition(4).itemView;
            tapped.performClick();
            assertEquals(1f, tapped.getAlpha(), 0f);
            assertTrue(tapped.isClickable());
            View other = numbers.findViewHolderForAdapterPosition(5).itemView;
            assertEquals(0.6f, other.getAlpha(), 0f);
            assertFalse(other.isClickable());
            TestApp.waitMs(2600);
        } finally {
            server.stop();
        }
    }
}
