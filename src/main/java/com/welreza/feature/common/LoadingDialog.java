package com.welreza.feature.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welreza.R;

/**
 * A modal spinner shown while the app waits on the server.
 */
public class LoadingDialog extends Dialog {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find and drop a pending show.
     */
    private final Runnable mShow = this::show;

    public LoadingDialog(Context context) {
        this(context, 0);
    }

    /**
     * @param delay the wait, in ms, before the spinner shows; each showDelayed call gives its own
     */
    public LoadingDialog(Context context, int delay) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Back can't close it; only dismiss does.
        setCancelable(false);
    }

    /** Shows the spinner after the delay, unless it is dismissed first. */
    public void showDelayed(int delay) {
        // Dropping the pending show first makes a second call restart the wait instead of queueing
        // another show.
        mHandler.removeCallbacks(mShow);
        mHandler.postDelayed(mShow, delay);
    }

    @Override
    public void dismiss() {
        // Drops a show still waiting, so dismissing before the delay ends keeps the spinner from
        // appearing later.
        mHandler.removeCallbacks(mShow);
        super.dismiss();
    }

    /** A spinner under a title, with a cancel button that dismisses it and tells the callback. */
    public LoadingDialog(Context context, int title, int cancelLabel, final DialogCallbacks.Callback callback) {
        super(context);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.loading_title)).setText(title);
        TextView cancel = findViewById(R.id.loading_cancel);
        cancel.setText(cancelLabel);
        cancel.setOnClickListener(view -> {
            // Dismissed before the callback, so the callback runs with the dialog already closed.
            dismiss();
            callback.onCancel();
        });
    }
}
