/*
 * Drives one viewer through buying an entry effect in the store, activating and using it in the
 * Bag, then entering a live room, all against a stub server that is started for the test and
 * stopped in the finally block. Server state is changed only under its lock, before any screen
 * opens. Each screen is built by hand from the intent the previous screen recorded, and settle
 * follows every step before the next view is read. itemOf finds a list page's first row after
 * forcing a layout, and shows searches the room's view tree for the banner.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.backpack.activity.MyBackpackActivity;
import com.branotia.shots.video.module.backpack.fragment.BackpackListFragment;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.shots.video.module.store.fragment.TransportDialogFragment;
import com.branotia.shots.video.module.store.fragment.TransportListFragment;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.R;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 2.7: a viewer buys an entry effect in the store, activates it in the Bag and uses it, then enters
 * a live room; the room shows the "came with" banner of that effect.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterEffectTest {

    @Test
    public void ownEntryEffectShowsOnEnter() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500021");
            State st = server.state();
            synchronized (st) {
                // The purchase is paid from this balance, and the balance is set here so the buy
                // does not depend on what the account starts with.
                st.user(uid).coins = 1000;
                st.social.owned.clear(); // the welcome pack's goods aside
            }
            // the store: buy the first entry effect (the Sports car), then "My Storage"
            FragmentActivity store = Robolectric.buildActivity(StoreBoardActivity.class).setup().get();
            ServerSetting.settle();
            // Takes the first row of the first TransportListFragment page; tapping it brings up a
            // TransportDialogFragment, which the loop below looks for.
            itemOf(store, TransportListFragment.class, 0).performClick();
            ServerSetting.settle();
            for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                // Clicking btn_make on the dialog is the buy step; if more than one such dialog is
                // present, each one gets the click.
                if (f instanceof TransportDialogFragment) f.requireView().findViewById(R.id.btn_make).performClick();
            }
            ServerSetting.settle();
            store.findViewById(R.id.tvJump).performClick();
            // Robolectric records the started activity instead of running it, so the Bag is built
            // by hand from this recorded intent.
            Intent bag = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MyBackpackActivity.class.getName(), bag.getComponent().getClassName());

            // the Bag: the Entry effect tab, Activate, then tap the effect to use it
            FragmentActivity backpack = Robolectric.buildActivity(MyBackpackActivity.class, bag).setup().get();
            ServerSetting.settle();
            TestViews.layout(backpack);   // the Gift page holds nothing: its empty state is on screen
            View empty = TestViews.fragment(backpack, BackpackListFragment.class).requireView().findViewById(R.id.layout_no_data);
            assertTrue("empty Gift page on screen", empty.isShown() && empty.getGlobalVisibleRect(new android.graphics.Rect()));
            ((TabLayout) backpack.findViewById(R.id.tl_my_backpack)).getTabAt(1).select();
            ServerSetting.settle();
            // n = 1 skips the first BackpackListFragment found and takes the second, the Entry
            // effect page reached through tab 1.
            View row = itemOf(backpack, BackpackListFragment.class, 1);
            TextView activate = row.findViewById(R.id.tv_btn_renew);
            assertEquals("Activate", activate.getText().toString());
            activate.performClick();
            ServerSetting.settle();
            // The row is fetched again instead of reusing row, so the tap reaches the view bound
            // after Activate.
            itemOf(backpack, BackpackListFragment.class, 1).performClick();
            ServerSetting.settle();

            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), "10001", "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
            // Fifteen rounds of 100 ms advance the main looper by 1.5 s in all, with a settle
            // after each round, before the banner is looked for.
            for (int i = 0; i < 15; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ServerSetting.settle();
            }

            String nickname = UserModel.getInstance().getUserName();
            assertTrue("banner of the Sports car", shows(room.getWindow().getDecorView(), "Sports car", nickname + " came with"));
        } finally {
            server.stop();
        }
    }

    /** Whether a join-effect banner under v names that effect and that user. */
    private static boolean shows(View v, String effect, String line) {
        // When an effect-name view matches, its sibling tvName under the same parent decides the
        // result, and the search stops there.
        if (v.getId() == R.id.tvEffectName && effect.contentEquals(((TextView) v).getText())) {
            return line.contentEquals(((TextView) ((View) v.getParent()).findViewById(R.id.tvName)).getText());
        }
        // Depth-first search over the children; a leaf that does not match returns false.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), effect, line)) return true;
        }
        return false;
    }

    /** The first row of the n-th list page of that kind in the activity, laid out at the harness's size. */
    private static View itemOf(FragmentActivity a, Class<? extends Fragment> kind, int n) {
        // n counts down on each match. The visit order is each top-level fragment's child
        // fragments first, then the fragment itself. For n = 1, the first match turns n from 1 to
        // 0 and is skipped, and the second match sees 0 and is kept. Later matches see a negative
        // n, so page is never replaced.
        Fragment page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (kind.isInstance(c) && n-- == 0) page = c;
            if (kind.isInstance(f) && n-- == 0) page = f;
        }
        // Fails with the class's simple name when fewer than n + 1 pages of that kind exist.
        assertNotNull(kind.getSimpleName(), page);
        RecyclerView list = page.requireView().findViewById(R.id.mRecyclerView);
        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
        // A null holder here means the list has no row at adapter position 0.
        assertNotNull("a row in " + kind.getSimpleName(), h);
        return h.itemView;
    }
}
