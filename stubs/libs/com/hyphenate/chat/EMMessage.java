// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private final Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private String from;
    private String to;
    private EMMessageBody body;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        m.unread = true;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = createSendMessage(Type.TXT);
        m.body = new EMTextMessageBody(content);
        m.to = username;
        return m;
    }

    EMMessage copyAs(Direct direct) {
        EMMessage m = new EMMessage(type, direct);
        m.status = Status.SUCCESS;
        m.chatType = chatType;
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.from = from;
        m.to = to;
        m.body = body;
        m.unread = direct == Direct.RECEIVE;
        m.attributes.putAll(attributes);
        return m;
    }

    public Type getType() { return type; }

    public Direct direct() { return direct; }

    public Status getStatus() { return status; }

    public void setStatus(Status status) { this.status = status; }

    public ChatType getChatType() { return chatType; }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public String getMsgId() { return msgId; }

    public long getMsgTime() { return msgTime; }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }

    public EMMessageBody getBody() { return body; }

    public void setBody(EMMessageBody body) { this.body = body; }

    public void addBody(EMMessageBody body) { this.body = body; }

    public boolean isUnread() { return unread; }

    public void setUnread(boolean unread) { this.unread = unread; }

    /** The other side of the conversation: the room or group, or the peer user. */
    public String conversationId() {
        if (chatType != ChatType.Chat) return to;
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String name, String value) { attributes.put(name, value); }

    public void setAttribute(String name, boolean value) { attributes.put(name, value); }

    public void setAttribute(String name, JSONObject value) { attributes.put(name, value); }

    public String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v == null ? defaultValue : String.valueOf(v);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
