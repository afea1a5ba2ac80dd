package com.welreza.feature.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.welreza.R;

/**
 * A modal spinner shown while the app waits on the server.
 */
public class LoadingDialog extends Dialog {

    /** A spinner under a title, with a cancel button that dismisses it and tells the callback. */
    public LoadingDialog(Context context, int title, int cancelLabel, final DialogCallbacks.Callback callback) {
        super(context);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.loading_title)).setText(title);
        TextView cancel = findViewById(R.id.loading_cancel);
        cancel.setText(cancelLabel);
        cancel.setOnClickListener(view -> {
            dismiss();
            callback.onCancel();
        });
    }
}
