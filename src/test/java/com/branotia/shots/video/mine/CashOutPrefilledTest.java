/*
 * Files two cash-outs in a row against a stub server, starting from a balance of 2500. The first
 * form is filled completely and submitted, and the server records one withdrawal. The second form
 * opens prefilled; only a new back photo is picked before submitting. The server then holds two
 * withdrawals and 500 diamonds, and the form finishes. The helpers form() and submit() build and
 * send each form the same way.
 */
package com.branotia.shots.video.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.module.mine.activity.CashOutActivity;
import com.branotia.shots.video.module.mine.fragment.CashOutSubmitDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A second cash-out, its form prefilled from the first application (both ID photos), where
 * only a new back photo is picked: the new photo is uploaded and the server files the cash-out.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutPrefilledTest {

    @Test
    public void secondCashOutWithOnlyANewBackPhoto() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500024");
            // 2500 covers two cash-outs of 1000 each: 2500 - 2 x 1000 leaves the 500 asserted at
            // the end.
            me.diamonds = 2500;
            CashOutActivity first = form();
            ((EditText) first.findViewById(R.id.etPhoneId)).setText("9876543210");
            ((EditText) first.findViewById(R.id.etPaytmId)).setText("asha.rao@upibank");
            ((EditText) first.findViewById(R.id.etName)).setText("Asha Rao");
            ((EditText) first.findViewById(R.id.etIDCarD)).setText("ABCDE12345");
            TestApp.pickPhoto(first, R.id.ivImgFront, "front.png");
            TestApp.pickPhoto(first, R.id.ivImgBack, "back.png");
            submit(first);
            assertEquals(1, server.state().wallet.withdrawals.size());

            // Only the phone field is checked for the prefill. The second submit working without a
            // new front photo is what shows that the stored photo was reused.
            CashOutActivity again = form(); // prefilled with the first application and its photos
            assertEquals("9876543210", ((EditText) again.findViewById(R.id.etPhoneId)).getText().toString());
            TestApp.pickPhoto(again, R.id.ivImgBack, "back2.png");
            submit(again);

            assertEquals(2, server.state().wallet.withdrawals.size());
            assertEquals(500, me.diamonds);
            assertTrue(again.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the form from the same intent each time (count 100, 1000 diamonds) and returns it
     * after 1500 ms of real time, so both forms ask for the same amount.
     */
    private static CashOutActivity form() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CashOutActivity.class)
                .putExtra("cash_out_count", 100).putExtra("cash_out_diamonds", 1000);
        CashOutActivity form = Robolectric.buildActivity(CashOutActivity.class, intent).setup().get();
        TestApp.realTime(1500);
        return form;
    }

    /**
     * Ticks the terms box, presses Submit, waits, then presses confirm in the dialog fragment. The
     * dialog has to exist after the first wait, or the fragment lookup fails. Four more waits of
     * 1500 ms follow before the caller checks the server.
     */
    private static void submit(CashOutActivity form) throws Exception {
        ((CheckBox) form.findViewById(R.id.cb_service)).setChecked(true);
        form.findViewById(R.id.tvSubmit).performClick();
        TestApp.realTime(1500);
        TestViews.fragment(form, CashOutSubmitDialogFragment.class).requireView().findViewById(R.id.tvConfirm).performClick();
        for (int i = 0; i < 4; i++) TestApp.realTime(1500);
    }
}
