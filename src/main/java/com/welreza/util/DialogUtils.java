package com.welreza.util;

import android.app.Dialog;

/**
 * Dialog helpers.
 */
public class DialogUtils {

    /** Dismisses the dialog if there is one and it shows. */
    public static void dismiss(Dialog dialog) {
        // Null and dialogs not showing are skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
