package com.welreza.util;

import android.app.Activity;

import com.welreza.activities.ActivityReport;
import com.welreza.models.ReportSummary;

/**
 * Gives the screen that shows a report.
 */
public class ActivityResolver {

    public static Class<? extends Activity> getActivityClass(ReportSummary report) {
        // Every report opens in ActivityReport, whatever the report.
        return ActivityReport.class;
    }
}
