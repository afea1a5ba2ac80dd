package com.welreza.feature.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import java.io.File;

/**
 * The device's cameras as the video screens see them, the one file a recording goes to until it is
 * posted or discarded, and the camera side of the last posted video.
 */
@SuppressWarnings("deprecation")
public class VideoManager {

    public static final String PREF_USED_FRONT_CAMERA = "used_front_camera";

    /**
     * Every recording uses this one fixed path in the app's internal storage.
     */
    private final File mVideoFile;
    private final SharedPreferences mUserPreferences;

    public VideoManager(Context context, SharedPreferences userPreferences) {
        mVideoFile = new File(context.getFilesDir(), "video_answer.mp4");
        mUserPreferences = userPreferences;
    }

    public File getVideoFile() {
        return mVideoFile;
    }

    public void deleteVideo() {
        // The result is not checked, so calling this with no file present does nothing.
        mVideoFile.delete();
    }

    /**
     * Checks every camera the device reports. A device with no cameras gives false.
     */
    public boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public void setUsedFrontCamera(boolean usedFrontCamera) {
        // apply writes in the background and returns at once.
        mUserPreferences.edit().putBoolean(PREF_USED_FRONT_CAMERA, usedFrontCamera).apply();
    }
}
