/*
 * Turns on a host's video-call skill, returns the main screen to the front and checks that the
 * calling-list float window service starts. A second device then files a call request, and a tap
 * on the window must open the calling list showing that caller. Activities and the service are
 * driven by Robolectric controllers, with ServerSetting.settle after each step so server replies
 * land first.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.service.FloatInviteListWindowService;
import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.InviteListActivity;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.skill.SkillActivity;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * A host who turned video calls on in the skill settings, with the overlay
 * permission granted, comes back to the main screen: the calling-list float window starts; a tap
 * on it opens the calling list with the call another user asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteWindowTest {

    @Test
    public void hostBackOnMainSeesCallingWindow() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String host = TestApp.signIn(server, "9000000111");
            // The account must be a skill host on the stub server before the skill screen loads
            // its setting.
            server.state().social.skillHosts.add(host);
            ActivityController<SkillActivity> skill = Robolectric.buildActivity(SkillActivity.class).setup();
            ServerSetting.settle();
            ((CompoundButton) skill.get().findViewById(R.id.switch_skill_setting)).performClick();
            ServerSetting.settle();
            skill.pause().stop().destroy();
            ShadowSettings.setCanDrawOverlays(true);

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ServerSetting.settle();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.main_tab)).getChildAt(0);
            tabs.getChildAt(4).performClick(); // the Me tab reads the host's skill from the server
            ServerSetting.settle();
            // Services started before the return are discarded, so the next one read belongs to
            // coming back to the front.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
                // drained
            }
            main.pause().stop().restart().resume(); // back to the front
            ServerSetting.settle();

            Intent window = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the calling-list window did not start", window);
            assertEquals(FloatInviteListWindowService.class.getName(), window.getComponent().getClassName());

            String[] caller = TestApp.otherDevice(server, "9000000112");
            // The coins are set directly in State so the caller can afford the 200 asked for
            // below.
            server.state().user(caller[0]).coins = 1000; // the caller topped up before (test setup)
            // The request returns JSON whose "code" must be 200 before the host's list can show
            // the call.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/private/requirement", caller[1],
                    "privateLiveUserId", host, "amount", "200").get("code").getAsInt());

            // The service is built from the very intent that was queued, then created and given a
            // start command with flags 0 and start id 1. Its layout view is read through the
            // Kotlin companion.
            Robolectric.buildService(FloatInviteListWindowService.class, window).create().startCommand(0, 1);
            View floating = FloatInviteListWindowService.Companion.getLayoutView();
            assertEquals(View.VISIBLE, floating.getVisibility());
            floating.performClick();
            Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Activities started earlier are skipped until InviteListActivity turns up; list ends
            // as null if it never does.
            while (list != null && !InviteListActivity.class.getName().equals(list.getComponent().getClassName())) {
                list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the calling list did not open", list);

            InviteListActivity screen = Robolectric.buildActivity(InviteListActivity.class, list).setup().get();
            ServerSetting.settle();
            RecyclerView rows = (RecyclerView) TestViews.find(screen, com.branotia.live.R.id.recycler);
            // Exactly one row is expected: the request just made.
            assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
            // The list is laid out so that its first row exists as a child view; before layout,
            // getChildAt(0) would have nothing to return.
            TestViews.layOut(rows);
            TextView name = rows.getChildAt(0).findViewById(com.branotia.live.R.id.tv_name);
            assertEquals(server.state().user(caller[0]).nickname, name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
