/*
 * Signs a user in, marks them as a skill host on the server, opens the main screen and switches to
 * the Me tab. It then checks that the profile name, the fans counter and tip, and the store and
 * family entries lie inside the screen. Finally it taps the store, family and skill entries in
 * turn and checks that each one starts its activity. The server is started first and stopped in
 * finally, so a failed assertion still shuts it down.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity;
import com.branotia.shots.video.module.skill.SkillActivity;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Me tab's own entries: the store, the families (the ranking, for a user in no family)
 * and, for a host the server lets take video calls, the skill settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTabEntriesTest {

    @Test
    public void meTabOpensStoreFamiliesAndSkill() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500007");
            // The host flag is added before MainActivity is built and the tab is opened, so the
            // server already reports the user as a host when the Me tab loads; the visible skill
            // entry checked below depends on it.
            server.state().social.skillHosts.add(uid);
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            // The first child of main_tab is taken as the tab strip, and child 4, the fifth tab,
            // is the one this test treats as Me; a change to the tab order or layout nesting
            // breaks this lookup.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
            tabs.getChildAt(4).performClick();
            ServerSetting.settle();

            // the profile, its counters and the entries are on the screen
            View screen = main.getWindow().getDecorView();
            // Each id is checked by its resource entry name, so a failure names the view, for
            // example "ivStore shown".
            for (int id : new int[] {R.id.me_user_name, R.id.tv_me_user_fans, R.id.fans_tip, R.id.ivStore, R.id.ivFamily}) {
                assertOnScreen(main.getResources().getResourceEntryName(id), screen, main.findViewById(id));
            }

            // Started activities are cleared only after the main screen is set up, so each
            // started(...) lookup below reflects the entry clicks rather than the launch of
            // MainActivity.
            TestApp.clearStarted();
            main.findViewById(R.id.ivStore).performClick();
            assertNotNull("store", TestApp.started(StoreBoardActivity.class));
            main.findViewById(R.id.ivFamily).performClick();
            assertNotNull("family ranking", TestApp.started(FamilyRankingActivity.class));
            View skill = main.findViewById(R.id.ivSkill);
            // The entry must be VISIBLE, not merely present, before it is clicked; this is the
            // outcome of the skillHosts entry added above.
            assertEquals(View.VISIBLE, skill.getVisibility());
            skill.performClick();
            assertNotNull("skill settings", TestApp.started(SkillActivity.class));
        } finally {
            server.stop();
        }
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is visible, so the first check
     * fails before r is used; the second keeps the rectangle within the decor view vertically, so
     * with the 640dp xhdpi qualifier (1280 px) a view ending at 1300 px fails.
     */
    private static void assertOnScreen(String name, View screen, View v) {
        Rect r = new Rect();
        assertTrue(name + " shown", v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        assertTrue(name + " within the screen: " + r, r.top >= 0 && r.bottom <= screen.getHeight());
    }
}
