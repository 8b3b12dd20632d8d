/*
 * Checks that buying with fewer coins than the price opens the recharge screen and changes
 * nothing. It runs against a stub server where the signed-in user has 50 coins and no owned goods.
 * The path goes from the store activity to the first TransportListFragment that has a view under
 * StoreBoardFragment, then to the TransportDialogFragment its first row opens, then to that
 * dialog's make button. The server's State is both the setup and the source of the final checks,
 * so the checks read back the same user record the test wrote.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.shots.video.module.store.fragment.StoreBoardFragment;
import com.branotia.shots.video.module.store.fragment.TransportDialogFragment;
import com.branotia.shots.video.module.store.fragment.TransportListFragment;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.activity.PayActivity;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With fewer coins than the price, buying opens the recharge screen and nothing is
 * bought.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTooFewCoinsTest {

    @Test
    public void tooFewCoinsOpensRecharge() throws Exception {
        // The server is stopped in the finally block, so it shuts down even when an assertion
        // fails.
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500003");
            State.User user = server.state().user(uid);
            user.coins = 50;
            // With owned goods cleared here, the final size check of zero means the purchase
            // attempt added nothing.
            server.state().social.owned.clear(); // the welcome pack's goods aside

            FragmentActivity store = Robolectric.buildActivity(StoreBoardActivity.class).setup().get();
            ServerSetting.settle();
            TransportListFragment effects = null;
            for (Fragment f : TestViews.fragment(store, StoreBoardFragment.class).getChildFragmentManager().getFragments()) {
                // A page without a view has no row to click, and only the first match is kept;
                // later matches are ignored.
                if (f instanceof TransportListFragment && f.getView() != null && effects == null) effects = (TransportListFragment) f;
            }
            assertNotNull("entry effects page", effects);
            RecyclerView list = effects.requireView().findViewById(R.id.mRecyclerView);
            // The list is measured and laid out by hand at 1080 by 1920 so the RecyclerView binds
            // its rows; without this, position 0 has no view holder and the click below would
            // throw.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            ServerSetting.settle();

            TransportDialogFragment buy = null;
            for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                if (f instanceof TransportDialogFragment) buy = (TransportDialogFragment) f;
            }
            assertNotNull("purchase dialog", buy);
            // The started list is cleared just before the buy tap, so the PayActivity check sees
            // what that tap launched.
            TestApp.clearStarted();
            buy.requireView().findViewById(R.id.btn_make).performClick();
            ServerSetting.settle();

            assertNotNull("recharge opens", TestApp.started(PayActivity.class));
            // This is the same user object set to 50 above, so equality shows no coins were taken.
            assertEquals(50, user.coins);
            assertEquals(0, server.state().social.owned.size());
        } finally {
            server.stop();
        }
    }
}
