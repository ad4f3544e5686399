/*
 * Extends the SDK contact with an index header, an avatar URL and an unread count. UserDao stores
 * the header and avatar, while the unread count lives only in memory. ChatHistoryAdapter reads the
 * avatar for its row image.
 */
package com.belvolor.chatui.domain;

import com.easemob.chat.EMContact;

/** A chat contact with its index header, avatar and unread count. */
public class ChatUser extends EMContact {
    private String header;
    private String avatar;
    private int unreadMsgCount;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
