package com.welreza.util;

/**
 * Colour, dimension, screen and view helpers shared by the screens.
 */
public class ColorParser {
}
