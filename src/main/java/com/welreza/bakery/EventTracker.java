package com.welreza.bakery;

import com.welreza.enums.EventType;

/**
 * Reports the app's events to the analytics manager, as EventLogger does.
 */
public class EventTracker {

    /**
     * Logs the same text as EventLogger.logEvent with no arguments.
     */
    public static void track(EventType event) {
        EventLogger.logEvent(event);
    }
}
