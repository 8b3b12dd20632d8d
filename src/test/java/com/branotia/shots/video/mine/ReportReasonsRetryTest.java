/*
 * Checks that the report reason list falls back to a retry control when its request cannot reach a
 * server. The stub server is started only so that sign-in and the host screen work. It is stopped
 * before the report fragment launches, so the fragment's reason request has nowhere to go.
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.fragment.MineReportListFragment;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The report screen's reasons fail to load (the server can't be reached, as with no
 * network): the screen offers a retry, no crash, no endless loading.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportReasonsRetryTest {

    @Test
    public void reasonsThatFailToLoadOfferARetry() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        signIn(server, "9811100028");
        Activity host = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
        // Stopping here, after sign-in but before the fragment starts, makes the reasons request
        // the call that fails.
        server.stop();
        Bundle reportBundle = new Bundle();
        reportBundle.putInt("report_type", 2);
        reportBundle.putString("commentId", "c-77");
        Util.INSTANCE.startFragment(host, MineReportListFragment.class, true, true, host.getString(R.string.title_report), false, reportBundle);
        // startFragment launches the fragment inside a SingleActivity, so that Activity is the one
        // taken for inspection.
        Activity reasons = startedNext(SingleActivity.class);
        ServerSetting.settle();
        // settle lets the failed request finish before withText looks for a view labelled Retry in
        // that Activity.
        withText(reasons, "Retry");
    }
}
