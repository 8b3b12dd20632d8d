// Stand-in for TUICore (Tencent TUIKit, shipped as source modules, not served): login through the
// IM stand-in, and page starts by activity name.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
