// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the conversations of the signed-in user. A message sent to that user (or one made with
 * EMMessage.createReceiveMessage and sent) is delivered to this process's message listeners; a
 * message the user sends to a room or another user is stored as sent (a room does not echo it back).
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        EMClient client = EMClient.getInstance();
        if (message.direct() == EMMessage.Direct.SEND && !client.isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        EMMessage delivered = null;
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            delivered = message;
        } else if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo() != null
                && message.getTo().equals(client.getCurrentUser())) {
            delivered = message.copyAs(EMMessage.Direct.RECEIVE);
        }
        conversation(message.conversationId()).add(message);
        if (delivered != null) {
            if (delivered != message) conversation(delivered.conversationId()).add(delivered);
            List<EMMessage> list = Collections.singletonList(delivered);
            for (EMMessageListener l : listeners) {
                if (delivered.getType() == EMMessage.Type.CMD) l.onCmdMessageReceived(new ArrayList<>(list));
                else l.onMessageReceived(new ArrayList<>(list));
            }
        }
    }

    private synchronized EMConversation conversation(String id) {
        String key = id == null ? "" : id;
        EMConversation c = conversations.get(key);
        if (c == null) {
            c = new EMConversation(key);
            conversations.put(key, c);
        }
        return c;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void loadAllConversations() {
    }

    synchronized void clear() {
        conversations.clear();
    }
}
