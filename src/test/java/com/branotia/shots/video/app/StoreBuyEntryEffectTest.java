/*
 * Buys the first entry effect in the store. It gives the user 1000 coins and clears all owned
 * goods, then opens StoreBoardActivity and finds the entry-effects page among StoreBoardFragment's
 * child fragments. It checks that no current-item header shows and that the first row is visible,
 * then taps the row and confirms in the purchase dialog. The checks that follow cover the coins
 * deducted, the single owned item, the Coins record, and that a load-more past the last page keeps
 * the list shown.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.graphics.Rect;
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
import com.branotia.stub.server.SocialApi;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In the store, the user taps the first entry effect and buys its default option; the
 * server takes the coins (listed in the Coins record) and the user owns the effect.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreBuyEntryEffectTest {

    @Test
    public void buyFirstEntryEffect() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500003");
            State.User user = server.state().user(uid);
            // Starting at 1000 means the 900 expected later comes from a deduction of 100,
            // matching the "-100" in the record.
            user.coins = 1000;
            // Cleared so that the size check of 1 below counts only the purchase made here.
            server.state().social.owned.clear(); // the welcome pack's goods aside

            FragmentActivity store = Robolectric.buildActivity(StoreBoardActivity.class).setup().get();
            ServerSetting.settle();
            TransportListFragment effects = null;
            // Keeps the first TransportListFragment that already has a view and skips pages whose
            // view is not created; the effects == null check stops later matches from replacing
            // it.
            for (Fragment f : TestViews.fragment(store, StoreBoardFragment.class).getChildFragmentManager().getFragments()) {
                if (f instanceof TransportListFragment && f.getView() != null && effects == null) effects = (TransportListFragment) f;
            }
            assertNotNull("entry effects page", effects);
            // nothing is current yet: no current-item header
            assertFalse("current-item header", effects.requireView().findViewById(R.id.include_head).isShown());
            RecyclerView list = effects.requireView().findViewById(R.id.mRecyclerView);
            // the first effect is on the screen, below the toolbar and tabs
            View first = list.findViewHolderForAdapterPosition(0).itemView;
            Rect seen = new Rect();
            assertTrue("first effect on screen", first.getGlobalVisibleRect(seen) && seen.height() > 0);
            first.performClick();
            ServerSetting.settle();

            TransportDialogFragment buy = null;
            for (Fragment f : store.getSupportFragmentManager().getFragments()) {
                if (f instanceof TransportDialogFragment) buy = (TransportDialogFragment) f;
            }
            assertNotNull("purchase dialog", buy);
            // Confirms the default option shown by the dialog; nothing else is selected first.
            buy.requireView().findViewById(R.id.btn_make).performClick();
            ServerSetting.settle();

            // user is the object read from the server state before the purchase, and the deduction
            // is checked on it directly: 1000 - 100 = 900.
            assertEquals(900, user.coins);
            assertEquals(1, server.state().social.owned.size());
            SocialApi.Owned owned = server.state().social.owned.get(0);
            assertEquals(uid, owned.userId);
            // GARAGE is the type under which the server stores the entry effect bought here.
            assertEquals("GARAGE", owned.type);
            // The first record must name the store, the item and the 100-coin deduction.
            assertEquals("Store: Sports car -100", TestApp.records(1).get(0));
            // loading more past the last page ends load-more and keeps the list on the screen
            effects.loadMore();
            ServerSetting.settle();
            assertTrue("effects list shown", list.isShown());
        } finally {
            server.stop();
        }
    }
}
