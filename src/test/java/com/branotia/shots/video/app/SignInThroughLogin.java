package com.branotia.shots.video.app;

import android.app.Activity;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.robolectric.Robolectric;

/** Signs a phone user in the way a user does: LoginActivity, phone option, SMS code. */
final class SignInThroughLogin {

    private SignInThroughLogin() {}

    /** Returns the signed-in user's id. */
    static String phone(AppServer server, String phone) throws Exception {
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
        if (!UserModel.getInstance().isLogin()) throw new AssertionError("sign-in failed");
        login.finish();
        return UserModel.getInstance().getUserUid();
    }
}
