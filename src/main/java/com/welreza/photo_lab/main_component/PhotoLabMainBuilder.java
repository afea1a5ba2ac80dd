/*
 * On each build, inflates the photo_lab_main layout with no parent in the factory's themed context
 * and wraps it, with the photo lab preferences, in a new main component.
 */
package com.welreza.photo_lab.main_component;

import android.view.LayoutInflater;

import com.welreza.R;
import com.welreza.photo_lab.PhotoLabFactory;

/**
 * Makes the photo lab's main view component from the factory's dependencies.
 */
public class PhotoLabMainBuilder {

    private final PhotoLabFactory.Dependencies mDependencies;

    public PhotoLabMainBuilder(PhotoLabFactory.Dependencies dependencies) {
        mDependencies = dependencies;
    }

    public PhotoLabMainComponent build() {
        return new PhotoLabMainComponent(LayoutInflater.from(mDependencies.getContext()).inflate(R.layout.photo_lab_main, null),
                mDependencies.getPreferences());
    }
}
