package com.welreza.util;

/**
 * Starts screens and runs the app's small view animations.
 */
public class ActivityLauncher {
}
