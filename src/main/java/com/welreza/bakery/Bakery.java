package com.welreza.bakery;

import android.app.Application;

/**
 * The application: creates the managers once and hands them to the screens and services.
 */
public class Bakery extends Application {

    private static Bakery sInstance;

    private Environment mEnvironment;
    private AnalyticsManager mAnalyticsManager;
    private PurchaseManager mPurchaseManager;
    private GiftManager mGiftManager;
    private ProfileManager mProfileManager;
    private BagelManager mBagelManager;
    private RequestManager mRequestManager;

    public static Bakery getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mEnvironment = new Environment(this);
        mAnalyticsManager = new AnalyticsManager();
        mPurchaseManager = new PurchaseManager();
        mGiftManager = new GiftManager();
        mProfileManager = new ProfileManager();
        mBagelManager = new BagelManager();
        mRequestManager = new RequestManager();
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
}
