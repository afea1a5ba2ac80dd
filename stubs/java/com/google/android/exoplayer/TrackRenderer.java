// Stand-in for ExoPlayer r1's com.google.android.exoplayer.TrackRenderer: a renderer that keeps the
// messages it is sent and prepares its sample source, drawing and sounding nothing.
package com.google.android.exoplayer;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    private final ExtractorSampleSource mSource;

    protected TrackRenderer(ExtractorSampleSource source) {
        mSource = source;
    }

    void prepare() throws IOException {
        mSource.prepare();
    }
}
