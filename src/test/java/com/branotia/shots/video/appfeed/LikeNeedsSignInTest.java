/*
 * Opens the single-video player for a seeded video while no one is signed in, and taps its like
 * button. The test then searches the started activities for the sign-in page and checks that the
 * server recorded no like on the video.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.network.model.UserPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Liking a video while signed out opens the sign-in page and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class LikeNeedsSignInTest {

    @Test
    public void likeWhileSignedOutOpensSignIn() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.Video video = server.state().videos.get("4");
            // Util starts the player page for this one video, and TestApp.startedNext returns the
            // started player.
            Util.INSTANCE.startVideoPlayerPageToSingle(video.id, UserPageType.Empty, null);
            SmallVideoPlayerActivity player = TestApp.startedNext(SmallVideoPlayerActivity.class);
            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            View page = list.getLayoutManager().findViewByPosition(0);

            page.findViewById(R.id.likes_btn).performClick();
            ServerSetting.settle();
            ServerSetting.settle();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other activities may have been started before the sign-in page, so started intents
            // are taken one by one until it appears or none are left. A null then fails the check
            // below.
            while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertTrue("sign-in page opened", next != null);
            // The video object was taken from the server's state and is read after the tap, so an
            // empty likes collection means no like reached the server.
            assertEquals(0, video.likes.size());
        } finally {
            server.stop();
        }
    }
}
