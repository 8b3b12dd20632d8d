/*
 * Sends a text message from an open chat and checks it on both ends. The server must record
 * exactly one message with the right sender, receiver and text. The chat's message list must then
 * show that text. The chat is opened directly with the bundle an author page would pass, so no
 * other screen is involved.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.message.activity.ChatActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user opens a chat with an author (the bundle the author page hands on) and
 * sends a message: the server checks and records it, and it shows in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendMessageTest {

    @Test
    public void sendTextMessage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500004");
            Bundle chat = new Bundle();
            chat.putString("conversationId", "10001");
            chat.putString("nick_name", "Asha Dance");
            chat.putString("avatar", "");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(chat);
            Activity page = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            // Lets pending work such as the conversation load finish before the title text is read
            // from the window.
            ServerSetting.settle();
            assertTrue(TestViews.texts(page.getWindow().getDecorView()).contains("Asha Dance"));

            ((EditText) page.findViewById(R.id.et_chat_input)).setText("Hello from the test");
            page.findViewById(R.id.tv_chat_send).performClick();
            ServerSetting.settle();

            // Exactly one recorded message means the send tap produced neither zero nor a
            // duplicate request.
            assertEquals(1, server.state().social.chats.size());
            SocialApi.ChatMessage sent = server.state().social.chats.get(0);
            assertEquals(uid, sent.from);
            assertEquals("10001", sent.to);
            // The stored payload only has to contain the typed text, because the message is
            // checked by substring rather than by equality.
            assertTrue(sent.ext.contains("Hello from the test"));
            // Under Robolectric the RecyclerView does not bind its rows until it has been measured
            // and laid out. A measure spec of 0 is UNSPECIFIED, and the 1080 by 1920 layout then
            // gives the rows room, so their texts become readable.
            page.findViewById(R.id.rv_chat_messages).measure(0, 0);
            page.findViewById(R.id.rv_chat_messages).layout(0, 0, 1080, 1920);
            assertTrue(TestViews.texts(page.findViewById(R.id.rv_chat_messages)).contains("Hello from the test"));
        } finally {
            server.stop();
        }
    }
}
