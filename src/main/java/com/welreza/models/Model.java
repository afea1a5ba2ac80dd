package com.welreza.models;

/**
 * Marks the app's data models.
 */
public interface Model {
}
