package com.localytics.android;

import android.app.Activity;

/**
 * Stand-in for Localytics' PushTrackingActivity (not on Maven Central): a plain activity, without
 * Localytics' push open tracking.
 */
public class PushTrackingActivity extends Activity {
}
