package com.welreza.enums;

/**
 * Icons drawn as glyphs of the icon font.
 */
public enum Icon {
    PLUS("+"),
    /**
     * Written as an escape; the icon font draws its own glyph for this character.
     */
    FLAG("\u2691");

    private final String mGlyph;

    Icon(String glyph) {
        mGlyph = glyph;
    }

    public String getGlyph() {
        return mGlyph;
    }
}
