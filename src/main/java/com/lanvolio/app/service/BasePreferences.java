/*
 * Base for preference wrappers: subclasses supply the SharedPreferences, and createEditor opens a
 * new editor that callers must apply or commit.
 */
package com.lanvolio.app.service;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePreferences {

    public Context context;

    public BasePreferences(Context context) {
        this.context = context;
    }

    public abstract SharedPreferences getPreferences();

    public SharedPreferences.Editor createEditor() {
        return getPreferences().edit();
    }
}
