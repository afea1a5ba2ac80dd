// Stand-in for ExoPlayer r1's com.google.android.exoplayer.MediaCodecSelector: the renderers here
// decode nothing, so there is only the default selector.
package com.google.android.exoplayer;

public interface MediaCodecSelector {

    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
