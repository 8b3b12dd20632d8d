/*
 * Checks that Download in a video's share sheet saves the file. The test opens stub video 5 on its
 * own in the player, taps Download in its share sheet and waits until two new toasts have shown.
 * The file saved in the download folder, named by video id plus .mp4, must match byte for byte
 * what the video's URL serves. Exactly two toasts must be added: one with the share_download_done
 * text, and one whose view holds the download_success text.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.network.model.UserPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * "Download" in a video's share sheet saves the video, fetched from the media host, to the
 * app's download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoTest {

    @Test
    public void videoIsSavedToDownloads() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500033");
            State.Video video = server.state().videos.get("5");
            Util.INSTANCE.startVideoPlayerPageToSingle(video.id, UserPageType.Empty, null);
            SmallVideoPlayerActivity player = TestApp.startedNext(SmallVideoPlayerActivity.class);
            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share_iv).performClick();
            ServerSetting.settle();
            Fragment share = player.getSupportFragmentManager().findFragmentByTag("share");
            // Toasts already shown are counted so the later checks look only at those the download
            // adds.
            int before = toasts().size();
            share.requireView().findViewById(R.id.layout_download).performClick();

            File saved = new File(StaticFinalValues.getDownloadVideoPath(), video.id + ".mp4");
            String done = player.getString(R.string.download_success);
            String saidSaved = player.getString(R.string.share_download_done);
            // The loop settles at most 40 times and stops once two new toasts have shown; the cap
            // keeps a stuck download from looping forever, and the asserts below then report it.
            for (int i = 0; i < 40 && toasts().size() < before + 2; i++) ServerSetting.settle();
            assertTrue(saved.getPath(), saved.isFile());
            byte[] served;
            // The expected bytes come straight from the video's URL, so the check holds whatever
            // the stub serves.
            try (InputStream in = new URL(video.url).openStream()) {
                served = in.readAllBytes();
            }
            assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
            // One more settle after the toasts means a late third toast, such as one from a
            // failure, would be counted.
            ServerSetting.settle();
            // the sheet's word and the helper's, nothing else (a failure would add its own)
            assertEquals(before + 2, toasts().size());
            assertTrue(ShadowToast.showedToast(saidSaved));
            boolean shownDone = false;
            for (android.widget.Toast t : toasts().subList(before, before + 2)) {
                // Toasts without a view are skipped; for the others, the text is searched among
                // the texts in the toast's view.
                shownDone |= t.getView() != null && TestViews.texts(t.getView()).contains(done);
            }
            assertTrue(shownDone);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns every toast the application has shown so far, as recorded by Robolectric's shadow of
     * the application.
     */
    private static java.util.List<android.widget.Toast> toasts() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
    }
}
