package com.welreza.components;

import androidx.lifecycle.LifecycleEventObserver;

/**
 * The logic part of a component screen. BaseComponentActivity makes it first and adds it as an
 * observer of its lifecycle, the activity being the lifecycle's owner.
 */
public interface Component extends LifecycleEventObserver {
}
