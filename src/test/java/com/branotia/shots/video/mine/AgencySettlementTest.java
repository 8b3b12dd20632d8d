/*
 * Gives a signed-in user 1500 diamonds and a confirmed link to the agency Star in the stub server.
 * It opens the income screen at its third page and settles the first amount row, 1000, through the
 * confirm dialog. The user's diamonds must drop to 500, and the income count and the settlement
 * text must show this. A second row, 5000, must then be refused with a toast and leave the count
 * unchanged.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity;
import com.branotia.shots.video.module.mine.fragment.UserAgencyFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A confirmed agency member settles 1000 diamonds through the agency (the server takes them);
 * a settlement above what is left is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencySettlementTest {

    @Test
    public void settleDiamondsThroughTheAgency() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500018");
            // The test later reads me.diamonds to see what the server took, so the 1500 set here
            // is the balance the server works from.
            me.diamonds = 1500;
            server.state().wallet.agencyOf.put(me.uid, "Star");
            server.state().wallet.agencyConfirmed.add(me.uid);
            Bundle extras = new Bundle();
            // The extra matches the 1500 set on the server, so the screen starts from the same
            // balance.
            extras.putInt("diamond", 1500);
            MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, new Intent().putExtras(extras)).setup().get();
            TestApp.realTime(1500);
            ((ViewPager) income.findViewById(R.id.viewPager)).setCurrentItem(2);
            TestApp.realTime(1500);
            UserAgencyFragment agency = TestViews.fragment(income, UserAgencyFragment.class);
            RecyclerView amounts = agency.requireView().findViewById(R.id.recycler);
            TestViews.row(amounts, 0).performClick(); // 1000
            TestApp.realTime(1500);
            TestViews.fragment(income, CommonDialogFragment.class).requireView().findViewById(R.id.tvConfirm).performClick();
            TestApp.realTime(1500);

            assertEquals(500, me.diamonds);
            assertEquals("500", ((TextView) income.findViewById(R.id.tvIncomeCount)).getText().toString());
            assertEquals("Diamonds you have applied: 1,000 Diamonds",
                    ((TextView) agency.requireView().findViewById(R.id.tv_settlement)).getText().toString());

            // 5000 is above the 500 left, so the refusal toast is expected straight after the
            // click, and the balance must still be 500.
            TestViews.row(amounts, 1).performClick(); // 5000, more than is left
            assertEquals("There is not enough diamonds.", ShadowToast.getTextOfLatestToast());
            assertEquals(500, me.diamonds);
        } finally {
            server.stop();
        }
    }
}
