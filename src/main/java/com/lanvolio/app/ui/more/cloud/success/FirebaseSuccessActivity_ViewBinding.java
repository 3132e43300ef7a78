/*
 * Binds FirebaseSuccessActivity by putting the toolbar into the activity's field and giving two
 * buttons debounced clicks: one for history with audio and one for history only. Unbind clears the
 * toolbar field and both listeners, and it throws if called again.
 */
package com.lanvolio.app.ui.more.cloud.success;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class FirebaseSuccessActivity_ViewBinding implements Unbinder {
  private FirebaseSuccessActivity target;

  private View historyPlusAudioButtonView;

  private View historyOnlyButtonView;

  public FirebaseSuccessActivity_ViewBinding(final FirebaseSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Neither button is stored on the activity, so these fields are the only references unbind can
    // use to remove the listeners.
    view = Utils.findRequiredView(source, R.id.history_plus_audio_button, "method 'onHistoryPlusAudioClicked'");
    historyPlusAudioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryPlusAudioClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_only_button, "method 'onHistoryOnlyClicked'");
    historyOnlyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryOnlyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FirebaseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    historyPlusAudioButtonView.setOnClickListener(null);
    historyPlusAudioButtonView = null;
    historyOnlyButtonView.setOnClickListener(null);
    historyOnlyButtonView = null;
  }
}
