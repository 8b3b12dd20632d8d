/*
 * Checks that a viewer already in the room learns of a mute without re-entering. The host bans the
 * viewer through the API on its own token, then the chat list and the chat input button are
 * checked. The ban takes userId, the viewer id from signIn, and roomId, which is the host's id
 * because createLive ran under the host's token.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.hyphenate.easeui.model.RoomMessage;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Muting, the viewer's side: the host mutes a viewer on its own phone while the viewer is in the room;
 * the server tells the room at once, the chat shows it and the viewer can't open the chat input.
 */
@RunWith(RobolectricTestRunner.class)
public class MutedNoticeTest {

    @Test
    public void viewerLearnsAtOnceThatTheHostMutedThem() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001601");
            String[] host = TestApp.otherDevice(server, "9000001602");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Mind your words");
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);

            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/banned/addBannedUser", host[1],
                    "userId", me, "roomId", host[0]).get("code").getAsInt());
            // The ban goes to the server, not to the app, so this run lets the server's notice
            // reach the room before the chat is read.
            TestApp.run(500);

            LiveRoomChatRecyclerView chat = room.findViewById(R.id.chat_list);
            String notice = UserModel.getInstance().getUserName() + " has been muted";
            boolean seen = false;
            // Every message is scanned rather than only the last, so chat lines that arrive after
            // the notice don't fail the check. The match is on the exact content.
            for (RoomMessage m : chat.getMAdapter().getData()) seen |= notice.equals(m.getContent());
            assertTrue("no mute notice in the chat", seen);
            room.findViewById(R.id.tv_edit).performClick();
            TestApp.run(300);
            assertEquals(room.getString(R.string.live_tip_mute_chat), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
