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

    private static org.robolectric.android.controller.ActivityController<SingleActivity> last;

    /** Leaves the author page opened last, as the back key does. */
    static void close() throws Exception {
        if (last == null) return;
        last.get().finish();
        last.pause().stop().destroy();
        last = null;
        ServerSetting.settle();
    }

    static SingleActivity open(String authorId) throws Exception {
        Util.INSTANCE.startAuthorPage(RuntimeEnvironment.getApplication(), authorId);
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !SingleActivity.class.getName().equals(intent.getComponent().getClassName()));
        last = Robolectric.buildActivity(SingleActivity.class, intent).setup();
        SingleActivity page = last.get();
        ServerSetting.settle();
        return page;
    }
}
