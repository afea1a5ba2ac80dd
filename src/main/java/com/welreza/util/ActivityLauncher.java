package com.welreza.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens and runs the app's small view animations.
 */
public class ActivityLauncher {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
