package com.welreza.bakery;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welreza.feature.video.VideoManager;

/**
 * The application: creates the managers once and hands them to the screens and services.
 */
public class Bakery extends Application {

    private static Bakery sInstance;

    private Environment mEnvironment;
    private AnalyticsManager mAnalyticsManager;
    private SharedPreferences mUserPreferences;
    private VideoManager mVideoManager;

    public static Bakery getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mEnvironment = new Environment(this);
        mAnalyticsManager = new AnalyticsManager();
        mUserPreferences = getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        mVideoManager = new VideoManager(this, mUserPreferences);
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    public SharedPreferences getUserPreferences() {
        return mUserPreferences;
    }

    public VideoManager getVideoManager() {
        return mVideoManager;
    }
}
