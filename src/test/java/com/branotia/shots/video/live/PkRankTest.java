package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.LiveLeaderboardInfo;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LivePKRankDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PK contribution rank: during a running PK a viewer of the opponent's room sends the
 * opponent a gift on its own phone; the anchor taps the opponent's givers and the rank lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class PkRankTest {

    @Test
    public void pkRankListsTheOpponentsGivers() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002311");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the PK length among it
            AnchorLiveActivity live = LiveSteps.goLive("Score me");
            String[] fan = LiveSteps.pkGiftToOpponent(server, me, live, "9000002312", "9000002313")[1];

            TestViews.clickItem((RecyclerView) live.findViewById(R.id.rv_right), 0);
            LiveSteps.waitFor("the givers", () -> !givers(live).isEmpty());
            LiveLeaderboardInfo first = givers(live).get(0);
            assertEquals(fan[0], first.getUserId());
            assertEquals("99", first.getDiamondsTotal());
        } finally {
            server.stop();
        }
    }

    /** The rows of the PK rank dialog, none while it is not shown. */
    @SuppressWarnings("unchecked")
    private static java.util.List<LiveLeaderboardInfo> givers(AnchorLiveActivity live) {
        LivePKRankDialogFragment rank = TestViews.find(live, LivePKRankDialogFragment.class);
        if (rank == null || rank.getView() == null) return java.util.Collections.emptyList();
        RecyclerView rows = rank.getView().findViewById(R.id.recycler);
        return ((BaseQuickAdapter<LiveLeaderboardInfo, ?>) rows.getAdapter()).getData();
    }
}
