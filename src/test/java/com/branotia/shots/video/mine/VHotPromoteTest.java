/*
 * Follows one coin-paid promotion from the wallet to V-Hot, on to the order form and back. Each
 * next screen is built by Robolectric from the Intent the previous click queued, with realTime
 * waits for the stub server's replies. On the order form, every package amount must be fully
 * visible and differ in colour from its ground, and the picked row's ground must differ from the
 * others. Paying 100 of 300 coins must leave 200, one promotion on the server and one order on
 * V-Hot's list. The behind helper supplies the ground colour for these checks and for the My Video
 * title and back-arrow contrast checks.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyVideoActivity;
import com.branotia.shots.video.module.mine.activity.SubmitOrderActivity;
import com.branotia.shots.video.module.mine.activity.VSHotActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * From the wallet's V-Hot, promote one's own video with 100 coins; the server takes them.
 * Every package amount is on the order form and readable, the picked one told apart. V-Hot's More
 * (My Video) shows its title and back control on a ground they can be seen on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VHotPromoteTest {

    @Test
    public void promoteOwnVideoWithCoins() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500006");
            me.coins = 300;
            State.Video video = server.state().postVideo(me, "My first dance");
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
            TestApp.realTime(1500);
            wallet.findViewById(R.id.tvVSHot).performClick();
            VSHotActivity vhot = Robolectric.buildActivity(VSHotActivity.class, TestApp.next(VSHotActivity.class)).setup().get();
            TestApp.realTime(1500);
            // The V-Hot header must show the server's 300 with its unit, proving the balance
            // reached this screen.
            assertEquals("300 Coins", ((TextView) vhot.findViewById(R.id.tvCoins)).getText().toString());

            vhot.findViewById(R.id.tvPromote).performClick();
            SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, TestApp.next(SubmitOrderActivity.class)).setup().get();
            TestApp.realTime(1500);
            RecyclerView packages = submit.findViewById(R.id.recyclerView);
            // The short wait lets the selection redraw before colours are read.
            packages.getLayoutManager().findViewByPosition(0).performClick(); // 100 coins
            TestApp.realTime(300);
            Rect seen = new Rect();
            for (int i = 0; i < 4; i++) { // 100, 200, 500, 1000
                TextView amount = packages.getLayoutManager().findViewByPosition(i).findViewById(R.id.tvCoins);
                // The visible rect must be as tall as the view, so a label cut off at the bottom
                // fails even if part of it shows.
                assertTrue(amount.getGlobalVisibleRect(seen) && seen.height() == amount.getHeight());
                // Equal text and ground colours would make the amount invisible; the failure
                // message names the amount.
                assertNotEquals(amount.getText() + " can't be read", amount.getCurrentTextColor(), behind(amount));
                // Rows 1 to 3 must have a ground that differs from the selected row 0, which is
                // how the pick is told apart.
                if (i > 0) assertNotEquals(behind(packages.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvCoins)), behind(amount));
            }
            submit.findViewById(R.id.tvPay).performClick();
            TestApp.realTime(1500);

            assertEquals("successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(200, me.coins);
            // The server records a promotion as the video id and the coin amount joined by a
            // space.
            assertEquals(java.util.List.of(video.id + " 100"), server.state().wallet.promotions(me.uid));
            assertTrue(submit.isFinishing());
            // The wait gives V-Hot's order list time to show the new order before it is counted.
            TestApp.realTime(1500);
            RecyclerView orders = vhot.findViewById(R.id.mRecyclerView);
            assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size());

            vhot.findViewById(R.id.layoutMore).performClick();
            MyVideoActivity more = TestApp.startedNext(MyVideoActivity.class);
            TextView title = more.findViewById(R.id.tvTitle);
            assertEquals("My Video", title.getText().toString());
            // Both grounds come from behind; a fully transparent result is read as white in the
            // checks below.
            int ground = behind(title), backGround = behind(more.findViewById(R.id.ivBack)); // a clear window shows white
            // Title text and its ground must have a contrast ratio above 3.
            assertTrue("title can't be read", ColorUtils.calculateContrast(title.getCurrentTextColor(), Color.alpha(ground) == 0 ? Color.WHITE : ground) > 3);
            // The back arrow is checked as white, so its ground needs a contrast above 3 against
            // white.
            assertTrue("white back on white", ColorUtils.calculateContrast(Color.WHITE, Color.alpha(backGround) == 0 ? Color.WHITE : backGround) > 3);
        } finally {
            server.stop();
        }
    }

    /** The colour drawn behind a view: its own background (in its state) or the nearest parent's. */
    private static int behind(View v) {
        // Walks up the parent chain and stops when a parent is not a View, such as at the view
        // root.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // getCurrent resolves a state list to the drawable for the view's present state, so a
            // selected row's ground is what gets read.
            Drawable d = v.getBackground() == null ? null : v.getBackground().getCurrent();
            if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
            // The gradient's ColorStateList is resolved with the view's drawable state and falls
            // back to 0, which is transparent, when no state matches.
            if (d instanceof GradientDrawable) return ((GradientDrawable) d).getColor().getColorForState(v.getDrawableState(), 0);
        }
        // White is assumed when no colour drawable is found up the chain.
        return android.graphics.Color.WHITE;
    }
}
