package com.localytics.android;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Localytics' InstanceIDListenerService (not on Maven Central): a service that runs
 * onTokenRefresh when it is started; Localytics' own refresh does nothing here.
 */
public class InstanceIDListenerService extends IntentService {

    public InstanceIDListenerService() {
        super("InstanceIDListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onTokenRefresh();
    }

    public void onTokenRefresh() {
    }
}
