package com.welreza.feature.localytics;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.welreza.activities.MaintenanceMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTrackingWrapperActivityTest {

    private PushTrackingWrapperActivity open(Intent intent) {
        // Only create() runs, so the forwarding or refusal must happen in onCreate.
        return Robolectric.buildActivity(PushTrackingWrapperActivity.class, intent).create().get();
    }

    @Test
    public void chatPushOpensTheAppsActivityWithTheBagel() {
        Application app = RuntimeEnvironment.getApplication();
        // "chatkey" carries the Intent to forward. MaintenanceMode serves as any activity of this
        // app.
        Intent push = new Intent(app, PushTrackingWrapperActivity.class)
                .putExtra("chatkey", new Intent(app, MaintenanceMode.class))
                .putExtra("bagel_id", "bagel-42");
        // The forwarded intent keeps bagel_id and gains is_from_push set to true.
        Intent started = shadowOf(open(push)).getNextStartedActivity();
        assertEquals(MaintenanceMode.class.getName(), started.getComponent().getClassName());
        assertEquals("bagel-42", started.getStringExtra("bagel_id"));
        assertTrue(started.getBooleanExtra("is_from_push", false));
    }

    @Test
    public void pushWithoutExtrasOrForAnotherAppOnlyFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        // With no extras there is nothing to forward, so the wrapper just finishes.
        PushTrackingWrapperActivity bare = open(new Intent(app, PushTrackingWrapperActivity.class));
        assertTrue(bare.isFinishing());

        Intent foreign = new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        // An intent naming another app's component is refused: the wrapper finishes and starts
        // nothing.
        PushTrackingWrapperActivity refused = open(new Intent(app, PushTrackingWrapperActivity.class).putExtra("chatkey", foreign));
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }
}
