/*
 * Opens the definition picker in room 10001 as a viewer and picks item 1, SD. It checks that index
 * 1 is stored in SpUtils and that the room's RTC uid becomes SD's. It then gives the room's bean
 * SD's CDN pull URL by reflection, picks item 0, and expects the room's CDN URL to become item 0's
 * URL.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.base.LiveRoomActivity;
import com.branotia.live.fragment.SelectDefinitionFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.RoomBean;
import com.quarenia.common.model.VideoDefinition;
import com.quarenia.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer taps the definition button, picks the lower definition; the choice is kept and
 * the room shows the stream of that definition.
 */
@RunWith(RobolectricTestRunner.class)
public class DefinitionTest {

    @Test
    public void viewerPicksALowerDefinition() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000601");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.iv_definition).performClick();
            TestApp.run(500);
            SelectDefinitionFragment pick = TestViews.find(room, SelectDefinitionFragment.class);
            assertNotNull("the definition picker did not open", pick);
            RecyclerView list = pick.getView().findViewById(R.id.recycler);
            // The list order is relied on: item 1 must be SD, and item 0 is read later as the
            // other choice.
            VideoDefinition sd = (VideoDefinition) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
            assertEquals("SD", sd.getTip());
            TestViews.clickItem(list, 1);
            TestApp.run(500);

            // The stored value is the picked position, 1 here; 0 is only the default when nothing
            // is stored.
            assertEquals(1, SpUtils.get("video_dimensions_index", 0));
            assertEquals(sd.getUid(), room.getMRctUid());

            // in a room played from the CDN (at SD here), the picked definition's stream is the one played
            VideoDefinition hd = (VideoDefinition) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
            // mRoomBean is reached by reflection with setAccessible. Giving it SD's pull URL puts
            // the room in the CDN-played state at SD.
            java.lang.reflect.Field roomBean = LiveRoomActivity.class.getDeclaredField("mRoomBean");
            roomBean.setAccessible(true);
            ((RoomBean) roomBean.get(room)).setCdnPullUrl(sd.getCdnPullUrl());
            room.findViewById(R.id.iv_definition).performClick();
            TestApp.run(500);
            // The picker is looked up again, so the check uses whichever dialog the second tap
            // shows.
            RecyclerView again = TestViews.find(room, SelectDefinitionFragment.class).getView().findViewById(R.id.recycler);
            TestViews.clickItem(again, 0);
            TestApp.run(500);
            assertEquals(hd.getCdnPullUrl(), room.getMCDNPullUrl());
        } finally {
            server.stop();
        }
    }
}
