/*
 * Binds only the toolbar of a SettingsAudioActivity from a root view and clears that one field on
 * unbind, which throws if called a second time.
 */
package com.lanvolio.app.ui.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsAudioActivity_ViewBinding implements Unbinder {
  private SettingsAudioActivity target;

  @UiThread
  public SettingsAudioActivity_ViewBinding(SettingsAudioActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Overrides must call super.unbind(), as CallSuper requires, or the toolbar field stays set.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
