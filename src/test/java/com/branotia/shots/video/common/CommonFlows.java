package com.branotia.shots.video.common;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.model.UserPageType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the common part's tests share: sign-in by phone, opening a video as the app opens it. */
final class CommonFlows {

    private CommonFlows() {}

    /** Signs in through LoginActivity with the SMS code the server sent; returns the user id. */
    static String signIn(AppServer server, String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerSetting.settle();
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        String code = server.smsCode(phone);
        assertNotNull(code);
        input.setText(code);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        assertTrue(UserModel.getInstance().isLogin());
        // what LoginActivity started next is not part of these tests
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return UserModel.getInstance().getUserUid();
    }

    /** Opens one video the way the app opens a single video (Util.startVideoPlayerPageToSingle). */
    static SmallVideoPlayerActivity openVideo(String videoId) throws Exception {
        Util.INSTANCE.startVideoPlayerPageToSingle(videoId, UserPageType.LIST_PRODUCT, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SmallVideoPlayerActivity a = Robolectric.buildActivity(SmallVideoPlayerActivity.class, intent).setup().get();
        ServerSetting.settle();
        return a;
    }

    /** The view of a dialog fragment shown under a tag. */
    static View dialogView(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        return f.getView();
    }

    /** The list item (a direct child of a RecyclerView) that shows this text (alone or before two spaces), or null. */
    static View itemWithText(View root, String text) {
        if (root instanceof android.widget.TextView && (text.contentEquals(((android.widget.TextView) root).getText())
                || ((android.widget.TextView) root).getText().toString().startsWith(text + "  "))) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? v : null;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = itemWithText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) ServerSetting.settle();
    }
}
