package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LivePKRankDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PK battle: during a running PK a viewer of the opponent's room sends the opponent a gift on
 * its own phone; the server tells both rooms and this anchor's room shows the opponent's new score.
 * A second PK in the same live counts only its own gifts: none, so its rank is empty and it ends 0:0.
 */
@RunWith(RobolectricTestRunner.class)
public class PkScoreTest {

    @Test
    public void opponentsGiftRaisesTheirScore() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000002301");
            LiveSteps.fetchConfiguration(); // as MainActivity does at start: the PK length among it
            AnchorLiveActivity live = LiveSteps.goLive("Score me");
            String[] other = LiveSteps.pkGiftToOpponent(server, me, live, "9000002302", "9000002303")[0];

            assertEquals("0", ((TextView) live.findViewById(R.id.tv_left_score)).getText().toString());
            assertEquals("99", ((TextView) live.findViewById(R.id.tv_right_score)).getText().toString());

            String pkId = server.state().more.linkOf(me).pkId;
            TestApp.call(server, "GET", "api_v2/live/pk/closePk", other[1], "pkId", pkId); // the rival's countdown ran out
            View start = live.findViewById(R.id.iv_pk_start);
            LiveSteps.waitFor("the start button after the result", () -> start.getVisibility() == View.VISIBLE);
            start.performClick(); // a second PK, the same rival
            TestApp.run(800);
            TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", other[1], "pkId", pkId);
            TestApp.run(800);
            TestViews.clickItem((RecyclerView) live.findViewById(R.id.rv_right), 0);
            LiveSteps.waitFor("the givers", () -> givers(live) != null && (givers(live).hasEmptyView() || !givers(live).getData().isEmpty()));
            assertEquals(0, givers(live).getData().size());
            TestApp.call(server, "GET", "api_v2/live/pk/closePk", other[1], "pkId", pkId);
            TestApp.run(800);
            assertEquals("0", ((TextView) live.findViewById(R.id.tv_left_score)).getText().toString());
            assertEquals("0", ((TextView) live.findViewById(R.id.tv_right_score)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** The rows of the PK rank dialog, null while it is not shown. */
    private static BaseQuickAdapter<?, ?> givers(AnchorLiveActivity live) {
        LivePKRankDialogFragment rank = TestViews.find(live, LivePKRankDialogFragment.class);
        if (rank == null || rank.getView() == null) return null;
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) rank.getView().findViewById(R.id.recycler)).getAdapter();
    }
}
