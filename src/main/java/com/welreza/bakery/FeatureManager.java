package com.welreza.bakery;

/**
 * The features the server turns on for the user. The filter panel is handed it and reads nothing
 * from it yet.
 */
public class FeatureManager {
}
