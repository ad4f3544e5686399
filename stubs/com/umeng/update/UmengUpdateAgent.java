// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.update;

import android.content.Context;

/** The update service can't be had: no update is ever offered. */
public class UmengUpdateAgent {
    private static UmengDialogButtonListener dialogListener;

    public static void update(Context context) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }
}
