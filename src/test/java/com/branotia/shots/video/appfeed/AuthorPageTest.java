package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.mine.fragment.AuthorListFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: an author's page shows a signed-in user their profile and their videos, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    @Test
    public void authorPageShowsProfileAndVideos() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // the app lists an author's videos to signed-in users only
            TestApp.signIn(server, "9876500006");
            // the first seeded creator: three videos, one fan
            String authorId = "10001";
            int posts = 0;
            for (State.Video v : server.state().videos.values()) if (v.authorId.equals(authorId)) posts++;

            SingleActivity page = TestApp.openAuthorPage(authorId);
            assertEquals("Asha Dance", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
            assertEquals("1", ((TextView) page.findViewById(R.id.tvFans)).getText().toString());

            AuthorListFragment videos = TestViews.findShown(page, AuthorListFragment.class);
            assertNotNull(videos);
            ServerSetting.settle();
            RecyclerView grid = videos.requireView().findViewById(R.id.mRecyclerView);
            assertEquals(posts, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        } finally {
            server.stop();
        }
    }
}
