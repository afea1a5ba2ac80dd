// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not on Maven Central): there is no
// crash-report service here, so reported exceptions go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
