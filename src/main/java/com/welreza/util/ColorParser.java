package com.welreza.util;

import android.app.Dialog;

/**
 * Colour, dimension, screen and view helpers shared by the screens.
 */
public class ColorParser {

    /** Dismisses the dialog if there is one and it shows. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
