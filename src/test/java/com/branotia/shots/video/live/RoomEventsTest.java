/*
 * Feeds chat-room messages into the IM client as if another member sent them, and checks how an
 * audience room reacts. A chat event must show in the chat list. A system event naming the
 * signed-in user as muted must make the chat entry show the mute tip. arrive() builds each message
 * as a received custom message. Its body's event is the event name, and its params map holds the
 * RoomMessage serialized by Gson under the key "params".
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.RoomMessage;
import com.hyphenate.easeui.model.RoomMessageForChat;
import com.hyphenate.easeui.model.RoomMessageForSystem;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Room events over IM: another member's chat line reaches the room's chat, and a system
 * message that mutes this viewer stops their chat input.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEventsTest {

    @Test
    public void roomEventsReachViewer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000055");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            String imId = server.state().room("10001").imId;

            arrive(imId, "chat", new RoomMessageForChat(10002, "Ravi Eats", "", 1, "", "", "chat", "what a voice!", 0));
            TestApp.run(300);
            LiveRoomChatRecyclerView chat = room.findViewById(R.id.chat_list);
            boolean seen = false;
            // Any message with that content counts, whatever its event, so the loop ORs over the
            // whole list.
            for (RoomMessage m : chat.getMAdapter().getData()) seen |= "what a voice!".equals(m.getContent());
            assertTrue(seen);

            // The JSON carries the id signIn returned, so the mute names this viewer and not
            // another member.
            arrive(imId, "system", new RoomMessageForSystem("1", "{\"userId\":\"" + me + "\",\"nickname\":\"me\"}", "system",
                    "You were muted by the host", 0));
            TestApp.run(300);
            room.findViewById(R.id.tv_edit).performClick();
            TestApp.run(300);
            assertEquals(room.getString(R.string.live_tip_mute_chat), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A room message from another member, as the chat service delivers it. */
    private static void arrive(String imId, String event, RoomMessage msg) {
        // The sender 10002 and the target imId make the message look like room traffic from
        // another member; imId is the room's chat-room id, read from the server state.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
        m.setFrom("10002");
        m.setTo(imId);
        m.setChatType(EMMessage.ChatType.ChatRoom);
        EMCustomMessageBody body = new EMCustomMessageBody(event);
        Map<String, String> params = new HashMap<>();
        params.put("params", new Gson().toJson(msg));
        body.setParams(params);
        m.setBody(body);
        EMClient.getInstance().chatManager().sendMessage(m);
    }
}
