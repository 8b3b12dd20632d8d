/*
 * Checks that a new user's welcome gifts show as usable in storage. The test signs in, taps
 * through the Me tab, the store icon and tvJump to reach MyBackpackActivity, and lays it out. The
 * first row of the gift list must read Rose x3, show an expiry that begins with Expires on, and
 * have a visible renew button. The test then detaches MyBackpackFragment and expects the
 * BackpackListFragment's view to be gone too, which holds only if the list page lives under the
 * board fragment.
 */
package com.branotia.shots.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity;
import com.branotia.shots.video.module.backpack.fragment.BackpackListFragment;
import com.branotia.shots.video.module.backpack.fragment.MyBackpackFragment;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user's welcome Roses show as usable (not expired) on My Storage's Gift page, reached Me -> Store -> My Storage. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeGiftInStorageTest {

    @Test
    public void welcomeRosesAreUsable() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500035");
            MainActivity main = TestApp.openMain();
            // Tab index 4 is the Me tab, which holds the store icon clicked next.
            TestApp.tapTab(main, 4);
            main.findViewById(R.id.ivStore).performClick();
            TestApp.startedNext(StoreBoardActivity.class).findViewById(R.id.tvJump).performClick();
            MyBackpackActivity storage = TestApp.startedNext(MyBackpackActivity.class);
            // Layout is needed so the list binds its rows before row 0 is read below.
            TestViews.layout(storage);

            // Row 0 is expected to be the welcome Roses, the only gift a new user holds here.
            View roses = TestViews.row(TestViews.fragment(storage, BackpackListFragment.class).getRecyclerView(), 0);
            assertEquals("Rose x3", ((TextView) roses.findViewById(R.id.tv_product_name)).getText().toString());
            assertTrue(((TextView) roses.findViewById(R.id.tv_expiry_time)).getText().toString().startsWith("Expires on"));
            assertEquals(View.VISIBLE, roses.findViewById(R.id.tv_btn_renew).getVisibility());

            // the storage page's view goes (as when another page replaces it) and its pages' views go with it
            MyBackpackFragment board = TestViews.fragment(storage, MyBackpackFragment.class);
            BackpackListFragment gifts = TestViews.fragment(storage, BackpackListFragment.class);
            // commitNow applies the detach at once, so the view check below needs no settle.
            storage.getSupportFragmentManager().beginTransaction().detach(board).commitNow();
            assertNull("gift page view outlives the storage view", gifts.getView());
        } finally {
            server.stop();
        }
    }
}
