/*
 * Opens the missions screen with no extra, so it lands on the Mission tab, at a 360x640 screen
 * size. It checks that the refresh layout's empty-content error text is absent and that the first
 * mission reads "To Do". After a video is posted on the server alone, a touch sequence pulling
 * down over the pager must make the first mission read "Get", which can only come from a new
 * fetch.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MissionActivity;
import com.branotia.shots.video.module.mine.fragment.MissionFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Daily Mission: a finger pulling down over the missions reloads the current tab from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyMissionRefreshTest {

    @Test
    public void pullDownOverThePagerReloadsTheMissions() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500051");
            // My level's missions button opens it with no extra: the Mission tab
            Intent open = new Intent(RuntimeEnvironment.getApplication(), MissionActivity.class);
            MissionActivity missions = Robolectric.buildActivity(MissionActivity.class, open).setup().get();
            TestApp.realTime(1500);
            // The refresh layout shows this text when it has no content view, so its absence means
            // the mission list is in place.
            assertNull(TestViews.withText(missions.getWindow().getDecorView(),
                    "The content view in SmartRefreshLayout is empty. Do you forget to add it in xml layout file?"));
            RecyclerView list = TestViews.fragment(missions, MissionFragment.class).getRecyclerView();
            assertEquals("To Do", ((TextView) list.getChildAt(0).findViewById(R.id.tvButton)).getText().toString());

            // Only server state changes, so the button text can change only if the list is fetched
            // again.
            server.state().postVideo(me, "First post"); // "Post a video" is done on the server only
            int[] at = new int[2];
            View pager = missions.findViewById(R.id.mViewPager);
            pager.getLocationInWindow(at);
            // The finger starts 20 px below the pager's top, at its horizontal centre.
            float x = at[0] + pager.getWidth() / 2f, y = at[1] + 20; // a finger on the missions, pulling down 800 px
            long down = SystemClock.uptimeMillis();
            missions.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Twenty moves, 16 ms and 40 px apart, reach 800 px down at 320 ms; the UP at 340 ms
            // lifts the finger at that same point.
            for (int i = 1; i <= 20; i++) {
                missions.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
            }
            missions.dispatchTouchEvent(MotionEvent.obtain(down, down + 340, MotionEvent.ACTION_UP, x, y + 800, 0));
            // A 2000 ms wait lets the refresh finish before the first row is read again.
            TestApp.realTime(2000);

            assertEquals("Get", ((TextView) list.getChildAt(0).findViewById(R.id.tvButton)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
