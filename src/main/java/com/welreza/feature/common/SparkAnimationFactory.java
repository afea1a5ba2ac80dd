package com.welreza.feature.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds frame animations from drawables named by frame number.
 */
public class SparkAnimationFactory {

    /** The drawable name and the duration in ms of each frame. */
    public interface FrameSource {
        String getFrameName(int frame);

        int getFrameDuration(int frame);
    }

    /** Frames first to last, inclusive; null when a frame's drawable is missing. */
    public static AnimationDrawable create(Context context, int first, int last, FrameSource source) {
        AnimationDrawable animation = new AnimationDrawable();
        // Both bounds inclusive: first 1 and last 10 add ten frames; first above last gives an
        // empty animation.
        for (int frame = first; frame <= last; frame++) {
            int id = context.getResources().getIdentifier(source.getFrameName(frame), "drawable", context.getPackageName());
            // getIdentifier gives 0 for a missing name; one missing frame discards the whole
            // animation.
            if (id == 0) {
                return null;
            }
            animation.addFrame(ContextCompat.getDrawable(context, id), source.getFrameDuration(frame));
        }
        return animation;
    }
}
