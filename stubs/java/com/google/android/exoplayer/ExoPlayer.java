// Stand-in for ExoPlayer r1's com.google.android.exoplayer.ExoPlayer (not on Maven Central): a
// player that decodes nothing. It prepares its renderers' sources, hands messages to the renderers,
// reports ready once prepared and ended when the nominal playback time has passed.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void sendMessage(ExoPlayerComponent component, int messageType, Object message);

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    void stop();

    void release();

    int getPlaybackState();

    final class Factory {

        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new StandInPlayer();
        }
    }

    /** Plays every prepared source for {@link #PLAYBACK_MS} of the main looper's clock. */
    final class StandInPlayer implements ExoPlayer {

        static final long PLAYBACK_MS = 1000;

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
        private final Runnable mEnd = () -> setState(STATE_ENDED);
        private int mState = STATE_IDLE;
        private boolean mPlayWhenReady;
        private boolean mReleased;

        @Override
        public void addListener(Listener listener) {
            mListeners.add(listener);
        }

        @Override
        public void prepare(TrackRenderer... renderers) {
            mState = STATE_PREPARING;
            mHandler.post(() -> {
                try {
                    for (TrackRenderer renderer : renderers) {
                        renderer.prepare();
                    }
                    setState(STATE_READY);
                } catch (IOException e) {
                    mState = STATE_IDLE;
                    for (Listener listener : mListeners) {
                        listener.onPlayerError(new ExoPlaybackException(e));
                    }
                }
            });
        }

        @Override
        public void sendMessage(ExoPlayerComponent component, int messageType, Object message) {
            try {
                // The message is handled at once on the calling thread, whereas ExoPlayer delivers
                // it on its playback thread.
                component.handleMessage(messageType, message);
            } catch (ExoPlaybackException e) {
                for (Listener listener : mListeners) {
                    listener.onPlayerError(e);
                }
            }
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            mPlayWhenReady = playWhenReady;
            mHandler.removeCallbacks(mEnd);
            if (playWhenReady && mState == STATE_READY) {
                mHandler.postDelayed(mEnd, PLAYBACK_MS);
            }
            for (Listener listener : mListeners) {
                listener.onPlayWhenReadyCommitted();
            }
        }

        @Override
        public void seekTo(long positionMs) {
            // The position is ignored and only an ended player is set back to ready, where
            // ExoPlayer moves playback to that position.
            if (mState == STATE_ENDED) {
                setState(STATE_READY);
            }
        }

        @Override
        public void stop() {
            mHandler.removeCallbacks(mEnd);
            mState = STATE_IDLE;
        }

        @Override
        public void release() {
            stop();
            mReleased = true;
            mListeners.clear();
        }

        @Override
        public int getPlaybackState() {
            return mState;
        }

        private void setState(int state) {
            if (mReleased) {
                return;
            }
            mState = state;
            for (Listener listener : mListeners) {
                listener.onPlayerStateChanged(mPlayWhenReady, state);
            }
            if (state == STATE_READY && mPlayWhenReady) {
                mHandler.postDelayed(mEnd, PLAYBACK_MS);
            }
        }
    }
}
