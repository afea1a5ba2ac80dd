package com.welreza.cmb_views;

import android.view.View;

/**
 * A click on one of the app's views, as its clicks() Observables emit it.
 */
public class ClickEvent {

    private final View mView;

    public ClickEvent(View view) {
        mView = view;
    }
}
