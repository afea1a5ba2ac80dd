package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Play services' InstanceID (not on Maven Central): hands out one token per
 * sender id and keeps it in the app's preferences.
 */
public class InstanceID {

    private static InstanceID sInstance;

    private final SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Scope and extras are ignored, and the token is made locally instead of being fetched from
     * Play services.
     */
    public synchronized String getToken(String senderId, String scope, android.os.Bundle extras) {
        String token = mPreferences.getString(senderId, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            mPreferences.edit().putString(senderId, token).apply();
        }
        return token;
    }
}
