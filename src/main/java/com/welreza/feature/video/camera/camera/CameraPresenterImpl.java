/*
 * Runs the recording screen. start loads the topic text from the server on an IO thread and shows
 * it on the main thread. onCameraReady stores the camera, video size and orientation that
 * startRecording later feeds to a MediaRecorder. stopRecording either discards a failed or too
 * short take or opens the preview. A non-null mRecorder marks a recording in progress, and
 * startRecording, onPause, onFlipCameraClicked, onFaceDetected and onNoFaceDetected all branch on
 * it. onCameraReady must run before startRecording does anything.
 */
package com.welreza.feature.video.camera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.welreza.R;
import com.welreza.bakery.AnalyticsManager;
import com.welreza.bakery.ApiClient;
import com.welreza.enums.HttpMethod;
import com.welreza.feature.video.VideoConstants;
import com.welreza.feature.video.VideoManager;
import com.welreza.feature.video.camera.CameraContract;
import com.welreza.feature.video.camera.FeatureConfig;
import com.welreza.util.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the topic, records from the opened camera into the video manager's file and hands a long
 * enough recording to the preview.
 */
@SuppressWarnings("deprecation")
public class CameraPresenterImpl implements CameraContract.CameraPresenter {

    private static final String TAG = "CameraPresenter";

    private final CameraContract.CameraView mView;
    private final FeatureConfig mFeatureConfig;
    private final CamcorderProfile mProfile;
    private final String mTopicId;
    private final VideoManager mVideoManager;
    private final AnalyticsManager mEventTracker;
    /**
     * Starts from the constructor, follows onCameraSwitched and is handed to the preview after a
     * kept take.
     */
    private boolean mUsedFrontCamera;

    private Camera mCamera;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mOrientation;
    private MediaRecorder mRecorder;
    /**
     * Value of SystemClock.elapsedRealtime, in milliseconds, taken once the recorder has started;
     * stopRecording subtracts it to get the take's length.
     */
    private long mRecordingStartedAt;
    /**
     * Set while the face circle is up, so repeated no-face callbacks do not show it again.
     */
    private boolean mFaceCircleShown;
    /**
     * Kept so destroy can dispose the topic request and drop a late result.
     */
    private Disposable mTopicRequest;

    public CameraPresenterImpl(Context context, CameraContract.CameraView view, FeatureConfig featureConfig,
                               CamcorderProfile profile, String topicId, VideoManager videoManager,
                               AnalyticsManager eventTracker, boolean usedFrontCamera) {
        mView = view;
        mFeatureConfig = featureConfig;
        mProfile = profile;
        mTopicId = topicId;
        mVideoManager = videoManager;
        mEventTracker = eventTracker;
        mUsedFrontCamera = usedFrontCamera;
    }

    @Override
    public void start() {
        // Resets the recording UI before the topic request goes out.
        mView.onRecordingReset();
        // A failed request is only logged, so the topic text is left as it was.
        mTopicRequest = Single.fromCallable(() -> (JsonObject) ApiClient.request(ApiClient.baseUrl + "video/topics/" + mTopicId,
                HttpMethod.GET, "", JsonObject.class, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topic -> mView.setTopicText(topic.get("text").getAsString()),
                        error -> Logger.error(TAG, "topic " + mTopicId + ": " + error));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // A recording in progress is dropped rather than stopped, and its file is deleted because
        // the take is never finished.
        if (mRecorder != null) {
            releaseRecorder();
            mVideoManager.deleteVideo();
            mView.cancelRecordingButton();
            mView.onRecordingReset();
        }
    }

    @Override
    public void destroy() {
        if (mTopicRequest != null) {
            mTopicRequest.dispose();
        }
    }

    @Override
    public void onCameraReady(Camera camera, int videoHeight, int videoWidth, int orientation) {
        mCamera = camera;
        mVideoHeight = videoHeight;
        mVideoWidth = videoWidth;
        // Folds the angle into 0 to 359 for setOrientationHint; for example 450 becomes 90.
        mOrientation = orientation % 360;
    }

    @Override
    public void onCameraError(String description) {
        Logger.error(TAG, description);
        mView.showError(R.string.camera_error);
        mView.finishWithCode56();
    }

    @Override
    public void onCameraSwitched(boolean frontCamera) {
        mUsedFrontCamera = frontCamera;
    }

    @Override
    public void startRecording() {
        // Does nothing until the camera is ready, or while a recording is already running.
        if (mCamera == null || mRecorder != null) {
            return;
        }
        mView.hideCoachmark();
        mRecorder = new MediaRecorder();
        try {
            // Camera.unlock must come before MediaRecorder.setCamera so the recorder can use the
            // camera; releaseRecorder locks it again.
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
            // MediaRecorder needs this order: sources, then output format, then size and encoders,
            // then the output file, prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // Without a profile, the frame rate, bit rates and sample rate stay at the recorder's
            // defaults.
            if (mProfile != null) {
                mRecorder.setVideoFrameRate(mProfile.videoFrameRate);
                mRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
                mRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
                mRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
            }
            mRecorder.setVideoSize(mVideoWidth, mVideoHeight);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOrientationHint(mOrientation);
            mRecorder.setOutputFile(mVideoManager.getVideoFile().getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // Releases the half-set-up recorder and relocks the camera before onCameraError shows
            // the error and finishes the screen.
            releaseRecorder();
            onCameraError("failed to start recording " + e);
            return;
        }
        // Timed only after start succeeds, so a failed start leaves no start time in use.
        mRecordingStartedAt = SystemClock.elapsedRealtime();
        mEventTracker.trackEvent("Video Recording Started");
        mView.startRecordingUi();
    }

    @Override
    public void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        // Measured before stop, so the time stop takes is not counted; for example, a start at
        // 10000 and a stop at 10800 give a length of 800.
        long length = SystemClock.elapsedRealtime() - mRecordingStartedAt;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet
            stopped = false;
        }
        // Runs on both paths, so the recorder is freed and the camera relocked even when stop
        // threw.
        releaseRecorder();
        // A take whose stop failed, or that is shorter than VideoConstants.MIN_VIDEO_LENGTH_MS, is
        // deleted and the screen returns to the coachmark.
        if (!stopped || length < VideoConstants.MIN_VIDEO_LENGTH_MS) {
            mVideoManager.deleteVideo();
            mView.cancelRecordingButton();
            mView.showCoachmark();
            mView.onRecordingReset();
            return;
        }
        mEventTracker.trackEvent("Video Recorded");
        mView.stopRecordingUi();
        mView.openPreview(mTopicId, mUsedFrontCamera);
    }

    /**
     * Requires a non-null mRecorder and mCamera. Setting mRecorder to null marks the screen as not
     * recording, and lock returns the camera to this app after startRecording's unlock.
     */
    private void releaseRecorder() {
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
        mCamera.lock();
    }

    @Override
    public void onFlipCameraClicked() {
        // The camera cannot be flipped while recording or when the feature config turns flipping
        // off.
        if (mRecorder == null && mFeatureConfig.isFlipCameraEnabled()) {
            mView.onFlipCamera();
        }
    }

    @Override
    public void onCloseClicked() {
        // Runs the pause path first so a recording in progress is discarded before the screen
        // closes.
        onPause();
        mView.closeScreen();
    }

    @Override
    public void onFaceDetectionUpdate() {
        Logger.debug(TAG, "face detection update");
    }

    @Override
    public void onFaceDetected() {
        // Face updates do not change the UI during a recording.
        if (mRecorder != null) {
            return;
        }
        // Clearing the flag lets the next no-face callback show the circle again.
        mFaceCircleShown = false;
        mView.hideFaceDetection();
        mView.showCoachmark();
    }

    @Override
    public void onNoFaceDetected() {
        // Shows the circle once per stretch without a face, and never while recording.
        if (mRecorder != null || mFaceCircleShown) {
            return;
        }
        mFaceCircleShown = true;
        mView.hideCoachmark();
        mView.showFaceDetection();
    }

    @Override
    public void onFaceDetectionStopped() {
        // Clears the flag so the circle can be shown again when detection resumes.
        mFaceCircleShown = false;
    }
}
