/*
 * Connects EditSleepInfluenceActivity to its layout. The constructor finds each required view by
 * id and stores it in the activity's field. It wires the save and close buttons to
 * onSaveButtonClick and onCloseButtonClick through debouncing click listeners. unbind, allowed
 * once, nulls those fields and removes both listeners.
 */
package com.lanvolio.app.sleepinfluence;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class EditSleepInfluenceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private EditSleepInfluenceActivity target;

  private View viewSaveButton;

  private View viewCloseButton;

  public EditSleepInfluenceActivity_ViewBinding(final EditSleepInfluenceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source,
        R.id.toolbar,
        "field 'toolbar'",
        Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source,
        R.id.title,
        "field 'title'",
        TextView.class);
    target.influenceIconView = Utils.findRequiredViewAsType(source,
        R.id.influence_icon,
        "field 'influenceIconView'",
        ImageView.class);
    target.influenceNameView = Utils.findRequiredViewAsType(source,
        R.id.influence_name,
        "field 'influenceNameView'",
        EditText.class);
    // The save button is both a field and a click target, so the View found is kept for the
    // listener and cast for the field.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = Utils.castView(view,
        R.id.save_button,
        "field 'saveButton'",
        TextView.class);
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveButtonClick();
      }
    });
    target.influenceIcons = Utils.findRequiredViewAsType(source,
        R.id.influence_icons,
        "field 'influenceIcons'",
        SleepInfluenceIconList.class);
    // The close button has no activity field; only its listener is bound, and the view is kept so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override public void unbind() {
    EditSleepInfluenceActivity target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.influenceIconView = null;
    target.influenceNameView = null;
    target.saveButton = null;
    target.influenceIcons = null;

    // Removing the listeners drops the views' hold on the activity through those listeners.
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
