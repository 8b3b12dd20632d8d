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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 14: after a chat with an author, the Inbox tab lists that conversation (on the screen), and
 * a tap on it opens the chat again.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxConversationsTest {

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

    @Test
    public void inboxListsTheChat() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500013");
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                    .putExtra("conversationId", "10001").putExtra("nick_name", "Asha Dance").putExtra("avatar", "");
            Activity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("See you at the show");
            chat.findViewById(R.id.tv_chat_send).performClick();
            ServerSetting.settle();
            chat.finish();

            ((ViewPager) main.findViewById(R.id.main_viewPager)).setCurrentItem(3, false);
            ServerSetting.settle();
            View decor = main.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            ServerSetting.settle();

            View list = main.findViewById(R.id.rv_conversation_list);
            View name = rowWithText(list, "Asha Dance");
            assertNotNull("conversation listed", name);
            assertTrue(TestViews.texts(list).contains("See you at the show"));
            assertTrue("conversation on the screen", name.getGlobalVisibleRect(new Rect()));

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
