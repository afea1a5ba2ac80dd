/*
 * Thin wrappers over android.util.Log at info, debug and error levels, each under the caller's
 * tag.
 */
package com.welreza.util;

import android.util.Log;

/**
 * The app's log, tagged by the caller.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
