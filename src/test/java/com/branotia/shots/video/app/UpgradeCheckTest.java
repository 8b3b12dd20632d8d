/*
 * Checks the upgrade flow when the server reports a newer version. The test raises the stub
 * server's latest version code to 99 and starts MainActivity with storage write permission
 * granted. It then expects a CheckVersionDialog to show and the update_available flag to be set.
 * Tapping upgrade must save a file matching the served package byte for byte and must start a view
 * intent typed as an Android package archive. With the version then dropped to 98, a second tap
 * must bring up a CustomUpgradingDialog that closes after the download fails and leaves an HTTP
 * 404 toast.
 */
package com.branotia.shots.video.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.upgrade.CheckVersionDialog;
import com.branotia.shots.video.module.upgrade.CustomUpgradingDialog;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.constants.StaticFinalValues;
import com.quarenia.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipInputStream;

/** A newer version on the server makes MainActivity show the upgrade dialog a second after start. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @Test
    public void newerVersionShowsUpgradeDialog() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().latestVersionCode = 99;
            Application app = RuntimeEnvironment.getApplication();
            // The upgrade path writes the package to storage, so the permission is granted before
            // the activity starts.
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Robolectric.buildActivity(MainActivity.class).setup();
            ServerSetting.settle();
            // The main looper is advanced 1100 ms, just past the one-second delay, with a settle
            // on each side for the version request and the work that follows it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            ServerSetting.settle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("upgrade dialog", dialog instanceof CheckVersionDialog);
            assertTrue(dialog.isShowing());
            assertEquals("Bug fixes", ((TextView) dialog.findViewById(R.id.upgrade_text)).getText().toString());
            assertEquals(Boolean.TRUE, SpUtils.get("update_available", false));

            // "upgrade" downloads the package the version check names and asks to install it
            dialog.findViewById(R.id.upgrade_btn).performClick();
            ServerSetting.settle();
            // The expected file name ends in the version code set above, so a package fetched for
            // any other version would not be found here.
            File apk = new File(StaticFinalValues.getDownloadApkPath(app) + "ll_1.0.99.apk");
            byte[] served = new URL(server.baseUrl() + "media/app_99.apk").openStream().readAllBytes();
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
            // Reading a first zip entry shows the served bytes are an archive, not some other
            // response that would also match byte for byte.
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(served))) {
                assertNotNull("an app package (a zip)", zip.getNextEntry());
            }
            Intent install = null;
            // Every started activity is drained and the last view intent is kept, since other
            // launches can be queued ahead of the installer.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
            }
            assertNotNull(install);
            assertEquals("application/vnd.android.package-archive", install.getType());

            // upgrading again while the server no longer has that package: the download fails,
            // the progress dialog goes and the reason shows
            server.state().latestVersionCode = 98;
            // The first dialog is reused and only the server's version changes, so this tap sends
            // a new download request.
            dialog.findViewById(R.id.upgrade_btn).performClick();
            // The dialog is captured before settling, while the download is pending, so the later
            // isShowing check means it closed, not that it never opened.
            Dialog upgrading = ShadowDialog.getLatestDialog();
            assertTrue(upgrading instanceof CustomUpgradingDialog);
            ServerSetting.settle();
            assertFalse("upgrading dialog still up after a failed download", upgrading.isShowing());
            assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
