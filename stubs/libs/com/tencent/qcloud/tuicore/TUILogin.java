// Stand-in for TUICore (Tencent TUIKit, shipped as source modules, not served): login through the
// IM stand-in, and page starts by activity name.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static int sdkAppId;

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        if (TUILogin.sdkAppId != sdkAppId) {
            V2TIMManager.getInstance().initSDK(context, sdkAppId, new V2TIMSDKConfig());
            TUILogin.sdkAppId = sdkAppId;
        }
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public static boolean isUserLogined() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }
}
