/*
 * Checks that a family creation refused because the name is taken can be retried under a new name.
 * The user is given coins and enters the name of an existing family. A cover is picked through the
 * real popup and a fed-back picker result, and the first create is refused. Only the name is then
 * changed, and the test polls the server until a family with the new name exists.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.family.activity.CreateFamilyActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.SocialApi;
import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** A family whose name is refused as taken is created under another name with the same cover. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FamilyCreateRetryTest {

    @Test
    public void takenNameRefusedThenAnotherNameCreates() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500018");
            // The coins are set so the charge is not what stops the creation; the same fee leaves
            // 300 of 800 in the sibling create test.
            server.state().user(uid).coins = 800;
            // Takes the name of any one family already on the server, so the first attempt is sure
            // to collide with an existing name.
            String taken = server.state().social.families.values().iterator().next().name;
            Activity create = Robolectric.buildActivity(CreateFamilyActivity.class).setup().get();
            ServerSetting.settle();
            ((EditText) create.findViewById(R.id.editName)).setText(taken);
            ((EditText) create.findViewById(R.id.editDes)).setText("We test things");
            create.findViewById(R.id.ivCover).performClick();
            // The popup is held in a private field, so reflection reaches it. Clicking its gallery
            // item is what starts the picker for a result.
            Field popup = CreateFamilyActivity.class.getDeclaredField("choosePicturePopupWindow");
            popup.setAccessible(true);
            ((PopupWindow) popup.get(create)).getContentView().findViewById(R.id.choose_head_image_gallery).performClick();
            // The recorded request is kept because receiveResult needs its intent to route the
            // result back to the same request.
            ShadowActivity.IntentForResult picker = shadowOf(create).getNextStartedActivityForResult();
            File cover = new File(create.getCacheDir(), "cover2.png");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                // Writes the standard PNG signature followed by four zero bytes, which is just
                // enough for a real file with an image header at the returned path.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(cover.getPath());
            // Hands the cover back the way the image selector does, as a one-entry path list under
            // its result key.
            shadowOf(create).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));

            create.findViewById(R.id.tvCreate).performClick(); // refused: the name is taken
            // Settles five times so the chain of work after the refusal finishes before the name
            // field changes.
            for (int i = 0; i < 5; i++) ServerSetting.settle();
            ((EditText) create.findViewById(R.id.editName)).setText("Second Try");
            create.findViewById(R.id.tvCreate).performClick();
            SocialApi.Family made = null;
            // Polls up to 20 settle rounds and stops as soon as the family appears. If it never
            // does, made stays null and the assertion below fails.
            for (int i = 0; i < 20 && made == null; i++) {
                ServerSetting.settle();
                for (SocialApi.Family f : server.state().social.families.values()) {
                    if (f.name.equals("Second Try")) made = f;
                }
            }
            assertNotNull("family created on the second try", made);
        } finally {
            server.stop();
        }
    }
}
