/*
 * Checks that a wrong SMS code is refused. After a code is requested for a new number, a different
 * six-digit value is entered and submitted. The toast must carry the server's message, and the
 * server's user record keeps the old phone. The local "user_phone" setting stays at its default,
 * and the SMS screen stays open.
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
import com.branotia.stub.server.ProfileApi;
import com.quarenia.common.utils.SpUtils;

/** A wrong SMS code binds nothing; the server's message shows and the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindWrongCodeTest {

    @Test
    public void wrongCodeBindsNothing() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100115");
            Activity host = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            Util.INSTANCE.startFragment(host, SmsCodeInvalidateFragment.class, true);
            Activity sms = open(SingleActivity.class);
            EditText input = sms.findViewById(R.id.inputEdit);
            input.setText("9811100888");
            sms.findViewById(R.id.tvLand).performClick();
            ServerSetting.settle();
            String code = server.smsCode("9811100888");
            assertNotNull(code);
            // Picks a value certain to differ from the real code: 222222 when the code happens to
            // be 111111, otherwise 111111.
            input.setText(code.equals("111111") ? "222222" : "111111");
            sms.findViewById(R.id.tvLand).performClick();
            ServerSetting.settle();

            assertEquals("Wrong or expired verification code", lastToast());
            // Checked on the server's record, not only in the app, so the bind is known not to
            // have happened there either.
            assertEquals("9811100115", ProfileApi.user(server.state(), UserModel.getInstance().getUserUid()).phone);
            // The local phone setting must still read as the default passed to get.
            assertEquals("", SpUtils.get("user_phone", ""));
            // The screen staying open lets the user enter the code again.
            assertFalse(sms.isFinishing());
        } finally {
            server.stop();
        }
    }
}
