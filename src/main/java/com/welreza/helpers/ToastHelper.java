/*
 * Static helpers that show a string resource as a toast. showErrorToast and showToast use the long
 * duration, both show overloads use the short one, and the View overload takes its context from
 * the view.
 */
package com.welreza.helpers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class ToastHelper {

    public static void showErrorToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int stringResourceId) {
        Toast.makeText(context, stringResourceId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void show(View view, int messageResId) {
        Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT).show();
    }
}
