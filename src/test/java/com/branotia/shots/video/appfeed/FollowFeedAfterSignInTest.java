/*
 * Builds the home activity while signed out, then signs in and follows an author from their page.
 * The Follow tab must therefore catch up with a sign-in and a follow that both happened after the
 * activity started. The expected row count is the number of that author's videos in the server
 * state, counted after the follow.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeFollowFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in and following an author while the home page is open (on Recommend): the
 * Follow tab loads the followed author's videos when the user turns to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedAfterSignInTest {

    @Test
    public void followTabLoadsWhenShownAfterSignInWhileOpen() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            TestApp.signIn(server, "9876500012");
            String authorId = "10001";
            TestApp.openAuthorPage(authorId).findViewById(R.id.tvFollow).performClick();
            ServerSetting.settle();
            TestApp.closeAuthorPage();
            int followed = 0;
            // Counts every video by the author. If the author has three videos, the list must end
            // with exactly three rows, so a partial load or a leftover signed-out list fails.
            for (State.Video v : server.state().videos.values()) if (v.authorId.equals(authorId)) followed++;

            ViewPager home = main.findViewById(R.id.home_viewPager);
            // Page 0 of the home pager is the Follow tab; the settle after the switch lets its
            // load finish before the list is read.
            home.setCurrentItem(0);
            ServerSetting.settle();

            HomeFollowFragment follow = TestViews.find(main, HomeFollowFragment.class);
            RecyclerView list = follow.requireView().findViewById(R.id.small_video_vertical_list);
            assertEquals(followed, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
