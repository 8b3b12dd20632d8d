package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.LiveFragment;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Live tab of the home page lists the rooms on air. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveListTest {

    @Test
    public void liveTabListsRoomsOnAir() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            ViewPager home = main.findViewById(R.id.home_viewPager);
            home.setCurrentItem(1, false); // no smooth scroll: Robolectric draws nothing, so one would never end
            ServerSetting.settle();
            ServerSetting.settle();

            LiveFragment popular = TestViews.findShown(main, LiveFragment.class);
            List<String> shown = TestViews.texts(popular.requireView());
            // the seeded rooms on air, by name and host
            assertTrue(shown.toString(), shown.contains("Dance party"));
            assertTrue(shown.toString(), shown.contains("Late night chat"));
            // the room's row is drawn within the screen (the pager sits in the refresh layout)
            View room = TestViews.withText(main, "Dance party");
            Rect r = new Rect();
            assertTrue("room row on screen: " + r, room.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0
                    && r.bottom <= main.getWindow().getDecorView().getHeight());
        } finally {
            server.stop();
        }
    }
}
