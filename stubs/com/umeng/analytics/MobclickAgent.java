// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.analytics;

import android.content.Context;

/** Analytics is a service that can't be had: page counts stay on the device, no online value is set. */
public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
    }

    /** No online parameter is ever set here. */
    public static String getConfigParams(Context context, String key) {
        return "";
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
