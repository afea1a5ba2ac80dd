package com.welreza.components;

import android.view.View;

import androidx.lifecycle.LifecycleEventObserver;

/**
 * The view part of a component screen. BaseComponentActivity adds its view to the screen and adds
 * it as an observer of its lifecycle.
 */
public interface ViewComponent extends LifecycleEventObserver {

    /**
     * Called once by BaseComponentActivity, which adds the result to its container.
     */
    View getView();
}
