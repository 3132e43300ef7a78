/*
 * Binds TimeToSleepActivity's view fields by id within the source view and wires the two click
 * targets to the activity's handler methods; unbind reverses both. The clicked views are also kept
 * in fields of their own so their listeners can be detached later.
 */
package com.lanvolio.app.timetosleep;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class TimeToSleepActivity_ViewBinding implements Unbinder {
  private TimeToSleepActivity target;

  /**
   * These two references are held only so unbind can remove the click listeners it set.
   */
  private View soundScapeHolderView;
  private View recordingModeLayoutView;

  public TimeToSleepActivity_ViewBinding(TimeToSleepActivity target, View source) {
    this.target = target;

    target.soundScapeNameTextView = Utils.b(source, R.id.soundscape_name, "field 'soundScapeNameTextView'", TextView.class);
    target.recordingModeTextView = Utils.b(source, R.id.recording_mode_text_view, "field 'recordingModeTextView'", TextView.class);
    target.spinnerTimer = Utils.b(source, R.id.spinnerSoundScape, "field 'spinnerTimer'", Spinner.class);
    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    View view;
    // The third argument names the handler method, so a missing view can be reported against it.
    view = Utils.findRequiredView(source, R.id.soundscape_holder, "method 'onSoundScapeHolderClick'");
    soundScapeHolderView = view;
    // A debouncing listener ignores rapid repeated taps, so the handler does not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSoundScapeHolderClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.recording_mode_layout, "method 'onRecordingModeClick'");
    recordingModeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordingModeClick();
      }
    });
  }

  public void unbind() {
    TimeToSleepActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundScapeNameTextView = null;
    target.recordingModeTextView = null;
    target.spinnerTimer = null;
    target.toolbar = null;

    // The listener is removed before the reference is dropped, so a later tap cannot call into the
    // cleared target.
    soundScapeHolderView.setOnClickListener(null);
    soundScapeHolderView = null;

    recordingModeLayoutView.setOnClickListener(null);
    recordingModeLayoutView = null;
  }
}
