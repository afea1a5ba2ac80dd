package com.welreza.tips_and_reports;

import com.welreza.enums.EventType;

/**
 * What the tips and reports presenter asks of its screen.
 */
public interface TipsAndReportsNavigator {

    /**
     * Sent before a report opens.
     */
    void trackEvent(EventType event);

    /**
     * Opens the report the model now holds as selected.
     */
    void openSelectedReport();

    void openPhotoLabReport();

    void openTips();
}
