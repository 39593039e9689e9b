// Stand-in for the Hyphenate chat SDK's conversation: its messages in time order and an unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> mMessages = new ArrayList<>();
    private int mUnread;

    EMConversation(int unread) {
        mUnread = unread;
    }

    synchronized void addMessage(EMMessage message) {
        mMessages.add(message);
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return mUnread;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized void markAllMessagesAsRead() {
        mUnread = 0;
    }
}
