package com.welreza.bakery;

import com.welreza.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the analytics events and screens the app reports. There is no analytics server here, so
 * the manager keeps them in order and logs each one.
 */
public class AnalyticsManager {

    private static final String TAG = "Analytics";

    /**
     * Events and screens share one list in call order, guarded by this object's lock.
     */
    private final List<String> mEvents = new ArrayList<>();

    public synchronized void trackEvent(String event) {
        mEvents.add(event);
        Logger.log(TAG, "event: " + event);
    }

    public synchronized void trackScreen(String screen) {
        mEvents.add("screen " + screen);
        Logger.log(TAG, "screen: " + screen);
    }

    public synchronized List<String> getTrackedEvents() {
        // A copy, so callers get a snapshot that later events don't change and that can't change
        // the list.
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }
}
