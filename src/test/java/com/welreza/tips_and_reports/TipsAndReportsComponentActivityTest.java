/*
 * Robolectric tests for the tips-and-reports screen. Each test starts the activity with an
 * optional report_id extra, then reads the text of the list's rows or taps a row to capture the
 * intent it fires. The io scheduler is swapped for trampoline around each test, so background work
 * finishes inside setup() and the rows exist before the assertions run.
 */
package com.welreza.tips_and_reports;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreza.BackendTestBase;
import com.welreza.R;
import com.welreza.activities.ActivityPhotoLabReport;
import com.welreza.activities.ActivityReport;
import com.welreza.feature.tips.TipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsAndReportsComponentActivityTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // Any work scheduled on the io scheduler now runs synchronously on the test thread.
        // Without this, the list could still be empty when the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default scheduler handlers so the trampoline override does not leak into
        // other tests run in the same JVM.
        RxJavaPlugins.reset();
    }

    private TipsAndReportsComponentActivity start(String reportId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipsAndReportsComponentActivity.class);
        intent.putExtra("report_id", reportId);
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out before the helpers look them up.
        return Robolectric.buildActivity(TipsAndReportsComponentActivity.class, intent).setup().get();
    }

    private static List<String> rows(TipsAndReportsComponentActivity activity) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.tips_and_reports_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is cast to TextView, so a row of any other view type fails the test with a
            // ClassCastException.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static Intent tap(TipsAndReportsComponentActivity activity, int row) {
        ((ViewGroup) activity.findViewById(R.id.tips_and_reports_list)).getChildAt(row).performClick();
        // Returns the next queued start intent and removes it, or gives null when nothing was
        // started. Each tap therefore sees only its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheReportsAndOpensTheTappedOne() {
        TipsAndReportsComponentActivity activity = start(null);
        assertEquals(Arrays.asList("Your activity", "Your conversations", "Your month in review", "Your week on Welreza",
                "Dating tips", "Photo lab report"), rows(activity));

        // Row 2 is "Your month in review", which must open ActivityReport with report id "monthly"
        // and the tips & reports source.
        Intent report = tap(activity, 2);
        assertEquals(ActivityReport.class.getName(), report.getComponent().getClassName());
        assertEquals("monthly", report.getStringExtra("report_id"));
        assertEquals("tips & reports", report.getStringExtra("source"));
        // Row 4, "Dating tips", opens the tips screen.
        assertEquals(TipsActivity.class.getName(), tap(activity, 4).getComponent().getClassName());
        Intent photoLab = tap(activity, 5);
        assertEquals(ActivityPhotoLabReport.class.getName(), photoLab.getComponent().getClassName());
        assertEquals("tips & reports", photoLab.getStringExtra("source"));
    }

    @Test
    public void aReportIdGivenAtStartSelectsThatReport() {
        TipsAndReportsComponentActivity activity = start("weekly");
        // A report_id passed at start is selected in the presenter's model rather than opening the
        // report screen, which the null on the next line confirms.
        assertEquals("weekly", activity.getPresenter().getModel().getSelectedReport().getId());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aUserWithNoReportsSeesOnlyTipsAndPhotoLab() {
        // The server's report list is emptied before the activity starts, so only the two fixed
        // rows remain.
        mServer.reports.reports.clear();
        assertEquals(Arrays.asList("Dating tips", "Photo lab report"), rows(start(null)));
    }
}
