package com.branotia.shots.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branotia.stub.server.AppServer;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.utils.AppEnvironment;

/**
 * Starts the server replacement (stubs/server) and points the app at it through the app's own
 * setting: the Custom server environment, set the way DebugConfigListActivity sets it.
 */
public final class ServerSetting {

    private ServerSetting() {}

    public static AppServer startAndPoint() {
        AppServer server = AppServer.start();
        ApiDomainManager.setBaseUrlDomain(server.apiDomain());
        AppEnvironment.setServerEnvironment(AppEnvironment.ServerEnvironment.Custom);
        return server;
    }

    /** Lets the server's answers, which come back on other threads, reach the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
