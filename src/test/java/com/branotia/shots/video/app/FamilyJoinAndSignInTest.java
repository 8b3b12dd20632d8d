/*
 * Checks that one button on a family's page first joins the family and then, once joined, checks
 * in. The page is opened with the family id the ranking list passes. Each tap is followed by a
 * settle, and the shared server state is checked for membership, then for a check-in, experience
 * and the missions screen being started.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity;
import com.branotia.shots.video.module.family.activity.FamilyMissionActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user opens a family's page (as the ranking list opens it), joins the family,
 * then checks in, which earns family experience and opens the family missions.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinAndSignInTest {

    @Test
    public void joinThenCheckIn() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500001");
            // Family "1" is one the test server already holds. The same object is read after each
            // tap, because the server updates it.
            SocialApi.Family family = server.state().social.family("1");

            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailsActivity.class)
                    .putExtra("familyId", family.id);
            Activity page = Robolectric.buildActivity(FamilyDetailsActivity.class, open).setup().get();
            ServerSetting.settle();
            assertEquals(family.name, ((TextView) page.findViewById(R.id.tvName)).getText().toString());
            TextView join = page.findViewById(R.id.tvJoin);
            assertEquals("Join", join.getText().toString());

            // The first tap on the Join button adds the user as a member and changes the label to
            // "Joined".
            join.performClick();
            ServerSetting.settle();
            assertTrue(family.members.contains(uid));
            assertEquals("Joined", join.getText().toString());
            // Joining alone must not count as a check-in; that happens only on the next tap.
            assertFalse(family.signIns.containsKey(uid));

            // Clears earlier start records, so the missions check sees only what the check-in tap
            // started.
            TestApp.clearStarted();
            join.performClick();
            ServerSetting.settle();
            assertTrue(family.signIns.containsKey(uid));
            // Experience is kept per user as a Long, and one check-in gives 10.
            assertEquals(Long.valueOf(10), family.exp.get(uid));
            assertNotNull("missions open", TestApp.started(FamilyMissionActivity.class));
        } finally {
            server.stop();
        }
    }
}
