/*
 * Supplies the Settings instance behind the activity's lazy property: each invoke resolves
 * Settings from the Koin root scope belonging to the component it was built with, passing on the
 * stored qualifier and parameter factory. The caller's Lazy makes sure this resolution runs only
 * once.
 */
package com.lanvolio.app.ui.settings;

import android.content.ComponentCallbacks;

import com.lanvolio.app.service.Settings;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class SettingsAlgorithmVersionLookup implements Function0 {
  public final ComponentCallbacks $this_inject;
  public final Qualifier $qualifier;
  public final Function0 $parameters;

  public SettingsAlgorithmVersionLookup(
      ComponentCallbacks componentCallbacks,
      Qualifier qualifier,
      Function0 function0) {
    this.$this_inject = componentCallbacks;
    this.$qualifier = qualifier;
    this.$parameters = function0;
  }

  @Override
  public final Object invoke() {
    ComponentCallbacks componentCallbacks = this.$this_inject;
    // Both the qualifier and the parameter factory are passed through unchanged and may be null,
    // as they are when the algorithm version activity creates this lookup.
    return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(componentCallbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Settings.class), this.$qualifier, this.$parameters);
  }
}
