/*
 * Posts a first video so that a live mission counts as done, opens the mission screen on its
 * second tab, and receives that mission's reward. The row's button and tip text are checked before
 * and after the click, and the coin balance is read from server state.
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
import com.branotia.shots.video.module.mine.fragment.MissionLiveFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The Live Priority tab: a finished live mission's reward is received (20 coins). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveMissionTest {

    @Test
    public void receiveAFinishedLiveMission() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500009");
            // Posting a video is what marks the FIRST_VIDEO mission done, so its button reads
            // Receive.
            server.state().postVideo(me, "First post");
            // TabMeFragment opens the mission screen on the Live Priority tab for stars
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NewMissionActivity.class).putExtra("index", 1);
            NewMissionActivity missions = Robolectric.buildActivity(NewMissionActivity.class, open).setup().get();
            TestApp.realTime(1500);

            RecyclerView list = TestViews.fragment(missions, MissionLiveFragment.class).getRecyclerView();
            android.graphics.Rect seen = new android.graphics.Rect();   // the mission's row is on the first screen
            // The mission is in row 1, not row 0. getGlobalVisibleRect is false when that row is
            // entirely off screen at 360x640.
            assertTrue(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvButton).getGlobalVisibleRect(seen));
            TextView receive = TestViews.row(list, 1).findViewById(R.id.tvButton); // FIRST_VIDEO, done
            assertEquals("Receive", receive.getText().toString());
            receive.performClick();
            TestApp.realTime(1500);

            assertEquals(70, me.coins); // the welcome pack's 50 and the 20
            TextView tip = TestViews.row(list, 1).findViewById(R.id.tvFinishTip);
            // Row 1 is read again after the click, and its tip switching to completed shows the
            // list rebound the row after the claim.
            assertEquals("completed", tip.getText().toString());
        } finally {
            server.stop();
        }
    }
}
