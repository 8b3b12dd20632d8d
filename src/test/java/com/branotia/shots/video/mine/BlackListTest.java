/*
 * Walks settings, privacy and black list against a stub server, after a block is seeded straight
 * into the server's state. It unblocks from the list, confirms in a dialog, and checks both the
 * server's set and the empty-list text. It then picks the second option for who may message the
 * user and checks that a freshly built privacy screen shows "Friends".
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.message.activity.ChatPrivacyActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;

/** Settings, privacy, black list: a blocked user is listed and unblocked. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    @Test
    public void unblockFromTheList() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100016");
            String me = UserModel.getInstance().getUserUid();
            // Written directly into server state, so the list screen can only show it by loading
            // it from the server.
            server.state().user(me).blocked.add("10002");   // blocked earlier (seeded user "Ravi Eats")

            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            settings.findViewById(R.id.setting_arrow_item_privacy).performClick();
            Activity privacy = open(ChatPrivacyActivity.class);
            privacy.findViewById(R.id.chat_setting_black_account).performClick();
            Activity list = open(SingleActivity.class);
            layout(list);
            assertNotNull(withText(list, "Ravi Eats"));
            // Unblock alone changes nothing on the server; the change waits for the dialog's
            // confirm button.
            withText(list, "Unblock").performClick();
            ServerSetting.settle();
            lastDialog().findViewById(R.id.tvConfirm).performClick();
            ServerSetting.settle();

            assertTrue(server.state().user(me).blocked.isEmpty());
            // The list is laid out again after the unblock so that the empty-list text can be
            // found.
            layout(list);
            assertNotNull(withText(list, "No blocked accounts"));

            // who can message me: Friends is kept when the screen opens again
            privacy.findViewById(R.id.chat_setting_privacy).performClick();
            ServerSetting.settle();
            // Index 1 of the dialog's list is the option that the check below reads back as
            // "Friends".
            clickItem(find(lastDialog().getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class), 1);
            ServerSetting.settle();
            // A new instance is built rather than reusing privacy, so the text can only come from
            // the saved setting.
            Activity again = Robolectric.buildActivity(ChatPrivacyActivity.class).setup().get();
            assertNotNull(withText(again, "Friends"));
        } finally {
            server.stop();
        }
    }
}
