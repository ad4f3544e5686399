/*
 * Writes debug messages to the Android log under one fixed tag; the second overload also attaches
 * the throwable's stack trace.
 */
package com.belvolor.common.util;

import android.util.Log;

/** Debug logging with String.format arguments. */
public class Ln {
    private static final String TAG = "belvolor";

    public static void d(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void d(Throwable throwable, Object message, Object... args) {
        Log.d(TAG, format(message, args), throwable);
    }

    private static String format(Object message, Object... args) {
        // With no arguments the message is logged as it is, so d("50%") prints 50% instead of
        // failing on a stray format specifier; a null message logs as "null".
        return args.length == 0 ? String.valueOf(message) : String.format(String.valueOf(message), args);
    }
}
