package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 2.1: a viewer opens the gift dialog on a video and sends a gift paid in coins. */
@RunWith(RobolectricTestRunner.class)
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
            }
            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View dialog = TestViews.dialogView(a, "gift");
            assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_pop_gift_coin)).getText().toString());

            View heart = TestViews.itemWithText(dialog, "Heart");
            assertNotNull(heart);
            heart.performClick();   // select
            heart.performClick();   // send one
            TestApp.waitMs(2600); // video gifts go out 2 s after the last tap

            synchronized (st) {
                assertEquals(95, st.user(uid).coins);
                assertEquals(5, author.diamonds);
                assertEquals(5, video.rewardCoins);
                assertEquals(1, st.wallet.rewards.size());
            }
            assertEquals("95", ((TextView) dialog.findViewById(R.id.tv_pop_gift_coin)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
