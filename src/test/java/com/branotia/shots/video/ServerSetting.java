package com.branotia.shots.video;

import com.branotia.stub.server.AppServer;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.utils.AppEnvironment;

/**
 * Starts the server replacement (stubs/server) and points the app at it through the app's own
 * setting: the Custom server environment, set the way DebugConfigListActivity sets it.
 */
final class ServerSetting {

    private ServerSetting() {}

    static AppServer startAndPoint() {
        AppServer server = AppServer.start();
        ApiDomainManager.setBaseUrlDomain(server.apiDomain());
        AppEnvironment.setServerEnvironment(AppEnvironment.ServerEnvironment.Custom);
        return server;
    }
}
