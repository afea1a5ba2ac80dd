// Stand-in for ExoPlayer r1's com.google.android.exoplayer.extractor.ExtractorSampleSource: preparing
// reads the media through the data source, up to the buffer size, and extracts nothing.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;

public class ExtractorSampleSource {

    private final Uri mUri;
    private final DefaultUriDataSource mDataSource;
    private final int mBufferSize;
    private long mLoadedBytes = -1;

    /**
     * The allocator is ignored; no sample buffers are taken from it.
     */
    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator, int bufferSize) {
        mUri = uri;
        mDataSource = dataSource;
        mBufferSize = bufferSize;
    }

    public synchronized void prepare() throws IOException {
        if (mLoadedBytes >= 0) {
            return;
        }
        mLoadedBytes = mDataSource.read(mUri, mBufferSize).length;
        if (mLoadedBytes == 0) {
            throw new IOException("no media in " + mUri);
        }
    }
}
