package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics (not on Maven Central): logs the exceptions it is given instead of
 * reporting them.
 */
public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
