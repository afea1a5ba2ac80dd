/*
 * Robolectric tests drive ReportBagelActivity against the fake backend in mServer. Each reporting
 * test builds the activity from an intent and taps the second reason. It then checks the reports
 * and connections the backend recorded, along with the activity's result, toast and analytics
 * event. A start with no bagel id is expected to fail inside setup.
 */
package com.welreza.feature.reportremove;

import android.content.Intent;
import android.view.ViewGroup;

import com.welreza.BackendTestBase;
import com.welreza.R;
import com.welreza.bakery.Bakery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportBagelActivityTest extends BackendTestBase {

    /**
     * Sets up the activity and runs pending work. It then clicks the second child of the first
     * child of frame_container, which the first test expects to send the reason "fake_profile".
     * The second settle lets the report request and its answer finish before the caller asserts.
     */
    private ReportBagelActivity reportWithSecondReason(Intent intent) throws Exception {
        ReportBagelActivity activity = Robolectric.buildActivity(ReportBagelActivity.class, intent).setup().get();
        settle();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.frame_container)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        return activity;
    }

    /**
     * The source "profile" is what shows up in the tracked event "Bagel Reported: profile".
     */
    private static Intent intent(String bagelId) {
        return new Intent(RuntimeEnvironment.getApplication(), ReportBagelActivity.class)
                .putExtra("bagel_id", bagelId).putExtra("is_connected", true).putExtra("source", "profile");
    }

    @Test
    public void aReportIsSentTheConnectionEndsAndTheScreenReturnsTheBagel() throws Exception {
        ReportBagelActivity activity = reportWithSecondReason(intent("b101"));
        assertEquals("fake_profile", mServer.report.reports.get(0).get("reason").getAsString());
        // After a successful report the fake backend no longer holds a connection for b101.
        assertFalse(mServer.report.connections.containsKey("b101"));
        assertTrue(activity.isFinishing());
        // The activity is expected to finish with result code 50, and its result intent carries
        // the bagel id and was_reported set to true.
        assertEquals(50, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("b101", result.getStringExtra("bagel_id"));
        assertTrue(result.getBooleanExtra("was_reported", false));
        assertTrue(Bakery.getInstance().getAnalyticsManager().getTrackedEvents().contains("Bagel Reported: profile"));
    }

    @Test
    public void aRefusedReportShowsTheErrorAndStays() throws Exception {
        // The backend refuses "nobody", so no report is stored, a failure toast is shown and the
        // activity does not finish.
        ReportBagelActivity activity = reportWithSecondReason(intent("nobody"));
        assertTrue(mServer.report.reports.isEmpty());
        assertEquals(activity.getString(R.string.report_bagel_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStartWithoutBagelIdIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportBagelActivity.class)
                .putExtra("is_connected", false);
        // The exception surfaces from setup(), which runs the activity's creation.
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(ReportBagelActivity.class, intent).setup());
    }
}
