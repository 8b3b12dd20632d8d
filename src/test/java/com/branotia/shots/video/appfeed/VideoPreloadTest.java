package com.branotia.shots.video.appfeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.branotia.videocache.cache.PreloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** At the app's start the video the feed starts with next is read ahead into the cache and played from there. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreloadTest {

    @Test
    public void nextVideoIsCachedAndPlayedFromTheCache() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // the first start fetches the configuration, which names the CDN (this server);
            // before it the app's built-in CDN hosts are used, which can't be reached here
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            ServerSetting.settle();
            first.pause().stop().destroy();
            // the next start reads ahead the video the feed starts with next
            Robolectric.buildActivity(MainActivity.class).setup();
            PreloadManager preload = PreloadManager.getInstance(RuntimeEnvironment.getApplication());
            String cached = null;
            for (int i = 0; i < 20 && cached == null; i++) {
                ServerSetting.settle();
                for (State.Video v : server.state().videos.values()) {
                    String play = preload.getPlayUrl(v.url).first;
                    if (play.startsWith("file:")) cached = v.url;
                }
            }
            assertNotNull("a video was read ahead into the cache", cached);
            File file = new File(Uri.parse(preload.getPlayUrl(cached).first).getPath());
            byte[] served;
            try (InputStream in = new URL(cached).openStream()) {
                served = in.readAllBytes();
            }
            assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop();
        }
    }
}
