package com.welreza.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.welreza.bakery.Bakery;
import com.welreza.enums.Icon;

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

    /**
     * Shows the icon's glyph; the view is expected to have the icon font (ViewFonts.setIconTypeface).
     */
    public static void setIcon(TextView view, Icon icon) {
        view.setText(icon.getGlyph());
    }

    public static int getScreenWidth() {
        return Bakery.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }
}
