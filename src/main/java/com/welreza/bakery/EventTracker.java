package com.welreza.bakery;

import com.welreza.enums.EventType;

/**
 * Reports the app's events to the analytics manager.
 */
public class EventTracker {

    public static void track(EventType event) {
        Bakery.getInstance().getAnalyticsManager().trackEvent(event.name());
    }
}
