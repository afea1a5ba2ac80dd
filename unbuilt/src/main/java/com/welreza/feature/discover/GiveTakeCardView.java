/*
 * Card container that keeps a reference to its BagelProfileView child so callers can get it
 * through getBagelProfileView.
 */
package com.welreza.feature.discover;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.welreza.feature.bagelprofile.BagelProfileView;

public class GiveTakeCardView extends CardView {

    private BagelProfileView bagelProfileView;

    public GiveTakeCardView(Context context) {
        super(context);
    }

    public GiveTakeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiveTakeCardView(Context context, AttributeSet attrs, int cardViewStyle) {
        super(context, attrs, cardViewStyle);
    }

    /**
     * Only this single-argument addView overload records the child. A BagelProfileView added
     * through another overload leaves the getter returning null, and a later profile child
     * replaces an earlier one.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        if (child instanceof BagelProfileView) {
            bagelProfileView = (BagelProfileView)child;
        }
    }

    public BagelProfileView getBagelProfileView() {
        return bagelProfileView;
    }
}
