/*
 * Walks a freshly signed-in user through onboarding against a stub server. The first intent after
 * sign-in must target the interest screen. Three rows are picked and confirmed, and the creator
 * screen shows creators for those interests. Confirming it follows them and starts the home
 * screen. The follows are checked in the server's own state, so the test proves the requests
 * reached the server and not only that the UI changed.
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

/**
 * A new user picks three interests after the first sign-in, follows the creators offered
 * for them and lands on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void pickInterestsAndFollowCreators() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            Intent first = signInStarted(server, "9811100025");
            // signInStarted returns the intent the sign-in started, and for this number it must be
            // the interest screen.
            assertEquals(SelectVideoCategoryActivity.class.getName(), first.getComponent().getClassName());
            Activity categories = open(SelectVideoCategoryActivity.class, first);
            layout(categories);
            clickRow(categories, "dance");
            clickRow(categories, "food");
            clickRow(categories, "travel");
            // The confirm label counts the picks, and "3 selected" shows that all three clicks
            // registered before confirming.
            assertTrue(((TextView) categories.findViewById(R.id.tvSelect)).getText().toString().contains("3 selected"));
            categories.findViewById(R.id.tvSelect).performClick();

            Activity creators = open(SelectCategoryUserActivity.class);
            layout(creators);
            assertNotNull(withText(creators, "Asha Dance"));
            assertNotNull(withText(creators, "Ravi Eats"));
            creators.findViewById(R.id.tvSelect).performClick();
            // Lets the pending follow requests reach the server before its state is read.
            ServerSetting.settle();

            String me = UserModel.getInstance().getUserUid();
            assertTrue(com.branotia.stub.server.ProfileApi.follows(server.state(), me, "10001"));
            assertTrue(com.branotia.stub.server.ProfileApi.follows(server.state(), me, "10002"));
            assertTrue(com.branotia.stub.server.ProfileApi.follows(server.state(), me, "10003"));
            // 10004 is the negative case: a creator outside dance, food and travel must not be
            // followed. This shows the follow set depends on the picked interests.
            assertFalse("Kabir posts none of the three", com.branotia.stub.server.ProfileApi.follows(server.state(), me, "10004"));
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
