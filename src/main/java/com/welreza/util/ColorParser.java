package com.welreza.util;

import android.app.Dialog;
import android.graphics.Color;

import com.welreza.bakery.Bakery;

/**
 * Colour, dimension, screen and view helpers shared by the screens.
 */
public class ColorParser {

    /**
     * A colour written as hex digits, with or without the leading '#', e.g. "E8703A".
     */
    public static int parseColor(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    public static int parse(String hex) {
        return parseColor(hex);
    }

    public static float getDimension(int dimenResId) {
        return Bakery.getInstance().getResources().getDimension(dimenResId);
    }

    public static int getColorResource(int colorResId) {
        return Bakery.getInstance().getResources().getColor(colorResId);
    }

    /** Dismisses the dialog if there is one and it shows. */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
