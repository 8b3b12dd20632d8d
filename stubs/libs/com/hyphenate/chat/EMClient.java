// Stand-in for the Hyphenate (Easemob) chat SDK (io.hyphenate:hyphenate-chat 3.9), whose native
// library can not load here: login state, chat rooms and messages handled inside this process.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client of this process. Accounts and the signed-in user are kept in memory; signing in
 * needs a non-empty user name and password, and connects at once (connection listeners hear it).
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Set<String> accounts = new HashSet<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private EMOptions options;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        // Only the options are kept and the context is ignored, whereas the Hyphenate SDK's init
        // uses the context to set itself up.
        this.options = options;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) throw new HyphenateException(EMError.INVALID_USER_NAME, "Invalid user name");
        if (password == null || password.isEmpty()) throw new HyphenateException(EMError.INVALID_PASSWORD, "Invalid password");
        if (!accounts.add(username)) throw new HyphenateException(EMError.USER_ALREADY_EXIST, "User already exist");
    }

    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (username == null || username.isEmpty()) {
                code = EMError.INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (password == null || password.isEmpty()) {
                code = EMError.INVALID_PASSWORD;
                error = "Invalid password";
            } else if (currentUser != null) {
                code = EMError.USER_ALREADY_LOGIN;
                error = "The user is already logged in";
            } else {
                // Any non-empty name and password sign in here, and the name is added to the
                // accounts even without createAccount; the Hyphenate SDK checks them with its
                // server and reports a failure through the callback, which it calls later from
                // another thread rather than before login returns.
                accounts.add(username);
                currentUser = username;
            }
        }
        if (code != 0) {
            if (callback != null) callback.onError(code, error);
            return;
        }
        for (EMConnectionListener l : connectionListeners) l.onConnected();
        if (callback != null) callback.onSuccess();
    }

    public int logout(boolean unbindToken) {
        boolean was;
        synchronized (this) {
            was = currentUser != null;
            currentUser = null;
        }
        chatManager.clear();
        return was ? EMError.EM_NO_ERROR : EMError.USER_NOT_LOGIN;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener == null || connectionListeners.contains(listener)) return;
        connectionListeners.add(listener);
        if (currentUser != null) listener.onConnected();
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
