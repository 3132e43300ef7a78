/*
 * Supplies the Settings instance for Kotlin lazy delegates. The activity, passed in as
 * ComponentCallbacks, gives access to the Koin container, and invoke asks its root scope for
 * Settings with the stored qualifier and parameters, either of which may be null.
 */
package com.lanvolio.app.ui.calvilor.start;

import android.content.ComponentCallbacks;

import com.lanvolio.app.service.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SettingsProvider implements Function0 {

    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public SettingsProvider(
            ComponentCallbacks componentCallbacks,
            Qualifier qualifier,
            Function0 parameters
    ) {
        super();
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * Looks Settings up again on every call, so the caller's Lazy is what limits the lookup to
     * once. Koin throws if no Settings definition is registered.
     */
    @Override
    public final Object invoke() {
        Scope scope = ComponentCallbackExtKt.getKoin(this.callbacks).getScopeRegistry().getRootScope();

        return scope.get(Reflection.getOrCreateKotlinClass(Settings.class), this.qualifier, this.parameters);
    }

}
