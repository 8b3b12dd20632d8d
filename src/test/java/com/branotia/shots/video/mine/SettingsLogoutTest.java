/*
 * Walks the settings screen through three actions in order on one Activity: toggling play on
 * mobile data, clearing the cache, and signing out. Each action is checked by its lasting effect:
 * a saved preference plus a static player flag, a toast, and a signed-out user model with the
 * screen finishing. Sign-out comes last because it ends the session and finishes the Activity the
 * earlier steps use.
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

import androidx.appcompat.widget.SwitchCompat;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.quarenia.common.ijkPlayer.player.BaseIjkVideoView;
import com.quarenia.common.utils.SpUtils;
import com.quarenia.common.widget.ArrowSwitchItemView;

/** The settings hub: play on mobile data, clear cache, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @Test
    public void switchClearCacheAndSignOut() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100014");
            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            // Checks that the logout row shows for the signed-in user before anything is clicked.
            assertEquals(View.VISIBLE, settings.findViewById(R.id.tvLogout).getVisibility());

            ArrowSwitchItemView wifi = settings.findViewById(R.id.setting_arrow_item_wifi);
            assertEquals(settings.getString(R.string.mine_setting_wifi), wifi.getTitle()); // the row's title, from its layout
            assertNotEquals(android.graphics.Color.WHITE, wifi.getTitleView().getCurrentTextColor()); // readable on the white screen
            // The click goes to the SwitchCompat found by type inside the row, not to the row
            // itself. It must persist SWITCH_NO_WIFI as true and also set the player's static
            // mobile-network flag.
            find(wifi, SwitchCompat.class).performClick();
            assertEquals(Boolean.TRUE, SpUtils.get("SWITCH_NO_WIFI", false));
            assertTrue(BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK);

            settings.findViewById(R.id.setting_arrow_item_clear_cache).performClick();
            // settle waits for cache clearing to finish, so its toast is the latest one when read.
            ServerSetting.settle();
            assertEquals(settings.getString(R.string.clear_success), lastToast());

            settings.findViewById(R.id.tvLogout).performClick();
            // The sign-out call goes to the stub server. After settling, the user model must
            // report signed out, a toast must show, and the settings screen must be finishing.
            ServerSetting.settle();
            assertFalse(UserModel.getInstance().isLogin());
            assertEquals(settings.getString(R.string.logout_success_tip), lastToast());
            assertTrue(settings.isFinishing());
        } finally {
            server.stop();
        }
    }
}
