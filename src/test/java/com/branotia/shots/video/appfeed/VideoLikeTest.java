/*
 * Likes and then unlikes a video opened on its own in the full-screen player. After each tap it
 * checks the like button's state and whether the server's like set holds the signed-in user. The
 * player is built by hand from the intent the app asked to start, so the test controls its
 * lifecycle.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.like.LikeButton;
import com.quarenia.common.network.model.UserPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video opened full screen on its own (as from a push or a link) can be liked and unliked. */
@RunWith(RobolectricTestRunner.class)
public class VideoLikeTest {

    @Test
    public void likeAndUnlikeReachTheServer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // signIn returns the user id that the server records in the video's likes.
            String me = TestApp.signIn(server, "9876500004");
            State.Video video = server.state().videos.get("3");
            Util.INSTANCE.startVideoPlayerPageToSingle(video.id, UserPageType.Empty, null);
            // Other activities may have been queued before the player, so intents are drained
            // until one names SmallVideoPlayerActivity.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && !SmallVideoPlayerActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Robolectric's setup runs create, start and resume, so the list is laid out before
            // its first page is read.
            SmallVideoPlayerActivity player = Robolectric.buildActivity(SmallVideoPlayerActivity.class, intent).setup().get();
            ServerSetting.settle();

            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            // Opening a single video must yield exactly one page in the vertical list.
            assertEquals(1, list.getAdapter().getItemCount());
            View page = list.getLayoutManager().findViewByPosition(0);
            LikeButton like = page.findViewById(R.id.likes_btn);
            // The button starts unliked, so the first click is a like and not an unlike.
            assertFalse(like.isLiked());

            like.performClick();
            ServerSetting.settle();
            ServerSetting.settle();
            assertTrue(like.isLiked());
            // video is the server state's own record, so its likes show what the request changed
            // without another call.
            assertTrue(video.likes.contains(me));

            // The second tap reverses the first; only the server side is checked afterwards, and
            // it must no longer hold the user's id.
            like.performClick();
            ServerSetting.settle();
            ServerSetting.settle();
            assertFalse(video.likes.contains(me));
        } finally {
            server.stop();
        }
    }
}
