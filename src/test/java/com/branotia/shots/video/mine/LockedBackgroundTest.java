package com.branotia.shots.video.mine;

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
            State.User me = MineSignIn.signIn(server, "9876500019");
            SelectPersonalBgActivity pick = Robolectric.buildActivity(SelectPersonalBgActivity.class).setup().get();
            MineViews.settle();
            RecyclerView list = pick.findViewById(R.id.mRecyclerView);
            MineViews.row(list, 2).performClick(); // "Galaxy", level 3
            MineViews.settle();

            CommonDialogFragment dialog = MineViews.fragment(pick, CommonDialogFragment.class);
            assertEquals("Grade not up to standard", ((TextView) dialog.requireView().findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("", me.backgroundPic);
            dialog.requireView().findViewById(R.id.tvConfirm).performClick();
            MineViews.settle();
            MineViews.next(pick, MissionActivity.class);
            assertTrue(pick.isFinishing());
        } finally {
            server.stop();
        }
    }
}
