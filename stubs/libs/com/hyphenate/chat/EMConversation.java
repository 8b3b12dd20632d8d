// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() { return conversationId; }

    synchronized void add(EMMessage message) { messages.add(message); }

    public synchronized List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.isUnread()) n++;
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.setUnread(false);
    }

    public String getExtField() { return extField; }

    public void setExtField(String ext) { this.extField = ext == null ? "" : ext; }
}
