// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    default void onMessageReceived(List<EMMessage> messages) {
    }

    default void onCmdMessageReceived(List<EMMessage> messages) {
    }

    default void onMessageRead(List<EMMessage> messages) {
    }

    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
