/*
 * Submits feedback and a video report with nothing typed, and checks that each one stops on the
 * client. After each tap the test lets pending work settle, then reads three things: the latest
 * toast, the server's stored feedback or report list, and whether the screen is finishing. Both
 * flows share one signed-in user and one server, and the finally block stops the server even when
 * an assertion fails.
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
import android.os.Bundle;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.mine.activity.MineFeedBackActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment;
import com.branotia.shots.video.util.Util;

/**
 * Jobs 18 and 19's rules: feedback without a text and a report without a reason text are not
 * sent; the user is told what is missing and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyInputNotSentTest {

    @Test
    public void emptyFeedbackAndReportAreNotSent() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100119");
            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            settings.findViewById(R.id.setting_arrow_item_feedback).performClick();
            Activity feedback = open(MineFeedBackActivity.class);
            // The content box is left untouched, so this tap submits an empty text.
            feedback.findViewById(R.id.tv_commit).performClick();
            // Settling before the asserts gives any request started by the tap time to reach the
            // server, so an empty server list means nothing was sent rather than that it arrived
            // late.
            ServerSetting.settle();
            assertEquals(feedback.getString(R.string.feedback_content_tip), lastToast());
            assertTrue(server.state().profile.feedback.isEmpty());
            assertFalse(feedback.isFinishing());

            Bundle reportBundle = new Bundle();
            reportBundle.putInt("report_type", 1);
            reportBundle.putString("authorId", "10002");
            reportBundle.putString("videoId", "2");
            // The bundle names report type 1 against author 10002's video 2, and the report list
            // opens in a single-fragment host, which is why the next two screens are both picked
            // up as SingleActivity.
            Util.INSTANCE.startFragment(settings, MineReportListFragment.class, true, true, settings.getString(R.string.title_report), false, reportBundle);
            Activity reasons = open(SingleActivity.class);
            layout(reasons);
            // Picking a reason row opens the edit screen, whose report text is never filled in.
            clickRow(reasons, "Spam");
            Activity edit = open(SingleActivity.class);
            edit.findViewById(R.id.tv_submit_report).performClick();
            ServerSetting.settle();
            assertEquals("Please fill in the report!", lastToast());
            assertTrue(server.state().profile.reports.isEmpty());
            assertFalse(edit.isFinishing());
        } finally {
            server.stop();
        }
    }
}
