/*
 * Checks that muting a conversation from its chat settings is saved both on the server and on the
 * device. A chat with contact 10002 opens after MainActivity has been set up. Its settings button
 * must start ChatManagerActivity, which the test then builds from the captured intent. Toggling
 * the notifications switch there must store a setting array on the server under the user and the
 * contact. It must also write a per-conversation flag through SpUtils.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.message.activity.ChatActivity;
import com.branotia.shots.video.module.message.activity.ChatManagerActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat settings (opened from the chat, through MainActivity's to_chat_manager) mute
 * a conversation; the server keeps the mute for that contact and the app remembers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMuteSettingTest {

    /**
     * Depth-first search that returns the view itself if it is a SwitchCompat, otherwise the first
     * SwitchCompat among its descendants, or null if there is none. The notifications setting is
     * looked up as a container, so the switch has to be found inside it.
     */
    static SwitchCompat switchIn(View v) {
        if (v instanceof SwitchCompat) return (SwitchCompat) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SwitchCompat s = switchIn(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void muteConversation() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500010");
            Robolectric.buildActivity(MainActivity.class).setup();
            ServerSetting.settle();
            // Clears the record of started activities, so the check after the settings tap sees
            // only what that tap starts and not anything MainActivity launched.
            TestApp.clearStarted();
            Bundle contact = new Bundle();
            contact.putString("conversationId", "10002");
            contact.putString("avatar", "");
            contact.putString("nick_name", "Ravi Eats");
            // The bundle carries the same three keys a chat is opened with; the empty avatar keeps
            // the test from needing an image.
            Activity chat = Robolectric.buildActivity(ChatActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(contact)).setup().get();
            chat.findViewById(R.id.tv_chat_settings).performClick();
            Intent open = TestApp.started(ChatManagerActivity.class);
            assertNotNull("chat settings open", open);

            // The settings screen is built from the exact intent the chat started, so it receives
            // whatever extras the chat passed on, such as the nickname checked next.
            Activity settings = Robolectric.buildActivity(ChatManagerActivity.class, open).setup().get();
            ServerSetting.settle();
            assertEquals("Ravi Eats", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
            switchIn(settings.findViewById(R.id.chat_setting_notifications)).performClick();
            ServerSetting.settle();

            // The server keys chat settings by user id and contact id joined with ">", for example
            // the signed-in uid followed by ">10002".
            assertArrayEquals(new int[]{1, 0}, server.state().social.chatSettings.get(uid + ">10002"));
            // The preference key is the fixed prefix with the conversation id appended. The
            // default of 0 means a missing write reads back as 0 and fails the check.
            assertEquals(1, SpUtils.get("SWITCH_CHAT_MUTE_NOTIFICATIONS10002", 0));
        } finally {
            server.stop();
        }
    }
}
