// Stand-in for the Easemob chat SDK (not the real SDK): the device's new-message notice.
package com.easemob.chat;

import android.content.Context;

public class EMNotifier {
    private static EMNotifier instance;

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        return instance;
    }

    /** No sound or vibration here: the unread counts are the notice. */
    public void notifyOnNewMsg() {
    }
}
