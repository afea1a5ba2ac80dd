/*
 * Asks for the camera and microphone together, and sends each answer to openCamera() when both are
 * granted or to showPermissionScreen() otherwise. enablePermissions() is what a permission screen
 * can call: it asks again while the system still allows it, and otherwise opens the app's settings
 * page. Subclasses also get the feature switches, the video manager and the analytics manager
 * through this class.
 */
package com.welreza.feature.video.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welreza.bakery.AnalyticsManager;
import com.welreza.bakery.Bakery;
import com.welreza.feature.video.VideoManager;

/**
 * Base of the recording screen: asks for the camera and microphone, then lets the subclass open the
 * camera, or show its permission screen when they are refused.
 */
public abstract class BaseCameraActivity extends AppCompatActivity {

    /**
     * Tags this class's permission request so onRequestPermissionsResult can ignore answers to
     * other requests.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 7101;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private FeatureConfig mFeatureConfig;

    protected abstract void openCamera();

    protected abstract void showPermissionScreen();

    protected boolean hasCameraPermissions() {
        for (String permission : CAMERA_PERMISSIONS) {
            // Both permissions must be granted; one refusal is enough to return false.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSIONS);
    }

    /** Asks again while the system still may; once the user said never, opens the app's settings. */
    protected void enablePermissions() {
        // One permission the system may still prompt for is enough to ask again.
        boolean mayAsk = false;
        for (String permission : CAMERA_PERMISSIONS) {
            // The system gives true here after a refusal the user has not made permanent.
            mayAsk |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (mayAsk) {
            requestCameraPermissions();
        } else {
            // Once a permission is refused for good the system won't prompt again, so the user is
            // sent to the app's details page in settings.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSIONS) {
            return;
        }
        // Checks the live grant state rather than grantResults, so granting only one of the two
        // still leads to the permission screen.
        if (hasCameraPermissions()) {
            openCamera();
        } else {
            showPermissionScreen();
        }
    }

    protected FeatureConfig getFeatureConfig() {
        // Made on first use and kept for the life of the activity.
        if (mFeatureConfig == null) {
            mFeatureConfig = new FeatureConfig(Bakery.getInstance().getUserPreferences());
        }
        return mFeatureConfig;
    }

    protected VideoManager getVideoManager() {
        return Bakery.getInstance().getVideoManager();
    }

    protected AnalyticsManager getEventTracker() {
        return Bakery.getInstance().getAnalyticsManager();
    }
}
