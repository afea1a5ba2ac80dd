/*
 * Turns an event and its optional Bundle into one line of text and records it with the analytics
 * manager.
 */
package com.welreza.bakery;

import android.os.Bundle;

import com.welreza.enums.EventType;

import java.util.TreeMap;

/**
 * Logs the app's events, with their arguments, to the analytics manager.
 */
public class EventLogger {

    public static void logEvent(EventType event) {
        logEvent(event, null);
    }

    public static void logEvent(EventType event, Bundle args) {
        StringBuilder text = new StringBuilder(event.name());
        if (args != null && !args.isEmpty()) {
            // Keys are sorted so that the same arguments always give the same text; for example,
            // b=2 and a=1 become NAME {a=1, b=2}.
            TreeMap<String, Object> sorted = new TreeMap<>();
            for (String key : args.keySet()) {
                sorted.put(key, args.get(key));
            }
            text.append(' ').append(sorted);
        }
        Bakery.getInstance().getAnalyticsManager().trackEvent(text.toString());
    }
}
