package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.LiveFragment;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.quarenia.common.model.LiveBean;
import com.quarenia.common.network.api.ApiDomainManager;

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

            // a room that has ended sits first in the grid; tapping a later live room opens that room
            LiveBean ended = new LiveBean("10002", "", "L99", "Ended show", "", "Ravi Eats", "", "0", 0, 0, "0", null, null);
            popular.getMDate().add(0, ended);
            popular.getMAdapter().addData(0, ended);
            int at = popular.getMAdapter().getData().size() - 1;
            assertEquals("Late night chat", popular.getMAdapter().getData().get(at).getLiveName());
            TestApp.clearStarted();
            TestViews.clickItem(popular.getRecyclerView(), at);
            Intent open = TestApp.next();
            assertNotNull("room opened", open);
            List<LiveBean> rooms = open.getParcelableArrayListExtra("live_list");
            int position = open.getIntExtra("live_position", -1);
            assertTrue("position " + position + " of " + rooms.size(), position >= 0 && position < rooms.size());
            assertEquals("Late night chat", rooms.get(position).getLiveName());

            // a next page that fails to load ends the load-more (to be tried again) on the same page
            int page = popular.getPageIndex();
            ApiDomainManager.setBaseUrlDomain("http://127.0.0.1:1");
            popular.getMAdapter().getLoadMoreModule().loadMoreToLoading();
            ServerSetting.settle();
            assertEquals(LoadMoreStatus.Fail, popular.getMAdapter().getLoadMoreModule().getLoadMoreStatus());
            assertEquals(page, popular.getPageIndex());
        } finally {
            server.stop();
        }
    }
}
