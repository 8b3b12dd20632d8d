/*
 * Gives a viewer exactly one backpack Crown, opens the gift dialog on video 1 at its Bag tab, and
 * taps the Crown three times. The third tap comes 1.2 s after the second, so it counts as a
 * separate tap while the first send is still pending. The test then checks the refusal toast, and
 * on the server that the Crown is gone, the author gained its 99, and one reward exists.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;
import com.branotia.stub.server.State;
import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.widget.dialog.gift.view.GiftBackpackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 2.1 (backpack): a viewer who owns one Crown taps send twice; the second tap is refused as "Not
 * enough gifts", and the first, still pending, goes out all the same.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftBackpackOverTapTest {

    @Test
    public void refusedTapKeepsThePendingBatch() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500013");
            State st = server.state();
            State.Video video = st.videos.get("1");
            State.User author = st.user(video.authorId);
            long diamonds;
            synchronized (st) {
                diamonds = author.diamonds;
            }
            st.giveBackpackGift(uid, 3, 1); // one Crown (99 coins)

            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = TestViews.dialogView(a, "gift");
            ((TabLayout) dialog.findViewById(R.id.tab_layout_pop_gift)).getTabAt(2).select();
            ServerSetting.settle();
            View bag = null;
            // The Bag page is a child fragment of the dialog fragment tagged "gift", not of the
            // activity.
            for (Fragment f : a.getSupportFragmentManager().findFragmentByTag("gift").getChildFragmentManager().getFragments()) if (f instanceof GiftBackpackFragment) bag = f.getView();
            assertNotNull(bag);

            View crown = TestViews.itemWithText(bag, "Crown");
            crown.performClick();     // select
            ServerSetting.settle();   // taps within a second count once
            crown.performClick();     // send one: it waits 2 s for more taps
            // A real sleep of 1.2 s: longer than the one-second window, so this tap is not merged,
            // yet shorter than the 2 s wait, so the batch is still pending.
            Thread.sleep(1200);
            crown.performClick();     // one more than owned: refused
            assertEquals("Not enough gifts", TestViews.lastToast());
            // 2.6 s is past the 2 s wait, so the pending send has gone out before the server is
            // checked.
            TestApp.waitMs(2600);

            synchronized (st) {
                int left = 0;
                // Counts this user's remaining GIFT entries with skuId 3; 0 means the one Crown
                // was used once.
                for (SocialApi.Owned o : st.social.owned) if (o.userId.equals(uid) && o.type.equals("GIFT") && o.skuId == 3) left++;
                assertEquals(0, left);
                assertEquals(diamonds + 99, author.diamonds);
                // A single reward record shows that the refused tap sent nothing.
                assertEquals(1, st.wallet.rewards.size());
            }
        } finally {
            server.stop();
        }
    }
}
