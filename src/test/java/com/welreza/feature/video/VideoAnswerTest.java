/*
 * Robolectric tests walk the video answer flow from CameraActivity, which records against shadow
 * cameras, to VideoPreviewActivity, which posts the clip to the fake backend's videoRoutes keyed
 * by topic id. A recording is simulated by a touch down on the record button, writing CLIP into
 * the video manager's file, advancing the shadow clock, and a touch up. The tests then check
 * started activities, result codes, view visibility, the stored bytes and whether the file was
 * deleted. Every test shares the file in mVideo, the fake server and Bakery's preferences.
 */
package com.welreza.feature.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welreza.BackendTestBase;
import com.welreza.Launch;
import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.feature.video.camera.camera.CameraActivity;
import com.welreza.feature.video.preview.VideoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoAnswerTest extends BackendTestBase {

    /**
     * These bytes stand in for the recorded file and are only compared byte for byte.
     */
    private static final byte[] CLIP = "not really an mp4".getBytes();

    /**
     * This is the file the app's video manager records into. The tests write it themselves and
     * later check whether the app removed it.
     */
    private final File mVideo = Bakery.getInstance().getVideoManager().getVideoFile();

    @Before
    public void setUp() throws Exception {
        // Registers cameras before each test; the camera info test clears them and adds its own.
        Launch.addCameras();
    }

    /**
     * Grants camera and audio permission only when permitted is true, so that otherwise the
     * activity has to request them. onSurfaceTextureAvailable is called by hand with a 1080x1920
     * size because no real surface becomes available under Robolectric.
     */
    private CameraActivity openCamera(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("topic_id", "t1");
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        settle();
        return activity;
    }

    /** Holds the record button for the given time, the recorder's file written meanwhile. */
    private void record(CameraActivity activity, long millis) throws Exception {
        View button = activity.findViewById(R.id.recordButtonContainer);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The file is written between the down and up events so it exists when the recording
        // stops.
        try (FileOutputStream out = new FileOutputStream(mVideo)) {
            out.write(CLIP);
        }
        // The shadow clock decides how long the button was held. MIN_VIDEO_LENGTH_MS + 1000 passes
        // the minimum, while MIN_VIDEO_LENGTH_MS - 1000 falls short of it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Writes CLIP first so the preview has a file to play and post.
     */
    private ActivityController<VideoPreviewActivity> preview(Intent intent) throws Exception {
        try (FileOutputStream out = new FileOutputStream(mVideo)) {
            out.write(CLIP);
        }
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, intent).create().start();
        ((TextureView) controller.get().findViewById(R.id.texture_view)).setSurfaceTexture(new SurfaceTexture(0));
        controller.resume().visible();
        settle();
        return controller;
    }

    private static Intent previewIntent(String topicId) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("topic_id", topicId)
                .putExtra("video_width", 640).putExtra("video_height", 480);
    }

    /**
     * Runs 30 rounds of idling the main looper followed by a real 50 ms sleep, about 1.5 s in all,
     * so work finishing on other threads can post back and be run. The final idle runs whatever
     * was posted after the last sleep, and an interrupt is rethrown unchecked.
     */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordingPreviewedAndPostedIsStoredForItsTopic() throws Exception {
        CameraActivity camera = openCamera(true);
        assertEquals("What does your perfect Sunday look like?", ((TextView) camera.findViewById(R.id.topic_text)).getText().toString());
        // Holds the button one second longer than the minimum, so the camera opens the preview.
        record(camera, VideoConstants.MIN_VIDEO_LENGTH_MS + 1000);
        Intent opened = shadowOf(camera).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), opened.getComponent().getClassName());

        VideoPreviewActivity preview = preview(opened).get();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.video_sound_button).getVisibility());
        preview.findViewById(R.id.post_button).performClick();
        settle();

        // The topic id "t1" travels from the camera intent through the preview intent to the
        // upload, which is why the bytes are stored under t1.
        assertArrayEquals(CLIP, mServer.videoRoutes.videos.get("t1").bytes);
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // After posting, the preference used_front_camera is expected to be true.
        assertTrue(Bakery.getInstance().getUserPreferences().getBoolean("used_front_camera", false));
        // Handing the preview's OK result back to the camera makes the camera finish with OK as
        // well.
        shadowOf(camera).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    @Test
    public void tooShortRecordingShowsTheCoachmarkAndStaysOnTheCamera() throws Exception {
        CameraActivity camera = openCamera(true);
        record(camera, VideoConstants.MIN_VIDEO_LENGTH_MS - 1000);
        // Lets delayed UI updates run for 300 ms before the coachmark is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertNull(shadowOf(camera).getNextStartedActivity());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_coachmark).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.startRecordVideoButton).getVisibility());
        // A recording shorter than the minimum deletes the file and opens no preview.
        assertFalse(mVideo.exists());
    }

    @Test
    public void backDiscardsTheRecording() throws Exception {
        VideoPreviewActivity preview = preview(previewIntent("t1")).get();
        ((Toolbar) preview.findViewById(R.id.toolbar)).getChildAt(1).performClick();

        assertEquals(55, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        assertFalse(mVideo.exists());
    }

    @Test
    public void refusedUploadKeepsThePreviewOpenWith56() throws Exception {
        // The backend refuses the topic "unknown", so the preview sets result code 56 yet stays
        // open and shows the upload failure toast.
        VideoPreviewActivity preview = preview(previewIntent("unknown")).get();
        preview.findViewById(R.id.post_button).performClick();
        settle();

        assertFalse(mServer.videoRoutes.videos.containsKey("unknown"));
        assertEquals(56, shadowOf(preview).getResultCode());
        assertFalse(preview.isFinishing());
        assertEquals(preview.getString(R.string.video_upload_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraInfoThatCannotBeReadStillOpensTheCamera() {
        // Drops the cameras added in setUp so that only this test's entries exist.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Two cameras are counted but camera 1's info is missing, so the front camera search throws.
        ShadowCamera.addCameraInfo(2, new Camera.CameraInfo());
        CameraActivity camera = openCamera(true);
        assertEquals("What does your perfect Sunday look like?", ((TextView) camera.findViewById(R.id.topic_text)).getText().toString());
    }

    @Test
    public void refusedPermissionsShowThePermissionScreen() {
        CameraActivity camera = openCamera(false);
        // Reads the permissions the activity asked for and answers both as denied with the same
        // request code.
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        camera.onRequestPermissionsResult(shadowOf(camera).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(View.VISIBLE, camera.findViewById(R.id.permissionScreen).getVisibility());
    }
}
