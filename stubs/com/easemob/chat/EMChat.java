// Stand-in for the Easemob chat SDK (not the real SDK): keeps the chat state on the device.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context context;
    private boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getAppContext() {
        return context;
    }

    /** The app's receivers and listeners are in place: broadcasts may go out from now on. */
    public void setAppInited() {
        appInited = true;
    }

    boolean isAppInited() {
        return appInited;
    }
}
