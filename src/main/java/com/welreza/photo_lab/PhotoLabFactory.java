package com.welreza.photo_lab;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.components.Component;

/**
 * The photo lab's component: it hands its parts what they are made with. The parts follow the
 * lifecycle themselves.
 */
public class PhotoLabFactory implements Component {

    private final Dependencies mDependencies = new Dependencies();

    public Dependencies getDependencies() {
        return mDependencies;
    }

    /**
     * Left empty, since each part follows the lifecycle on its own.
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }

    /**
     * The app's themed context, which the views are made in before the screen's lifecycle starts,
     * and the photo lab's preferences.
     */
    public static class Dependencies {

        public Context getContext() {
            // A new wrapper on each call. AppTheme styles the views whatever context they are made
            // from.
            return new ContextThemeWrapper(Bakery.getInstance(), R.style.AppTheme);
        }

        public SharedPreferences getPreferences() {
            // Every call opens the same private "photo_lab" file.
            return Bakery.getInstance().getSharedPreferences("photo_lab", Context.MODE_PRIVATE);
        }
    }
}
