// Stand-in for the Easemob chat SDK (not the real SDK).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMConversation {
    private final String username;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** Received messages not yet read here: a message filed in two conversations is read in each apart. */
    private final Set<String> unreadMsgIds = new HashSet<String>();

    public EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    /** A message id already held is not added twice. */
    public synchronized void addMessage(EMMessage message) {
        if (getMessage(message.getMsgId()) == null) {
            messages.add(message);
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                unreadMsgIds.add(message.getMsgId());
            }
        }
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized void clear() {
        messages.clear();
        unreadMsgIds.clear();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgIds.size();
    }

    public synchronized void resetUnsetMsgCount() {
        unreadMsgIds.clear();
    }
}
