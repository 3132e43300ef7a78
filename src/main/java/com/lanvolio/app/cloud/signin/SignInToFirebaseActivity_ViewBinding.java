/*
 * Binds SignInToFirebaseActivity's six view fields and two click targets, the button with id
 * register_button and the reset-password view, then undoes all of it in unbind. The binder keeps
 * both clickable views so their listeners can be detached. It nulls its target first, so a second
 * unbind throws.
 */
package com.lanvolio.app.cloud.signin;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolio.app.R;

public class SignInToFirebaseActivity_ViewBinding implements Unbinder {
  private SignInToFirebaseActivity target;

  private View view;

  private View view2;

  public SignInToFirebaseActivity_ViewBinding(final SignInToFirebaseActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputEditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputEditText.class);
    target.explanationText = Utils.findRequiredViewAsType(source, R.id.explanation_text, "field 'explanationText'", TextView.class);
    target.explanationTextContainer = Utils.findRequiredViewAsType(source, R.id.explanation_text_container, "field 'explanationTextContainer'", LinearLayout.class);
    target.registerForm = Utils.findRequiredViewAsType(source, R.id.register_form, "field 'registerForm'", LinearLayout.class);
    // The button with id register_button calls onRegisterClick, which in SignInToFirebaseActivity
    // submits a sign-in rather than a registration.
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    this.view = view;
    // The debouncing listener keeps a quick double tap from sending two sign-in requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    // The reset view calls onResetPassword, which reads only the email field.
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'onResetPassword'");
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SignInToFirebaseActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it keeps no references to views of a torn-down layout.
    target.toolbar = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.explanationText = null;
    target.explanationTextContainer = null;
    target.registerForm = null;

    // Removing both listeners releases the anonymous classes that hold the activity.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
  }
}
