/*
 * Drives a whole chat exchange in a live room as a viewer against a stub server. The viewer enters
 * the room and the join notice is checked. The viewer then types a line, adds an emoji from the
 * input dialog's panel and sends it. Last, the viewer sends a line the server refuses. Chat
 * contents are read straight from the chat list's adapter through lines(), which turns each
 * message into an event:content string, so an assertion matches both the kind of message and its
 * text. The dialog and EditText found the first time are reused for the second send after tv_edit
 * is clicked again.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.hyphenate.easeui.model.RoomMessage;
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * In a room a viewer types a chat line; it passes the server's sensitive-word check and shows
 * in the room's chat, under the viewer's join notice, with an emoji tapped in the input's emoji
 * panel; a line with a refused word is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    @Test
    public void viewerChatsInRoom() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000005");
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), "10001", "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
            TestApp.run(1000);
            LiveRoomChatRecyclerView chat = room.findViewById(R.id.chat_list);
            // The list's text is the assertion message, so a failure shows what the chat held.
            assertTrue(lines(chat).toString(), lines(chat).contains("join:" + room.getString(R.string.live_joined)));

            room.findViewById(R.id.tv_edit).performClick();
            TestApp.run(300);
            Dialog input = ShadowDialog.getLatestDialog();
            EditText text = input.findViewById(com.quarenia.common.R.id.editText);
            text.setText("hello everyone");
            // the emoji switch opens the panel that holds the emoji grid; a tapped emoji joins the line
            RecyclerView grid = input.findViewById(com.quarenia.common.R.id.recyclerView);
            // The grid must be hidden before the switch is clicked, so the later assertion shows
            // that the switch is what makes it visible.
            assertFalse(grid.isShown());
            input.findViewById(com.quarenia.common.R.id.ivSwitch).performClick();
            TestApp.run(300);
            assertTrue(grid.isShown());
            TestViews.clickItem(grid, 0);
            // The code point is above 0xFFFF, so Character.toChars returns two UTF-16 chars. The
            // test expects the grid's first item to append exactly these to the typed line.
            String smile = new String(Character.toChars(0x1F600));
            assertEquals("hello everyone" + smile, text.getText().toString());
            input.findViewById(com.quarenia.common.R.id.tvSend).performClick();
            TestApp.run(500);
            assertTrue(lines(chat).toString(), lines(chat).contains("chat:hello everyone" + smile));

            room.findViewById(R.id.tv_edit).performClick();
            TestApp.run(300);
            text.setText("what a scam");
            input.findViewById(com.quarenia.common.R.id.tvSend).performClick();
            TestApp.run(500);
            assertTrue(!lines(chat).contains("chat:what a scam"));
            assertEquals("Your message contains a sensitive word", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /**
     * Flattens the adapter's data into event:content strings in the adapter's order. For example,
     * the join notice becomes "join:" followed by the live_joined string.
     */
    private static List<String> lines(LiveRoomChatRecyclerView chat) {
        List<String> out = new ArrayList<>();
        for (RoomMessage m : chat.getMAdapter().getData()) {
            out.add(m.getEvent() + ":" + m.getContent());
        }
        return out;
    }
}
