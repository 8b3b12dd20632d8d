/*
 * Runs a full cash-out at a 360x640 screen size against a stub server. The income screen's Redeem
 * tab title must be fully visible in height, and tapping it moves the pager to page 1. The first
 * template starts the form, which is built from the intent that click started. The form is filled,
 * its photos are picked, and it is scrolled to the bottom so that Submit is fully visible before
 * it is pressed and confirmed. The test then checks the filed withdrawal, the remaining balance,
 * the toast and that the form finishes.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.CashOutActivity;
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity;
import com.branotia.shots.video.module.mine.fragment.CashOutFragment;
import com.branotia.shots.video.module.mine.fragment.CashOutSubmitDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.branotia.stub.server.WalletApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * Redeem 1000 diamonds: the form (phone, UPI, name, ID, both ID photos uploaded to OSS) is
 * confirmed and the server files the cash-out and takes the diamonds. At 360x640 the Redeem tab
 * is seen and tapped, and the form's Submit is reached by scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashOutTest {

    @Test
    public void cashOutFilesTheRequestAndTakesTheDiamonds() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500004");
            // The balance of 1500 fits one cash-out of 1000 and leaves 500, as checked at the end.
            me.diamonds = 1500;
            Bundle extras = new Bundle();
            extras.putInt("diamond", 1500);
            MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, new Intent().putExtras(extras)).setup().get();
            TestApp.realTime(1500);
            TextView redeem = ((com.flyco.tablayout.SlidingTabLayout) income.findViewById(R.id.tabLayout)).getTitleView(1);
            assertEquals("Redeem", redeem.getText().toString());
            Rect seen = new Rect();
            // getGlobalVisibleRect is true if any part is visible, so the height comparison adds
            // that the whole title shows vertically.
            assertTrue(redeem.getGlobalVisibleRect(seen) && seen.height() == redeem.getHeight());
            ((View) redeem.getParent()).performClick();
            assertEquals(1, ((ViewPager) income.findViewById(R.id.viewPager)).getCurrentItem());
            TestApp.realTime(1500);
            RecyclerView templates = TestViews.fragment(income, CashOutFragment.class).getRecyclerView();
            TestViews.row(templates, 0).findViewById(R.id.tvDiamondsCount).performClick(); // 1000 diamonds, 100 rupees

            // The form is built from the intent the template click started, so it gets exactly the
            // extras the tab sent.
            CashOutActivity form = Robolectric.buildActivity(CashOutActivity.class, TestApp.next(CashOutActivity.class)).setup().get();
            TestApp.realTime(1500);
            ((EditText) form.findViewById(R.id.etPhoneId)).setText("9876543210");
            ((EditText) form.findViewById(R.id.etPaytmId)).setText("asha.rao@upibank");
            ((EditText) form.findViewById(R.id.etName)).setText("Asha Rao");
            ((EditText) form.findViewById(R.id.etIDCarD)).setText("ABCDE12345");
            TestApp.pickPhoto(form, R.id.ivImgFront, "front.png");
            TestApp.pickPhoto(form, R.id.ivImgBack, "back.png");
            ((CheckBox) form.findViewById(R.id.cb_service)).setChecked(true);
            View submit = form.findViewById(R.id.tvSubmit);
            ((NestedScrollView) form.findViewById(R.id.scroll)).fullScroll(View.FOCUS_DOWN);
            TestApp.realTime(300);
            assertTrue(submit.getGlobalVisibleRect(seen) && seen.height() == submit.getHeight());
            submit.performClick();
            TestApp.realTime(1500);
            TestViews.fragment(form, CashOutSubmitDialogFragment.class).requireView().findViewById(R.id.tvConfirm).performClick();
            // Waits up to five times 1500 ms, stopping once a withdrawal appears. One more wait
            // follows before the toast and finishing are checked.
            for (int i = 0; i < 5 && server.state().wallet.withdrawals.isEmpty(); i++) TestApp.realTime(1500);
            TestApp.realTime(1500);

            assertEquals(1, server.state().wallet.withdrawals.size());
            WalletApi.Withdrawal w = server.state().wallet.withdrawals.get(0);
            assertEquals(1000, w.diamonds);
            assertEquals("9876543210", w.form.get("phone"));
            assertEquals("asha.rao@upibank", w.form.get("account"));
            // 1500 - 1000 = 500, taken by the server when it files the request.
            assertEquals(500, me.diamonds);
            assertEquals("successfully", ShadowToast.getTextOfLatestToast());
            assertTrue(form.isFinishing());
        } finally {
            server.stop();
        }
    }
}
