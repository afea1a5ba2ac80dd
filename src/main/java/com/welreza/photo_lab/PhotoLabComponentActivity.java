package com.welreza.photo_lab;

import android.view.ViewGroup;

import com.welreza.R;
import com.welreza.base.BaseComponentActivity;
import com.welreza.components.Component;
import com.welreza.components.ViewComponent;
import com.welreza.photo_lab.main_component.PhotoLabMainBuilder;
import com.welreza.photo_lab.main_component.PhotoLabMainComponent;

/**
 * Hosts the photo lab screen, whose root view component comes from PhotoLabMainBuilder.
 */
public class PhotoLabComponentActivity extends BaseComponentActivity {

    @Override
    protected ViewComponent createComponent(ViewGroup parent) {
        return createMainComponent(parent);
    }

    @Override
    protected Component getComponentFactory() {
        return createFactory();
    }

    protected PhotoLabFactory createFactory() {
        return new PhotoLabFactory();
    }

    protected PhotoLabMainComponent createMainComponent(ViewGroup parent) {
        // This assumes componentFactory is the PhotoLabFactory made by createFactory. The cast
        // fails if a subclass overrides createFactory with another type.
        return new PhotoLabMainBuilder((PhotoLabFactory.Dependencies) ((PhotoLabFactory) componentFactory).getDependencies()).build();
    }


    @Override
    protected int getTitleResId() {
        return R.string.photo_lab;
    }

    @Override
    protected String getScreenName() {
        // Screen name string used by the base activity; keep it stable.
        return "PHOTO_LAB";
    }
}
