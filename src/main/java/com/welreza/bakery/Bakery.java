/*
 * Keeps the process-wide application object in a static field, builds one of each manager when the
 * application starts, and hands them out through getters. getInstance returns null until onCreate
 * has run, so nothing can reach the managers before then. The Environment is built first because
 * its constructor sets ApiClient.baseUrl, which the requests of managers such as BagelManager and
 * ProfileManager build on. The video manager comes last because it needs the user preferences.
 */
package com.welreza.bakery;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.welreza.feature.video.VideoManager;

/**
 * The application: creates the managers once and hands them to the screens and services.
 */
public class Bakery extends Application {

    /**
     * Set in onCreate; it is static so that code without a Context can reach the managers through
     * getInstance.
     */
    private static Bakery sInstance;

    private Environment mEnvironment;
    private AnalyticsManager mAnalyticsManager;
    private PurchaseManager mPurchaseManager;
    private GiftManager mGiftManager;
    private ProfileManager mProfileManager;
    private BagelManager mBagelManager;
    private RequestManager mRequestManager;
    private DiscoverManager mDiscoverManager;
    private SettingsManager mSettingsManager;
    private ResourceManager mResourceManager;
    private FeatureManager mFeatureManager;
    private SharedPreferences mUserPreferences;
    private VideoManager mVideoManager;

    public static Bakery getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any manager is built, so getInstance is non-null from this point of start-up
        // onward.
        sInstance = this;
        // Must come before any request is made, since building it assigns the API base URL that
        // all requests use.
        mEnvironment = new Environment(this);
        mAnalyticsManager = new AnalyticsManager();
        mPurchaseManager = new PurchaseManager();
        mGiftManager = new GiftManager();
        mProfileManager = new ProfileManager();
        mBagelManager = new BagelManager();
        mRequestManager = new RequestManager();
        mDiscoverManager = new DiscoverManager();
        mSettingsManager = new SettingsManager();
        mResourceManager = new ResourceManager();
        mFeatureManager = new FeatureManager();
        // A private preferences file, opened here because VideoManager's constructor is handed it
        // on the next line.
        mUserPreferences = getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        mVideoManager = new VideoManager(this, mUserPreferences);
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    public PurchaseManager getPurchaseManager() {
        return mPurchaseManager;
    }

    public GiftManager getGiftManager() {
        return mGiftManager;
    }

    public ProfileManager getProfileManager() {
        return mProfileManager;
    }

    public BagelManager getBagelManager() {
        return mBagelManager;
    }

    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    public DiscoverManager getDiscoverManager() {
        return mDiscoverManager;
    }

    public SettingsManager getSettingsManager() {
        return mSettingsManager;
    }

    public ResourceManager getResourceManager() {
        return mResourceManager;
    }

    public FeatureManager getFeatureManager() {
        return mFeatureManager;
    }

    public SharedPreferences getUserPreferences() {
        return mUserPreferences;
    }

    public VideoManager getVideoManager() {
        return mVideoManager;
    }
}
