package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer SDK, an ad-attribution service that can't be reached from here: it
 * keeps the uninstall token it is given and sends nothing.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    private String mUninstallToken;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void updateServerUninstallToken(Context context, String token) {
        mUninstallToken = token;
        Log.i("AppsFlyer", "uninstall token kept: " + token);
    }

    public String getUninstallToken() {
        return mUninstallToken;
    }
}
