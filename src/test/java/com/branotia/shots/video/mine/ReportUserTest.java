/*
 * Covers reporting a user reached through the main screen's event bus rather than through a
 * hand-built fragment bundle. After MainActivity opens, the test drains the queued started
 * activities, posts the report event carrying a user id, lets the app settle, and submits through
 * the shared report helper. The stub server must then hold one report whose resource and resource
 * user are both that id.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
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
import com.branotia.shots.video.module.MainActivity;
import com.quarenia.common.network.model.BaseActionEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Reporting a user, as MainActivity's "event_to_report" (and the author share sheet) opens it:
 * report type 1 with only the author's id; the report names that user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    @Test
    public void reportAUser() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100118");
            open(MainActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
            // next() yields queued started Activities until it returns null. Draining them clears
            // whatever MainActivity started on opening, so only screens started by the event
            // remain queued.
            while (next() != null) { }
            // The event's second argument is the user id. With only that id supplied, both
            // resourceId and resourceUserId must equal it, as the asserts below require.
            EventBus.getDefault().post(new BaseActionEvent("event_to_report", "10003"));
            ServerSetting.settle();
            Activity edit = report("Fake account", "Pretends to be someone else");

            assertEquals(1, server.state().profile.reports.size());
            Map<String, String> rep = server.state().profile.reports.get(0);
            assertEquals("10003", rep.get("resourceId"));
            assertEquals("10003", rep.get("resourceUserId"));
            // In this user flow, the reason "Fake account" must reach the server as category 111.
            assertEquals("111", rep.get("categoryId"));
            assertEquals(edit.getString(R.string.report_success), lastToast());
            assertTrue(edit.isFinishing());
        } finally {
            server.stop();
        }
    }
}
