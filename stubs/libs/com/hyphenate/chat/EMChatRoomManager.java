// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat rooms held in this process: joining an unknown id opens that room. */
public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager() {
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            if (callback != null) callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        if (roomId == null || roomId.isEmpty()) {
            if (callback != null) callback.onError(EMError.CHATROOM_INVALID_ID, "Invalid chat room id");
            return;
        }
        EMChatRoom room;
        synchronized (this) {
            room = rooms.get(roomId);
            if (room == null) {
                // An unknown id opens a new room named after that id, with no owner, whereas the
                // Hyphenate SDK's join fails for a room its server does not have.
                room = new EMChatRoom(roomId, roomId, null);
                rooms.put(roomId, room);
            }
        }
        synchronized (room) {
            room.members.add(user);
        }
        // The callback runs on the calling thread before joinChatRoom returns; the Hyphenate SDK
        // calls it later from another thread.
        if (callback != null) callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = getChatRoom(roomId);
        String user = EMClient.getInstance().getCurrentUser();
        if (room != null && user != null) {
            synchronized (room) {
                room.members.remove(user);
            }
        }
    }

    /**
     * Another member left a room on its device, as the chat cloud tells the room's members: the
     * change listeners hear of it (onMemberExited) when the user signed in here is in the room.
     */
    public void deliverMemberExited(String roomId, String participant) {
        EMChatRoom room = getChatRoom(roomId);
        String user = EMClient.getInstance().getCurrentUser();
        if (room == null || user == null || user.equals(participant)) return;
        synchronized (room) {
            if (!room.members.contains(user)) return;
            room.members.remove(participant);
        }
        for (EMChatRoomChangeListener l : listeners) l.onMemberExited(roomId, room.getName(), participant);
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    public EMChatRoom createChatRoom(String subject, String description, String welcomeMessage,
                                     int maxUserCount, List<String> members) throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        EMChatRoom room = new EMChatRoom(UUID.randomUUID().toString().replace("-", ""), subject, user);
        room.members.add(user);
        if (members != null) room.members.addAll(members);
        synchronized (this) {
            rooms.put(room.getId(), room);
        }
        return room;
    }

    public void asyncDestroyChatRoom(String roomId, EMCallBack callback) {
        EMChatRoom room;
        synchronized (this) {
            // Nothing checks who the caller is, whereas in the Hyphenate SDK only the room's owner
            // may destroy it.
            room = rooms.remove(roomId);
        }
        if (room == null) {
            if (callback != null) callback.onError(EMError.CHATROOM_INVALID_ID, "Chat room does not exist");
            return;
        }
        for (EMChatRoomChangeListener l : listeners) l.onChatRoomDestroyed(roomId, room.getName());
        if (callback != null) callback.onSuccess();
    }

}
