/*
 * Builds a vertical list of text rows from two parallel lists: the row at each index gets the text
 * and the click listener at that same index.
 */
package com.welreza.feature.reportremove;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list of tappable rows, one per text, each with the listener at the same index.
 */
public class ReportOptionsView extends LinearLayout {

    public ReportOptionsView(Context context, List<String> texts, List<View.OnClickListener> listeners) {
        super(context);
        setOrientation(VERTICAL);
        // 16dp converted to pixels for the current screen, so with a density of 2 each side gets
        // 32 pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The loop runs over the texts, so the listener list needs at least as many entries; any
        // extra listeners are left unused.
        for (int i = 0; i < texts.size(); i++) {
            TextView row = new TextView(context);
            row.setText(texts.get(i));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(listeners.get(i));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
