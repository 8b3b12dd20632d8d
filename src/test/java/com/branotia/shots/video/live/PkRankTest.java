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
import com.branotia.live.fragment.LivePKSettingDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J16, the PK contribution rank: during a running PK a viewer of the opponent's room sends the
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
            String[] other = TestApp.otherDevice(server, "9000002312");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Rival");
            TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", other[1], "acceptMatch", "1");
            live.findViewById(R.id.iv_pk_link).performClick();
            TestApp.run(500);
            LivePKSettingDialogFragment pk = TestViews.find(live, LivePKSettingDialogFragment.class);
            pk.getView().findViewById(R.id.switch_accept_match).performClick();
            TestApp.run(500);
            pk.getView().findViewById(R.id.tv_match_type).performClick();
            TestApp.run(1500);
            live.findViewById(R.id.iv_pk_start).performClick();
            TestApp.run(800);
            TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", other[1], "pkId", server.state().more.linkOf(me).pkId);
            TestApp.run(800);

            String[] fan = TestApp.otherDevice(server, "9000002313");
            server.state().user(fan[0]).coins = 100; // topped up before (test setup)
            TestApp.call(server, "POST", "api_v2/live/live/userInLiveStatus", fan[1], "liveUserId", other[0], "status", "1");
            assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/rewardNew", fan[1], "skuId", "3", "skuNum", "1",
                    "relaType", "2", "mediaMid", server.state().room(other[0]).liveId).get("code").getAsInt());
            TestApp.run(500);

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
