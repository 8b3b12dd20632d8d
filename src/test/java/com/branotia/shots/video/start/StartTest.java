/*
 * Follows one cold start end to end against a test AppServer, which the @Before method starts and
 * the @After method stops around each test. The launch intent resolved from the package manager
 * must point at SplashActivity. The splash then shows consent, requests permissions once consent
 * is accepted and starts MainActivity once they are granted. The MainActivity built from that
 * intent must show a feed whose adapter count equals HomeRecommendModel's list, and every video
 * entry in it must be known to the server.
 */
package com.branotia.shots.video.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.VideoShotsApp;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.model.HomeRecommendModel;
import com.branotia.shots.video.module.smallvideo.model.DataMultiType;
import com.branotia.shots.video.module.splash.SplashActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserVideoInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the launcher in VideoShotsApp, the consent dialog of a first start, the permission
 * request, then the main screen with the recommended feed from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * JUnit makes a new instance for each test, so this field holds that test's own server from
     * startServer to stopServer.
     */
    private AppServer server;

    @Before
    public void startServer() {
        server = ServerSetting.startAndPoint();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensMainWithTheRecommendedFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class the manifest declares, so this checks that
        // VideoShotsApp is the declared one.
        assertTrue(app instanceof VideoShotsApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ServerSetting.settle();
        // first start: the consent dialog, and nothing opens before it is accepted
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        // peek leaves the queue as it is, unlike getNextStartedActivity used later, and null means
        // nothing was started before consent.
        assertNull(shadowOf(app).peekNextStartedActivity());
        // its AGREE reads: the word stands out from the button's face
        Button agree = consent.findViewById(R.id.yes);
        // The button's face is its background tint resolved for its current drawable state, with 0
        // as the fallback when the tint list has no matching state.
        int face = agree.getBackgroundTintList().getColorForState(agree.getDrawableState(), 0);
        // Luminance runs from 0 for black to 1 for white. White text (1.0) on a face of 0.3
        // differs by 0.7 and passes, while text and face both near 0.5 fail the 0.4 gap.
        assertTrue(Math.abs(Color.luminance(agree.getCurrentTextColor()) - Color.luminance(face)) > 0.4f);
        consent.findViewById(R.id.yes).performClick();
        ServerSetting.settle();

        // then the storage/phone permissions are asked for; granting them opens the main screen
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // The permission request appears as a started activity with this action. It is taken off
        // the queue here, and the next line requires it to have been the only one.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The grant is reported to the splash directly, one PERMISSION_GRANTED per requested
        // permission, after being granted on the application shadow so that later checks agree.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ServerSetting.settle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ServerSetting.settle();
        RecyclerView list = main.findViewById(R.id.small_video_vertical_list);
        assertNotNull(list);
        // Read from the shared INSTANCE; its size must equal the adapter's count, so an adapter
        // that drops or adds items fails.
        List<DataMultiType> feed = HomeRecommendModel.INSTANCE.getDetailsVideoAdList();
        assertFalse(feed.isEmpty());
        assertEquals(feed.size(), list.getAdapter().getItemCount());
        for (DataMultiType item : feed) {
            // Only entries of type 0 are cast to UserVideoInfo and checked against the server's
            // videos; entries of any other type are skipped, so their data needs no particular
            // class.
            if (item.getType() == 0) {
                assertTrue(server.state().videos.containsKey(((UserVideoInfo) item.getData()).getId()));
            }
        }
    }
}
