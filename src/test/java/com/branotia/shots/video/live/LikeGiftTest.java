package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.hyphenate.easeui.model.RoomMessage;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer holding 12 coins taps the heart (the room's shortcut gift, 5 coins): after the
 * first-use tip, the server moves the coins to the host as diamonds and the gift shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeGiftTest {

    @Test
    public void viewerSendsShortcutGift() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000006");
            State st = server.state();
            synchronized (st) {
                st.user(me).coins = 12;
            }
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            long hostDiamonds = st.user("10001").diamonds;

            room.findViewById(R.id.iv_gift_heart).performClick();
            TestApp.run(500);
            CommonDialogFragment tip = TestViews.find(room, CommonDialogFragment.class);
            assertNotNull(tip);
            tip.getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            TestApp.realTime(2500); // gift lines show after the 2 s the chat merges repeats in

            assertEquals(7, st.user(me).coins);
            assertEquals(hostDiamonds + 5, st.user("10001").diamonds);
            assertEquals(5, st.room("10001").diamonds);
            boolean shown = false;
            LiveRoomChatRecyclerView chat = room.findViewById(R.id.chat_list);
            for (RoomMessage m : chat.getMAdapter().getData()) shown |= "gift".equals(m.getEvent());
            assertTrue(shown);
        } finally {
            server.stop();
        }
    }
}
