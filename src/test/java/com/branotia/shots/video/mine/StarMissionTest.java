/*
 * Collects the reward of a star mission that the server already counts as done. Posting a video
 * for the user before the mission screen opens lets the first row's button read Get. Clicking it
 * must move the balance from 0 to 5, both in the stub server's user record and in the screen's
 * coin label. The fixed screen size keeps that first row on the first screen.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.NewMissionActivity;
import com.branotia.shots.video.module.mine.fragment.MissionFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The "post a video" star mission, done, is collected: 5 stars on the server and on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StarMissionTest {

    @Test
    public void collectAFinishedStarMission() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500007");
            // The video is posted before the screen is built, so the screen's first load already
            // sees it.
            server.state().postVideo(me, "Hello world");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NewMissionActivity.class).putExtra("index", 0);
            NewMissionActivity missions = Robolectric.buildActivity(NewMissionActivity.class, open).setup().get();
            TestApp.realTime(1500);
            assertEquals("0", ((TextView) missions.findViewById(R.id.tvCoins)).getText().toString());

            RecyclerView list = TestViews.fragment(missions, MissionFragment.class).getRecyclerView();
            android.graphics.Rect seen = new android.graphics.Rect();   // the mission's row is on the first screen
            // findViewByPosition returns only laid-out rows, and getGlobalVisibleRect must return
            // true, so the Get button has to be on screen without scrolling.
            assertTrue(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvButton).getGlobalVisibleRect(seen));
            TextView get = TestViews.row(list, 0).findViewById(R.id.tvButton);
            assertEquals("Get", get.getText().toString());
            get.performClick();
            TestApp.realTime(1500);

            // starCoins on the server user must rise by 5, and the tvCoins label must show the
            // same number afterwards.
            assertEquals(5, me.starCoins);
            assertEquals("5", ((TextView) missions.findViewById(R.id.tvCoins)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
