package com.welreza.feature.common;

/**
 * What a dialog tells the screen that showed it.
 */
public interface DialogCallbacks {

    interface Callback {
        /**
         * Called after the dialog is dismissed, as LoadingDialog's cancel button does.
         */
        void onCancel();
    }
}
