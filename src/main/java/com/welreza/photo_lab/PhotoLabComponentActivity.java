/*
 * Hosts the photo lab screen on top of BaseComponentActivity. createComponent supplies a
 * PhotoLabFactory, and its dependencies build the PhotoLabMainComponent that serves as the view
 * component. Activity results go to the base class first and are then forwarded to that component.
 */
package com.welreza.photo_lab;

import android.content.Intent;
import android.view.ViewGroup;

import com.welreza.R;
import com.welreza.base.BaseComponentActivity;
import com.welreza.components.Component;
import com.welreza.components.ViewComponent;
import com.welreza.photo_lab.main_component.PhotoLabMainBuilder;
import com.welreza.photo_lab.main_component.PhotoLabMainComponent;

public class PhotoLabComponentActivity extends BaseComponentActivity {

    @Override
    protected ViewComponent createViewComponent(ViewGroup parent) {
        return createMainComponent(parent);
    }

    @Override
    protected Component createComponent() {
        return createFactory();
    }

    /**
     * Protected, so a subclass can supply its own factory; createMainComponent depends on the type
     * returned here.
     */
    protected PhotoLabFactory createFactory() {
        return new PhotoLabFactory();
    }

    protected PhotoLabMainComponent createMainComponent(ViewGroup parent) {
        // This assumes component is the PhotoLabFactory made by createFactory. The cast
        // fails if a subclass overrides createFactory with another type.
        return new PhotoLabMainBuilder(((PhotoLabFactory) component).getDependencies()).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast holds as long as viewComponent is the object built by createMainComponent.
        super.onActivityResult(requestCode, resultCode, data);
        ((PhotoLabMainComponent) viewComponent).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getTitleResId() {
        return R.string.photo_lab;
    }

    @Override
    protected String getScreenName() {
        // A fixed screen name handed to the base class.
        return "PHOTO_LAB";
    }
}
