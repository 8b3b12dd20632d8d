/*
 * Checks that a chat sent after a guest-to-user sign-in shows up in the Inbox tab. The main screen
 * starts, and the test waits for the chat client to sign in as a guest, then as the signed-in
 * user. After a message is sent from ChatActivity, the Inbox page is selected and the whole window
 * is measured and laid out. The conversation must then be listed and visible. An incoming custom
 * message from the author is fed through the chat manager and must appear in the same list. A tap
 * on the row must start the chat again for that conversation.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.message.activity.ChatActivity;
import com.branotia.stub.server.AppServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A user who starts as a guest (chat signed in with the device id), then signs in through
 * LoginActivity and chats with an author finds the chat in the Inbox tab (on the screen); a message
 * that author sends to the user arrives there; a tap on the row opens the chat again.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxConversationsTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly, or
     * null when none does.
     */
    private static View rowWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits (up to 10 s) until the chat is signed in as that user. */
    private static void awaitChatUser(String user) throws InterruptedException {
        // Polls every 200 ms for up to 50 rounds. String.valueOf turns a null user into "null", so
        // the comparison itself never throws on null.
        for (int i = 0; i < 50 && !String.valueOf(user).equals(EMClient.getInstance().getCurrentUser()); i++) TestApp.waitMs(200);
        assertEquals("chat signed in as", user, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void inboxListsTheChat() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            Activity main = TestApp.openMain();
            // Waits for the guest chat login first, so that signing in afterwards has to switch
            // the chat to the user's id.
            for (int i = 0; i < 50 && !EMClient.getInstance().isLoggedInBefore(); i++) TestApp.waitMs(200);
            assertTrue("guest in chat", EMClient.getInstance().isLoggedInBefore());
            String uid = TestApp.signIn(server, "9876500013");
            awaitChatUser(uid);

            Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                    .putExtra("conversationId", "10001").putExtra("nick_name", "Asha Dance").putExtra("avatar", "");
            Activity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("See you at the show");
            chat.findViewById(R.id.tv_chat_send).performClick();
            ServerSetting.settle();
            // Finishes the chat so that only the main screen is left to show the conversation.
            chat.finish();

            ((ViewPager) main.findViewById(R.id.main_viewPager)).setCurrentItem(3, false);
            ServerSetting.settle();
            View decor = main.getWindow().getDecorView();
            // Measuring and laying out the whole window at 720 by 1280 makes the list bind its
            // rows. It also gives getGlobalVisibleRect real bounds to check.
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            ServerSetting.settle();

            View list = main.findViewById(R.id.rv_conversation_list);
            View name = rowWithText(list, "Asha Dance");
            assertNotNull("conversation listed", name);
            assertTrue(TestViews.texts(list).contains("See you at the show"));
            assertTrue("conversation on the screen", name.getGlobalVisibleRect(new Rect()));

            // The author answers: the chat service hands the message to the user signed in here.
            EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
            reply.setFrom("10001");
            // The custom body carries the event name and the params that the app reads for the
            // sender's nickname and the message text.
            EMCustomMessageBody body = new EMCustomMessageBody("@message");
            Map<String, String> params = new HashMap<>();
            params.put("nick_name_from", "Asha Dance");
            params.put("message_content", "Front row is yours");
            body.setParams(params);
            reply.setBody(body);
            assertEquals(uid, reply.getTo());
            EMClient.getInstance().chatManager().sendMessage(reply);
            ServerSetting.settle();
            // The list is laid out again so that the row updated by the reply is re-bound before
            // its texts are read.
            decor.layout(0, 0, 720, 1280);
            assertTrue("reply in the Inbox", TestViews.texts(list).contains("Front row is yours"));

            // The row is looked up again because the list may have re-bound new views for the
            // reply.
            name = rowWithText(list, "Asha Dance");
            TestApp.clearStarted();
            ((View) name.getParent().getParent()).performClick();
            Intent reopened = TestApp.started(ChatActivity.class);
            assertNotNull("chat opened", reopened);
            assertEquals("10001", reopened.getStringExtra("conversationId"));
        } finally {
            server.stop();
        }
    }
}
