/*
 * Checks that the Custom server environment routes the app's own network stack to the stub server.
 * It first shows that Custom without an address gives a null domain. After startAndPoint, it makes
 * a GlobalApiService call through NetWorkManager and expects the stub's answer.
 */
package com.branotia.shots.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branotia.stub.server.AppServer;
import com.quarenia.common.network.NetWorkManager;
import com.quarenia.common.network.api.ApiDomainManager;
import com.quarenia.common.network.api.GlobalApiService;
import com.quarenia.common.network.base.BaseResponse;
import com.quarenia.common.utils.AppEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug screen's server setting: which server the app's network core talks to. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    @Test
    public void customServerCarriesTheAppsRequests() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoShotsApp);
        // Custom with no address yet: no domain, rather than the production host
        AppEnvironment.setServerEnvironment(AppEnvironment.ServerEnvironment.Custom);
        assertNull(ApiDomainManager.getBaseUrlDomain());
        AppServer server = ServerSetting.startAndPoint();
        try {
            assertEquals(server.apiDomain(), ApiDomainManager.getBaseUrlDomain());
            // blockingFirst waits on the calling thread for the first emitted response, so no
            // looper settling is needed here.
            BaseResponse answer = NetWorkManager.INSTANCE.create(GlobalApiService.class).getTRTCAllowed().blockingFirst();
            assertEquals(200, answer.getCode());
            assertEquals("0", String.valueOf(answer.getData()));
        } finally {
            // Stopping in finally keeps the server from outliving a failed assertion.
            server.stop();
        }
    }
}
