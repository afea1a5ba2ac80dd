/*
 * Pairs the feedback screen's view, which plays the posted video, shows the view count and loading
 * state and closes, with the presenter calls that lifecycle, surface, playback end, the sound
 * toggle and deletion make.
 */
package com.welreza.feature.video.feedback;

import android.net.Uri;

/**
 * The feedback screen of a posted video and its presenter.
 */
public interface FeedbackContract {

    interface View {
        void showLoading();

        void hideLoading();

        void startPlayback(Uri uri);

        void resumePlayback();

        void showViewCount(int count);

        void muteAudio();

        void unmuteAudio();

        void showErrorToast(int messageResId);

        void finishWithCode();

        void onClose();
    }

    interface Presenter {
        void start();

        void resume();

        void stop();

        void onSurfaceReady();

        void onPlaybackEnded();

        void toggleSound();

        void deleteVideo();
    }
}
