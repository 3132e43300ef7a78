/*
 * Assigns the toolbar of AudioStorageInfoExceedActivity from the root view on construction and
 * clears it again on unbind.
 */
package com.lanvolio.app.settings.storage.info;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AudioStorageInfoExceedActivity_ViewBinding implements Unbinder {
  private AudioStorageInfoExceedActivity target;

  public AudioStorageInfoExceedActivity_ViewBinding(AudioStorageInfoExceedActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AudioStorageInfoExceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.toolbar = null;
  }
}
