/*
 * Connects AlarmSoundActivity's toolbar and list fields to views found under the given root, and
 * clears those fields again on unbind.
 */
package com.lanvolio.app.alarm.list;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AlarmSoundActivity_ViewBinding implements Unbinder {
  private AlarmSoundActivity target;

  public AlarmSoundActivity_ViewBinding(AlarmSoundActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    AlarmSoundActivity target = this.target;
    // Because target is nulled first, a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
  }
}
