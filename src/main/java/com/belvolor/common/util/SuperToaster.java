/*
 * Shows green fly-in toasts from either an Activity or a plain Context, at three fixed lengths.
 * Each public method picks a duration, can fill a MessageFormat pattern, and hands off to one of
 * two private show methods. The Activity path posts a touch-dismissable SuperActivityToast to the
 * UI thread; the Context path creates and shows a SuperToast on the calling thread. Activity is a
 * Context, so Java picks the Activity overloads whenever the argument's static type is an
 * Activity.
 */
package com.belvolor.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.text.MessageFormat;

/**
* 更改Toaster渲染风格
*
*/
public class SuperToaster {
    /**
     * These are passed straight to the toast library as the duration, in milliseconds.
     */
    public static final int SHORT = 2000;
    public static final int LONG  = 3000;
    public static final int EXTRA_LONG = 4500;

    /**
     * One shared style object, used by every toast this class creates.
     */
    public static final Style style = Style.getStyle(Style.GREEN, SuperToast.Animations.FLYIN);


    private static void show(final Activity activity, final String msg, final int duration) {
        // A null activity, or a null or empty message, shows nothing instead of failing.
        if(activity == null || TextUtils.isEmpty(msg)) return;

        // Posting through runOnUiThread lets callers on any thread use this path.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperActivityToast superActivityToast = SuperActivityToast.create(activity, msg, duration, style);
                superActivityToast.setTouchToDismiss(true);
                superActivityToast.show();
            }
        });
    }

    public static void showVeryLong(Activity activity, String msg) {
        show(activity, msg, EXTRA_LONG);
    }

    public static void showLong(Activity activity, String msg) {
        show(activity, msg, LONG);
    }

    public static void showShort(Activity activity, String msg) {
        show(activity, msg, SHORT);
    }

    public static void showVeryLong(Activity activity, String msg, Object... params) {
        // The MessageFormat pattern has {0}, {1}... replaced by params in order, so "{0} items"
        // with 3 gives "3 items". The result then goes through the same empty check.
        String anouncement = MessageFormat.format(msg, params);
        show(activity, anouncement, EXTRA_LONG);
    }

    public static void showLong(Activity activity, String msg, Object... params) {
        String anouncement = MessageFormat.format(msg, params);
        show(activity, anouncement, LONG);
    }

    public static void showShort(Activity activity, String msg, Object... params) {
        String anouncement = MessageFormat.format(msg, params);
        show(activity, anouncement, SHORT);
    }


    private static void show(Context context, String msg, int duration) {
        // Unlike the Activity path, this is not posted to the UI thread and runs on the caller's
        // thread.
        if(context == null || TextUtils.isEmpty(msg)) return;
        SuperToast superToast = SuperToast.create(context, msg, duration, style);
        superToast.show();
    }

    public static void showVeryLong(Context context, String msg) {
        show(context, msg, EXTRA_LONG);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, LONG);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, SHORT);
    }

    public static void showLong(Context context, String msg, Object... params) {
        String anouncement = MessageFormat.format(msg, params);
        show(context, anouncement, LONG);
    }

    public static void showVeryLong(Context context, String msg, Object... params) {
        String anouncement = MessageFormat.format(msg, params);
        show(context, anouncement, EXTRA_LONG);
    }

    public static void showShort(Context context, String msg, Object... params) {
        String anouncement = MessageFormat.format(msg, params);
        show(context, anouncement, SHORT);
    }
}
