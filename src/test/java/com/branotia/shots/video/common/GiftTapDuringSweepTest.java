package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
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
        } finally {
            server.stop();
        }
    }
}
