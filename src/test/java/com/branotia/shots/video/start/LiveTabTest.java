/*
 * Opens MainActivity, selects the second tab of the home TabLayout and walks the view tree under
 * the home ViewPager for a visible RecyclerView whose HomeLiveAdapter has data. The expected order
 * is rebuilt from the server state: keep only rooms with status 1, sort them by online count with
 * the largest first, and reduce them to user ids. These ids are compared, in order, with the user
 * ids of the adapter's LiveBeans.
 */
package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.adapter.HomeLiveAdapter;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.model.LiveBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home -> Live: the "Popular" list shows the server's rooms on air, most watched first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTabTest {

    @Test
    public void liveTabListsTheRoomsOnAir() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = TestApp.openMain();
            TabLayout homeTabs = main.findViewById(R.id.home_tab_layout);
            homeTabs.getTabAt(1).select();
            ServerSetting.settle();

            HomeLiveAdapter shown = liveAdapter(main.findViewById(R.id.home_viewPager));
            assertNotNull(shown);
            // The list is changed in place by removeIf and sort below, so the test relies on
            // rooms() giving a list it may modify.
            List<State.Room> rooms = server.state().rooms();
            rooms.removeIf(r -> r.status != 1);
            // b.online - a.online puts larger counts first: rooms with 50 and 120 online come out
            // as 120, 50. List.sort is stable, so rooms with equal counts keep their server order,
            // and the app must order such ties the same way.
            rooms.sort((a, b) -> b.online - a.online);
            List<String> expected = new ArrayList<>();
            for (State.Room r : rooms) expected.add(r.userId);
            List<String> ids = new ArrayList<>();
            for (LiveBean b : shown.getData()) ids.add(b.getUserId());
            assertEquals(expected, ids);
        } finally {
            server.stop();
        }
    }

    /** The live list on screen: a shown RecyclerView holding a HomeLiveAdapter with rooms. */
    private static HomeLiveAdapter liveAdapter(View v) {
        // Checked first, so the search never descends into a view that is not VISIBLE, even when a
        // child of it holds a filled adapter.
        if (v.getVisibility() != View.VISIBLE) return null;
        // An empty HomeLiveAdapter does not count, and the search goes on. The depth-first order
        // returns the first filled one found among the children.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof HomeLiveAdapter
                && !((HomeLiveAdapter) ((RecyclerView) v).getAdapter()).getData().isEmpty()) {
            return (HomeLiveAdapter) ((RecyclerView) v).getAdapter();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                HomeLiveAdapter a = liveAdapter(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        }
        // Null for a branch with no match; the caller's assertNotNull turns an overall miss into a
        // failure.
        return null;
    }
}
