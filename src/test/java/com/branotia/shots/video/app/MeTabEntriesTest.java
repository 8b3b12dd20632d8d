package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity;
import com.branotia.shots.video.module.skill.SkillActivity;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: the Me tab's own entries: the store, the families (the ranking, for a user in no family)
 * and, for a host the server lets take video calls, the skill settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabEntriesTest {

    @Test
    public void meTabOpensStoreFamiliesAndSkill() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500007");
            server.state().social.skillHosts.add(uid);
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0);
            tabs.getChildAt(4).performClick();
            ServerSetting.settle();

            TestApp.clearStarted();
            main.findViewById(R.id.ivStore).performClick();
            assertNotNull("store", TestApp.started(StoreBoardActivity.class));
            main.findViewById(R.id.ivFamily).performClick();
            assertNotNull("family ranking", TestApp.started(FamilyRankingActivity.class));
            View skill = main.findViewById(R.id.ivSkill);
            assertEquals(View.VISIBLE, skill.getVisibility());
            skill.performClick();
            assertNotNull("skill settings", TestApp.started(SkillActivity.class));
        } finally {
            server.stop();
        }
    }
}
