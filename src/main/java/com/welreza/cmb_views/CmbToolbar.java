package com.welreza.cmb_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The screens' toolbar: its navigation button as a stream of clicks, and menu items that are
 * plain views laid at its end.
 */
public class CmbToolbar extends Toolbar {

    /**
     * Only the views added through addMenuItem, so clearMenuItems leaves the toolbar's own
     * children alone.
     */
    private final List<View> mMenuItems = new ArrayList<>();

    public CmbToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clicks on the navigation button; subscribing takes the button over from any earlier listener. */
    public Observable<ClickEvent> backClicks() {
        // No cancellable is set, so the navigation listener stays after disposal.
        return Observable.create(emitter -> setNavigationOnClickListener(v -> emitter.onNext(new ClickEvent())));
    }

    public void clearMenuItems() {
        for (View item : mMenuItems) {
            removeView(item);
        }
        mMenuItems.clear();
    }

    /** Adds the view at the toolbar's end, with the layout params it was inflated with. */
    public void addMenuItem(View item) {
        // Listed before it is added; a view that already has a parent makes addView throw.
        mMenuItems.add(item);
        addView(item);
    }
}
