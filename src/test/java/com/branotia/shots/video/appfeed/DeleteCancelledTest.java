/*
 * Checks that cancelling a delete keeps the video. The test posts a video for the signed-in user
 * in the stub server and opens it on its own in SmallVideoPlayerActivity. It taps the share icon,
 * then delete in the sheet tagged share, then the negative button of the confirm dialog. The video
 * must still be in the server's map and the player's list must still hold one item.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.network.model.UserPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting one's own video asks first; "Cancel" keeps it on the server and on screen. */
@RunWith(RobolectricTestRunner.class)
public class DeleteCancelledTest {

    @Test
    public void cancelKeepsTheVideo() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9876500034");
            State st = server.state();
            State.Video video;
            synchronized (st) {
                video = st.postVideo(st.user(me), "Keep this one");
            }
            // The video is opened alone, so the list holds just this one video and the final count
            // of 1 means nothing was removed.
            Util.INSTANCE.startVideoPlayerPageToSingle(video.id, UserPageType.Empty, null);
            SmallVideoPlayerActivity player = TestApp.startedNext(SmallVideoPlayerActivity.class);
            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            // Row 0's share icon opens the sheet; the settle after it lets the sheet be added
            // before it is looked up by tag.
            list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share_iv).performClick();
            ServerSetting.settle();
            Fragment share = player.getSupportFragmentManager().findFragmentByTag("share");
            share.requireView().findViewById(R.id.layout_delete).performClick();
            ServerSetting.settle();

            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("asked to confirm", confirm);
            // BUTTON_NEGATIVE is the Cancel choice; the settle after it would let any delete
            // request reach the server before the checks.
            confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ServerSetting.settle();

            synchronized (st) {
                assertTrue(st.videos.containsKey(video.id));
            }
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
