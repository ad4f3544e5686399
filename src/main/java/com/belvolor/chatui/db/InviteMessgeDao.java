/*
 * Stores and reads invitations in DbOpenHelper's new_friends_msgs table. Each save inserts a new
 * row, so one sender can appear several times, and a delete removes every row of that sender.
 * Status is stored as the enum ordinal and read back by indexing values(), so changing the order
 * of InviteMesageStatus changes what stored rows mean.
 */
package com.belvolor.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belvolor.chatui.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/** The invitations and group applications that came in, newest first. */
public class InviteMessgeDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_GROUP_ID = "groupid";
    public static final String COLUMN_NAME_GROUP_NAME = "groupname";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_STATUS = "status";

    private final DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_FROM, message.getFrom());
        values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
        values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
        values.put(COLUMN_NAME_REASON, message.getReason());
        values.put(COLUMN_NAME_TIME, message.getTime());
        // The status is stored as its position in the enum, for example BEAGREED as 2. A message
        // with no status throws here before anything is written.
        values.put(COLUMN_NAME_STATUS, message.getStatus().ordinal());
        dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<InviteMessage>();
        // Rows come back by id in descending order, so the most recently saved invitation is
        // first.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, COLUMN_NAME_ID + " desc");
        try {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
                message.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
                message.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
                message.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
                message.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
                // A stored number outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
                message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
                messages.add(message);
            }
        } finally {
            // Closing the cursor in finally frees it even when reading a row throws.
            cursor.close();
        }
        return messages;
    }

    public void deleteMessage(String from) {
        // This deletes every row with that sender name, group applications included.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}
