package com.welreza.base;

import androidx.appcompat.app.AppCompatActivity;

import com.welreza.bakery.ApiClient;
import com.welreza.bakery.Bakery;
import com.welreza.feature.video.VideoManager;

/**
 * Base of the video playing screens: hands them the device's camera features and the API client.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    private final ApiClient mApiClient = new ApiClient();

    protected VideoManager getCameraFeatures() {
        return Bakery.getInstance().getVideoManager();
    }

    protected ApiClient getApiClient() {
        return mApiClient;
    }
}
