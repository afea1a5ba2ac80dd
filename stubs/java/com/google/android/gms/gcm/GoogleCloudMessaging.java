package com.google.android.gms.gcm;

/**
 * Stand-in for Google Play services' GoogleCloudMessaging (not on Maven Central): the token scope.
 */
public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
