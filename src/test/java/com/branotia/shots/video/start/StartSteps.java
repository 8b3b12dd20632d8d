package com.branotia.shots.video.start;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps a user takes on the way in: the main screen as the splash opens it, a bottom tab, phone sign-in. */
final class StartSteps {

    private StartSteps() {}

    /** MainActivity from the intent SplashActivity sends (a plain Intent to it). */
    static MainActivity openMain() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerSetting.settle();
        return main;
    }

    /** Taps the bottom tab item at index (0 home, 1 hashtags, 2 shoot, 3 messages, 4 me). */
    static void tapTab(Activity main, int index) throws InterruptedException {
        ViewGroup bar = main.findViewById(R.id.main_tab);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        ServerSetting.settle();
    }

    /** Phone sign-in on a shown LoginActivity: phone option, number, SMS code the server "sent". */
    static void signInByPhone(Activity login, AppServer server, String phone) throws InterruptedException {
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        android.widget.EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        input.setText(server.smsCode(phone));
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
    }
}
