/*
 * On an instance ID token refresh, runs the superclass handling, fetches a new token for the
 * configured sender ID and passes it to AppsFlyer as the uninstall-tracking token, then runs
 * refresh handling on a newly created base service instance.
 */
package com.welreza.feature.appsflyer;

import com.appsflyer.AppsFlyerLib;
import com.welreza.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.localytics.android.InstanceIDListenerService;

public class CmbInstanceIdService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
        String registrationID = null;
        try {
            registrationID = instanceID.getToken(
                    getString(R.string.gcm_sender_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE,
                    null
            );
            // getToken can return null; in that case AppsFlyer is left unchanged.
            if (registrationID != null) {
                AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), registrationID);
            }
        } catch (Throwable t) {
            // Any failure from getToken or AppsFlyer is caught and logged to Crashlytics as a new
            // Throwable with a fixed message, so the refresh continues to its final step.
            Crashlytics.logException(new Throwable("Unable to update server uninstall token for AppsFlyer"));
        }

        // Make sure that this is always last
        new InstanceIDListenerService().onTokenRefresh();
    }
}
