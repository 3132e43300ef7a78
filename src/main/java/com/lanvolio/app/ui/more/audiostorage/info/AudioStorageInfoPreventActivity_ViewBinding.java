/*
 * Fills and later clears the toolbar field of an AudioStorageInfoPreventActivity from its layout.
 */
package com.lanvolio.app.ui.more.audiostorage.info;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AudioStorageInfoPreventActivity_ViewBinding implements Unbinder {
  private AudioStorageInfoPreventActivity target;

  public AudioStorageInfoPreventActivity_ViewBinding(AudioStorageInfoPreventActivity target, View source) {
    this.target = target;
    // Throws IllegalStateException if R.id.toolbar is missing or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AudioStorageInfoPreventActivity target = this.target;
    // Guards against unbinding twice, since target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
