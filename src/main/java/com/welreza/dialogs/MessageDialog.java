/*
 * Stores the resources passed to the constructor and applies them in onCreate, which runs when the
 * dialog is first shown. It reuses the vertical primary/secondary layout, hiding its image.
 */
package com.welreza.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welreza.R;

/**
 * A dialog with a title, a message and one button; the button's listener decides whether it closes.
 */
public class MessageDialog extends Dialog {

    private final int mTitleRes;
    private final int mMessageRes;
    private final int mButtonRes;
    private final View.OnClickListener mButtonListener;

    public MessageDialog(Context context, int titleRes, int messageRes, int buttonRes,
                         View.OnClickListener buttonListener) {
        super(context);
        mTitleRes = titleRes;
        mMessageRes = messageRes;
        mButtonRes = buttonRes;
        mButtonListener = buttonListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The secondary button is left as this layout defines it.
        setContentView(R.layout.dialog_primary_secondary_vertical);
        findViewById(R.id.dialog_image).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dialog_title)).setText(mTitleRes);
        ((TextView) findViewById(R.id.dialog_caption)).setText(mMessageRes);
        TextView button = findViewById(R.id.dialog_primary_cta);
        button.setText(mButtonRes);
        // The given listener is the button's whole behaviour: unless it dismisses the dialog, a
        // tap leaves the dialog open.
        button.setOnClickListener(mButtonListener);
    }
}
