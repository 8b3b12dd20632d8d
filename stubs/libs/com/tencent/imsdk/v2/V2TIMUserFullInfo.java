// Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk.v2, imsdk-plus), whose native library
// can not load here: login state, groups and custom messages handled inside this process.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    public void setNickname(String nickName) { this.nickName = nickName; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
}
