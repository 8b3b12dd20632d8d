/*
 * Checks the three tabs of a family's page under a fixed 360 by 640 dp screen. Each title must be
 * fully on screen and must not be drawn in white on the white bar. Tapping the third tab must
 * switch the pager to it and keep its text non-white once it is selected.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity;
import com.branotia.stub.server.AppServer;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A family's page shows its Moments / Videos / Summary tabs readably on the white bar, and a tap picks one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FamilyTabsTest {

    @Test
    public void tabsCanBeSeenAndChosen() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500012");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailsActivity.class).putExtra("familyId", "1");
            Activity page = Robolectric.buildActivity(FamilyDetailsActivity.class, open).setup().get();
            ServerSetting.settle();
            SlidingTabLayout tabs = page.findViewById(R.id.tabLayout);
            Rect seen = new Rect();
            // A visible rectangle as tall as the view means the title is on screen and not clipped
            // vertically. Masking with 0xFFFFFF drops the alpha, so only the RGB value is compared
            // with pure white.
            for (int i = 0; i < 3; i++) {
                TextView title = tabs.getTitleView(i);
                assertTrue(title.getGlobalVisibleRect(seen) && seen.height() == title.getHeight());
                assertNotEquals(title.getText() + " white on the white bar", 0xFFFFFF, title.getCurrentTextColor() & 0xFFFFFF);
            }
            TextView summary = tabs.getTitleView(2);
            ((View) summary.getParent()).performClick();
            ServerSetting.settle();
            // Index 2 is the third page, the one the tapped tab stands for.
            assertEquals(2, ((ViewPager) page.findViewById(R.id.vp)).getCurrentItem());
            assertNotEquals(0xFFFFFF, summary.getCurrentTextColor() & 0xFFFFFF);
        } finally {
            server.stop();
        }
    }
}
