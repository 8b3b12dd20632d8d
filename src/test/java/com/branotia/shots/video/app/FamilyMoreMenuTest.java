/*
 * Checks the more menu on a family's page for a user who has just joined. The choose helper opens
 * the menu each time and taps one item. The admins item must start the member screen for this
 * family. Report must start a single-fragment page about the leader, which is built to check its
 * fragment and title. Leave must remove the membership on the server and reset the join button.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.family.activity.FamilyDetailsActivity;
import com.branotia.shots.video.module.family.activity.FamilyMemberActivity;
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment;
import com.branotia.shots.video.module.share.FamilyMoreDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A member's more menu on a family's page: the admins open the member screen, report opens
 * the report page (about the family's leader), and leave takes the user out of the family.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMoreMenuTest {

    /**
     * Taps the more button, finds the menu among the activity's support fragments and fails if
     * none is shown. It then taps the requested item inside the dialog's view and settles. If
     * several menu fragments are present, the last one in the list is used.
     */
    private static void choose(FragmentActivity page, int item) throws Exception {
        page.findViewById(R.id.ivMore).performClick();
        ServerSetting.settle();
        FamilyMoreDialogFragment menu = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyMoreDialogFragment) menu = (FamilyMoreDialogFragment) f;
        }
        assertNotNull("more menu shown", menu);
        menu.requireView().findViewById(item).performClick();
        ServerSetting.settle();
    }

    @Test
    public void menuActions() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500011");
            SocialApi.Family family = server.state().social.family("1");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyDetailsActivity.class)
                    .putExtra("familyId", family.id);
            FragmentActivity page = Robolectric.buildActivity(FamilyDetailsActivity.class, open).setup().get();
            ServerSetting.settle();
            TextView join = page.findViewById(R.id.tvJoin);
            // The user joins first, so the menu is tested as a member sees it.
            join.performClick();
            ServerSetting.settle();
            assertTrue(family.members.contains(uid));

            // Clears start records once. The admin check and then the report check each look up
            // their own activity class.
            TestApp.clearStarted();
            choose(page, R.id.tvAdmin);
            Intent admins = TestApp.started(FamilyMemberActivity.class);
            assertNotNull("admin screen open", admins);
            assertEquals(family.id, admins.getStringExtra("familyId"));

            choose(page, R.id.tvReport);
            Intent report = TestApp.started(SingleActivity.class);
            assertNotNull("report page open", report);
            // The report is about the family's leader: the leader's id is passed as the authorId
            // extra.
            assertEquals(family.leaderId, report.getStringExtra("authorId"));
            // Building the page from the captured intent shows which fragment that intent selects
            // and which title it sets.
            SingleActivity reportPage = Robolectric.buildActivity(SingleActivity.class, report).setup().get();
            ServerSetting.settle();
            assertTrue(reportPage.getFragment() instanceof MineReportListFragment);
            assertEquals("Report", ((TextView) reportPage.findViewById(R.id.tv_single_title)).getText().toString());

            // Leaving changes the same server family object and the same join view that were used
            // for joining.
            choose(page, R.id.tvOut);
            assertFalse(family.members.contains(uid));
            assertEquals("Join", join.getText().toString());
        } finally {
            server.stop();
        }
    }
}
