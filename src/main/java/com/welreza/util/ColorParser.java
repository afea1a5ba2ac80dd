package com.welreza.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.TextureView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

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
        // Adds the '#' that Color.parseColor needs. Anything but 6 or 8 hex digits throws
        // IllegalArgumentException, and a null hex throws here.
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    public static int parse(String hex) {
        return parseColor(hex);
    }

    public static float getDimension(int dimenResId) {
        // Read through the application's resources, so no activity theme or configuration applies.
        return Bakery.getInstance().getResources().getDimension(dimenResId);
    }

    public static int getColorResource(int colorResId) {
        return Bakery.getInstance().getResources().getColor(colorResId);
    }

    /** Dismisses the dialog if there is one and it shows. */
    public static void dismissDialog(Dialog dialog) {
        dismissSafely(dialog);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate first, so the tint doesn't reach other drawables that share the same state.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static int getScreenWidth() {
        // System resources give the whole display in pixels, whatever the window size.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Mirrors the texture across its width, as a front camera recording was seen while recorded. */
    public static void setTextureWidth(TextureView textureView, int width) {
        Matrix matrix = new Matrix();
        // Scale -1 about x = width / 2 flips left to right within the view. The width should be
        // the view's own: 1080 puts the pivot at 540.
        matrix.setScale(-1f, 1f, width / 2f, 0f);
        textureView.setTransform(matrix);
    }

    /**
     * Shows the icon's glyph; the view is expected to have the icon font (ViewFonts.setIconTypeface).
     */
    public static void setIcon(TextView view, Icon icon) {
        view.setText(icon.getGlyph());
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's resources. A platform without it gives 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId == 0 ? 0 : context.getResources().getDimensionPixelSize(resId);
    }
}
