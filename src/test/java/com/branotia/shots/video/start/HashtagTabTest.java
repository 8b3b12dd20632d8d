/*
 * Opens MainActivity, switches to bottom tab 1 and finds the TabHashtagFragment among the support
 * fragment manager's fragments. It compares the names that fragment holds with the tags of every
 * video in the server's state, each prefixed with '#'. Both sides go into TreeSets, so order and
 * repeats do not matter. The RecyclerView must then hold two items per hashtag.
 */
package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabHashtagFragment;
import com.branotia.shots.video.module.hashtag.model.BeanHashtagList;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hashtag tab, opened from the bottom bar, lists the hashtags of the server's videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HashtagTabTest {

    @Test
    public void hashtagTabListsTheServersHashtags() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = TestApp.openMain();
            TestApp.tapTab(main, 1);

            TabHashtagFragment tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // If more than one TabHashtagFragment is attached, the last one wins; if there is
                // none, tab stays null and the assertion below fails.
                if (f instanceof TabHashtagFragment) tab = (TabHashtagFragment) f;
            }
            assertNotNull(tab);
            Set<String> expected = new TreeSet<>();
            for (State.Video v : server.state().videos.values()) {
                // A tag on two videos, say 'dance' on both, adds a single '#dance', so the
                // comparison ignores how many videos share a tag.
                for (String t : v.tags) expected.add("#" + t);
            }
            Set<String> shown = new TreeSet<>();
            for (BeanHashtagList row : tab.getMHashtagList()) shown.add(row.getName());
            assertEquals(expected, shown);
            RecyclerView list = tab.requireView().findViewById(R.id.recycler_tab_hashtag);
            // With 3 hashtags in the list, the adapter must report 6 items.
            assertEquals(2 * tab.getMHashtagList().size(), list.getAdapter().getItemCount()); // title + cover row each
        } finally {
            server.stop();
        }
    }
}
