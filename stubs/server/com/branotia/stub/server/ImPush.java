package com.branotia.stub.server;

import com.google.gson.Gson;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The push side of the chat service: the notices the real server sends through the IM cloud
 * (call answers, link-mic and PK steps, room notices) are handed to the chat stand-in of this
 * process. A notice reaches the app only when the user it is for is the one signed in to the chat
 * here, or, for a room, when that user has joined the room's chat; others are not on this device.
 */
final class ImPush {
    private ImPush() {
    }

    /** A pass-through (CMD) message with the given action, from one user to another. */
    static void cmd(String fromUserId, String toUserId, String action) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        m.setChatType(EMMessage.ChatType.Chat);
        m.setFrom(fromUserId);
        m.setBody(new EMCmdMessageBody(action));
        toUser(toUserId, m);
        // with the TRTC switch on the app is signed in to Tencent IM: the same notice as a C2C custom message
        if (toUserId != null && toUserId.equals(V2TIMManager.getInstance().getLoginUser())) V2TIMManager.getInstance().sendC2CCustomMessage(action.getBytes(), toUserId, null);
    }

    /** A custom message of the given event whose "params" is the JSON of params, to one user. */
    static void custom(String fromUserId, String toUserId, String event, Object params) {
        EMMessage m = customMessage(fromUserId, event, params);
        m.setChatType(EMMessage.ChatType.Chat);
        toUser(toUserId, m);
    }

    /** A custom message of the given event to everyone in the room's chat (roomImId). */
    static void toRoom(String fromUserId, String roomImId, String event, Object params) {
        // with the TRTC switch on the room's chat is its Tencent IM group: the notice as a group custom message from the sender
        Map<String, String> tim = new HashMap<>();
        tim.put("event", event);
        tim.put("params", new Gson().toJson(params));
        V2TIMManager.getInstance().deliverGroupCustomMessage(fromUserId, roomImId, new Gson().toJson(tim).getBytes());
        EMClient client = EMClient.getInstance();
        EMChatRoom room = client.chatroomManager().getChatRoom(roomImId);
        String user = client.getCurrentUser();
        if (room == null || user == null || !room.getMemberList().contains(user)) return;
        EMMessage m = customMessage(fromUserId, event, params);
        m.setChatType(EMMessage.ChatType.ChatRoom);
        m.setTo(roomImId);
        client.chatManager().sendMessage(m);
    }

    /** The same, for the others in the room: the sender's own device gets none (a room does not echo). */
    static void toOthersInRoom(String fromUserId, String roomImId, String event, Object params) {
        if (fromUserId != null && (fromUserId.equals(EMClient.getInstance().getCurrentUser())
                || fromUserId.equals(V2TIMManager.getInstance().getLoginUser()))) return;
        toRoom(fromUserId, roomImId, event, params);
    }

    /**
     * A room notice in the form the room's IM presenter reads (RoomMessageForSystem / ForLink /
     * ForPK): type, role (1 = the host acted), params as JSON text, content; to the room's chat.
     */
    static void notice(String fromUserId, String roomImId, String event, Object type, int role, Object params, String content) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("type", type);
        msg.put("role", role);
        msg.put("params", new Gson().toJson(params));
        msg.put("event", event);
        msg.put("content", content);
        msg.put("userStatus", 0);
        toRoom(fromUserId, roomImId, event, msg);
    }

    private static EMMessage customMessage(String fromUserId, String event, Object params) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.CUSTOM);
        m.setFrom(fromUserId);
        EMCustomMessageBody body = new EMCustomMessageBody(event);
        Map<String, String> map = new HashMap<>();
        map.put("params", new Gson().toJson(params));
        body.setParams(map);
        m.setBody(body);
        return m;
    }

    private static void toUser(String toUserId, EMMessage m) {
        EMClient client = EMClient.getInstance();
        if (toUserId == null || !toUserId.equals(client.getCurrentUser())) return;
        m.setTo(toUserId);
        client.chatManager().sendMessage(m);
    }
}
