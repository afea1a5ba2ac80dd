package com.welreza.cmb_views;

/**
 * The app's fonts, kept in assets and applied to text views.
 */
public class ViewFonts {
}
