package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

            Intent started = TestApp.started(WebPageActivity.class);
            assertNotNull("WebPageActivity started", started);
            WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
            WebView web = page.getWebView();
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            assertNotNull(shadowOf(web).getJavascriptInterface("quarenia"));
            assertTrue(TestViews.texts(page.getWindow().getDecorView()).contains("Rules"));
        } finally {
            server.stop();
        }
    }
}
