/*
 * Shows a screen of buttons for choosing the detection algorithm version and writes each choice
 * straight to the Settings object. Settings is obtained lazily through
 * SettingsAlgorithmVersionLookup on first use. onCreate has to store the inflated binding before
 * bindVersionOptions runs, because that method reads the binding field to mark the current choice
 * and attach the click handlers.
 */
package com.lanvolio.app.ui.settings;

import Oc.Lazy;
import Oc.LazyKt;
import Oc.LazyThreadSafetyMode;

import S7.AppStrings;

import android.os.Bundle;
import android.view.View;

import com.lanvolio.app.service.Settings;

import q8.ActivitySettingsAlgorithmVersionBinding;

import M8.BaseActivity;

import i.ActionBar;

import Va.AlgorithmVersion;

/** Activity to choose the detection algorithm version */
public final class SettingsAlgorithmVersionActivity extends BaseActivity {
  public ActivitySettingsAlgorithmVersionBinding binding;

  /**
   * SYNCHRONIZED mode runs the lookup at most once, even if first accessed from several threads;
   * the lookup gets this activity with no qualifier and no parameters.
   */
  public final Lazy settingsLazy =
      LazyKt.lazy(
          LazyThreadSafetyMode.SYNCHRONIZED,
          new SettingsAlgorithmVersionLookup(this, null, null));

  private void bindVersionOptions() {

    ActivitySettingsAlgorithmVersionBinding local = binding;

    // Maps the stored number to a button; for example, a stored 10 checks the v9a button and 13
    // checks the v12a button, while any value not listed, such as 11, falls to the base button.
    switch (getSettings().getAlgorithmVersion().value) {
      case 8:
        local.v8Button.setChecked(true);
        break;
      case 9:
        local.v9Button.setChecked(true);
        break;
      case 10:
        local.v9aButton.setChecked(true);
        break;
      case 12:
        local.v12Button.setChecked(true);
        break;
      case 13:
        local.v12aButton.setChecked(true);
        break;
      default:
        local.baseButton.setChecked(true);
    }

    // Handlers only persist the new value; they do not run the switch above again, so the checked
    // state shown on screen is whatever the button widgets hold.
    local.baseButton.setOnClickListener(view -> selectBaseVersion(this, view));
    local.v8Button.setOnClickListener(view -> selectV8Version(this, view));
    local.v9Button.setOnClickListener(view -> selectV9Version(this, view));
    local.v9aButton.setOnClickListener(view -> selectV9AVersion(this, view));
    local.v12Button.setOnClickListener(view -> selectV12Version(this, view));
    local.v12aButton.setOnClickListener(view -> selectV12AVersion(this, view));
  }

  /**
   * The static helpers take the activity explicitly; the clicked view is passed along but not
   * used.
   */
  public static final void selectBaseVersion(SettingsAlgorithmVersionActivity activity, View view) {
    activity.getSettings().setAlgorithmVersion(AlgorithmVersion.BASE.value);
  }

  public static final void selectV8Version(SettingsAlgorithmVersionActivity activity, View view) {
    activity.getSettings().setAlgorithmVersion(AlgorithmVersion.V8.value);
  }

  public static final void selectV9Version(SettingsAlgorithmVersionActivity activity, View view) {
    activity.getSettings().setAlgorithmVersion(AlgorithmVersion.V9.value);
  }

  public static final void selectV9AVersion(SettingsAlgorithmVersionActivity activity, View view) {
    activity.getSettings().setAlgorithmVersion(AlgorithmVersion.V9_A.value);
  }

  public static final void selectV12Version(SettingsAlgorithmVersionActivity activity, View view) {
    activity.getSettings().setAlgorithmVersion(AlgorithmVersion.V12.value);
  }

  public static final void selectV12AVersion(SettingsAlgorithmVersionActivity activity, View view) {
    activity.getSettings().setAlgorithmVersion(AlgorithmVersion.V12_A.value);
  }

  private Settings getSettings() {
    return (Settings) this.settingsLazy.getValue();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must happen before bindVersionOptions, which reads this field.
    binding = ActivitySettingsAlgorithmVersionBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    ActivitySettingsAlgorithmVersionBinding local = binding;
    u0(local.toolbar);

    ActionBar actionBar = k0();
    // enabled Up navigation
    if (actionBar != null) {
      actionBar.s(true);
    }

    setTitle(AppStrings.algorithmVersion);
    bindVersionOptions();
  }
}
