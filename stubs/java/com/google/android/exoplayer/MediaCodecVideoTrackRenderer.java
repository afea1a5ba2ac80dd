// Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecVideoTrackRenderer: keeps the
// surface it is sent (message MSG_SET_SURFACE) and draws nothing on it.
package com.google.android.exoplayer;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    public static final int MSG_SET_SURFACE = 1;

    private Surface mSurface;

    /**
     * Context, selector and scaling mode are ignored in this stub, unlike ExoPlayer.
     */
    public MediaCodecVideoTrackRenderer(Context context, ExtractorSampleSource source, MediaCodecSelector selector,
                                        int videoScalingMode) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            mSurface = (Surface) message;
        }
    }
}
