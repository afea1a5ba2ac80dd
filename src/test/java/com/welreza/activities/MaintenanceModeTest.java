/*
 * Checks the maintenance notice end to end: MaintenanceMode.launch, called with the application
 * context, must start the screen with FLAG_ACTIVITY_CLEAR_TASK set. That same intent is then used
 * to build the activity, whose dialog must show the maintenance title and a "got it" button, and
 * clicking that button must finish the activity.
 */
package com.welreza.activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welreza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceModeTest {

    @Test
    public void launchShowsTheNoticeAndItsButtonEndsTheTask() {
        Application app = RuntimeEnvironment.getApplication();
        MaintenanceMode.launch(app);
        // Runs anything launch posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MaintenanceMode.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The activity is built from the intent launch produced, so whatever extras it carries
        // reach the screen.
        MaintenanceMode activity = Robolectric.buildActivity(MaintenanceMode.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.maintenance_mode_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(app.getString(R.string.got_it),
                ((TextView) dialog.findViewById(R.id.dialog_primary_cta)).getText().toString());

        dialog.findViewById(R.id.dialog_primary_cta).performClick();
        // Closing the notice with its only button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
