// Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecAudioTrackRenderer: keeps the
// volume it is sent (message MSG_SET_VOLUME) and plays no sound.
package com.google.android.exoplayer;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    public static final int MSG_SET_VOLUME = 1;

    private float mVolume = 1f;

    /**
     * The selector is ignored here; ExoPlayer uses it to pick a decoder.
     */
    public MediaCodecAudioTrackRenderer(ExtractorSampleSource source, MediaCodecSelector selector) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_VOLUME) {
            mVolume = (Float) message;
        }
    }
}
