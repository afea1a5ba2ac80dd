/*
 * Runs the token-refresh service once and checks that AppsFlyer received the same instance-ID
 * token that the app's GCM sender id yields.
 */
package com.welreza.feature.appsflyer;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.welreza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CmbInstanceIdServiceTest {

    @Test
    public void tokenRefreshHandsTheSenderTokenToAppsFlyer() throws Exception {
        Intent intent = new Intent();
        // create() only attaches the service; the work is then run by hand below.
        IntentService service = Robolectric.buildIntentService(CmbInstanceIdService.class, intent).create().get();
        // onHandleIntent is protected, so it is called through reflection on IntentService, and
        // the call dispatches to CmbInstanceIdService's override.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);

        Application app = RuntimeEnvironment.getApplication();
        // The token is asked for again with the same sender id and scope, so the check depends on
        // InstanceID returning the same token for the same arguments.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_sender_id),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        assertNotNull(token);
        assertEquals(token, AppsFlyerLib.getInstance().getUninstallToken());
    }
}
