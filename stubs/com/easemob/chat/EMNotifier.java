// Stand-in for the Easemob chat SDK (not the real SDK): counts the new-message notices.
package com.easemob.chat;

import android.content.Context;

public class EMNotifier {
    private static EMNotifier instance;
    private int notified;

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        return instance;
    }

    public void notifyOnNewMsg() {
        notified++;
    }

    public int getNotifiedCount() {
        return notified;
    }
}
