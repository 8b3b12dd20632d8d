/*
 * Opens the promotion order screen with an Intent built the way V-Hot builds it, then tries to pay
 * for a package above the balance. With 150 coins and the 200-coin package picked, the pay button
 * is still enabled, so the refusal comes from the stub server. Its message is toasted, the balance
 * and the promotion list stay unchanged, and the order screen stays open.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.SubmitOrderActivity;
import com.branotia.shots.video.module.mine.model.BeanOrder;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A V-Hot order that costs more coins than the user holds is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class VHotNotEnoughCoinsTest {

    @Test
    public void promotionAboveTheCoinsIsRefused() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500015");
            // 150 coins is 50 short of the 200-coin package picked below.
            me.coins = 150;
            State.Video video = server.state().postVideo(me, "Street dance");
            BeanOrder order = new BeanOrder();
            // Only the video's id and title are set on the order before it is passed in the
            // Intent.
            order.setMid(video.id);
            order.setTitle(video.title);
            // what SubmitOrderActivity.startActivity(ctx, order) sends (VSHotActivity's Promote)
            Intent open = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("order", order);
            SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, open).setup().get();
            TestApp.realTime(1500);
            RecyclerView packages = submit.findViewById(R.id.recyclerView);
            TestViews.row(packages, 1).performClick(); // 200 coins
            // The pay button is enabled despite the short balance, which shows the refusal happens
            // on paying rather than in the form.
            assertTrue(submit.findViewById(R.id.tvPay).isEnabled());
            submit.findViewById(R.id.tvPay).performClick();
            TestApp.realTime(1500);

            assertEquals("Not enough coins, please recharge", ShadowToast.getTextOfLatestToast());
            assertEquals(150, me.coins);
            assertTrue(server.state().wallet.promotions(me.uid).isEmpty());
            // The screen must stay open after the refusal so another package can be picked.
            assertFalse(submit.isFinishing());
        } finally {
            server.stop();
        }
    }
}
