// Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk.v2, imsdk-plus), whose native library
// can not load here: login state, groups and custom messages handled inside this process.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
    }
}
