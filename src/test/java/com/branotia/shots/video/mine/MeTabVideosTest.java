/*
 * Marks two videos as liked by the signed-in user directly in server state, opens the main screen
 * on the Me tab, switches its inner pager to the second page, and checks both grids. Child
 * fragment 0 is the posts list and child fragment 1 is the liked list. The liked grid must hold
 * the two videos newest first, and the posts grid must stay empty for a user with no posts.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestViews;
import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabMeFragment;
import com.branotia.shots.video.module.mine.fragment.VideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.UserVideoInfo;

/** The Me tab's grids: my posts (none yet) and the videos I liked. */
@RunWith(RobolectricTestRunner.class)
public class MeTabVideosTest {

    @Test
    public void likedVideosOnTheMeTab() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100021");
            String me = UserModel.getInstance().getUserUid();
            server.state().videos.get("3").likes.add(me);   // liked earlier, in the feed
            server.state().videos.get("5").likes.add(me);

            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
            intent.putExtra("tabIndex", 4);
            FragmentActivity main = (FragmentActivity) open(MainActivity.class, intent);
            TabMeFragment tab = null;
            // Keeps the last TabMeFragment found among the activity's fragments.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TabMeFragment) tab = (TabMeFragment) f;
            assertNotNull(tab);
            ViewPager pager = tab.requireView().findViewById(R.id.view_pager);
            // A missing pager fails with a dump of the tab's view tree, showing what was inflated
            // instead.
            if (pager == null) throw new AssertionError(TestViews.dump(tab.requireView(), ""));
            // Page 1 shows the liked list, and settle and layout let it fetch and draw before the
            // adapter is read.
            pager.setCurrentItem(1);
            ServerSetting.settle();
            layout(main);

            java.util.List<Fragment> lists = tab.getChildFragmentManager().getFragments();
            VideoListFragment liked = (VideoListFragment) lists.get(1);
            RecyclerView grid = liked.requireView().findViewById(R.id.mRecyclerView);
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            // Exactly the two likes added above, so no other video counts as liked by this user.
            assertEquals(2, a.getData().size());
            assertEquals("5", ((UserVideoInfo) a.getData().get(0)).getId());   // newest first
            VideoListFragment posts = (VideoListFragment) lists.get(0);
            BaseQuickAdapter<?, ?> p = (BaseQuickAdapter<?, ?>) ((RecyclerView) posts.requireView().findViewById(R.id.mRecyclerView)).getAdapter();
            // The user has posted nothing, so the posts grid is empty.
            assertEquals(0, p.getData().size());
        } finally {
            server.stop();
        }
    }
}
