// Stand-in for the Easemob chat SDK (not the real SDK): the chat service can't be had, so the
// conversations of the signed-in user are kept on the device and every answer is computed from
// what the app did.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the signed-in user's conversations in memory and answers every call from them; nothing
 * goes over the network.
 */
public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
    private String currentUser;
    private String nick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        // Any non-empty name and password sign in at once, on the caller's thread, and fire
        // onConnected; the real SDK checks them with the server.
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(-1, "invalid user or password");
            return;
        }
        currentUser = username;
        for (ConnectionListener listener : getConnectionListeners()) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        nick = null;
        synchronized (conversations) {
            conversations.clear();
        }
        EMContactManager.getInstance().reset();
        EMGroupManager.getInstance().reset();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Created on first use. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public boolean deleteConversation(String username) {
        synchronized (conversations) {
            return conversations.remove(username) != null;
        }
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.getMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId()).addMessage(message);
    }

    /** Stamps the message with the sender and the time and files it in the receiver's conversation. */
    public void sendMessage(EMMessage message) {
        message.setFrom(currentUser);
        message.setMsgTime(System.currentTimeMillis());
        saveMessage(message);
        // Marked acked at once; no message leaves the device, unlike the real SDK.
        message.isAcked = true;
    }

    /**
     * What the service does when a message for this user arrives (a lawyer's reply): the message
     * is stored and, once the app has said it is ready, announced with the ordered new-message
     * broadcast.
     */
    public void receiveMessage(EMMessage message) {
        saveMessage(message);
        if (!EMChat.getInstance().isAppInited()) {
            return;
        }
        Context context = EMChat.getInstance().getAppContext();
        Intent intent = new Intent(getNewMessageBroadcastAction());
        intent.putExtra("msgid", message.getMsgId());
        intent.putExtra("from", message.getFrom());
        intent.putExtra("type", message.getType().ordinal());
        context.sendOrderedBroadcast(intent, null);
    }

    public List<String> getContactUserNames() {
        return EMContactManager.getInstance().getContactUserNames();
    }

    public boolean updateCurrentUserNick(String nick) {
        // Kept only here and never sent; the result just tells whether a user is signed in.
        this.nick = nick;
        return currentUser != null;
    }

    public void activityResumed() {
    }

    public void addConnectionListener(ConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    public List<ConnectionListener> getConnectionListeners() {
        synchronized (connectionListeners) {
            return new ArrayList<ConnectionListener>(connectionListeners);
        }
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + packageName();
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg." + packageName();
    }

    private String packageName() {
        Context context = EMChat.getInstance().getAppContext();
        return context == null ? "" : context.getPackageName();
    }
}
