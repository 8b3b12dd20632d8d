/*
 * Runs one anchor's live from start to summary against the stub server. A second device joins as a
 * viewer and sends one paid and one free gift through the reward API, then the anchor leaves with
 * Back and confirms. The summary, the more-data list and the reopened summary must show the same
 * figures, and the diamond records must hold only the paid gift. The next helper drains the
 * started-activity queue up to the wanted screen, so earlier launches do not interfere.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.activity.FinishLiveActivity;
import com.branotia.live.activity.MoreDataActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.ItemBeanLiveSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * An anchor ends a live in which a viewer sent a gift and a free gift; the summary shows the
 * diamonds, the audience and the givers; "more data" lists that live and opens its summary again;
 * the anchor's diamonds records bill the gift only (the free one moves nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class FinishLiveTest {

    @Test
    public void anchorSeesTheSummaryOfItsLive() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000701");
            AnchorLiveActivity live = LiveSteps.goLive("Evening talk");
            String liveId = server.state().room(me).liveId;
            // Index 0 is the viewer's user id, used with state().user, and index 1 is what
            // TestApp.call sends as that device's credential.
            String[] viewer = TestApp.otherDevice(server, "9000000702");
            server.state().user(viewer[0]).coins = 100; // topped up before (test setup)
            // Status 1 enters the viewer into the live, which gives the audience size of 1 checked
            // on the summary.
            TestApp.call(server, "POST", "api_v2/live/live/userInLiveStatus", viewer[1], "liveUserId", me, "status", "1");
            // The paid gift, sku 2 once, is what makes the expected harvest of 5 and the record
            // Gift Heart x1 +5.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/rewardNew", viewer[1],
                    "skuId", "2", "skuNum", "1", "relaType", "2", "mediaMid", liveId).get("code").getAsInt());
            server.state().user(viewer[0]).freeGifts.put(5, 1); // the free Lucky Star, won before (test setup)
            // isFree free spends the won Lucky Star rather than coins, so the harvest stays at 5.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/rewardNew", viewer[1],
                    "skuId", "5", "skuNum", "1", "relaType", "2", "mediaMid", liveId, "isFree", "free").get("code").getAsInt());

            // Back opens a confirm dialog, and tvConfirm on it ends the live and starts the
            // summary.
            live.onBackPressed();
            TestApp.run(300);
            TestViews.find(live, R.id.tvConfirm).performClick();
            TestApp.run(1000);
            Intent done = next(FinishLiveActivity.class);
            assertNotNull("the summary did not open", done);
            FinishLiveActivity summary = Robolectric.buildActivity(FinishLiveActivity.class, done).setup().get();
            assertEquals("5", text(summary, R.id.tv_diamond_harvest));
            assertEquals("1", text(summary, R.id.tv_audience_size));
            assertEquals("1", text(summary, R.id.tv_gift_givers_num));

            summary.findViewById(R.id.item_more_data).performClick();
            MoreDataActivity data = Robolectric.buildActivity(MoreDataActivity.class, next(MoreDataActivity.class)).setup().get();
            TestApp.run(1000);
            RecyclerView list = (RecyclerView) data.getContentView();
            // Row 1 of the more-data list is expected to be the live just ended.
            Object row = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
            assertEquals(liveId, ((ItemBeanLiveSession) row).getLiveId());
            TestViews.clickItem(list, 1);
            FinishLiveActivity again = Robolectric.buildActivity(FinishLiveActivity.class, next(FinishLiveActivity.class)).setup().get();
            TestApp.run(800);
            assertEquals("5", text(again, R.id.tv_diamond_harvest));
            // The free gift adds no record, so the list holds exactly the paid gift's line.
            assertEquals(Arrays.asList("Gift Heart x1 +5"), TestApp.records(2));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first queued launch of the given class, dropping any other launches queued
     * before it. Returns null when the queue runs out.
     */
    private static Intent next(Class<?> type) {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && !type.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
