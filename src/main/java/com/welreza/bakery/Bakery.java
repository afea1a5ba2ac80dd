package com.welreza.bakery;

import android.app.Application;

/**
 * The application: creates the managers once and hands them to the screens and services.
 */
public class Bakery extends Application {

    private static Bakery sInstance;

    private Environment mEnvironment;
    private AnalyticsManager mAnalyticsManager;
    private BagelManager mBagelManager;
    private PurchaseManager mPurchaseManager;

    public static Bakery getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mEnvironment = new Environment(this);
        mAnalyticsManager = new AnalyticsManager();
        mBagelManager = new BagelManager();
        mPurchaseManager = new PurchaseManager();
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }

    public BagelManager getBagelManager() {
        return mBagelManager;
    }

    public PurchaseManager getPurchaseManager() {
        return mPurchaseManager;
    }
}
