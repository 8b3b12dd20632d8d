/*
 * Exercises a failed publish and its retry against a stub server. The media bean points at a cache
 * file that has not been written yet, so the upload started from the home screen's Me tab fails.
 * The test polls the top activity for the retry sheet, then writes 64 KB to that path and taps
 * Retry. The video must then appear on the server with the given caption. It reuses
 * PublishVideoTest's helpers to set up the bean and to wait for the post.
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.VideoShotsApp;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.mine.activity.MineVideoUploadActivity;
import com.branotia.shots.video.module.share.UploadShareDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The publish failure path: the upload of a recording with no cover fails (the file is gone); the home
 * tab offers the retry sheet, and its Retry publishes the video once the file is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishRetryTest {

    @Test
    public void aFailedUploadOffersRetry() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100024");
            String me = UserModel.getInstance().getUserUid();
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
            // Tab index 4 opens the Me tab, the one publishing is started from.
            intent.putExtra("tabIndex", 4);
            Activity main = open(MainActivity.class, intent);
            // Discards the intents started while the home screen came up, so later ones are not
            // confused with them.
            while (next() != null) { }

            // the recorder's media bean names a file that isn't there (yet)
            File video = new File(main.getCacheDir(), "record_2.mp4");
            // recorded() describes a 64 KB, 12-second clip, but no file is written yet, which is
            // what makes the first upload fail.
            PublishVideoTest.recorded(video);

            MineVideoUploadActivity.start(main);
            Activity publish = open(MineVideoUploadActivity.class);
            ((EditText) publish.findViewById(R.id.input_upload_title)).setText("Second try");
            publish.findViewById(R.id.tv_submit).performClick();
            UploadShareDialogFragment sheet = null;
            // Polls for up to 20 rounds. Each round settles server calls and advances the main
            // looper by 600 ms, about 12 s of app time in all.
            for (int i = 0; i < 20 && sheet == null; i++) {
                ServerSetting.settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                FragmentActivity top = VideoShotsApp.getInstance().getTopActivity();
                // The sheet is looked up by the tag "tag" on whichever activity is on top at that
                // moment.
                if (top != null) sheet = (UploadShareDialogFragment) top.getSupportFragmentManager().findFragmentByTag("tag");
            }
            assertNotNull("the retry sheet", sheet);
            TextView retry = sheet.requireView().findViewById(R.id.tvRetry);
            // The Retry button must be visible on the sheet before it is tapped.
            assertEquals(View.VISIBLE, retry.getVisibility());

            // the file is back: Retry uploads and publishes it
            try (FileOutputStream out = new FileOutputStream(video)) {
                // 64 KB matches the size that recorded() put in the bean.
                out.write(new byte[64 * 1024]);
            }
            retry.performClick();
            // awaitPost polls up to 40 rounds of 600 ms and returns null if no video by this user
            // shows up.
            State.Video posted = PublishVideoTest.awaitPost(server, me);
            assertNotNull("the video was published on retry", posted);
            // startsWith rather than equals, so any text the app appends after the caption doesn't
            // fail the check.
            assertTrue(posted.title, posted.title.startsWith("Second try"));
        } finally {
            server.stop();
        }
    }
}
