/*
 * Links a signed-in user to the agency Star in the stub server's wallet state, opens the income
 * screen, and checks that it has three pages, the third titled Agency. On that page the user must
 * be asked to confirm, with a subtitle ending in the agency's name. Tapping the page button must
 * record the confirmation on the server and finish the income screen.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyIncomeActivity;
import com.branotia.shots.video.module.mine.fragment.UserAgencyFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user an agency has taken in sees the Agency tab and confirms the membership. */
@RunWith(RobolectricTestRunner.class)
public class AgencyConfirmTest {

    @Test
    public void confirmAgencyMembership() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500005");
            // The agency link is set before the income screen is built, because the page count is
            // checked right after it loads.
            server.state().wallet.agencyOf.put(me.uid, "Star");
            Bundle extras = new Bundle();
            // The income screen gets the diamond count as an extra; it is 0 here because only the
            // agency page is checked.
            extras.putInt("diamond", 0);
            MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class, new Intent().putExtras(extras)).setup().get();
            TestApp.realTime(1500);
            ViewPager pager = income.findViewById(R.id.viewPager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals("Agency", pager.getAdapter().getPageTitle(2).toString());
            pager.setCurrentItem(2);
            TestApp.realTime(1500);

            UserAgencyFragment agency = TestViews.fragment(income, UserAgencyFragment.class);
            assertEquals("Please Confirm", ((TextView) agency.requireView().findViewById(R.id.tv_page_title)).getText().toString());
            String subtitle = ((TextView) agency.requireView().findViewById(R.id.tv_agency_subtitle)).getText().toString();
            assertTrue(subtitle, subtitle.endsWith("Star Agency"));
            agency.requireView().findViewById(R.id.tv_page_btn).performClick();
            TestApp.realTime(1500);

            assertTrue(server.state().wallet.agencyConfirmed.contains(me.uid));
            // isFinishing is true once finish has been called, so this passes only if the screen
            // closes itself after the confirm.
            assertTrue(income.isFinishing());
        } finally {
            server.stop();
        }
    }
}
