/*
 * Splits the recording screen into a view the presenter drives and a presenter that the view and
 * the camera call back into. The presenter receives lifecycle calls, camera readiness, errors and
 * switches, record start and stop, and face-detection events; the view shows the topic, recording
 * state, coachmark, face-detection hints and errors, and ends the screen.
 */
package com.welreza.feature.video.camera;

import android.hardware.Camera;

/**
 * The recording screen and its presenter.
 */
@SuppressWarnings("deprecation")
public interface CameraContract {

    interface CameraView {
        void setTopicText(String topicText);

        void startRecordingUi();

        void stopRecordingUi();

        void cancelRecordingButton();

        void onRecordingReset();

        void openPreview(String topicId, boolean usedFrontCamera);

        void showCoachmark();

        void hideCoachmark();

        void showFaceDetection();

        void hideFaceDetection();

        void onFlipCamera();

        /**
         * Takes an int rather than text.
         */
        void showError(int message);

        void closeScreen();

        void finishWithCode54();

        void finishWithCode56();
    }

    interface CameraPresenter {
        void start();

        void onResume();

        void onPause();

        void destroy();

        /**
         * Passes the opened camera along with the video size and orientation it was set up with.
         */
        void onCameraReady(Camera camera, int videoHeight, int videoWidth, int orientation);

        void onCameraError(String description);

        void onCameraSwitched(boolean frontCamera);

        void startRecording();

        void stopRecording();

        void onFlipCameraClicked();

        void onCloseClicked();

        void onFaceDetectionUpdate();

        void onFaceDetected();

        void onNoFaceDetected();

        void onFaceDetectionStopped();
    }
}
