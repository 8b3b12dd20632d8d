/*
 * Checks the room ranking dialog that a viewer opens by tapping the online count. The test signs
 * in, enters room 10001, opens the dialog and collects its LiveRankFragment pages without assuming
 * their order. On the live page it reads the adapter's nicknames in order. It then switches the
 * ViewPager to the second page, looks up the total page again, and checks the first-place header
 * there.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LiveRankFragment;
import com.branotia.live.fragment.LiveUserRankDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.LiveLeaderboardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In a room a viewer taps the online count; the ranking dialog lists this live's gifters,
 * biggest first, and the total tab puts the all-time top three in its header.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void viewerOpensTheRoomRanking() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000301");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            // Tapping the online count is what opens the ranking dialog.
            room.findViewById(R.id.tv_online_count).performClick();
            // The dialog's pages load from the server, and 1.5 seconds lets both the dialog and
            // its first lists arrive.
            TestApp.run(1500);
            LiveUserRankDialogFragment dialog = TestViews.find(room, LiveUserRankDialogFragment.class);
            assertNotNull("the ranking dialog did not open", dialog);
            List<LiveRankFragment> pages = new ArrayList<>();
            for (Fragment f : dialog.getChildFragmentManager().getFragments()) if (f instanceof LiveRankFragment) pages.add((LiveRankFragment) f);
            // The order of the child fragments is not assumed, so whichever page is not the total
            // one is taken as this live's page.
            LiveRankFragment live = pages.get(0).isTotal() ? pages.get(1) : pages.get(0);
            // The expected list runs from the biggest gifter of this live down to the smallest.
            assertEquals(Arrays.asList("Meera Travels", "Ravi Eats", "Kabir Jokes"), names(live.getView().findViewById(R.id.recycler)));

            ((ViewPager) dialog.getView().findViewById(R.id.vp)).setCurrentItem(1);
            TestApp.run(1500);
            // The total page is looked up again after the switch rather than taken from the
            // earlier list, because its data only loads once it is shown.
            LiveRankFragment total = null;
            for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
                if (f instanceof LiveRankFragment && ((LiveRankFragment) f).isTotal()) total = (LiveRankFragment) f;
            }
            // include_rank_1 is the first-place slot in the total page's header.
            View first = total.getView().findViewById(R.id.include_rank_1);
            assertEquals(View.VISIBLE, first.getVisibility());
            assertEquals("Ravi Eats", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the nicknames in adapter order; it assumes a BaseQuickAdapter holding
     * LiveLeaderboardInfo items and would throw ClassCastException on any other kind.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((LiveLeaderboardInfo) o).getNickname());
        return out;
    }
}
