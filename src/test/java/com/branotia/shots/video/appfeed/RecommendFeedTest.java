/*
 * Opens the home activity on a fixed 360 by 640 dp screen and checks that the recommend feed's
 * first page has more than four videos. It also checks that the Live tab, the list, and the first
 * item's author, caption, like button and sound line each lie on screen. Finally it checks that
 * scrolling to the fourth video from the end appends another page. The assertOnScreen helper does
 * each bounds check against the window's decor view.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeRecommendFragment;
import com.branotia.shots.video.module.home.model.HomeRecommendModel;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recommended feed pages on as the viewer swipes down towards its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendFeedTest {

    @Test
    public void swipingTowardsTheEndLoadsTheNextPage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            HomeRecommendFragment recommend = TestViews.find(main, HomeRecommendFragment.class);
            assertNotNull(recommend);
            RecyclerView list = recommend.requireView().findViewById(R.id.small_video_vertical_list);
            int first = list.getAdapter().getItemCount();
            // More than four rows are needed so that first - 4 below is a position above zero.
            assertTrue("first page shown: " + first, first > 4);

            // the feed fills the screen under the tabs: the Live tab, and the video's author,
            // caption, like and sound are on it
            View screen = main.getWindow().getDecorView();
            com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.home_tab_layout);
            assertOnScreen("Live tab", screen, tabs.getTabAt(1).getCustomView());
            assertOnScreen("feed", screen, list);
            View item = list.getChildAt(0);
            // Each view id is checked on its own, with its resource entry name in the failure
            // message.
            for (int id : new int[] {R.id.videoUserName, R.id.tvTitle, R.id.likes_btn, R.id.tv_tik_music}) {
                assertOnScreen(main.getResources().getResourceEntryName(id), screen, item.findViewById(id));
            }

            // swipe to the fourth-from-last video: the next page of the queue is appended
            list.smoothScrollToPosition(first - 4);
            ServerSetting.settle();
            // The model's current play position must follow the scroll, which shows the feed
            // settled on that video before the row count is checked.
            assertEquals(first - 4, HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
            assertTrue("next page appended: " + list.getAdapter().getItemCount(),
                    list.getAdapter().getItemCount() > first);
        } finally {
            server.stop();
        }
    }

    /**
     * Checks that the view has a non-empty visible rect and that the rect lies vertically within
     * the screen: top at or below 0, and bottom at most the screen height. Horizontal bounds are
     * not checked.
     */
    private static void assertOnScreen(String name, View screen, View v) {
        Rect r = new Rect();
        assertTrue(name + " shown", v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        assertTrue(name + " within the screen: " + r, r.top >= 0 && r.bottom <= screen.getHeight());
    }
}
