// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Groups live in this process only, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
