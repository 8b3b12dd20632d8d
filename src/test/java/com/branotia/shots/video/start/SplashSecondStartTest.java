/*
 * Runs SplashActivity twice in one test with the same launch intent. The first run accepts the
 * consent dialog, grants every requested permission and drains the started-activity queue. The
 * server's trtcAllowed is then set to 1 while the client's ConfigurationModel still reports 0. The
 * second run must show no new dialog, request no permissions, take 1 from the server and start
 * MainActivity. Because the server value changes only between the runs, the 1 can only arrive
 * through the second start.
 */
package com.branotia.shots.video.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.splash.SplashActivity;
import com.branotia.stub.server.AppServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A later start: consent was given and the permissions granted on the first one, so the splash
 * asks nothing, takes the TRTC switch from the server and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashSecondStartTest {

    @Test
    public void secondStartTakesTheTrtcSwitchAndOpensMain() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // first start: accept, grant
            SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            ServerSetting.settle();
            Dialog consent = ShadowDialog.getLatestDialog();
            consent.findViewById(R.id.yes).performClick();
            ServerSetting.settle();
            // Null here if the first start asked for nothing; the next line would then throw
            // before the test reaches the second start.
            ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
            // Granted on the application shadow as well as reported through
            // onRequestPermissionsResult, so later permission checks also see them as granted.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            // One PERMISSION_GRANTED entry per requested permission; for three permissions, all
            // three entries are set.
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            ServerSetting.settle();
            // Empties the started-activity queue so that the first intent read after the second
            // run belongs to that run.
            while (shadowOf(app).getNextStartedActivity() != null) { }

            server.state().trtcAllowed = 1;
            // The precondition that the first start left 0 on the client, so a 1 afterwards shows
            // the server change was taken up.
            assertEquals(0, ConfigurationModel.getInstance().getTrtcAllowed());
            SplashActivity second = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            ServerSetting.settle();

            // "No dialog" is checked by identity: a new dialog would replace the consent dialog as
            // the latest one.
            assertEquals(consent, ShadowDialog.getLatestDialog()); // no dialog this time
            // Read from the second activity's own shadow, so the first start's request does not
            // count here.
            assertNull(shadowOf(second).getLastRequestedPermission());
            assertEquals(1, ConfigurationModel.getInstance().getTrtcAllowed());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
