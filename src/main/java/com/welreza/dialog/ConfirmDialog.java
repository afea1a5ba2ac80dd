/*
 * Builds an untitled dialog from a layout, fills its title and caption from string resources, and
 * adds one equal-width button per action to the button row.
 */
package com.welreza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welreza.R;
import com.welreza.callback.DialogAction;

import java.util.List;

/**
 * A title, a prompt and a row of buttons; the button at each index runs the action at that index.
 * The first button is the highlighted one.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int title, int prompt, List<DialogAction> actions, List<String> labels) {
        super(context);
        // The feature has to be requested before setContentView, since Android refuses window
        // features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_caption)).setText(prompt);
        LinearLayout buttons = findViewById(R.id.dialog_buttons);
        // The loop runs over actions, so labels needs at least as many entries; any extra labels
        // are ignored.
        for (int i = 0; i < actions.size(); i++) {
            DialogAction action = actions.get(i);
            Button button = new Button(context);
            button.setText(labels.get(i));
            if (i == 0) {
                button.setBackgroundColor(ContextCompat.getColor(context, R.color.accent));
                button.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            }
            // The click does not dismiss the dialog; the action gets the dialog and closes it if
            // it needs to.
            button.setOnClickListener(view -> action.onAction(this));
            // A width of 0 with weight 1 splits the row evenly: with three actions, each button
            // takes a third.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
