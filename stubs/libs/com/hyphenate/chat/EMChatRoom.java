// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMChatRoom {
    private final String id;
    private final String name;
    private final String owner;
    final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getOwner() { return owner; }

    public synchronized int getMemberCount() { return members.size(); }

    public synchronized List<String> getMemberList() { return new ArrayList<>(members); }
}
