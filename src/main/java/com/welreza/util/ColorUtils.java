package com.welreza.util;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Colour helpers for images and server colours.
 */
public class ColorUtils {

    /**
     * Turns the view's current image gray. The filter sits on the image, not the view, so setting
     * another image brings the colours back.
     */
    public static void grayOut(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            // mutate keeps other users of the same drawable in colour.
            drawable.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
            // Redraws at once with the filter.
            view.invalidate();
        }
    }

    /** A colour the server sends as "#RRGGBB" or "RRGGBB" (with or without alpha). */
    public static int parseColor(String color) {
        // Color.parseColor takes 6 digits, or 8 with alpha first (AARRGGBB). Anything else throws
        // IllegalArgumentException.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
