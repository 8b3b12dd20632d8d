/*
 * Checks that a notification's web link opens in WebPageActivity. MainActivity is started with a
 * push-style intent whose linkType is 2 and whose linkContent is JSON holding a stub-server URL
 * and a title. The test then builds WebPageActivity from the intent MainActivity recorded. It
 * checks that the WebView loaded that URL, that the bridge is registered and that the title is
 * shown. Next it installs a package named com.whatsapp and calls the bridge's shareGame from a
 * separate thread. It expects a started intent aimed at that package once the main looper runs.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.jsbridge.WebPageActivity;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A notification's web link (linkType 2) reaches MainActivity, which opens the page in
 * WebPageActivity with its title and the "quarenia" JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageFromPushTest {

    @Test
    public void pushLinkOpensWebPage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String url = server.baseUrl() + "media/rules.html";
            Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("linkType", "2")
                    .putExtra("linkContent", "{\"link\":\"" + url + "\",\"title\":\"Rules\"}");
            Robolectric.buildActivity(MainActivity.class, push).setup();
            ServerSetting.settle();

            // Under Robolectric, starting an activity only records the intent, so WebPageActivity
            // is built by hand from that recorded intent.
            Intent started = TestApp.started(WebPageActivity.class);
            assertNotNull("WebPageActivity started", started);
            WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
            WebView web = page.getWebView();
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertNotNull(shadowOf(web).getJavascriptInterface("quarenia"));
            assertTrue(TestViews.texts(page.getWindow().getDecorView()).contains("Rules"));

            // the page shares a game: the bridge method runs on the JavaScript thread, not the main one
            PackageInfo whatsapp = new PackageInfo();
            whatsapp.packageName = "com.whatsapp";
            whatsapp.applicationInfo = new ApplicationInfo();
            whatsapp.applicationInfo.packageName = "com.whatsapp";
            // A package named com.whatsapp is installed here so the share intent checked at the
            // end can be aimed at it.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
            Object bridge = shadowOf(web).getJavascriptInterface("quarenia");
            // The bridge is called through reflection because its type is not referenced here;
            // setAccessible lets the call through even if the class is not public.
            java.lang.reflect.Method shareGame = bridge.getClass().getMethod("shareGame", String.class);
            shareGame.setAccessible(true);
            // A one-slot array carries any failure out of the lambda, which cannot assign a local
            // variable.
            Throwable[] thrown = new Throwable[1];
            Thread js = new Thread(() -> {
                try {
                    shareGame.invoke(bridge, "7");
                } catch (Throwable t) {
                    // InvocationTargetException is unwrapped so the assertion message shows the
                    // bridge's own exception.
                    thrown[0] = t instanceof java.lang.reflect.InvocationTargetException ? t.getCause() : t;
                }
            });
            js.start();
            // join waits for the call to return, so thrown is final when it is checked.
            js.join();
            assertNull(String.valueOf(thrown[0]), thrown[0]);
            // Work the bridge posted to the main thread runs only when the looper idles, so the
            // started activity is read after this.
            shadowOf(Looper.getMainLooper()).idle();
            Intent shared = shadowOf(page).getNextStartedActivity();
            assertNotNull("game shared", shared);
            assertEquals("com.whatsapp", shared.getPackage());
        } finally {
            server.stop();
        }
    }
}
