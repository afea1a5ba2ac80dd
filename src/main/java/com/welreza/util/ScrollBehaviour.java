/*
 * CoordinatorLayout behaviour for TextView children that overrides nothing and keeps every
 * default.
 */
package com.welreza.util;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.widget.TextView;

public class ScrollBehaviour extends CoordinatorLayout.Behavior<TextView> {
}
