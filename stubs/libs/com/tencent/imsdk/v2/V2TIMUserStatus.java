// Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk.v2, imsdk-plus), whose native library
// can not load here: login state, groups and custom messages handled inside this process.
package com.tencent.imsdk.v2;

public class V2TIMUserStatus {
    public static final int V2TIM_USER_STATUS_UNKNOWN = 0;
    public static final int V2TIM_USER_STATUS_ONLINE = 1;
    public static final int V2TIM_USER_STATUS_OFFLINE = 2;

    String userID;
    int statusType;

    public String getUserID() { return userID; }

    public int getStatusType() { return statusType; }
}
