package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.hyphenate.easeui.model.RoomMessage;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The free gift: after the wait in the room the viewer claims the free gift (the server draws
 * it), the draw rolls to it, and a second tap sends it to the host without coins.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeGiftTest {

    @Test
    public void viewerClaimsAndSendsFreeGift() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State st = server.state();
            st.retentionWaitSec = 2;
            String me = TestApp.signIn(server, "9000000016");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            View free = room.findViewById(R.id.free_gift_layout);
            assertEquals(View.VISIBLE, free.getVisibility());

            TestApp.realTime(3500); // the countdown runs out
            free.performClick(); // claim: the server draws the gift, the icons roll to it
            TestApp.realTime(4500);
            assertEquals(Integer.valueOf(1), st.user(me).freeGifts.get(5));

            free.performClick(); // send it
            TestApp.realTime(2500); // gift lines show after the 2 s the chat merges repeats in
            assertTrue(st.user(me).freeGifts.isEmpty());
            assertEquals(50, st.user(me).coins); // the welcome pack's, none spent
            boolean shown = false;
            LiveRoomChatRecyclerView chat = room.findViewById(R.id.chat_list);
            for (RoomMessage m : chat.getMAdapter().getData()) shown |= "gift".equals(m.getEvent());
            assertTrue(shown);
        } finally {
            server.stop();
        }
    }
}
