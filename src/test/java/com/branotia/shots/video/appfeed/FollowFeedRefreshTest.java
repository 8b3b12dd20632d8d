/*
 * Signs in and follows one author through a direct API call with the session token, then opens the
 * home page on the Follow tab and records its row count. It then follows a second author and
 * refreshes the tab. The refresh must bring in the second author's videos, so the count afterwards
 * has to equal all videos of both authors in the server state.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeFollowFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling the Follow tab down shows the videos of authors followed since it loaded. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedRefreshTest {

    @Test
    public void pullToRefreshShowsAuthorsFollowedSince() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500012");
            String token = UserModel.getInstance().getToken();
            // The follow goes straight to the server with the token from UserModel, without any
            // page, so only a feed load can reveal it.
            TestApp.call(server, "POST", "api/sysUser/addFollow", token, "followUserId", "10002");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            ((ViewPager) main.findViewById(R.id.home_viewPager)).setCurrentItem(0);
            ServerSetting.settle();
            HomeFollowFragment follow = TestViews.find(main, HomeFollowFragment.class);
            RecyclerView list = follow.requireView().findViewById(R.id.small_video_vertical_list);
            int before = list.getAdapter().getItemCount();

            // the user follows another author elsewhere, then pulls the Follow tab down
            TestApp.call(server, "POST", "api/sysUser/addFollow", token, "followUserId", "10003");
            // onRefresh is called on the fragment directly rather than through a pull gesture.
            follow.onRefresh();
            ServerSetting.settle();
            int followed = 0;
            for (State.Video v : server.state().videos.values()) {
                if (v.authorId.equals("10002") || v.authorId.equals("10003")) followed++;
            }
            // Both checks are needed: the strict rise shows the refresh added rows, and the
            // equality shows the list holds every video of both authors. For example, if 10002 has
            // 4 videos and 10003 has 2, the list must reach 6.
            assertTrue(followed > before);
            assertEquals(followed, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
