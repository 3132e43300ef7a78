/*
 * Connects SettingsProfileActivity to its layout. The constructor looks up each view by id in
 * source, assigns it to the activity's fields, and attaches debounced click listeners that forward
 * to the activity's click handlers. It keeps its own references to the clickable views so that
 * unbind can detach those listeners. unbind works once: it clears the target first, throws on a
 * second call, then nulls every bound field and removes each listener.
 */
package com.lanvolio.app.settings.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SettingsProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; the six View fields below exist so unbind can reach the
   * same views again.
   */
  private SettingsProfileActivity target;

  private View viewAgeText;

  private View viewLogOut;

  private View viewAgeLayout;

  private View viewGenderLayout;

  private View viewApneaLayout;

  private View viewWeightContainer;

  public SettingsProfileActivity_ViewBinding(final SettingsProfileActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, and each one is saved to its own field before the next
    // lookup overwrites it.
    View view;
    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The age text view is both a field and a click target, so it is found once, kept in
    // viewAgeText and also assigned to ageTextView.
    view = Utils.findRequiredView(source, R.id.age_text_view, "field 'ageTextView' and method 'onAgeClick'");
    target.ageTextView = Utils.c(view, R.id.age_text_view, "field 'ageTextView'", TextView.class);
    viewAgeText = view;
    // doClick forwards to onAgeClick; the age row below forwards to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgeClick();
      }
    });
    target.spinnerHeightFt = Utils.b(source, R.id.spinner_height_foot, "field 'spinnerHeightFt'", Spinner.class);
    target.spinnerHeightIn = Utils.b(source, R.id.spinner_height_in, "field 'spinnerHeightIn'", Spinner.class);
    target.spinnerHeightCm = Utils.b(source, R.id.spinner_height_cm, "field 'spinnerHeightCm'", Spinner.class);
    target.spinnerHeightUnits = Utils.b(source, R.id.spinner_height_unit, "field 'spinnerHeightUnits'", Spinner.class);
    target.spinnerCollarIn = Utils.b(source, R.id.spinner_collar_in, "field 'spinnerCollarIn'", Spinner.class);
    target.spinnerCollarCm = Utils.b(source, R.id.spinner_collar_cm, "field 'spinnerCollarCm'", Spinner.class);
    target.spinnerCollarUnit = Utils.b(source, R.id.spinner_collar_unit, "field 'spinnerCollarUnit'", Spinner.class);
    target.genderSpinner = Utils.b(source, R.id.gender_spinner, "field 'genderSpinner'", Spinner.class);
    target.apneaSpinner = Utils.b(source, R.id.apnea_spinner, "field 'apneaSpinner'", Spinner.class);
    target.weightValue = Utils.b(source, R.id.weight_value, "field 'weightValue'", TextView.class);
    target.emailLayout = Utils.b(source, R.id.email_relative_layout, "field 'emailLayout'", RelativeLayout.class);
    // Plain View fields are taken straight from findRequiredView.
    target.emailHairline = Utils.findRequiredView(source, R.id.email_hairline, "field 'emailHairline'");
    target.emailText = Utils.b(source, R.id.email_text, "field 'emailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_relativeLayout, "field 'logOutLayout' and method 'onLogOutClick'");
    target.logOutLayout = Utils.c(view, R.id.logout_relativeLayout, "field 'logOutLayout'", RelativeLayout.class);
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClick();
      }
    });
    target.logoutHairline = Utils.findRequiredView(source, R.id.logout_hairline, "field 'logoutHairline'");
    // Click-only rows are not stored on the activity; only the binding keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.ageRelativeLayout, "method 'onAgeClick'");
    viewAgeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.genderRelativeLayout, "method 'onGenderClick'");
    viewGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.apneaRelativeLayout, "method 'onSleepApneaClick'");
    viewApneaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSleepApneaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_container, "method 'onWeightClick'");
    viewWeightContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeightClick();
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws IllegalStateException instead of
   * repeating the work.
   */
  @Override
  public void unbind() {
    SettingsProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ageTextView = null;
    target.spinnerHeightFt = null;
    target.spinnerHeightIn = null;
    target.spinnerHeightCm = null;
    target.spinnerHeightUnits = null;
    target.spinnerCollarIn = null;
    target.spinnerCollarCm = null;
    target.spinnerCollarUnit = null;
    target.genderSpinner = null;
    target.apneaSpinner = null;
    target.weightValue = null;
    target.emailLayout = null;
    target.emailHairline = null;
    target.emailText = null;
    target.logOutLayout = null;
    target.logoutHairline = null;

    // Removing the listeners drops the anonymous listeners, each of which holds the activity
    // through the captured target parameter.
    viewAgeText.setOnClickListener(null);
    viewAgeText = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewAgeLayout.setOnClickListener(null);
    viewAgeLayout = null;
    viewGenderLayout.setOnClickListener(null);
    viewGenderLayout = null;
    viewApneaLayout.setOnClickListener(null);
    viewApneaLayout = null;
    viewWeightContainer.setOnClickListener(null);
    viewWeightContainer = null;
  }
}
