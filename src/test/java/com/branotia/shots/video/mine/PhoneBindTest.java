/*
 * Exercises phone binding against a stub server in two parts. First it goes from settings to the
 * account list, taps the row holding the signed-in number, and checks that the bind screen shows
 * it with the +91 prefix. Then it opens the SMS code screen directly, enters a new number,
 * requests a code, reads that code from the server, enters it and confirms. The new number must be
 * stored locally, the screen must finish, and the server must no longer hold the code.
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
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.fragment.SmsCodeInvalidateFragment;
import com.branotia.shots.video.util.Util;
import com.quarenia.common.utils.SpUtils;

/**
 * Account management lists the bound phone (settings, account), and a new number is bound
 * with an SMS code (the screen MainActivity's "event_bind_phone" opens).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    @Test
    public void accountListAndBindNewPhone() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100015");
            // The settings screen is opened with an explicit intent. It later also serves as the
            // host that starts the SMS fragment.
            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            settings.findViewById(R.id.setting_arrow_item_account).performClick();
            Activity accounts = open(SingleActivity.class);
            View phoneRow = withText(accounts, "9811100015");
            ((View) phoneRow.getParent()).performClick();
            Activity bind = open(SingleActivity.class);
            assertTrue(texts(bind).contains("+91 9811100015"));

            // Starts the SMS fragment directly from settings; the open call after it shows the
            // fragment lands in a SingleActivity.
            Util.INSTANCE.startFragment(settings, SmsCodeInvalidateFragment.class, true);
            Activity sms = open(SingleActivity.class);
            EditText input = sms.findViewById(R.id.inputEdit);
            input.setText("9811100999");
            // The same tvLand button first sends a code for the typed number, and once the field
            // holds the code it submits it.
            sms.findViewById(R.id.tvLand).performClick();
            ServerSetting.settle();
            // The code is read on the server side, where the user would instead read it from the
            // SMS.
            String code = server.smsCode("9811100999");
            assertNotNull(code);
            input.setText(code);
            sms.findViewById(R.id.tvLand).performClick();
            ServerSetting.settle();

            assertEquals("9811100999", SpUtils.get("user_phone", ""));
            assertTrue(sms.isFinishing());
            // A second lookup finding nothing shows the code can be used only once.
            assertNull("the code is spent", server.smsCode("9811100999"));
        } finally {
            server.stop();
        }
    }
}
