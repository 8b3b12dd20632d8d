package com.branotia.shots.video.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserModel;

import org.robolectric.Robolectric;

/** Signs a user in by phone and SMS code through LoginActivity, as a user does. */
final class MineSignIn {

    private MineSignIn() {}

    /** Signs in (a new user for a new phone) and returns the server's record of that user. */
    static State.User signIn(AppServer server, String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MineViews.settle();
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        MineViews.settle();
        input.setText(server.smsCode(phone));
        login.findViewById(R.id.tvLand).performClick();
        MineViews.settle();
        assertTrue(UserModel.getInstance().isLogin());
        login.finish();
        MineViews.drain();
        return server.state().user(UserModel.getInstance().getUserUid());
    }
}
