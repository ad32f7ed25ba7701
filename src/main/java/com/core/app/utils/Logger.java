/*
 * Sends messages to Android's log at info, debug and error level, all under one tag; debug accepts
 * any object, null included.
 */
package com.core.app.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "EasyDownload";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
