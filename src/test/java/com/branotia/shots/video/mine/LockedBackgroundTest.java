/*
 * Opens the background picker for a newly signed-in user and taps a background above their level.
 * It checks the refusal dialog, checks that no background was saved on the server, and checks that
 * confirming leads to the missions screen and closes the picker.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MissionActivity;
import com.branotia.shots.video.module.mine.activity.SelectPersonalBgActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A background above the user's level is not set: the user is sent to the missions to level up. */
@RunWith(RobolectricTestRunner.class)
public class LockedBackgroundTest {

    @Test
    public void lockedBackgroundLeadsToMissions() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500019");
            SelectPersonalBgActivity pick = Robolectric.buildActivity(SelectPersonalBgActivity.class).setup().get();
            TestApp.realTime(1500);
            RecyclerView list = pick.findViewById(R.id.mRecyclerView);
            // The signed-in user keeps the level they were created with, which is below the level
            // 3 this row needs.
            TestViews.row(list, 2).performClick(); // "Galaxy", level 3
            TestApp.realTime(1500);

            CommonDialogFragment dialog = TestViews.fragment(pick, CommonDialogFragment.class);
            assertEquals("Grade not up to standard", ((TextView) dialog.requireView().findViewById(R.id.tvTitle)).getText().toString());
            // An empty backgroundPic in server state means no background was set.
            assertEquals("", me.backgroundPic);
            dialog.requireView().findViewById(R.id.tvConfirm).performClick();
            TestApp.realTime(1500);
            // Only the start of MissionActivity is taken here, and its intent is not inspected
            // further.
            TestApp.next(MissionActivity.class);
            assertTrue(pick.isFinishing());
        } finally {
            server.stop();
        }
    }
}
