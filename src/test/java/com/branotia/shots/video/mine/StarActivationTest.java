/*
 * Shows the star activation dialog on a StarQAActivity host and presses its activate button.
 * Success is checked in three places: the stub server's user gains its motivation flag, the local
 * user model becomes a Star, and the dialog's callback runs. The realTime waits between steps give
 * the dialog's requests time to complete.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.StarQAActivity;
import com.branotia.shots.video.module.mine.fragment.StarActivationDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The activation dialog (built as TabMeFragment builds it) makes the user a Star. */
@RunWith(RobolectricTestRunner.class)
public class StarActivationTest {

    @Test
    public void activateBecomesAStar() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500008");
            // This precondition, a freshly signed-in user who is not yet a Star, lets the later
            // isStar check prove that the dialog changed it.
            assertFalse(UserModel.getInstance().isStar());
            StarQAActivity host = Robolectric.buildActivity(StarQAActivity.class).setup().get();
            AtomicBoolean starEvent = new AtomicBoolean();
            StarActivationDialogFragment dialog = new StarActivationDialogFragment();
            // The lambda must return a value, so it returns null. Its only job is to record that
            // it ran.
            dialog.setCallback(() -> {
                starEvent.set(true);
                return null;
            });
            dialog.showDialog(host);
            TestApp.realTime(1500);
            // the activate button says what it does
            android.view.View word = TestViews.withText(TestViews.inDialog(dialog, R.id.tv_activation).getRootView(), "Activate");
            // The "Activate" text is looked up from the dialog's root view and must have a visible
            // rectangle, so a hidden or entirely off-screen label fails.
            assertTrue(word != null && word.getGlobalVisibleRect(new android.graphics.Rect()));
            TestViews.inDialog(dialog, R.id.tv_activation).performClick();
            TestApp.realTime(1500);

            // motivation is the server-side user field that activation must set.
            assertTrue(me.motivation);
            assertTrue(UserModel.getInstance().isStar());
            assertTrue(starEvent.get());
        } finally {
            server.stop();
        }
    }
}
