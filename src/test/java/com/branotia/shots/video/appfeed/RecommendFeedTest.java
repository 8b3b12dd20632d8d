package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** Job 1: the recommended feed pages on as the viewer swipes down towards its end. */
@RunWith(RobolectricTestRunner.class)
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
            assertTrue("first page shown: " + first, first > 4);

            // swipe to the fourth-from-last video: the next page of the queue is appended
            list.smoothScrollToPosition(first - 4);
            ServerSetting.settle();
            assertEquals(first - 4, HomeRecommendModel.INSTANCE.getCurrentPlayPosition());
            assertTrue("next page appended: " + list.getAdapter().getItemCount(),
                    list.getAdapter().getItemCount() > first);
        } finally {
            server.stop();
        }
    }
}
