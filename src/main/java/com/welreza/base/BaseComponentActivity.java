package com.welreza.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.components.Component;
import com.welreza.components.ViewComponent;

/**
 * A screen made of a {@link Component} and the {@link ViewComponent} that shows it, both following
 * the activity's lifecycle. The component is made before the view component, which may read it.
 */
public abstract class BaseComponentActivity extends AppCompatActivity {

    protected Component component;
    protected ViewComponent viewComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_component);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The title is set before the component exists, so getTitleResId must not depend on it.
        setTitle(getTitleResId());
        ViewGroup container = findViewById(R.id.component_container);
        // Made before the view component, which may read this field in createViewComponent.
        component = createComponent();
        getLifecycle().addObserver(component);
        viewComponent = createViewComponent(container);
        getLifecycle().addObserver(viewComponent);
        container.addView(viewComponent.getView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so coming back to the screen counts as another visit.
        Bakery.getInstance().getAnalyticsManager().trackScreen(getScreenName());
    }

    protected abstract Component createComponent();

    protected abstract ViewComponent createViewComponent(ViewGroup parent);

    protected abstract int getTitleResId();

    protected abstract String getScreenName();
}
