// Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk.v2, imsdk-plus), whose native library
// can not load here: login state, groups and custom messages handled inside this process.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    String msgID;
    String sender;
    String userID;
    String groupID;
    int priority;
    long timestamp;
    byte[] customData;

    public String getMsgID() { return msgID; }

    public String getSender() { return sender; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public int getPriority() { return priority; }

    /** Seconds since the epoch. */
    public long getTimestamp() { return timestamp; }

    public byte[] getCustomData() { return customData; }
}
