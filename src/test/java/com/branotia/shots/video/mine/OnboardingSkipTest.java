/*
 * Drives onboarding against a local stub server to show two things. Confirming only two interests
 * starts nothing. Skip opens the creator list with no interest ids, and confirming there follows
 * the offered creators and opens the home screen. Each step is checked through the intents that
 * next() returns, and the follows are read straight from the server's state.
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
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.mine.activity.SelectCategoryUserActivity;
import com.branotia.shots.video.module.mine.activity.SelectVideoCategoryActivity;
import com.branotia.stub.server.ProfileApi;

/**
 * Fewer than three interests can't be confirmed; skipping offers the most followed
 * creators instead, who are followed on entering.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSkipTest {

    @Test
    public void twoInterestsAreTooFewAndSkipOffersPopularCreators() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        // The server is stopped in finally, so a failed assertion still shuts it down.
        try {
            Intent first = signInStarted(server, "9811100125");
            Activity categories = open(SelectVideoCategoryActivity.class, first);
            layout(categories);
            clickRow(categories, "dance");
            clickRow(categories, "food");
            categories.findViewById(R.id.tvSelect).performClick();
            // With only two rows picked, the confirm control starts no activity, so next() has
            // nothing to give.
            assertNull("two interests don't go on", next());

            categories.findViewById(R.id.tvNext).performClick();   // Skip
            Intent skip = next();
            // The skip intent carries no "ids" extra, so the creator screen opens without any
            // chosen interests.
            assertFalse(skip.hasExtra("ids"));
            Activity creators = open(SelectCategoryUserActivity.class, skip);
            layout(creators);
            assertNotNull(withText(creators, "Asha Dance"));        // the most followed
            creators.findViewById(R.id.tvSelect).performClick();
            // Follows go through server calls, and settle() lets them finish before the server
            // state is read.
            ServerSetting.settle();

            String me = UserModel.getInstance().getUserUid();
            // All four creator uids must be followed here, including 10004. On the three-interest
            // path in OnboardingTest, 10004 is left out.
            for (String uid : new String[] {"10001", "10002", "10003", "10004"}) {
                assertTrue(uid, ProfileApi.follows(server.state(), me, uid));
            }
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
