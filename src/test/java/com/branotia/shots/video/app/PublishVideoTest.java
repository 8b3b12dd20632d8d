package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.network.model.BaseActionEvent;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.record.beans.WBVideoBeenModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Job 11 (after the publish screen): the picked video handed on with its title is uploaded to
 * cloud storage by the home tab and published; the server holds the new video of the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {

    @Test
    public void pickedVideoIsUploadedAndPublished() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500009");
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();

            File clip = new File(main.getCacheDir(), "clip.mp4");
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[4096]);
            }
            DataSource source = DataSource.toDataSource(clip.getPath());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
            // what the picker and the publish screen hand on
            WBMediaBean bean = Util.INSTANCE.getWBMediaBean(clip.getPath());
            bean.setTitle("My first #dance");
            WBVideoBeenModel.getInstance().setWbMediaBean(bean);
            EventBus.getDefault().post(new BaseActionEvent("upload_video", new ArrayList<>(), null));

            State.Video published = null;
            for (int i = 0; i < 40 && published == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ServerSetting.settle();
                for (State.Video v : server.state().videos.values()) if (v.authorId.equals(uid)) published = v;
            }
            assertNotNull("video published", published);
            assertEquals("My first #dance", published.title);
            assertTrue(published.tags.contains("dance"));
            assertEquals(12, published.durationSec);
            assertTrue(published.url, published.url.endsWith(".mp4"));
        } finally {
            server.stop();
        }
    }
}
