package com.welreza.base;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.welreza.bakery.ApiClient;
import com.welreza.bakery.Bakery;
import com.welreza.feature.video.VideoManager;

/**
 * Base of the video playing screens: hands them the device's camera features, the API client and
 * the user's preferences.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    /**
     * One client per activity instance, made with it; the camera features and preferences come
     * from the shared Bakery instead.
     */
    private final ApiClient mApiClient = new ApiClient();

    protected VideoManager getCameraFeatures() {
        return Bakery.getInstance().getVideoManager();
    }

    protected ApiClient getApiClient() {
        return mApiClient;
    }

    protected SharedPreferences getUserPreferences() {
        return Bakery.getInstance().getUserPreferences();
    }
}
