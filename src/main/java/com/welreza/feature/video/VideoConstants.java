/*
 * Holds the video length limits, the player's buffer sizes and the user agent string, for use by
 * the video screens.
 */
package com.welreza.feature.video;

import android.content.Context;

import com.welreza.R;

/**
 * Recording limits and player settings shared by the video screens.
 */
public class VideoConstants {

    public static final long MIN_VIDEO_LENGTH_MS = 3000;
    /**
     * Also sets how long the record button's ring takes to fill.
     */
    public static final long MAX_VIDEO_LENGTH_MS = 15000;

    public static final int RENDERER_COUNT = 2;
    /**
     * 64 KiB segments times 256 segments give a 16 MiB buffer.
     */
    public static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    public static final int BUFFER_SEGMENT_COUNT = 256;

    public static String userAgent(Context context) {
        return context.getString(R.string.app_name);
    }
}
