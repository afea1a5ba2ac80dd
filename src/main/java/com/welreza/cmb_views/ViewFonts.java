package com.welreza.cmb_views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.welreza.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts, kept in assets and applied to text views.
 */
public class ViewFonts {

    /**
     * Keyed by assets path and never emptied, so each font is loaded once per process; guarded by
     * the synchronized getTypeface.
     */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * The font at the given assets path, loaded once.
     */
    public static synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = sTypefaces.get(name);
        if (typeface == null) {
            // createFromAsset throws for a path not in assets, and nothing is cached then.
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            sTypefaces.put(name, typeface);
        }
        return typeface;
    }

    public static Typeface getTypeface(Context context, int nameResId) {
        return getTypeface(context, context.getString(nameResId));
    }

    /**
     * Gives a text view the regular font, keeping its bold or italic style; other views are left as
     * they are.
     */
    public static void applyFont(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A view with no typeface set gets a normal style.
            Typeface current = textView.getTypeface();
            textView.setTypeface(getTypeface(view.getContext(), R.string.font_regular),
                    current == null ? Typeface.NORMAL : current.getStyle());
        }
    }

    /**
     * Smooths the text of a view whose font was set by hand.
     */
    public static void applyFontStyle(TextView textView) {
        // Adds the flags to the existing ones instead of replacing them.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Gives the text views among the given ones the icon font, whose glyphs the icons are.
     */
    public static void setIconTypeface(View[] views) {
        // Views that aren't text views are skipped; a null array throws.
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(getTypeface(view.getContext(), R.string.font_icons));
            }
        }
    }
}
