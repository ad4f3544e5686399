/*
 * Reads and writes chat contacts in DbOpenHelper's contact table, keyed by username. Writes use
 * replace, so saving a username that already exists overwrites its row instead of failing.
 * saveContactList wraps all its replaces in one transaction. getContactList builds a new map keyed
 * by username, the shape BootstrapApplication holds as its contact list.
 */
package com.belvolor.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvolor.chatui.domain.ChatUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat contacts with their nick, index header and avatar. */
public class UserDao {
    public static final String TABLE_NAME = "uers";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_HEADER = "header";
    public static final String COLUMN_NAME_AVATAR = "avatar";

    private final DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    public void saveContactList(List<ChatUser> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ChatUser user : contactList) {
                db.replace(TABLE_NAME, null, values(user));
            }
            // If a replace throws before this line, endTransaction rolls the whole batch back and
            // the table keeps its earlier rows.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Map<String, ChatUser> getContactList() {
        Map<String, ChatUser> users = new HashMap<String, ChatUser>();
        // No order is requested, because the rows go into a map.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ChatUser user = new ChatUser();
                user.setUsername(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
                user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
                user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    public void deleteContact(String username) {
        // The username is bound as an argument rather than joined into the SQL text.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[]{username});
    }

    public void saveContact(ChatUser user) {
        dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values(user));
    }

    /**
     * Both save methods use this one mapping, so they write the same four columns.
     */
    private ContentValues values(ChatUser user) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, user.getUsername());
        values.put(COLUMN_NAME_NICK, user.getNick());
        values.put(COLUMN_NAME_HEADER, user.getHeader());
        values.put(COLUMN_NAME_AVATAR, user.getAvatar());
        return values;
    }
}
