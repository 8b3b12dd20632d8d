package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.mine.fragment.AuthorListFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * An author's page shows a signed-in user their profile, their videos and the flowers left to
 * give, as the server holds them; with a token the server doesn't know, the page still loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuthorPageTest {

    @Test
    public void authorPageShowsProfileAndVideos() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        AppServer fresh = null;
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

            // the profile and the first videos are on the screen
            View screen = page.getWindow().getDecorView();
            assertOnScreen("name", screen, page.findViewById(R.id.tvName));
            assertOnScreen("fans", screen, page.findViewById(R.id.tvFans));
            assertOnScreen("follow button", screen, page.findViewById(R.id.tvFollow));
            assertOnScreen("first video", screen, grid.getChildAt(0));
            // the new user's flowers to give
            assertEquals("10 flowers left", ((TextView) page.findViewById(R.id.tvHasFlowerCount)).getText().toString());

            // a fresh server doesn't know the app's token: it refuses the flowers (119, no data), the page still loads
            List<Throwable> errors = new ArrayList<>();
            RxJavaPlugins.setErrorHandler(errors::add);
            TestApp.closeAuthorPage();
            TestApp.openMain();
            fresh = ServerSetting.startAndPoint();
            TestApp.clearStarted();
            page = TestApp.openAuthorPage(authorId);
            assertEquals("Asha Dance", ((TextView) page.findViewById(R.id.tvName)).getText().toString());
            assertEquals("", ((TextView) page.findViewById(R.id.tvHasFlowerCount)).getText().toString());
            assertEquals("no error on the way", new ArrayList<>(), errors);
            // the validator calls the token dead (120): the user is asked to sign in again
            assertNotNull("sign-in screen", TestApp.started(LoginActivity.class));
        } finally {
            server.stop();
            if (fresh != null) fresh.stop();
        }
    }

    private static void assertOnScreen(String name, View screen, View v) {
        Rect r = new Rect();
        assertTrue(name + " shown", v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
        assertTrue(name + " within the screen: " + r, r.top >= 0 && r.bottom <= screen.getHeight());
    }
}
