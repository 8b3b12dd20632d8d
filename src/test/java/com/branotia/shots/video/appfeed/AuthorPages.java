package com.branotia.shots.video.appfeed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens an author's page the way the app does (Util.startAuthorPage) and shows the started screen. */
final class AuthorPages {

    private AuthorPages() {}

    static SingleActivity open(String authorId) throws Exception {
        Util.INSTANCE.startAuthorPage(RuntimeEnvironment.getApplication(), authorId);
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !SingleActivity.class.getName().equals(intent.getComponent().getClassName()));
        SingleActivity page = Robolectric.buildActivity(SingleActivity.class, intent).setup().get();
        ServerSetting.settle();
        return page;
    }
}
