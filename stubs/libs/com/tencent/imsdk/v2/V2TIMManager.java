// Stand-in for the Tencent IM SDK v2 API (com.tencent.imsdk.v2, imsdk-plus), whose native library
// can not load here: login state, groups and custom messages handled inside this process.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM client of this process. Signing in needs a user id and a signature; groups are kept in
 * memory (joining an unknown group opens it). A custom message sent to the signed-in user is
 * delivered to this process's message listeners; a group message is not echoed to its sender, one
 * from another member reaches the listeners of a member signed in here.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes as the SDK documents them. */
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();
    private boolean initialized;
    private volatile String loginUser;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Context, app id and config are ignored and the call always succeeds, while the SDK sets up
     * its native library here and returns false when that fails.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) { sdkListeners.remove(listener); }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) msgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) { msgListeners.remove(listener); }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) { groupListeners.remove(listener); }

    /**
     * Any non-empty signature signs in, and listeners and the callback run at once on the caller's
     * thread, while the SDK has its server check the signature and reports asynchronously on the
     * main thread.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            if (callback != null) callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid parameters");
            return;
        }
        for (V2TIMSDKListener l : sdkListeners) l.onConnecting();
        synchronized (this) {
            if (!userID.equals(loginUser)) {
                loginUser = userID;
                selfInfo.userID = userID;
                selfInfo.nickName = null;
                selfInfo.faceUrl = null;
            }
        }
        for (V2TIMSDKListener l : sdkListeners) l.onConnectSuccess();
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser != null) {
                for (Set<String> members : groups.values()) members.remove(loginUser);
            }
            loginUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Never gives V2TIM_STATUS_LOGINING, because login here finishes within the call, unlike the
     * SDK, whose login is asynchronous.
     */
    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info != null) {
            if (info.nickName != null) selfInfo.nickName = info.nickName;
            if (info.faceUrl != null) selfInfo.faceUrl = info.faceUrl;
        }
        for (V2TIMSDKListener l : sdkListeners) l.onSelfInfoUpdated(selfInfo);
        if (callback != null) callback.onSuccess();
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = loginUser;
        if (user == null) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (groupID == null || groupID.isEmpty()) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid group id");
            return;
        }
        synchronized (this) {
            Set<String> members = groups.get(groupID);
            if (members == null) groups.put(groupID, members = new LinkedHashSet<>());
            members.add(user);
        }
        if (callback != null) callback.onSuccess();
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user = loginUser;
        boolean member;
        synchronized (this) {
            Set<String> members = groups.get(groupID);
            member = user != null && members != null && members.remove(user);
        }
        if (callback == null) return;
        if (member) callback.onSuccess();
        else callback.onError(ERR_INVALID_PARAMETERS, "not a group member");
    }

    /**
     * Nothing leaves the process: success only means the sender is a member in this map, while the
     * SDK sends the message through its server to the group's other members.
     */
    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = newMessage(customData, priority);
        msg.groupID = groupID;
        if (msg.sender == null) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return msg.msgID;
        }
        boolean member;
        synchronized (this) {
            Set<String> members = groups.get(groupID);
            member = members != null && members.contains(msg.sender);
        }
        if (!member) {
            if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "not a group member");
        } else if (callback != null) {
            callback.onSuccess(msg);
        }
        return msg.msgID;
    }

    /**
     * A custom message another member sent to a group, as the IM cloud hands it to this device (the
     * server sends it through its REST API): it reaches the simple-message listeners when the user
     * signed in here is a member and not its sender.
     */
    public void deliverGroupCustomMessage(String senderID, String groupID, byte[] customData) {
        String user = loginUser;
        boolean member;
        synchronized (this) {
            Set<String> members = groups.get(groupID);
            member = user != null && members != null && members.contains(user);
        }
        if (!member || user.equals(senderID)) return;
        V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = senderID;
        String msgID = UUID.randomUUID().toString();
        // the SDK calls its listeners on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            for (V2TIMSimpleMsgListener l : msgListeners) l.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
        });
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = newMessage(customData, V2TIMMessage.V2TIM_PRIORITY_NORMAL);
        msg.userID = userID;
        if (msg.sender == null) {
            if (callback != null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return msg.msgID;
        }
        if (callback != null) callback.onSuccess(msg);
        if (userID != null && userID.equals(loginUser)) {
            V2TIMUserInfo sender = new V2TIMUserInfo();
            sender.userID = msg.sender;
            sender.nickName = selfInfo.nickName;
            sender.faceUrl = selfInfo.faceUrl;
            for (V2TIMSimpleMsgListener l : msgListeners) l.onRecvC2CCustomMessage(msg.msgID, sender, customData);
        }
        return msg.msgID;
    }

    private V2TIMMessage newMessage(byte[] customData, int priority) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.msgID = UUID.randomUUID().toString();
        msg.sender = loginUser;
        msg.priority = priority;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.customData = customData;
        return msg;
    }
}
