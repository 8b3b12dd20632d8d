package com.branotia.shots.video.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** 2.1 (backpack): a viewer sends a gift they own from the Bag tab; it leaves their backpack, no coins are spent. */
@RunWith(RobolectricTestRunner.class)
public class GiftBackpackTest {

    @Test
    public void sendGiftFromBackpack() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = CommonFlows.signIn(server, "9876500011");
            State st = server.state();
            Map<Integer, Integer> bag = new LinkedHashMap<>();
            synchronized (st) {
                bag.put(5, 3); // three "Lucky Star"
                st.shop.backpack.put(uid, bag);
                st.user(uid).coins = 10;
            }
            SmallVideoPlayerActivity a = CommonFlows.openVideo("7");
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = CommonFlows.dialogView(a, "gift");
            ((TabLayout) dialog.findViewById(R.id.tab_layout_pop_gift)).getTabAt(2).select();
            ServerSetting.settle();

            View star = CommonFlows.itemWithText(dialog, "Lucky Star");
            assertNotNull(star);
            star.performClick();      // select
            ServerSetting.settle();   // taps within a second count once
            star.performClick();      // send one
            CommonFlows.waitMs(2600);

            synchronized (st) {
                assertEquals(2, (int) bag.get(5));
                assertEquals(1, st.wallet.rewards.size());
                assertEquals(10, st.user(uid).coins);
            }
        } finally {
            server.stop();
        }
    }
}
