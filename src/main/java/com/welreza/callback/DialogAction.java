package com.welreza.callback;

import android.app.Dialog;

/**
 * What a dialog's button does when tapped.
 */
public interface DialogAction {
    /**
     * Gets the dialog that owns the button, so the action can dismiss it.
     */
    void onAction(Dialog dialog);
}
