/*
 * Binds an AlarmActivity's toolbar, alarm switch, snooze spinner, time picker, two text views and
 * the alarm sound view from a root view, and routes taps on the alarm sound and repeat views to
 * the activity's handlers. Construction looks up every id immediately and fails if one is missing
 * or of the wrong class. Unbind clears the fields and both listeners, and it throws if called a
 * second time.
 */
package com.lanvolio.app.ui.record.alarm;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  private View alarmSoundClickView;

  /**
   * The repeat view is bound only for its click and has no activity field, so this reference is
   * how unbind reaches its listener.
   */
  private View repeatClickView;

  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    this.target = target;
    View view;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activateAlarm = Utils.findRequiredViewAsType(source, R.id.alarmOnOff, "field 'activateAlarm'", SwitchCompat.class);
    target.spinnerTimer = Utils.findRequiredViewAsType(source, R.id.spinnerSnoozeLength, "field 'spinnerTimer'", Spinner.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    // One lookup serves both the alarmSoundButton field, kept as a plain View, and the click
    // listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.button_alarm_sound, "field 'alarmSoundButton' and method 'onAlarmSoundClicked'");
    target.alarmSoundButton = view;
    this.alarmSoundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarmSoundClicked();
      }
    });
    target.repeatTextView = Utils.findRequiredViewAsType(source, R.id.repeat_text_view, "field 'repeatTextView'", TextView.class);
    target.timeToSleepTimerTextView = Utils.findRequiredViewAsType(source, R.id.time_to_sleep_timer_text_view, "field 'timeToSleepTimerTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_repeat, "method 'onRepeatClicked'");
    this.repeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw here, rather than hit the
    // null click-view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.activateAlarm = null;
    target.spinnerTimer = null;
    target.timePicker = null;
    target.alarmSoundButton = null;
    target.repeatTextView = null;
    target.timeToSleepTimerTextView = null;

    alarmSoundClickView.setOnClickListener(null);
    alarmSoundClickView = null;
    repeatClickView.setOnClickListener(null);
    repeatClickView = null;
  }
}
