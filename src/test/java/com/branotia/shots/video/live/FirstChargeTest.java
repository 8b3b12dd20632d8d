/*
 * Checks the first-charge offer for a viewer who never paid. The room shows the icon, and the
 * bottom dialog holds three tiers with the first one selected and its parts on screen. Pay must
 * start PayActivity for 99 coins as a first recharge while the user keeps 50 coins. A second part
 * adds the center and item reward dialogs to a plain FragmentActivity, recreates it, and expects
 * both back with their arguments and their shown name.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.FirstChargeBottomDialogFragment;
import com.branotia.live.fragment.FirstChargeCenterDialogFragment;
import com.branotia.live.fragment.FirstChargeItemDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.activity.PayActivity;
import com.quarenia.common.model.ChargeGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A viewer who never charged sees the first-charge offer in the room, opens it, and "pay"
 * opens the pay screen for the first tier's price as a first charge; nothing is granted before a
 * payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstChargeTest {

    @Test
    public void viewerOpensTheFirstChargeOffer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000801");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            View icon = room.findViewById(R.id.iv_first_charge);
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
            TestApp.run(1500);
            FirstChargeBottomDialogFragment offer = TestViews.find(room, FirstChargeBottomDialogFragment.class);
            assertNotNull("the first-charge offer did not open", offer);
            // The selected index must point at the tier named First charge 1.
            assertEquals(3, offer.getMDatas().size());
            assertEquals("First charge 1", offer.getMDatas().get(offer.getMIndex()).getPromotionName());

            // getGlobalVisibleRect returns false for a view with no visible area, so this catches
            // any part pushed off the 360x640dp screen.
            for (int id : new int[]{R.id.tv_primary, R.id.vp2, R.id.tv_pay}) {
                assertTrue(room.getResources().getResourceEntryName(id) + " is off screen", offer.getView().findViewById(id).getGlobalVisibleRect(new Rect()));
            }
            offer.getView().findViewById(R.id.tv_pay).performClick();
            // Launches are drained until PayActivity, skipping any other starts queued by the
            // room.
            Intent pay;
            do {
                pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (pay != null && !PayActivity.class.getName().equals(pay.getComponent().getClassName()));
            assertNotNull("the pay screen did not open", pay);
            assertEquals(99, pay.getIntExtra("needCoins", 0));
            assertTrue(pay.getBooleanExtra("firstRecharge", false));
            // 50 coins come from the welcome pack; opening the pay screen alone must not grant
            // anything.
            assertEquals(50, server.state().user(me).coins); // the welcome pack's, no more

            // the reward dialogs survive the screen being recreated (rotation), keeping what they show
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            // Only the name Rose is checked after the screen is recreated.
            ChargeGoods goods = new ChargeGoods(1, 1, "gift", 1, "", 1, 99, 1, 99, 1, 0, "", "Rose", "", null, null);
            // commitNow adds both dialogs at once, so they exist before recreate. Their tags find
            // them again afterwards.
            host.get().getSupportFragmentManager().beginTransaction().add(new FirstChargeCenterDialogFragment("7", 1), "center")
                    .add(FirstChargeItemDialogFragment.Companion.instance(goods), "item").commitNow();
            // recreate destroys and rebuilds the activity, so the fragment manager must restore
            // both dialogs. The center dialog was built with constructor arguments, and the checks
            // below show that id 7 and type 1 come back.
            host.recreate();
            TestApp.run(500);
            FragmentManager fm = host.get().getSupportFragmentManager();
            FirstChargeCenterDialogFragment center = (FirstChargeCenterDialogFragment) fm.findFragmentByTag("center");
            assertEquals("7", center.getPromotionActivityId());
            assertEquals(1, center.getRewardType());
            FirstChargeItemDialogFragment item = (FirstChargeItemDialogFragment) fm.findFragmentByTag("item");
            assertEquals("Rose", ((TextView) item.getView().findViewById(R.id.tv_item_name)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
