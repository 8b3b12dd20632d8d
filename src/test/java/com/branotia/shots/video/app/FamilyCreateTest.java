/*
 * Runs the full family creation flow from the family ranking screen. The create button there must
 * be visible and must start CreateFamilyActivity, which shows the user's balance and the price. A
 * name, an introduction and a cover chosen through the picker are then entered. The test waits
 * until the server holds the new family, then checks its leader, text, uploaded cover, the coin
 * charge and the coin record. Last, it opens My families from the captured intent and checks that
 * its Created page keeps the user id across re-creation.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.family.activity.CreateFamilyActivity;
import com.branotia.shots.video.module.family.activity.FamilyRankingActivity;
import com.branotia.shots.video.module.family.activity.MyFamilyActivity;
import com.branotia.shots.video.module.family.fragment.CreateFamilyFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;
import com.branotia.stub.server.State;
import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * From the family ranking a user creates a family: name, introduction, a cover from the
 * picker (uploaded to cloud storage), paid in coins (listed in the Coins record); then My families opens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FamilyCreateTest {

    @Test
    public void createFamilyWithCover() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500008");
            // The server's user object is kept so its coin balance can be read again after the
            // purchase.
            State.User user = server.state().user(uid);
            user.coins = 800;

            Activity ranking = Robolectric.buildActivity(FamilyRankingActivity.class).setup().get();
            ServerSetting.settle();
            TestApp.clearStarted();
            // getGlobalVisibleRect returns true only if some part of the button lies on the
            // screen, which the qualifiers fix at 360 by 640 dp.
            assertTrue("create button on screen", ranking.findViewById(R.id.ivCreate).getGlobalVisibleRect(new android.graphics.Rect()));
            ranking.findViewById(R.id.ivCreate).performClick();
            Intent open = TestApp.started(CreateFamilyActivity.class);
            assertNotNull("create screen", open);

            Activity create = Robolectric.buildActivity(CreateFamilyActivity.class, open).setup().get();
            ServerSetting.settle();
            // The balance shows the 800 coins set above, and the price the create screen charges
            // shows 500.
            assertEquals("800 Coins", ((TextView) create.findViewById(R.id.tvMyCoins)).getText().toString());
            assertEquals("500 Coins", ((TextView) create.findViewById(R.id.tvSelectCoin)).getText().toString());
            ((EditText) create.findViewById(R.id.editName)).setText("Test Family");
            ((EditText) create.findViewById(R.id.editDes)).setText("We test things");

            // the cover: the picker popup's gallery choice, then the picture the picker hands back
            create.findViewById(R.id.ivCover).performClick();
            Field popup = CreateFamilyActivity.class.getDeclaredField("choosePicturePopupWindow");
            popup.setAccessible(true);
            ((PopupWindow) popup.get(create)).getContentView().findViewById(R.id.choose_head_image_gallery).performClick();
            // Null here would mean the gallery item did not start any activity for a result.
            ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
            assertNotNull("picker opens", picker);
            File cover = new File(create.getCacheDir(), "cover.png");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(cover.getPath());
            shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));

            create.findViewById(R.id.tvCreate).performClick();
            SocialApi.Family made = null;
            // Creation spans several asynchronous steps, so the test polls up to 20 settle rounds
            // and scans every family for the name each time.
            for (int i = 0; i < 20 && made == null; i++) {
                ServerSetting.settle();
                for (SocialApi.Family f : server.state().social.families.values()) {
                    if (f.name.equals("Test Family")) made = f;
                }
            }
            assertNotNull("family created", made);
            assertEquals(uid, made.leaderId);
            assertEquals("We test things", made.introduce);
            // The family's photo value is the key under which the cover was stored, and the server
            // must hold an object under it.
            assertNotNull("cover uploaded as " + made.photo, server.state().object(made.photo));
            // The charge is taken from the same user object: 800 minus the 500 price leaves 300.
            assertEquals(300, user.coins);
            // One more settle lets the screen move on to My families after the success, before the
            // started intent is looked up.
            ServerSetting.settle();
            Intent families = TestApp.started(MyFamilyActivity.class);
            assertNotNull("my families open", families);
            // The coin record entry carries the family name and the 500-coin charge as a negative
            // amount.
            assertEquals("Family created: Test Family -500", TestApp.records(1).get(0));

            // the Created page keeps its user when the screen is re-created
            ActivityController<MyFamilyActivity> mine = Robolectric.buildActivity(MyFamilyActivity.class, families).setup();
            ServerSetting.settle();
            // Re-creation destroys and rebuilds the activity and its fragments, so the check below
            // fails if the fragment's user id is held only in memory and is lost.
            mine.recreate();
            ServerSetting.settle();
            assertEquals(uid, TestViews.fragment(mine.get(), CreateFamilyFragment.class).getUserId());
        } finally {
            server.stop();
        }
    }
}
