// Stand-in for the Hyphenate chat SDK's client (no chat server here): accounts live in memory for
// the life of the process, starting with the seed file's accounts; login gives the user the seeded conversations (see EMChatManager).
// Only the members this project calls.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> mAccounts = new HashMap<>();
    private final EMChatManager mChatManager = new EMChatManager();
    private final EMGroupManager mGroupManager = new EMGroupManager();

    private EMClient() {
        mAccounts.putAll(EMChatManager.seedAccounts());
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Registers an account (it does not log in); throws when the name is taken. */
    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (mAccounts.containsKey(username)) {
            throw new HyphenateException("User already exist: " + username);
        }
        mAccounts.put(username, password);
    }

    /** Answers on the calling thread. */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (!mAccounts.containsKey(username)) {
                callback.onError(204, "User does not exist: " + username);
                return;
            }
            if (!mAccounts.get(username).equals(password)) {
                callback.onError(202, "Wrong password");
                return;
            }
            mChatManager.setUser(username);
        }
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }
}
