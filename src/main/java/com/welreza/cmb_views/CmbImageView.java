package com.welreza.cmb_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;

/**
 * The app's image view, whose clicks come as an Observable.
 */
public class CmbImageView extends AppCompatImageView {

    public CmbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Emits one ClickEvent per click while subscribed; the subscription takes the click listener.
     */
    public Observable<ClickEvent> clicks() {
        return Observable.create(emitter -> {
            // Replaces any click listener set before subscribing; disposing clears it rather than
            // restoring the earlier one.
            setOnClickListener(view -> emitter.onNext(new ClickEvent()));
            emitter.setCancellable(() -> setOnClickListener(null));
        });
    }
}
