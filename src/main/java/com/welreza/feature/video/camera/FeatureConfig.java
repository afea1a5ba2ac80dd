package com.welreza.feature.video.camera;

import android.content.SharedPreferences;

/**
 * The camera screen's switchable features, kept in the user preferences.
 */
public class FeatureConfig {

    public static final String PREF_FLIP_CAMERA_ENABLED = "flip_camera_enabled";

    private final SharedPreferences mPreferences;

    public FeatureConfig(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /** The flip button replaces face detection when this is on. */
    public boolean isFlipCameraEnabled() {
        // False until the preference is written, so face detection shows by default.
        return mPreferences.getBoolean(PREF_FLIP_CAMERA_ENABLED, false);
    }
}
