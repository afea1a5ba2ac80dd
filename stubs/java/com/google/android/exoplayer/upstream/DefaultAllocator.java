// Stand-in for ExoPlayer r1's com.google.android.exoplayer.upstream.DefaultAllocator.
package com.google.android.exoplayer.upstream;

public class DefaultAllocator {

    private final int mIndividualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        // Only stores the size; the library's allocator also hands out memory blocks of this size.
        mIndividualAllocationSize = individualAllocationSize;
    }
}
