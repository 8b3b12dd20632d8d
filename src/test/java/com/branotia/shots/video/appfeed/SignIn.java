package com.branotia.shots.video.appfeed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.robolectric.Robolectric;

/** Signs in by phone and SMS code through the app's own LoginActivity, as a user does. */
final class SignIn {

    private SignIn() {}

    /** @return the signed-in user's id */
    static String byPhone(AppServer server, String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerSetting.settle();
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        input.setText(server.smsCode(phone));
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        assertTrue(UserModel.getInstance().isLogin());
        return UserModel.getInstance().getUserUid();
    }
}
