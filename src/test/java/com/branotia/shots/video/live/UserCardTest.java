/*
 * Checks the user card and the audience list in a live room on a 360x640dp xhdpi screen. A viewer
 * enters room 10001 and taps the host bar; the card must show the host's nickname from the stub
 * server and one fan. After a follow through whichever follow control is shown, the Private chat
 * button must be on screen and must start ChatActivity for conversation 10001. The test then shows
 * the audience list on a plain FragmentActivity, recreates that activity and expects the list to
 * come back.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.UserInfoDialogFragment;
import com.branotia.live.fragment.UserListDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.message.activity.ChatActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A viewer taps the host bar in the room; the user card shows the host as the server knows them; after a follow, its Private chat opens the chat with the host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserCardTest {

    @Test
    public void viewerOpensHostCard() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000009");
            TestApp.openMain(); // it opens the chats the app asks for (event_chat)
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.layout_top).performClick();
            TestApp.run(1000);
            UserInfoDialogFragment card = TestViews.find(room, UserInfoDialogFragment.class);
            assertNotNull(card);
            TextView name = card.getView().findViewById(R.id.tv_nickname);
            assertEquals(server.state().user("10001").nickname, name.getText().toString());
            TextView fans = card.getView().findViewById(R.id.tv_anchor_fans);
            assertEquals("Fans 1", fans.getText().toString());

            View follow = card.getView().findViewById(R.id.btn_follow);
            (follow.isShown() ? follow : card.getView().findViewById(R.id.tv_follow_without_call)).performClick();
            TestApp.run(500);
            // getGlobalVisibleRect returns false when no part of the view is on screen, so this
            // fails if the button sits below the 640dp screen.
            assertTrue("Private chat is off screen", card.getView().findViewById(R.id.btn_private_chat).getGlobalVisibleRect(new Rect()));
            card.getView().findViewById(R.id.btn_private_chat).performClick();
            TestApp.run(300);
            assertEquals("10001", TestApp.next(ChatActivity.class).getStringExtra("conversationId"));

            // the room's audience list survives its screen being recreated (rotation)
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            UserListDialogFragment.Companion.instance(false).showQuery(host.get(), "10001", "", 3);
            TestApp.run(300);
            // recreate destroys and rebuilds the activity as a configuration change does, so the
            // list found afterwards must be one the fragment manager restored.
            host.recreate();
            TestApp.run(500);
            UserListDialogFragment list = TestViews.find(host.get(), UserListDialogFragment.class);
            assertNotNull("the audience list was not restored", list);
            assertTrue(((TextView) list.getView().findViewById(R.id.tv_title)).getText().toString().startsWith("Audience ("));
        } finally {
            server.stop();
        }
    }
}
