/*
 * Checks that the sound label on a single-video player leads to the shoot-same-music page listing
 * the videos that use that sound. The server state is edited before the player opens so that video
 * 5 is marked as shot to video 3's sound. The page must then hold 2 videos, show its first row and
 * its join control on screen, and state the same count in its join text.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.samevideo.activity.TopicMusicActivity;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.network.model.UserPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a video's sound opens "shoot same music" with the videos that use that sound. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShootSameMusicTest {

    @Test
    public void soundOfAVideoListsTheVideosUsingIt() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // video 5 was shot to the sound of video 3
            server.state().videos.get("5").soundOf = "3";
            // Opens the player for video 3 alone; startedNext then returns the activity this call
            // launched.
            Util.INSTANCE.startVideoPlayerPageToSingle("3", UserPageType.Empty, null);
            SmallVideoPlayerActivity player = TestApp.startedNext(SmallVideoPlayerActivity.class);
            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            // Only the first page is needed, because its music label is the control under test.
            View page = list.getLayoutManager().findViewByPosition(0);

            page.findViewById(R.id.tv_tik_music).performClick();
            TopicMusicActivity music = TestApp.startedNext(TopicMusicActivity.class);
            RecyclerView videos = music.findViewById(R.id.recycler_topic_music_list);
            // The same 2 is used at the end to format the expected join-count text from the string
            // resource.
            assertEquals(2, videos.getAdapter().getItemCount());
            android.graphics.Rect seen = new android.graphics.Rect();
            // Both views must have a visible rectangle within the w360dp-h640dp screen; being
            // present in the layout is not enough.
            assertTrue("first video on screen", videos.getLayoutManager().findViewByPosition(0).getGlobalVisibleRect(seen));
            assertTrue("shoot same on screen", music.findViewById(R.id.iv_topic_join).getGlobalVisibleRect(seen));
            assertEquals(music.getString(R.string.topic_music_join_count, 2),
                    ((android.widget.TextView) music.findViewById(R.id.tv_topic_join_count)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
