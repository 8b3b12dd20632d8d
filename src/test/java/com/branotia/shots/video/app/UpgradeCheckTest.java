package com.branotia.shots.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.upgrade.CheckVersionDialog;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 12: a newer version on the server makes MainActivity show the upgrade dialog a second after start. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Test
    public void newerVersionShowsUpgradeDialog() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().latestVersionCode = 99;
            Robolectric.buildActivity(MainActivity.class).setup();
            ServerSetting.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            ServerSetting.settle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("upgrade dialog", dialog instanceof CheckVersionDialog);
            assertTrue(dialog.isShowing());
            assertEquals("Bug fixes", ((TextView) dialog.findViewById(R.id.upgrade_text)).getText().toString());
            assertEquals(Boolean.TRUE, SpUtils.get("update_available", false));
        } finally {
            server.stop();
        }
    }
}
