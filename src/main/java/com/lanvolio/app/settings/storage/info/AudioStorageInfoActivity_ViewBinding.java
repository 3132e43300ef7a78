/*
 * Wires AudioStorageInfoActivity to its views. The constructor assigns the toolbar field and puts
 * click listeners on the exceed and prevent buttons that call the activity's handlers; unbind
 * clears the field and removes those listeners. Both buttons are required views, so a layout
 * without them fails at bind time.
 */
package com.lanvolio.app.settings.storage.info;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AudioStorageInfoActivity_ViewBinding implements Unbinder {
  private AudioStorageInfoActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View exceedButtonView;
  private View preventButtonView;

  public AudioStorageInfoActivity_ViewBinding(AudioStorageInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_exceed, "method 'onQuestionExceedClick'");
    exceedButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly,
    // which keeps a double tap from starting the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onQuestionExceedClick();
      }});
    view = Utils.findRequiredView(source, R.id.button_prevent, "method 'onQuestionPreventClick'");
    preventButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onQuestionPreventClick();
      }});
  }

  @Override
  public void unbind() {
    AudioStorageInfoActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    exceedButtonView.setOnClickListener(null);
    exceedButtonView = null;
    preventButtonView.setOnClickListener(null);
    preventButtonView = null;
  }
}
