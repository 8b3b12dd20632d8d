package com.branotia.shots.video.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.SubmitOrderActivity;
import com.branotia.shots.video.module.mine.activity.VSHotActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 6: from the wallet's V-Hot, promote one's own video with 100 coins; the server takes them. */
@RunWith(RobolectricTestRunner.class)
public class VHotPromoteTest {

    @Test
    public void promoteOwnVideoWithCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = MineSignIn.signIn(server, "9876500006");
            me.coins = 300;
            State.Video video = server.state().postVideo(me, "My first dance");
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            MineViews.settle();
            wallet.findViewById(R.id.tvVSHot).performClick();
            VSHotActivity vhot = Robolectric.buildActivity(VSHotActivity.class, MineViews.next(wallet, VSHotActivity.class)).setup().get();
            MineViews.settle();
            assertEquals("300 Coins", ((TextView) vhot.findViewById(R.id.tvCoins)).getText().toString());

            vhot.findViewById(R.id.tvPromote).performClick();
            SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, MineViews.next(vhot, SubmitOrderActivity.class)).setup().get();
            MineViews.settle();
            RecyclerView packages = submit.findViewById(R.id.recyclerView);
            MineViews.row(packages, 0).performClick(); // 100 coins
            submit.findViewById(R.id.tvPay).performClick();
            MineViews.settle();

            assertEquals("successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(200, me.coins);
            assertEquals(java.util.List.of(video.id + " 100"), server.state().wallet.promotions(me.uid));
            assertTrue(submit.isFinishing());
            MineViews.settle();
            RecyclerView orders = vhot.findViewById(R.id.mRecyclerView);
            assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size());
        } finally {
            server.stop();
        }
    }
}
