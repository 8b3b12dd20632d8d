package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.branotia.dataplatform.model.ConfigurationModel;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On the way in, the main screen fills the process-wide configuration (the RTC engine
 * choice) from the server's configuration and reports the remote-config result to the data
 * platform, whose event reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataPlatformTest {

    @Test
    public void startReportsToTheDataPlatform() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            TestApp.run(2000);
            assertEquals(1, ConfigurationModel.getInstance().getTrtcAllowed());
            boolean reported = false;
            synchronized (server.state()) {
                for (String e : server.state().events) reported |= e.contains("\"eventType\":\"remoteConfigResult\"") && e.contains("isSuccess");
            }
            assertTrue(server.state().events.toString(), reported);
        } finally {
            server.stop();
        }
    }
}
