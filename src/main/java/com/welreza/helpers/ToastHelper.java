package com.welreza.helpers;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class ToastHelper {

    public static void show(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
