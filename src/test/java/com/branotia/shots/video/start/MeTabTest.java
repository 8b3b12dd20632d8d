/*
 * Signs in by phone through LoginActivity against a test AppServer, looks the user up in the
 * server's state by that number, and renames the user there after sign-in. MainActivity is then
 * opened and bottom tab 4 tapped. The name field must show the new nickname and the id field must
 * end with the user's hashId, so a name kept from sign-in fails the test.
 */
package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Me tab of a signed-in user shows the user the server holds (name and id). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTabTest {

    @Test
    public void meTabShowsTheSignedInUser() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String phone = "9876500002";
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ServerSetting.settle();
            TestApp.signInByPhone(login, server, phone);
            assertTrue(UserModel.getInstance().isLogin());
            // userByPhone gives null if the server holds no user for the number; the assertNotNull
            // stops the test there rather than with a NullPointerException on the next line.
            State.User me = server.state().userByPhone(phone);
            assertNotNull(me);
            me.nickname = "Nila Sharma"; // changed on the server after sign-in: the tab must fetch it

            MainActivity main = TestApp.openMain();
            TestApp.tapTab(main, 4);

            TextView name = main.findViewById(R.id.me_user_name);
            assertEquals("Nila Sharma", name.getText().toString());
            TextView id = main.findViewById(R.id.me_user_id);
            // endsWith leaves room for other text before the id; only the tail has to match
            // hashId.
            assertTrue(id.getText().toString().endsWith(me.hashId));
        } finally {
            server.stop();
        }
    }
}
