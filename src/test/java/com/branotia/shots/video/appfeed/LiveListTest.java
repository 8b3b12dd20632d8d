package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

/** Job 2: the Live tab of the home page lists the rooms on air. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Test
    public void liveTabListsRoomsOnAir() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            ViewPager home = main.findViewById(R.id.home_viewPager);
            home.setCurrentItem(1);
            ServerSetting.settle();
            ServerSetting.settle();

            LiveFragment popular = TestViews.findShown(main, LiveFragment.class);
            List<String> shown = TestViews.texts(popular.requireView());
            // the seeded rooms on air, by name and host
            assertTrue(shown.toString(), shown.contains("Dance party"));
            assertTrue(shown.toString(), shown.contains("Late night chat"));
        } finally {
            server.stop();
        }
    }
}
