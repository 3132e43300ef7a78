/*
 * Binds a SignInToFirebaseActivity to its email sign-in layout. It fills the activity's toolbar,
 * two text inputs, an explanation text with its container and a register form, and routes clicks
 * on the sign-in and send-again views to the activity. Unbind reverses this by nulling those six
 * fields and detaching both click listeners.
 */
package com.lanvolio.app.ui.more.cloud.signin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lanvolio.app.R;

public class SignInToFirebaseActivity_ViewBinding implements Unbinder {
  private SignInToFirebaseActivity target;

  private View signInButtonView;

  private View sendAgainView;

  public SignInToFirebaseActivity_ViewBinding(final SignInToFirebaseActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Both inputs are bound as TextInputEditText, so a different widget type under either id fails
    // binding here.
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputEditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputEditText.class);
    target.explanationText = Utils.findRequiredViewAsType(source, R.id.explanation_text, "field 'explanationText'", TextView.class);
    // The container and the form are both cast to LinearLayout, so switching either to another
    // ViewGroup in the layout breaks this cast.
    target.explanationTextContainer = Utils.findRequiredViewAsType(source, R.id.explanation_text_container, "field 'explanationTextContainer'", LinearLayout.class);
    target.registerForm = Utils.findRequiredViewAsType(source, R.id.register_form, "field 'registerForm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'onSignInClick'");
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick();
      }
    });
    // Send-again is bound only as a click target, so the activity keeps no field for it and cannot
    // show or hide it through this binding.
    view = Utils.findRequiredView(source, R.id.send_again, "method 'onSendAgainClick'");
    sendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendAgainClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignInToFirebaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputEmail = null;
    target.inputPassword = null;
    target.explanationText = null;
    target.explanationTextContainer = null;
    target.registerForm = null;

    // These references are this class's own, so they stay usable after the activity's fields are
    // nulled above.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    sendAgainView.setOnClickListener(null);
    sendAgainView = null;
  }
}
