/*
 * Signs a user in and builds MainActivity with the register_gift_show extra set to true. After the
 * server calls settle, it finds the register gift dialog among the activity's fragments and reads
 * the texts shown in its list. It checks that the "Golden frame" gift and its "x50" amount are
 * listed, and that the gift row and the use button are visible on screen. The server is stopped in
 * finally.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.RegisterGiftListDialogFragment;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * After registering (MainActivity opened with register_gift_show), the register gift
 * pack the server offers is listed in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterGiftPackTest {

    @Test
    public void registerGiftPackShows() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500005");
            // This extra is the only difference from an ordinary start of MainActivity in this
            // test, so the dialog checked below depends on it.
            Intent afterRegister = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("register_gift_show", true);
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class, afterRegister).setup().get();
            ServerSetting.settle();

            RegisterGiftListDialogFragment gifts = null;
            // Scans the fragments added to the activity and keeps the last matching one; gifts
            // stays null if the dialog was never added.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof RegisterGiftListDialogFragment) gifts = (RegisterGiftListDialogFragment) f;
            }
            assertNotNull("register gift dialog", gifts);
            RecyclerView list = gifts.requireView().findViewById(R.id.recycler);
            // The collected texts are used as the assertion message, so a failure lists everything
            // the list shows.
            List<String> shown = TestViews.texts(list);
            assertTrue(shown.toString(), shown.contains("Golden frame"));
            android.graphics.Rect seen = new android.graphics.Rect();
            // getGlobalVisibleRect returns false when nothing of the view is visible; the Rect is
            // only scratch space and its bounds are not checked.
            assertTrue("gift on screen", TestViews.withText(list, "Golden frame").getGlobalVisibleRect(seen));
            assertTrue("use button on screen", gifts.requireView().findViewById(R.id.view_show).getGlobalVisibleRect(seen));
            // The amount is looked for as a separate text among the list's texts.
            assertTrue(shown.toString(), shown.contains("x50"));
        } finally {
            server.stop();
        }
    }
}
