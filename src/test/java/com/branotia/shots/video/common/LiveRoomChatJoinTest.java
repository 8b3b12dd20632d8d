/*
 * Checks the order and content of a room's chat list. A bare FragmentActivity hosts a
 * LiveRoomChatRecyclerView; a join message and then a chat message are added. The adapter's data
 * is read back to check that both are kept, in arrival order.
 */
package com.branotia.shots.video.common;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.hyphenate.easeui.model.RoomMessage;
import com.hyphenate.easeui.model.RoomMessageForChat;
import com.hyphenate.easeui.model.RoomMessageForJoin;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's chat list: a chat line that comes right after a join notice goes below it, and the
 * join notice stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatJoinTest {

    @Test
    public void chatAfterJoinKeepsTheJoin() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRoomChatRecyclerView chat = new LiveRoomChatRecyclerView(room);
        chat.addMessage(new RoomMessageForJoin(7, "Ann", "", 1, "", "", "join", "joined", 0, null, null, null));
        chat.addMessage(new RoomMessageForChat(8, "Bob", "", 1, "", "", "chat", "hello", 0));

        List<String> lines = new ArrayList<>();
        // Each message becomes "event:content" so the whole list compares as one string; a dropped
        // or merged join notice would change it.
        for (RoomMessage m : chat.getMAdapter().getData()) lines.add(m.getEvent() + ":" + m.getContent());
        assertEquals("[join:joined, chat:hello]", lines.toString());
    }
}
