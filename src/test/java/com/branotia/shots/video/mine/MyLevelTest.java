/*
 * Sets my level on the server, opens my level screen, and checks the current level, the next level
 * and the experience line. At the configured 360x640 size it then checks that the third privilege
 * tab and the first flower privilege row are fully on screen.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.module.mine.fragment.MyLevelFlowerFragment;
import com.google.android.material.tabs.TabLayout;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyLevelActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My level shows the level the server computes and the next one; at 360x640 the
 * privilege tabs and the first flower privilege are on screen below the header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyLevelTest {

    @Test
    public void levelAndProgressFromTheServer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500010");
            // Level 3 gives Lv.3 and Next：Lv.4 below, and that line uses a full-width colon.
            me.level = 3;
            // TabMeFragment's layout_level: new Intent(mContext, MyLevelActivity.class)
            MyLevelActivity level = Robolectric.buildActivity(MyLevelActivity.class).setup().get();
            TestApp.realTime(1500);
            assertEquals("Lv.3", ((TextView) level.findViewById(R.id.tvLevel)).getText().toString());
            assertEquals("Next：Lv.4", ((TextView) level.findViewById(R.id.tvNextLevel)).getText().toString());
            // A freshly signed-in user has 0 experience toward the 300 the screen shows, with two
            // spaces after Exp.
            assertEquals("Exp  0/300", ((TextView) level.findViewById(R.id.tvExp)).getText().toString());
            Rect seen = new Rect();
            View tab = ((TabLayout) level.findViewById(R.id.tabLayout)).getTabAt(2).view;
            // A visible height equal to the full height means the tab is not cut off by the screen
            // edge. getGlobalVisibleRect alone would also pass for a partly hidden view.
            assertTrue(tab.getGlobalVisibleRect(seen) && seen.height() == tab.getHeight());
            // Row 0 of the flower fragment's list is the first privilege.
            View flower = TestViews.fragment(level, MyLevelFlowerFragment.class).getRecyclerView().getLayoutManager().findViewByPosition(0);
            assertTrue(flower.getGlobalVisibleRect(seen) && seen.height() == flower.getHeight());
        } finally {
            server.stop();
        }
    }
}
