/*
 * Binds LoginRegisterEmailFragment to its layout: five view fields are filled from the source
 * view, and the main button and the forgot-password link are wired to onLoginRegisterClick and
 * onForgotClick. unbind nulls every field, detaches both click listeners and releases the
 * fragment.
 */
package com.lanvolio.app.cloud.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class LoginRegisterEmailFragment_ViewBinding implements Unbinder {
  private LoginRegisterEmailFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View loginRegisterButtonView;

  private View forgotPasswordView;

  public LoginRegisterEmailFragment_ViewBinding(final LoginRegisterEmailFragment target,
      View source) {
    this.target = target;

    View view;
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputEditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputEditText.class);
    // This view serves as both a field and a click source, so it is found once and the error text
    // names both uses.
    view = Utils.findRequiredView(source, R.id.login_register_button, "field 'loginRegisterButton' and method 'onLoginRegisterClick'");
    // castView checks that the found view is a Button before it is stored in the field.
    target.loginRegisterButton = Utils.castView(view, R.id.login_register_button, "field 'loginRegisterButton'", Button.class);
    loginRegisterButtonView = view;
    // Debounced, so a burst of taps produces one login or register call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginRegisterClick();
      }
    });
    // The forgot-password link follows the same find, cast and listen pattern as the main button.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotClick'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClick();
      }
    });
    // The description is only a field, so it needs no click wiring.
    target.registerDescription = Utils.findRequiredViewAsType(source, R.id.register_description, "field 'registerDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginRegisterEmailFragment target = this.target;
    this.target = null;

    target.inputEmail = null;
    target.inputPassword = null;
    target.loginRegisterButton = null;
    target.forgotPassword = null;
    target.registerDescription = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
    loginRegisterButtonView.setOnClickListener(null);
    loginRegisterButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
