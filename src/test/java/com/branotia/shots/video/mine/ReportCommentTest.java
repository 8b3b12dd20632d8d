/*
 * Drives the comment-report flow end to end against a stub server. It signs in, opens the settings
 * screen as a host, starts the report list fragment with a bundle describing a comment, then picks
 * a reason and submits through the shared report helper. The evidence is the server's recorded
 * profile reports: exactly one entry, carrying the comment id as resource, the author as resource
 * user, and the category and text tied to the chosen reason.
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment;
import com.branotia.shots.video.util.Util;
import java.util.Map;

/**
 * Reporting a comment (the report screen as MainActivity's "event_comment_report" opens
 * it): pick a reason, write why, submit; the server gets the comment's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentTest {

    @Test
    public void reportAComment() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100018");
            // MineSettingActivity serves here as a host Activity that startFragment can launch
            // from; none of its own content is checked.
            Activity host = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            Bundle reportBundle = new Bundle();
            // Type 2 together with commentId is the comment form of the report. ReportUserTest
            // reaches the same screen through an event that carries only a user id.
            reportBundle.putInt("report_type", 2);
            reportBundle.putString("commentId", "c-77");
            reportBundle.putString("authorId", "10003");
            Util.INSTANCE.startFragment(host, MineReportListFragment.class, true, true, host.getString(R.string.title_report), false, reportBundle);
            // report picks the reason by its visible text and submits the description. It returns
            // the edit screen Activity, whose toast and finishing state are checked below.
            Activity edit = report("Harassment or bullying", "Insults in the comment");
            assertTrue(texts(edit).contains("Harassment or bullying"));

            assertEquals(1, server.state().profile.reports.size());
            Map<String, String> rep = server.state().profile.reports.get(0);
            assertEquals("c-77", rep.get("resourceId"));
            assertEquals("10003", rep.get("resourceUserId"));
            // Choosing "Harassment or bullying" must reach the server as category 201.
            assertEquals("201", rep.get("categoryId"));
            assertEquals("Insults in the comment", rep.get("content"));
            assertEquals(edit.getString(R.string.report_success), lastToast());
            assertTrue(edit.isFinishing());
        } finally {
            // Stopping in finally frees the stub server even when an assertion fails, so later
            // tests can start their own.
            server.stop();
        }
    }
}
