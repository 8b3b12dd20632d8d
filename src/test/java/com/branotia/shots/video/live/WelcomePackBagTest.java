package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.RegisterGiftListDialogFragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;
import com.branotia.stub.server.State;
import com.google.android.material.tabs.TabLayout;
import com.quarenia.common.widget.dialog.gift.GiftDialogFragment;
import com.quarenia.common.widget.dialog.gift.view.GiftBackpackFragment;

import org.junit.Test;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome pack (REGISTER_GIFT_PACK): a new user's first sign-in puts it in the account; the
 * welcome dialog's "Use gifts" opens a live room at the gift dialog's Bag, which holds its three Roses, and one goes to the host from there
 * without coins.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomePackBagTest {

    @Test
    public void newUserSendsAWelcomeRoseFromTheBag() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        RtcEngine hostPhone = new RtcEngine(new IRtcEngineEventHandler() {}) {};
        try {
            String me = TestApp.signIn(server, "9000000030");
            State st = server.state();
            hostPhone.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            hostPhone.joinChannel(null, "10001", "", 10001); // the first live room's host is live
            // After the first sign-in the app shows the welcome gifts; "Use gifts" opens a live room with its Bag.
            Intent afterRegister = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("register_gift_show", true);
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class, afterRegister).setup().get();
            ServerSetting.settle();
            TestViews.fragment(main, RegisterGiftListDialogFragment.class).requireView()
                    .findViewById(com.branotia.shots.video.R.id.view_show).performClick();
            TestApp.run(1000);
            AudienceLiveActivity room = TestApp.startedNext(AudienceLiveActivity.class);
            LiveSteps.waitFor("the gift dialog", () -> TestViews.findShown(room, GiftBackpackFragment.class) != null);
            TabLayout tabs = TestViews.fragment(room, GiftDialogFragment.class).requireView()
                    .findViewById(com.quarenia.common.R.id.tab_layout_pop_gift);
            assertEquals("opens at the Bag", 2, tabs.getSelectedTabPosition());
            TestApp.run(1000);
            View rose = TestViews.itemWithText(TestViews.findShown(room, GiftBackpackFragment.class).requireView(), "Rose");
            assertNotNull("a Rose in the Bag", rose);
            TextView count = rose.findViewById(com.quarenia.common.R.id.tv_gift_num);
            assertEquals("x3", count.getText().toString());
            assertTrue(count.getGlobalVisibleRect(new Rect()));

            rose.performClick();   // select
            TestApp.run(1000);
            rose.performClick();   // send one
            TestApp.realTime(2600);
            synchronized (st) {
                int roses = 0, goods = 0;
                for (SocialApi.Owned o : st.social.owned) {
                    if (o.userId.equals(me) && o.type.equals("GIFT")) roses++;
                    if (o.userId.equals(me) && (o.type.equals("AVATAR_FRAME") || o.type.equals("GARAGE"))) goods++;
                }
                assertEquals(2, roses);
                assertEquals(2, goods); // the frame and the car in the storage
                assertEquals(50, st.user(me).coins); // the pack's coins, none spent
                assertEquals(1, st.room("10001").diamonds);
            }
        } finally {
            hostPhone.leaveChannel();
            server.stop();
        }
    }
}
