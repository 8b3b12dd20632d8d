/*
 * Follows settings to about us, taps the user agreement entry by its text, and opens the web
 * screen from the intent that tap started. The title text and the web view's last loaded URL are
 * compared with the values the intent carried. No user signs in for this flow.
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import android.webkit.WebView;
import com.branotia.shots.video.module.mine.activity.MineAboutUsActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.activity.MineWebActivity;

/** Settings, about us, user agreement opens the simple web page with its title. */
@RunWith(RobolectricTestRunner.class)
public class MineWebPageTest {

    @Test
    public void agreementOpensInTheWebPage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            settings.findViewById(R.id.setting_arrow_item_about_us).performClick();
            Activity about = open(MineAboutUsActivity.class);
            String title = about.getString(R.string.user_agreement);
            // The entry is found by the text of its string resource, so changing that label
            // changes what gets clicked.
            withText(about, title).performClick();
            Intent started = next();
            // The URL extra must be present, and it is the address the web view is then expected
            // to load.
            String url = started.getStringExtra("WEBVIEW_TITLE_URL");
            assertNotNull(url);
            Activity web = open(MineWebActivity.class, started);
            assertEquals(title, ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            // shadowOf gives the URL the WebView was last asked to load, since Robolectric renders
            // no page.
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
