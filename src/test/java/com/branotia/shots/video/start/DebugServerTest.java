/*
 * Points the app at a stub server only through the debug configuration screen, then checks that
 * the home feed came from it. The server starts without the app being pointed at it. The About us
 * screen's Server settings entry leads to the configuration list, where the custom row is clicked,
 * given the server's API address and saved by pausing the screen. The main screen then loads the
 * recommend feed, and every video item in it must be one the stub server holds.
 */
package com.branotia.shots.video.start;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.debugtool.activity.DebugConfigListActivity;
import com.branotia.shots.video.module.home.model.HomeRecommendModel;
import com.branotia.shots.video.module.mine.activity.MineAboutUsActivity;
import com.branotia.shots.video.module.smallvideo.model.DataMultiType;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserVideoInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The debug server setting: About us -> Server settings -> a custom API address; the main screen
 * then loads its feed from that server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DebugServerTest {

    @Test
    public void customServerAddressIsWhereTheFeedComesFrom() throws Exception {
        // AppServer.start is used rather than ServerSetting.startAndPoint, so the app learns this
        // address only through the debug screen.
        AppServer server = AppServer.start(); // not pointed at: the debug screen does it
        try {
            Activity about = Robolectric.buildActivity(MineAboutUsActivity.class).setup().get();
            TextView entry = findText(about.getWindow().getDecorView(), "Server settings");
            assertNotNull(entry);
            entry.performClick();
            // The click only queues an Intent under Robolectric; its target is checked here before
            // the screen is built from it.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DebugConfigListActivity.class.getName(), next.getComponent().getClassName());

            ActivityController<DebugConfigListActivity> debug = Robolectric.buildActivity(DebugConfigListActivity.class, next).setup();
            EditText address = debug.get().findViewById(R.id.debug_custome_info);
            View custom = address;
            while (!(custom.getParent() instanceof ListView)) custom = (View) custom.getParent();
            custom.performClick();
            address.setText(server.apiDomain());
            // The pause must come before openMain so the saved address is in place when the feed
            // loads.
            debug.pause(); // leaving the screen saves the choice

            TestApp.openMain();
            List<DataMultiType> feed = HomeRecommendModel.INSTANCE.getDetailsVideoAdList();
            // An empty feed fails here, so the loop below cannot pass with nothing checked.
            assertFalse(feed.isEmpty());
            for (DataMultiType item : feed) {
                // Only type 0 items are cast to UserVideoInfo and checked; other types are
                // skipped.
                if (item.getType() == 0) {
                    // Each video's id must be a key in the stub server's videos, tying the item to
                    // this server.
                    assertTrue(server.state().videos.containsKey(((UserVideoInfo) item.getData()).getId()));
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given string, or null if there is none.
     */
    private static TextView findText(View v, String text) {
        // contentEquals compares characters against the CharSequence, so styled text still
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
