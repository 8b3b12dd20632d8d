package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
 * 2.1 (backpack): a viewer sends a gift they own from the Bag tab; it leaves their backpack on the
 * server, no coins are spent, and the video's author receives it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftBackpackTest {

    @Test
    public void sendGiftFromBackpack() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500011");
            State st = server.state();
            State.Video video = st.videos.get("1");
            State.User author = st.user(video.authorId);
            long diamonds;
            synchronized (st) {
                st.user(uid).coins = 10;
                diamonds = author.diamonds;
            }
            st.giveBackpackGift(uid, 3, 2); // two Crowns (99 coins each)

            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = TestViews.dialogView(a, "gift");
            ((TabLayout) dialog.findViewById(R.id.tab_layout_pop_gift)).getTabAt(2).select();
            ServerSetting.settle();
            View bag = null;
            for (Fragment f : a.getSupportFragmentManager().findFragmentByTag("gift").getChildFragmentManager().getFragments()) if (f instanceof GiftBackpackFragment) bag = f.getView();
            assertNotNull(bag);

            View crown = TestViews.itemWithText(bag, "Crown");
            assertNotNull(crown);
            // the backpack gift's name and count are on the screen (they were below a 90 dp cell)
            for (int id : new int[]{R.id.tv_item_gift_title, R.id.tv_gift_num}) {
                assertTrue(crown.findViewById(id).getGlobalVisibleRect(new android.graphics.Rect()));
            }
            crown.performClick();     // select
            ServerSetting.settle();   // taps within a second count once
            crown.performClick();     // send one
            TestApp.waitMs(2600); // video gifts go out 2 s after the last tap

            synchronized (st) {
                int left = 0;
                for (SocialApi.Owned o : st.social.owned) if (o.userId.equals(uid) && o.type.equals("GIFT") && o.skuId == 3) left++;
                assertEquals(1, left);
                assertEquals(10, st.user(uid).coins);
                assertEquals(diamonds + 99, author.diamonds);
                assertEquals(1, st.wallet.rewards.size());
            }
        } finally {
            server.stop();
        }
    }
}
