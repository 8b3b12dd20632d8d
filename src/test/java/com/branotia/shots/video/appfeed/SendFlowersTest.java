package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** Flowers tapped on an author's page go out as one batch; the server keeps both counts and refuses more than are left. */
@RunWith(RobolectricTestRunner.class)
public class SendFlowersTest {

    @Test
    public void tappedFlowersAreSentAsOneBatch() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500007");
            SingleActivity page = TestApp.openAuthorPage("10004");
            TextView left = page.findViewById(R.id.tvHasFlowerCount);
            assertEquals("10 flowers left", left.getText().toString());

            page.findViewById(R.id.bgFlower).performClick();
            page.findViewById(R.id.bgFlower).performClick();
            // the batch goes out about three seconds after the last tap
            for (int i = 0; i < 4; i++) ServerSetting.settle();

            assertEquals("8 flowers left", left.getText().toString());
            // opened again, the author's page shows the flowers received from the server
            TestApp.closeAuthorPage();
            SingleActivity again = TestApp.openAuthorPage("10004");
            assertEquals("2", ((TextView) again.findViewById(R.id.tvGetFlowerCount)).getText().toString());
            assertEquals("8 flowers left", ((TextView) again.findViewById(R.id.tvHasFlowerCount)).getText().toString());

            // the same user gives the other 8 elsewhere: the next batch is refused (no LevelBean), told, and the count corrected
            TestApp.call(server, "POST", "api/sysUser/sendFlowers", UserModel.getInstance().getToken(), "userId", "10003", "num", "8");
            List<Throwable> errors = new ArrayList<>();
            RxJavaPlugins.setErrorHandler(errors::add);
            again.findViewById(R.id.bgFlower).performClick();
            for (int i = 0; i < 4; i++) ServerSetting.settle();
            assertEquals("Not enough flowers left", ShadowToast.getTextOfLatestToast());
            assertEquals("0 flowers left", ((TextView) again.findViewById(R.id.tvHasFlowerCount)).getText().toString());
            assertEquals(new ArrayList<>(), errors);
        } finally {
            server.stop();
        }
    }
}
