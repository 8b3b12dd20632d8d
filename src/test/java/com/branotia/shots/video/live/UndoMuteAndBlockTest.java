/*
 * The host goes live, mutes user 10002 and blocks user 10003 through LiveSteps.manage, and both
 * are checked in the stub server's state. The host then opens the mute list and the block list
 * from the anchor menu and taps the button on the first row of each. Each time, the server entry
 * must be gone and the count label must read zero of its limit. The same State object st is read
 * throughout, so the assertions see the changes the app's requests made on the server.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.fragment.LiveBlockListDialogFragment;
import com.branotia.live.fragment.LiveMuteChatListDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anchor lifts a mute and a block from the mute and block lists. */
@RunWith(RobolectricTestRunner.class)
public class UndoMuteAndBlockTest {

    @Test
    public void anchorLiftsMuteAndBlock() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000112");
            AnchorLiveActivity live = LiveSteps.goLive("Second chances");
            State st = server.state();
            LiveSteps.manage(live, "10002", "Ravi Eats", 1); // "Chat disable"
            LiveSteps.manage(live, "10003", "Meera Travels", 2); // "Block user"
            assertTrue(st.room(me).muted.contains("10002"));
            assertTrue(st.user(me).blocked.contains("10003"));

            LiveSteps.anchorMenu(live, R.id.tv_mute_list);
            DialogFragment muted = TestViews.find(live, LiveMuteChatListDialogFragment.class);
            tapRowButton(muted, 0);
            assertFalse(st.room(me).muted.contains("10002"));
            // The label shows the count next to the limit: after the one mute is lifted the count
            // is 0 of 50.
            assertEquals("Muted (0/50)", ((TextView) muted.getView().findViewById(R.id.tv_count)).getText().toString());
            muted.dismiss();
            TestApp.run(300);

            LiveSteps.anchorMenu(live, R.id.tv_close_camera); // in a one-host room the camera entry is the block list
            DialogFragment blocked = TestViews.find(live, LiveBlockListDialogFragment.class);
            tapRowButton(blocked, 0);
            assertFalse(st.user(me).blocked.contains("10003"));
            assertEquals("Blocked (0/100)", ((TextView) blocked.getView().findViewById(R.id.tv_count)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Clicks the tv_btn inside the given row. A RecyclerView that has not been laid out has no
     * view holders. So when the row's holder is missing, the list is measured at exactly 1080px
     * wide and at most 1920px tall, then laid out to its measured height before the holder is
     * looked up again.
     */
    private static void tapRowButton(DialogFragment list, int row) throws Exception {
        RecyclerView rows = list.getView().findViewById(R.id.recycler);
        if (rows.findViewHolderForAdapterPosition(row) == null) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        }
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_btn).performClick();
        TestApp.run(1000);
    }
}
