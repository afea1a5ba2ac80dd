package com.welreza.cmb_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.reactivex.Observable;

/**
 * A LinearLayout whose clicks are a stream.
 */
public class CmbLinearLayout extends LinearLayout {

    public CmbLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clicks on the layout; subscribing replaces any earlier click listener. */
    public Observable<ClickEvent> clicks() {
        // No cancellable is set, so disposing leaves this listener on the layout.
        return Observable.create(emitter -> setOnClickListener(v -> emitter.onNext(new ClickEvent())));
    }
}
