/*
 * Fills an AlarmRepeatActivity's toolbar and list view fields from a root view and clears both on
 * unbind. Construction fails if either id is missing or the view has the wrong class.
 */
package com.lanvolio.app.ui.record.alarm.repeat;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
  private AlarmRepeatActivity target;

  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatActivity target = this.target;
    // A null target means unbind already ran once, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
  }
}
