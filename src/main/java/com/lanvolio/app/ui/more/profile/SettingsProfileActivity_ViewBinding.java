/*
 * Connects SettingsProfileActivity to its profile layout. It assigns the toolbar, the age text,
 * nine spinners for height, collar, gender and apnea, the weight value, the email views and the
 * account-type views into the activity's fields. It also registers debounced click handlers for
 * age, gender, apnea and weight. Age is reachable from two views, the age text and the age layout,
 * and both call onAgeClick. Unbind nulls all seventeen fields and detaches all five listeners, so
 * it must follow the constructor exactly once.
 */
package com.lanvolio.app.ui.more.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;
import com.lanvolio.app.util.ui.SpinnerAdvanced;

public class SettingsProfileActivity_ViewBinding implements Unbinder {
  private SettingsProfileActivity target;

  /**
   * Holds the age text view a second time, as a click target, because unbind nulls the activity's
   * ageTextView field before it removes listeners.
   */
  private View ageTextClickView;

  private View ageLayoutView;

  private View genderLayoutView;

  private View apneaLayoutView;

  private View weightContainerView;

  public SettingsProfileActivity_ViewBinding(final SettingsProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the typed field and the click listener, and the description names
    // both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.age_text_view, "field 'ageTextView' and method 'onAgeClick'");
    target.ageTextView = Utils.castView(view, R.id.age_text_view, "field 'ageTextView'", TextView.class);
    ageTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgeClick();
      }
    });
    // All four height spinners are required lookups, so a layout that omits the spinners for the
    // unit not in use fails here rather than leaving a null field.
    target.spinnerHeightFt = Utils.findRequiredViewAsType(source, R.id.spinner_height_foot, "field 'spinnerHeightFt'", SpinnerAdvanced.class);
    target.spinnerHeightIn = Utils.findRequiredViewAsType(source, R.id.spinner_height_in, "field 'spinnerHeightIn'", SpinnerAdvanced.class);
    target.spinnerHeightCm = Utils.findRequiredViewAsType(source, R.id.spinner_height_cm, "field 'spinnerHeightCm'", SpinnerAdvanced.class);
    target.spinnerHeightUnits = Utils.findRequiredViewAsType(source, R.id.spinner_height_unit, "field 'spinnerHeightUnits'", SpinnerAdvanced.class);
    target.spinnerCollarIn = Utils.findRequiredViewAsType(source, R.id.spinner_collar_in, "field 'spinnerCollarIn'", SpinnerAdvanced.class);
    target.spinnerCollarCm = Utils.findRequiredViewAsType(source, R.id.spinner_collar_cm, "field 'spinnerCollarCm'", SpinnerAdvanced.class);
    target.spinnerCollarUnit = Utils.findRequiredViewAsType(source, R.id.spinner_collar_unit, "field 'spinnerCollarUnit'", SpinnerAdvanced.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'genderSpinner'", SpinnerAdvanced.class);
    target.apneaSpinner = Utils.findRequiredViewAsType(source, R.id.apnea_spinner, "field 'apneaSpinner'", SpinnerAdvanced.class);
    target.weightValue = Utils.findRequiredViewAsType(source, R.id.weight_value, "field 'weightValue'", TextView.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_relative_layout, "field 'emailLayout'", RelativeLayout.class);
    // The hairline is bound as a plain View with no cast, so any widget with this id is accepted.
    target.emailHairline = Utils.findRequiredView(source, R.id.email_hairline, "field 'emailHairline'");
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.accountType = Utils.findRequiredViewAsType(source, R.id.account_type_value, "field 'accountType'", TextView.class);
    // Typed as ViewGroup rather than a concrete layout class, so the layout may use any container
    // type under this id.
    target.accountTypeLayout = Utils.findRequiredViewAsType(source, R.id.account_type_layout, "field 'accountTypeLayout'", ViewGroup.class);
    // The age layout calls the same onAgeClick as the age text view, so tapping either the text or
    // the row reaches one handler.
    view = Utils.findRequiredView(source, R.id.ageRelativeLayout, "method 'onAgeClick'");
    ageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.genderRelativeLayout, "method 'onGenderClick'");
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.apneaRelativeLayout, "method 'onSleepApneaClick'");
    apneaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSleepApneaClick();
      }
    });
    // Weight is edited through this container's click, and the weightValue text itself gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.weight_container, "method 'onWeightClick'");
    weightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeightClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsProfileActivity target = this.target;
    // this.target is cleared on the first call, so any later call stops at this check.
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
    target.accountType = null;
    target.accountTypeLayout = null;

    // Listeners are detached after the fields are nulled because these references belong to this
    // class and stay valid, and the detach drops listeners that capture the activity.
    ageTextClickView.setOnClickListener(null);
    ageTextClickView = null;
    ageLayoutView.setOnClickListener(null);
    ageLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
    apneaLayoutView.setOnClickListener(null);
    apneaLayoutView = null;
    weightContainerView.setOnClickListener(null);
    weightContainerView = null;
  }
}
