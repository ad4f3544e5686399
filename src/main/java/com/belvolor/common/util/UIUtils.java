/*
 * Treats a screen as a tablet when its size class is large or extra large.
 */
package com.belvolor.common.util;

import android.content.Context;
import android.content.res.Configuration;

public class UIUtils {

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
