package com.belvolor;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.common.dao.DaoMaster;
import com.belvolor.common.dao.DaoSession;
import com.belvolor.common.util.PreferenceUtils;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up injection, the chat SDK and the local database, and holds the chat
 * contacts of the signed-in user.
 */
public class BootstrapApplication extends Application {

    private static BootstrapApplication instance;
    private Map<String, ChatUser> contactList = new HashMap<String, ChatUser>();
    private DaoSession daoSession;

    public static BootstrapApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Injector.init(new BootstrapModule());
        EMChat.getInstance().init(this);
    }

    public Map<String, ChatUser> getContactList() {
        return contactList;
    }

    public void setContactList(Map<String, ChatUser> contactList) {
        this.contactList = contactList;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "belvolor-db", null).getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    /**
     * Signs out of chat, forgets the stored user and cookies and clears the contact list.
     */
    public void logout() {
        EMChatManager.getInstance().logout();
        PreferenceUtils.getInstance().setUser(null);
        PreferenceUtils.getInstance().setCookies(null);
        setContactList(new HashMap<String, ChatUser>());
    }
}
