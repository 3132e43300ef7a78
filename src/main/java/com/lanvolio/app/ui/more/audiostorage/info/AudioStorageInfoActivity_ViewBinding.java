/*
 * Binds an AudioStorageInfoActivity's toolbar and wires two buttons to the activity's question
 * handlers, with the clickable views kept in fields so unbind can detach their listeners.
 */
package com.lanvolio.app.ui.more.audiostorage.info;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AudioStorageInfoActivity_ViewBinding implements Unbinder {
  private AudioStorageInfoActivity target;

  private View exceedButton;
  private View preventButton;

  public AudioStorageInfoActivity_ViewBinding(AudioStorageInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws IllegalStateException naming the handler if button_exceed is missing
    // from the layout.
    View view = Utils.findRequiredView(source, R.id.button_exceed, "method 'onQuestionExceedClick'");
    exceedButton = view;
    // The debouncing listener ignores rapid repeat taps, so onQuestionExceedClick runs once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionExceedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_prevent, "method 'onQuestionPreventClick'");
    preventButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionPreventClick();
      }
    });
  }

  @Override
  public void unbind() {
    AudioStorageInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Both listeners are removed before the references are cleared, so the buttons stop calling
    // the activity.
    exceedButton.setOnClickListener(null);
    exceedButton = null;
    preventButton.setOnClickListener(null);
    preventButton = null;
  }
}
