/*
 * Binds the time-to-sleep activity to its layout. Four views are stored in the activity's fields.
 * Two layout containers get debouncing click listeners, which suppress rapid repeat taps and
 * forward to onSoundScapeHolderClick and onRecordingModeClick. The activity holds no field for
 * those two containers, so this object keeps them itself, and unbind uses them to detach the
 * listeners after clearing the activity's fields.
 */
package com.lanvolio.app.ui.record.timetosleep;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class TimeToSleepActivity_ViewBinding implements Unbinder {
  private TimeToSleepActivity target;

  /**
   * Kept only so unbind can remove this container's listener, since nothing else holds a reference
   * to it.
   */
  private View soundScapeHolderView;

  private View recordingModeView;

  public TimeToSleepActivity_ViewBinding(final TimeToSleepActivity target, View source) {
    this.target = target;

    View view;
    target.soundScapeNameTextView = Utils.findRequiredViewAsType(source, R.id.soundscape_name, "field 'soundScapeNameTextView'", TextView.class);
    target.recordingModeTextView = Utils.findRequiredViewAsType(source, R.id.recording_mode_text_view, "field 'recordingModeTextView'", TextView.class);
    target.spinnerTimer = Utils.findRequiredViewAsType(source, R.id.spinnerTimeToSleep, "field 'spinnerTimer'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names the method, not a field, so a missing id reports which click handler
    // could not be wired.
    view = Utils.findRequiredView(source, R.id.soundscape_holder, "method 'onSoundScapeHolderClick'");
    soundScapeHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the activity through the final parameter, which is why
        // unbind must remove it.
        target.onSoundScapeHolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_mode_layout, "method 'onRecordingModeClick'");
    recordingModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordingModeClick();
      }
    });
  }

  @Override
  public void unbind() {
    TimeToSleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundScapeNameTextView = null;
    target.recordingModeTextView = null;
    target.spinnerTimer = null;
    target.toolbar = null;

    soundScapeHolderView.setOnClickListener(null);
    soundScapeHolderView = null;
    recordingModeView.setOnClickListener(null);
    recordingModeView = null;
  }
}
