/*
 * Subclass of RecyclerView that adds no behaviour; its constructors forward to RecyclerView so the
 * view can be built in code or inflated from XML.
 */
package com.welreza.tips_and_reports.main_component;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class TipsAndReportsView extends RecyclerView {

    public TipsAndReportsView(Context context) {
        super(context);
    }

    public TipsAndReportsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsAndReportsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
