/*
 * Fills an AlarmSoundActivity's toolbar and list view from ids looked up under a root view. Unbind
 * nulls both, so the activity no longer holds the old views.
 */
package com.lanvolio.app.ui.record.alarm.sound;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AlarmSoundActivity_ViewBinding implements Unbinder {
  private AlarmSoundActivity target;

  public AlarmSoundActivity_ViewBinding(AlarmSoundActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSoundActivity target = this.target;
    // Only the first unbind passes this check; target is cleared right after, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
  }
}
