/*
 * Pairs the preview screen's view, which plays the recorded file, reports post, upload and discard
 * outcomes and closes, with the presenter calls for lifecycle, surface, posting, cancelling, going
 * back and sound.
 */
package com.welreza.feature.video.preview;

/**
 * The preview of a recorded video and its presenter.
 */
public interface VideoPreviewContract {

    interface View {
        void preparePlayback(String videoPath, int videoWidth, int videoHeight);

        void muteAudio();

        void unmuteAudio();

        void showLoading();

        void onPostSuccess();

        void onUploadSuccess();

        void onUploadFailed();

        void onDiscard();

        void onClose();
    }

    interface Presenter {
        void start();

        void resume();

        void stop();

        void onSurfaceReady();

        void postVideo(boolean usedFrontCamera);

        void cancelPosting();

        void onNavigateBack();

        void toggleSound();
    }
}
