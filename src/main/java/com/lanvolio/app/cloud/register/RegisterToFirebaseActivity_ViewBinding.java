/*
 * Binds the register screen's six annotated view fields and its register button to views found in
 * an inflated layout, and unbind undoes the binding. The constructor looks up each view by id and
 * attaches a click listener that calls onRegisterClick. It keeps the button in a field so unbind
 * can detach that listener later.
 */
package com.lanvolio.app.cloud.register;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class RegisterToFirebaseActivity_ViewBinding implements Unbinder {
  private RegisterToFirebaseActivity target;

  private View view;

  public RegisterToFirebaseActivity_ViewBinding(final RegisterToFirebaseActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputEditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputEditText.class);
    target.verificationSent = Utils.findRequiredViewAsType(source, R.id.verification_sent, "field 'verificationSent'", TextView.class);
    target.verificationSentContainer = Utils.findRequiredViewAsType(source, R.id.verification_sent_container, "field 'verificationSentContainer'", LinearLayout.class);
    target.registerForm = Utils.findRequiredViewAsType(source, R.id.register_form, "field 'registerForm'", LinearLayout.class);
    // The register button has no field on the activity, so this binder is the only holder of it
    // and keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    this.view = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one quick double tap does not send two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterToFirebaseActivity target = this.target;
    // A null target means unbind has already run, so a second call fails immediately instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views of a layout that has been torn
    // down.
    target.toolbar = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.verificationSent = null;
    target.verificationSentContainer = null;
    target.registerForm = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    this.view.setOnClickListener(null);
    this.view = null;
  }
}
