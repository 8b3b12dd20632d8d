/*
 * Goes from settings to notifications against a stub server and checks that do-not-disturb starts
 * off. It opens the do-not-disturb screen from its row and switches it on. The server's entry for
 * the user must hold 1 in its first slot, the start time row must show, and the notifications
 * screen, laid out again, must show the on text.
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
import androidx.appcompat.widget.SwitchCompat;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.mine.activity.MineNotificationActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;

/** Settings, notifications, do not disturb: switching it on is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbTest {

    @Test
    public void switchOnDoNotDisturb() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100017");
            String me = UserModel.getInstance().getUserUid();
            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            settings.findViewById(R.id.setting_arrow_item_notify).performClick();
            Activity notices = open(MineNotificationActivity.class);
            layout(notices);
            // Labels come from string resources, so the test follows whatever those resources say.
            String off = notices.getString(R.string.notice_not_disturb_off);
            assertNotNull(withText(notices, off));
            clickRow(notices, notices.getString(R.string.notice_do_not_disturb));

            Activity dnd = open(SingleActivity.class);
            SwitchCompat sw = dnd.findViewById(R.id.switchView);
            // The switch must start off; otherwise the click below would turn it off.
            assertFalse(sw.isChecked());
            sw.performClick();
            ServerSetting.settle();

            // The server keeps an array per user id; its first element must be 1 once the switch
            // is on.
            assertEquals(1L, server.state().profile.notDisturb.get(me)[0]);
            assertEquals(View.VISIBLE, dnd.findViewById(R.id.itemStartTime).getVisibility());
            // The earlier notifications screen is laid out again and must now show the on text.
            layout(notices);
            assertNotNull(withText(notices, notices.getString(R.string.notice_not_disturb_on)));
        } finally {
            server.stop();
        }
    }
}
