/*
 * Sets the balance to 500 and shows that a 1000-diamond template on the Redeem tab gives a toast
 * and starts no activity. It then builds the cash-out form directly with the intent the tab would
 * send for that template, fills it, and confirms. The server refuses: no withdrawal, the balance
 * unchanged, the form left open. Last, it recreates the form while its confirmation shows and
 * expects no confirmation afterwards, then recreates a bare host around a confirmation and expects
 * the amount still shown.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A cash-out above the balance is refused: the Redeem tab opens no form for it, and a form opened
 * for it anyway (a balance that fell since) is refused by the server, which takes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutAboveBalanceTest {

    @Test
    public void cashOutAboveTheBalanceIsRefused() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500014");
            // The server's record and the screen's "diamond" extra both get 500, so the screen and
            // the server agree before the click.
            me.diamonds = 500;
            Bundle extras = new Bundle();
            extras.putInt("diamond", 500);
            MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, new Intent().putExtras(extras)).setup().get();
            TestApp.realTime(1500);
            ((ViewPager) income.findViewById(R.id.viewPager)).setCurrentItem(1);
            TestApp.realTime(1500);
            RecyclerView templates = TestViews.fragment(income, CashOutFragment.class).getRecyclerView();
            // Clears the record of started activities, so the null check below can only see
            // something started by the template click.
            TestApp.clearStarted();
            TestViews.row(templates, 0).findViewById(R.id.tvDiamondsCount).performClick(); // 1000 diamonds
            assertEquals("There is not enough diamonds", ShadowToast.getTextOfLatestToast());
            // 1000 is more than 500, so the click must stop at the toast and open no form.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // the form CashOutFragment opens for 1000 diamonds, sent while the balance is 500
            Intent stale = new Intent(income, CashOutActivity.class).putExtra("cash_out_count", 100).putExtra("cash_out_diamonds", 1000);
            ActivityController<CashOutActivity> formCtl = Robolectric.buildActivity(CashOutActivity.class, stale).setup();
            CashOutActivity form = formCtl.get();
            TestApp.realTime(1500);
            ((EditText) form.findViewById(R.id.etPhoneId)).setText("9876543210");
            ((EditText) form.findViewById(R.id.etPaytmId)).setText("asha.rao@upibank");
            ((EditText) form.findViewById(R.id.etName)).setText("Asha Rao");
            ((EditText) form.findViewById(R.id.etIDCarD)).setText("ABCDE12345");
            TestApp.pickPhoto(form, R.id.ivImgFront, "front.png");
            TestApp.pickPhoto(form, R.id.ivImgBack, "back.png");
            ((CheckBox) form.findViewById(R.id.cb_service)).setChecked(true);
            form.findViewById(R.id.tvSubmit).performClick();
            TestApp.realTime(1500);
            TestViews.fragment(form, CashOutSubmitDialogFragment.class).requireView().findViewById(R.id.tvConfirm).performClick();
            // Waits up to 6000 ms of real time, in four steps, before the refusal is checked.
            for (int i = 0; i < 4; i++) TestApp.realTime(1500);

            assertEquals("Your diamonds are not enough for this cash-out", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.state().wallet.withdrawals.size());
            assertEquals(500, me.diamonds);
            // The form stays open after the refusal, so the details can still be changed and sent
            // again.
            assertFalse(form.isFinishing());

            // recreated under a new confirmation, the screen closes it: its callback is gone, Submit asks again
            form.findViewById(R.id.tvSubmit).performClick();
            TestApp.realTime(1500);
            formCtl.recreate();
            TestApp.realTime(1500);
            // After the recreate, the new activity must hold no confirmation fragment.
            assertNull(TestViews.find(formCtl.get(), CashOutSubmitDialogFragment.class));
            // a recreated confirmation still shows what it was given
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            CashOutSubmitDialogFragment.Companion.instance(100, "9876543210", "asha.rao@upibank", "Asha Rao", "ABCDE12345", ok -> kotlin.Unit.INSTANCE).show(host.get().getSupportFragmentManager(), "d");
            host.recreate();
            TestApp.realTime(300);
            // The count 100 passed to instance() must come back as the rupee sign, a space and
            // 100.
            assertEquals("\u20b9 100", ((TextView) TestViews.fragment(host.get(), CashOutSubmitDialogFragment.class).requireView().findViewById(R.id.tvAmount)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
