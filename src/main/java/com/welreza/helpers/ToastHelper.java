package com.welreza.helpers;

import android.view.View;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class ToastHelper {

    public static void show(View view, int messageResId) {
        Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT).show();
    }
}
