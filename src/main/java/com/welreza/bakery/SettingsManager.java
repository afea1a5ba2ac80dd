package com.welreza.bakery;

/**
 * The user's app settings. The discover filter screen hands it to its presenter, which reads
 * nothing from it yet.
 */
public class SettingsManager {
}
