package compat;

import androidx.appcompat.app.AppCompatDelegate;

/** AppCompat switches the screens set before they inflate views. */
public final class CompatDelegate {
    private CompatDelegate() {
    }

    /** Lets vector drawables be used from resources (compound drawables, selectors). */
    public static void setVectorDrawablesEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }
}
