/*
 * Names the three states of the photo lab: tutorial, rate and upload.
 */
package com.welreza.photo_lab.main_component;

public enum PhotoLabState {
    TUTORIAL,
    RATE,
    UPLOAD
}
