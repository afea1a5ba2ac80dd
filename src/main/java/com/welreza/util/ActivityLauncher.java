package com.welreza.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Starts screens and runs the app's small view animations.
 */
public class ActivityLauncher {

    /**
     * Each press animation lasts 100 ms, down and back.
     */
    private static final long PRESS_DURATION = 100L;

    /** Slides the view vertically from one offset to another, in pixels. */
    public static void slideY(int fromY, int toY, int duration, View view) {
        // Animates translationY, so the layout position stays put and both offsets are relative to
        // it.
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
        slide.setDuration(duration);
        slide.start();
    }

    /** Shrinks the view to the scale, as while it is pressed. */
    public static void scaleDown(View view, float scale) {
        // Runs on the view's own animator, so scaleBack takes over from wherever this has reached.
        view.animate().scaleX(scale).scaleY(scale).setDuration(PRESS_DURATION).start();
    }

    /** Brings the view back to its full size. */
    public static void scaleBack(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION).start();
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
