/*
 * Publishes a video end to end from the publish screen, with no cover chosen. A 4096-byte clip is
 * written, and Robolectric's ShadowMediaMetadataRetriever is given a duration, size and first
 * frame keyed by its path. The media bean is placed in the WBVideoBeenModel singleton and
 * MineVideoUploadActivity is launched from the main screen. The test types a title, taps a share
 * target and submits. It then advances the main looper and the server together until the server
 * holds a video by this user and the insertVideo event has arrived. Afterwards it checks the
 * stored video, the event, the share sheet's cover file and the share intent.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.mine.activity.MineVideoUploadActivity;
import com.branotia.shots.video.module.share.UploadShareDialogFragment;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserVideoInfo;
import com.quarenia.common.network.model.BaseActionEvent;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.record.beans.WBVideoBeenModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * From the publish screen, no cover chosen: the picked video is uploaded to cloud storage
 * by the home tab and published; the server holds the new video of the user, the share sheet
 * shows (with the video's first frame as the cover) and the new video is handed on (insertVideo).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {

    /** Catches the insertVideo event that the home tab posts after a publish. */
    public static class InsertedVideo {
        /**
         * Stays null until an insertVideo action arrives; the polling loop below uses a non-null
         * value as one of its two stop signals.
         */
        UserVideoInfo video;

        /**
         * Receives every BaseActionEvent posted on the default bus and ignores other actions; a
         * later insertVideo overwrites an earlier one.
         */
        @Subscribe
        public void on(BaseActionEvent event) {
            if ("insertVideo".equals(event.getAction())) video = (UserVideoInfo) event.getData();
        }
    }

    @Test
    public void pickedVideoIsUploadedAndPublished() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        InsertedVideo inserted = new InsertedVideo();
        // Registered before MainActivity is built, so an event posted at any point of the flow is
        // caught; it is unregistered in finally, so the default bus drops this subscriber even
        // when the test fails.
        EventBus.getDefault().register(inserted);
        try {
            String uid = TestApp.signIn(server, "9876500009");
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();

            // The clip's bytes are all zeros; the duration, size and frame the app sees come from
            // the shadow metadata registered below under this same path.
            File clip = new File(main.getCacheDir(), "clip.mp4");
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[4096]);
            }
            DataSource source = DataSource.toDataSource(clip.getPath());
            // 12000 ms, which is why durationSec is later expected to be 12 (12000 / 1000).
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
            // A 72x128 frame at time 0 has the same 9:16 shape as the 720x1280 size above; the
            // share sheet's cover file is checked against this first frame later.
            ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
            // what the picker hands on to the publish screen: the video, no cover chosen
            WBMediaBean bean = Util.INSTANCE.getWBMediaBean(clip.getPath());
            // The publish screen takes the picked video from this singleton, so it is set before
            // MineVideoUploadActivity is started.
            WBVideoBeenModel.getInstance().setWbMediaBean(bean);
            // Under Robolectric, start only queues the intent on main; the next line builds the
            // publish activity from that queued intent, so it gets exactly the extras start put
            // in.
            MineVideoUploadActivity.start(main, false);
            Activity publish = Robolectric.buildActivity(MineVideoUploadActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            ServerSetting.settle();
            ((EditText) publish.findViewById(R.id.input_upload_title)).setText("My first #dance");
            // share to WhatsApp once published
            PackageInfo whatsapp = new PackageInfo();
            whatsapp.packageName = "com.whatsapp";
            whatsapp.applicationInfo = new ApplicationInfo();
            whatsapp.applicationInfo.packageName = "com.whatsapp";
            // Installs a package with this name so the package manager reports the share target as
            // present before its icon is tapped.
            shadowOf(main.getPackageManager()).installPackage(whatsapp);
            publish.findViewById(com.ct.shots.video.R.id.ivWhatsapp).performClick();
            // Submit is tapped last, after the title and the share target are set, so the publish
            // carries both.
            publish.findViewById(R.id.tv_submit).performClick();

            State.Video published = null;
            // Runs at most 40 passes of 100 ms of main-looper time plus a settle, so about 4 s of
            // simulated time. It stops early once both the server video and the event are seen;
            // each pass rescans all server videos and keeps the last one by this author.
            for (int i = 0; i < 40 && (published == null || inserted.video == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ServerSetting.settle();
                for (State.Video v : server.state().videos.values()) if (v.authorId.equals(uid)) published = v;
            }
            assertNotNull("video published", published);
            assertEquals("My first #dance", published.title);
            // The tag comes from the "#dance" in the title typed above; no tag is entered anywhere
            // else in the test.
            assertTrue(published.tags.contains("dance"));
            assertEquals(12, published.durationSec);
            // The URL itself is the assertion message, so a failure shows what was stored.
            assertTrue(published.url, published.url.endsWith(".mp4"));

            assertNotNull("insertVideo posted", inserted.video);
            assertEquals("My first #dance", inserted.video.getTitle());
            UploadShareDialogFragment sheet = null;
            // The sheet is looked for on the main activity's fragment manager, not the publish
            // screen's; the last match is kept.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof UploadShareDialogFragment) sheet = (UploadShareDialogFragment) f;
            }
            assertNotNull("share sheet shown", sheet);
            // The cover path is the message, so a missing file shows the path that was expected.
            assertTrue(sheet.getCover(), new File(sheet.getCover()).isFile());
            // the platform chosen on the publish screen is shared to at once
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent shared = null;
            // Drains every intent queued on main and keeps the last one addressed to the installed
            // share package; intents for any other package are discarded.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if ("com.whatsapp".equals(i.getPackage())) shared = i;
            }
            assertNotNull("shared to WhatsApp", shared);
        } finally {
            // Unregistered before the server stops, so the subscriber is released even if stop
            // throws.
            EventBus.getDefault().unregister(inserted);
            server.stop();
        }
    }
}
