// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate;

import java.util.List;

public interface EMChatRoomChangeListener {
    default void onChatRoomDestroyed(String roomId, String roomName) {
    }

    default void onMemberJoined(String roomId, String participant) {
    }

    default void onMemberExited(String roomId, String roomName, String participant) {
    }

    default void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {
    }

    default void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
    }

    default void onMuteListRemoved(String chatRoomId, List<String> mutes) {
    }

    default void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
    }

    default void onAnnouncementChanged(String chatRoomId, String announcement) {
    }
}
