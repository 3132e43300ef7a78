/*
 * Connects AlarmActivity's annotated fields and click handler to views in an inflated layout. The
 * constructor looks up each required view in source, checks its type and assigns it to the
 * activity, and wires the alarm-sound button through a debouncing click listener to
 * onAlarmSoundClicked. unbind clears every field and the click listener and can run only once,
 * since it drops its target reference. The quoted descriptions are used only in the error raised
 * when a view is missing or of the wrong type.
 */
package com.lanvolio.app.ui;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View viewAlarmSound;

  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activateAlarm = Utils.findRequiredViewAsType(source, R.id.alarmOnOff, "field 'activateAlarm'", SwitchCompat.class);
    target.alarmRepeatOn = Utils.findRequiredViewAsType(source, R.id.alarmRepeatOn, "field 'alarmRepeatOn'", SwitchCompat.class);
    target.spinnerTimer = Utils.findRequiredViewAsType(source, R.id.spinnerSnoozeLength, "field 'spinnerTimer'", Spinner.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.buttonAlarmSound, "field 'alarmSoundButton' and method 'onAlarmSoundClicked'");
    target.alarmSoundButton = view;
    viewAlarmSound = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one burst of taps opens the
    // sound screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarmSoundClicked();
      }
    });
    target.timeToSleepTimerTextView = Utils.findRequiredViewAsType(source, R.id.timeToSleepTimerTextView, "field 'timeToSleepTimerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    // The target is nulled first, so a second unbind fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.activateAlarm = null;
    target.alarmRepeatOn = null;
    target.spinnerTimer = null;
    target.timePicker = null;
    target.alarmSoundButton = null;
    target.timeToSleepTimerTextView = null;

    viewAlarmSound.setOnClickListener(null);
    viewAlarmSound = null;
  }
}
